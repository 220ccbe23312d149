/*
 * Drives the recording and task-creation screens under Robolectric against a BackendStandIn that
 * also has RecordEndpoints installed. setUp signs a doctor in for COMPANY_ID, grants camera and
 * microphone, initialises TCUserMgr and clears the RuntimeCache keys the screens share. Tests
 * place a ProjectInfo or a cached recording in RuntimeCache, start activities with Robolectric,
 * and click views. Results from picker and chooser activities are passed back by hand with
 * receiveResult. Assertions then check either the intent a screen started or the rows the server
 * stored. waitFor bridges the asynchronous network work, and layout gives RecyclerViews a size so
 * their children exist.
 */
package com.solvezo.zhenlipai.doctorip.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.doctorip.CreateVideoTaskActivity;
import com.solvezo.zhenlipai.doctorip.CreateVideoTaskStandardActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpTCLogicImpl;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionChooseActivity;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;
import com.zhy.zhyutil.tools.selectimage.activity.ImageSelectPhotoActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;
import standin.RecordEndpoints;
import standin.VideoEndpoints;

/**
 * Against the stand-in: record a video and reach the create screen; create an upload
 * task; the create form's title check; an AI-template task; record audio and hand it on.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAndCreateTaskTest {
    /**
     * The same id is used for sign-in and project seeding, and it is checked as the string "7" in
     * a stored task's company_id.
     */
    private static final int COMPANY_ID = 7;

    private BackendStandIn server;
    private BackendStandIn.User user;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server has to point the app at itself before RecordEndpoints are installed and the
        // doctor is signed in, since signInDoctor uses both the server and the user.
        server = BackendStandIn.start(0).pointAppHere();
        server.install(new RecordEndpoints());
        user = server.addUser("doctor01", "secret123", "13800000001");
        StartScreens.signInDoctor(server, user, COMPANY_ID);
        // Camera and microphone are granted up front for the recorder and audio screens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TCUserMgr.getInstance().initContext(app, new DoctorIpTCLogicImpl(app));
        // A ProjectInfo put here by an earlier test would otherwise change which create screen and
        // rules a test sees.
        RuntimeCache.getInstance().remove("docip-current-project");
        // A task left by an earlier "shoot more" would put the create screen in append mode.
        RuntimeCache.getInstance().remove("docip-need-add-additional");
    }

    @After
    public void tearDown() {
        // Only the project key is removed here; docip-need-add-additional is cleared at the start
        // of each test instead.
        RuntimeCache.getInstance().remove("docip-current-project");
        StartScreens.stopServer(server);
    }

    /** A take longer than the minimum goes through DoctorIpTCLogicImpl to the create screen. */
    @Test
    public void recordVideo_reachesTheCreateScreenTheProjectRuleNames() throws Exception {
        // Rule map with upload type "video" and self AI clip set to "1"; with it in RuntimeCache
        // the recorder is expected to open CreateVideoTaskActivity.
        ProjectInfo project = new ProjectInfo();
        Map<String, Object> rule = new HashMap<>();
        rule.put("project_upload_type", "video");
        rule.put("enable_doctor_self_ai_clip", "1");
        project.setConfigRuleMap(rule);
        RuntimeCache.getInstance().put("docip-current-project", project);

        // The extra asks the recorder to pass its result on to task creation rather than return
        // it.
        Intent intent = new Intent(app, YiKuRecorderActivity.class)
                .putExtra(YiKuShortVideoSDK.EXTRA_TRANSFER_RESULT_TO, YiKuShortVideoSDK.TRANSFER_RESULT_TO_CREATE_TASK);
        YiKuRecorderActivity recorder = Robolectric.buildActivity(YiKuRecorderActivity.class, intent).setup().get();
        View button = recorder.getWindow().getDecorView().findViewWithTag("ugckit_record_button");
        assertNotNull(button);

        // Stopping before the default 5 s minimum keeps recording; after it the take is done.
        button.performClick();
        // idleFor moves Robolectric's clock: the second click lands at 2 s, under the 5 s minimum,
        // so no activity may start yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.performClick();
        assertEquals(null, shadowOf(recorder).getNextStartedActivity());
        // Another 4 s puts the take at about 6 s, past the minimum, so the next click finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        button.performClick();

        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CreateVideoTaskActivity.class.getName(), next.getComponent().getClassName());
        // The result travels through RuntimeCache under docip-create-task-result, and the boolean
        // extra tells the create screen to look there.
        assertTrue(next.getBooleanExtra("docip_has_cached_result", false));
        Intent cached = (Intent) RuntimeCache.getInstance().get("docip-create-task-result");
        UGCKitResult result = cached.getParcelableExtra("record_result");
        assertTrue(new File(result.outputPath).length() > 0);
        assertTrue(recorder.isFinishing());
    }

    /**
     * The recorded video, two pictures from the gallery as covers and two edit options
     * become a task on the stand-in.
     */
    @Test
    public void createTask_sendsTheFormToTheBackend() throws Exception {
        VideoEndpoints.addProject(server, COMPANY_ID, "示例项目", 1, 3, 10);
        // Registers Gallery under MediaStore's authority so the image picker's queries and file
        // opens reach the Pictures folder filled below.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Two copies of one asset under different names give the gallery exactly two entries;
        // listFiles order decides which is id 0.
        Files.copy(new File("src/main/assets/dip_audio_record_cover.png").toPath(), new File(pictures, "a.png").toPath());
        Files.copy(new File("src/main/assets/dip_audio_record_cover.png").toPath(), new File(pictures, "b.png").toPath());
        File video = recordedFile("take1.mp4");
        CreateVideoTaskStandardActivity screen = StartScreens.openCreateScreen(video);
        ((EditText) screen.findViewById(R.id.docip_create_video_task_title_text)).setText("高血压的日常管理");
        ((EditText) screen.findViewById(R.id.docip_create_video_task_note_text)).setText("三分钟讲清楚");
        RecyclerView videos = screen.findViewById(R.id.docip_create_video_task_upload_videos);
        assertEquals(1, videos.getAdapter().getItemCount());

        RecyclerView covers = screen.findViewById(R.id.docip_create_video_task_choice_image_grid);
        layout(covers);
        // The first cell of the cover grid opens the picker; its intent is taken from the shadow
        // and started by hand.
        covers.getChildAt(0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        ImageSelectPhotoActivity picker = Robolectric.buildActivity(ImageSelectPhotoActivity.class, pick).setup().get();
        GridView gallery = StartScreens.views(StartScreens.root(picker), GridView.class).get(0);
        // Picks gallery positions 0 and 1; the done button's label then reads "完成(2/9)", which is
        // how the test finds it.
        gallery.performItemClick(null, 0, 0);
        gallery.performItemClick(null, 1, 1);
        StartScreens.textView(StartScreens.root(picker), "完成(2/9)").performClick();
        // Robolectric does not route results between activities on its own, so the picker's result
        // code and intent are delivered to the create screen explicitly.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Three items are what the grid is expected to hold once the two pictures are added.
        assertTrue(waitFor(() -> covers.getAdapter().getItemCount() == 3));

        RecyclerView options = StartScreens.views(screen.findViewById(R.id.docip_create_video_task_option_grid), RecyclerView.class).get(0);
        layout(options);
        options.getChildAt(0).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();
        EditOptionChooseActivity chooser = Robolectric.buildActivity(EditOptionChooseActivity.class, choose).setup().get();
        ListView list = chooser.findViewById(R.id.docip_edit_option_list);
        // The option list fills asynchronously from the server, so the test waits for both entries
        // before clicking.
        assertTrue(waitFor(() -> list.getCount() == 2));
        assertEquals(Arrays.asList("片头字幕", "科室角标"), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        chooser.findViewById(R.id.docip_edit_option_confirm).performClick();
        shadowOf(screen).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Lays the RecyclerView out again so its children reflect the adapter after the result
        // arrives.
        layout(options);
        assertEquals("片头字幕", ((TextView) options.getChildAt(0)).getText().toString());
        // Choosing an option that is already on the task again adds no second copy.
        options.getChildAt(2).performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        EditOptionChooseActivity second = Robolectric.buildActivity(EditOptionChooseActivity.class, again).setup().get();
        ListView secondList = second.findViewById(R.id.docip_edit_option_list);
        assertTrue(waitFor(() -> secondList.getCount() == 2));
        secondList.performItemClick(null, 0, 0);
        second.findViewById(R.id.docip_edit_option_confirm).performClick();
        shadowOf(screen).receiveResult(again, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        // Staying at 3 after re-choosing option 0 shows the duplicate was not added.
        assertEquals(3, options.getAdapter().getItemCount());

        // Submit is enabled only after the screen's own asynchronous loading, so the test waits
        // before submitting.
        assertTrue(waitFor(() -> screen.findViewById(R.id.docip_create_video_task_submit_btn).isEnabled()));
        StartScreens.submitCreateForm(server, screen);
        assertTrue(waitFor(() -> !server.table("tasks").isEmpty()));
        Map<String, Object> task = server.table("tasks").get(0);
        assertEquals("高血压的日常管理", task.get("title"));
        assertEquals("三分钟讲清楚", task.get("remark"));
        assertEquals(String.valueOf(COMPANY_ID), task.get("company_id"));
        // Compares the stored list's toString, so both the option order and each map's key order
        // must match.
        assertEquals("[{id=1, category=intro, template_name=片头字幕}, {id=2, category=intro, template_name=科室角标}]",
                String.valueOf(task.get("materials")));
        List<?> coverUrls = (List<?>) task.get("covers");
        // The two covers have identical bytes but different names; two distinct URLs show each one
        // was uploaded separately.
        assertEquals(2, new HashSet<>(coverUrls).size());
        assertTrue(String.valueOf(coverUrls.get(1)).startsWith(server.baseUrl() + "covers/"));
        List<Map<String, Object>> details = server.rows("details", "video_list_id", task.get("video_list_id"));
        assertEquals(1, details.size());
        // temp_file keeps the "device@path" form, so only the part after "@" is checked against
        // the local recording's path.
        assertTrue(String.valueOf(details.get(0).get("temp_file")).endsWith("@" + video.getAbsolutePath()));
        assertTrue(waitFor(screen::isFinishing));
    }

    /** The create form refuses an empty title and sends nothing. */
    @Test
    public void createTask_withoutTitle_isRefused() throws Exception {
        VideoEndpoints.addProject(server, COMPANY_ID, "示例项目", 1, 3, 10);
        CreateVideoTaskStandardActivity screen = StartScreens.openCreateScreen(recordedFile("take2.mp4"));
        // Submitted with an empty title; the toast is the only signal of refusal, so the test
        // waits for it.
        StartScreens.submitCreateForm(server, screen);
        assertTrue(waitFor(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.table("tasks").isEmpty());
    }

    /** The quota answer redelivered to a recreated create screen starts nothing without a tap. */
    @Test
    public void createTask_recreatedAfterASubmit_doesNotSubmitAgain() throws Exception {
        VideoEndpoints.addProject(server, COMPANY_ID, "示例项目", 1, 3, 10);
        // Puts a recording in RuntimeCache so the screen can open with docip_has_cached_result and
        // no recorder.
        StartScreens.cacheRecording(recordedFile("take2.mp4"));
        Intent intent = new Intent(app, CreateVideoTaskStandardActivity.class).putExtra("docip_has_cached_result", true);
        ActivityController<CreateVideoTaskStandardActivity> controller =
                Robolectric.buildActivity(CreateVideoTaskStandardActivity.class, intent).setup();
        StartScreens.submitCreateForm(server, controller.get());
        assertTrue(waitFor(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast())));

        // Cleared so any toast after recreation, such as a second "请输入标题", would show up in the
        // check below.
        ShadowToast.reset();
        // recreate redelivers LiveData such as the quota answer; no toast and no task mean no
        // submit ran without a tap.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("tasks").isEmpty());
    }

    /** One video with a chosen template becomes one AI-clip task, also when submit is tapped twice. */
    @Test
    public void aiTemplate_submitsOneVideoWithTheTemplate() throws Exception {
        ProjectInfo project = new ProjectInfo();
        Map<String, Object> rule = new HashMap<>();
        rule.put("project_upload_type", "video");
        rule.put("enable_doctor_self_ai_clip", "1");
        project.setConfigRuleMap(rule);
        RuntimeCache.getInstance().put("docip-current-project", project);
        StartScreens.cacheRecording(recordedFile("take3.mp4"));
        Intent intent = new Intent(app, CreateVideoTaskActivity.class).putExtra("docip_has_cached_result", true);
        CreateVideoTaskActivity screen = Robolectric.buildActivity(CreateVideoTaskActivity.class, intent).setup().get();

        screen.findViewById(R.id.docip_video_create_tab_template).performClick();
        RecyclerView templates = screen.findViewById(R.id.ai_template_list);
        // The template adapter may be set late and filled from the server, so both its presence
        // and a non-empty count are awaited.
        assertTrue(waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() > 0));
        layout(templates);
        templates.getChildAt(0).performClick();
        // Two quick taps make one task.
        screen.findViewById(R.id.ai_template_submit_btn).performClick();
        screen.findViewById(R.id.ai_template_submit_btn).performClick();
        assertTrue(waitFor(() -> !server.table("tasks").isEmpty()));
        Thread.sleep(500);   // time for a second request, if one was sent, to reach the stand-in
        // Delivers any callbacks from a second request before counting tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.table("tasks").size());
        Map<String, Object> task = server.table("tasks").get(0);
        // "tpl-1" is the id expected for the first template in the list.
        assertEquals("tpl-1", task.get("template_id"));
        assertEquals(1, server.rows("details", "video_list_id", task.get("video_list_id")).size());
    }

    /** Recreated on the template tab, the screen keeps that tab, and the submit tab still switches. */
    @Test
    public void createScreen_recreatedOnTheTemplateTab_keepsIt() throws Exception {
        StartScreens.cacheRecording(recordedFile("take4.mp4"));
        Intent intent = new Intent(app, CreateVideoTaskActivity.class).putExtra("docip_has_cached_result", true);
        ActivityController<CreateVideoTaskActivity> controller =
                Robolectric.buildActivity(CreateVideoTaskActivity.class, intent).setup();
        controller.get().findViewById(R.id.docip_video_create_tab_template).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        CreateVideoTaskActivity screen = controller.get();
        // After recreation the template tab must still be selected and the root tagged
        // "style_dark".
        assertTrue(screen.findViewById(R.id.docip_video_create_tab_template).isSelected());
        assertEquals("style_dark", screen.findViewById(R.id.docip_create_video_task_root).getTag());
        screen.findViewById(R.id.docip_video_create_tab_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching back must show the submit fragment; if no fragment has that tag the call
        // throws and the test fails.
        assertFalse(screen.getSupportFragmentManager().findFragmentByTag("tag_submit_fragment").isHidden());
    }

    /** Record, pause, resume and finish; the merged audio goes on to the create screen. */
    @Test
    public void recordAudio_mergesSegments_andHandsOnToCreate() throws Exception {
        Intent intent = new Intent(app, AudioRecordActivity.class)
                .putExtra(AudioRecordActivity.EXTRA_SCRIPT_CONTENT, "大家好，今天讲高血压。")
                .putExtra(AudioRecordActivity.EXTRA_SCRIPT_ID, "0")
                .putExtra(AudioRecordActivity.EXTRA_SCRIPT_TYPE, "0");
        AudioRecordActivity screen = Robolectric.buildActivity(AudioRecordActivity.class, intent).setup().get();
        View root = screen.findViewById(R.id.docip_audio_record_fragment_container);
        // The start/pause control is found as the first clickable ImageView under the fragment
        // container.
        View startPause = findImage(root);
        assertNotNull(startPause);
        View finish = screen.findViewById(R.id.tc_over);

        startPause.performClick();
        // Timeline: 3 s recording, 1 s pause, then 3 s more after resuming, which produces two
        // segments for the merge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        startPause.performClick();   // pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        startPause.performClick();   // resume: a second segment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The finish control is awaited until visible, since it is clicked only once it shows.
        assertTrue(waitFor(() -> finish.getVisibility() == View.VISIBLE));
        finish.performClick();

        assertTrue(waitFor(screen::isFinishing));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CreateVideoTaskStandardActivity.class.getName(), next.getComponent().getClassName());
        Intent cached = (Intent) RuntimeCache.getInstance().get("docip-create-task-result");
        UGCKitResult audio = cached.getParcelableExtra("record_result");
        assertTrue(new File(audio.outputPath).exists());
        // A "merged_" path shows the two segments were combined into one file rather than one
        // segment passed on.
        assertTrue(audio.outputPath.contains("merged_"));
        assertTrue(new File(audio.coverPath).length() > 0);
    }

    /**
     * Depth-first, parent before children: returns the first ImageView with a click listener, or
     * null if none exists anywhere under the view.
     */
    private static View findImage(View view) {
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device's gallery (MediaStore's pictures): the files in the app's Pictures folder. */
    public static class Gallery extends ContentProvider {
        private File[] pictures() {
            return getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection; RowBuilder.add ignores any column not in
            // it, so one row shape serves every query. Selection, arguments and sort order are
            // ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            File[] pictures = pictures();
            for (int i = 0; i < pictures.length; i++) {
                // Each row's _ID is the file's index in listFiles, and DATE_ADDED reuses it so
                // rows have a stable order.
                cursor.newRow().add(MediaStore.Images.Media._ID, i)
                        .add(MediaStore.Images.Media.DISPLAY_NAME, pictures[i].getName())
                        .add(MediaStore.Images.Media.DATE_ADDED, i);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The id parsed from the URI indexes back into listFiles, so this relies on both calls
            // listing the folder in the same order.
            return ParcelFileDescriptor.open(pictures()[(int) ContentUris.parseId(uri)], ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes the 14 bytes of "recorded video" padded with zeros to 64 bytes, so the file exists
     * and has a non-zero length.
     */
    private File recordedFile(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Arrays.copyOf("recorded video".getBytes(), 64));
        }
        return file;
    }

    /**
     * An exact 1080×400 measure and layout makes a RecyclerView create child views, which
     * getChildAt and performClick depend on.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
    }

    /**
     * Up to 200 rounds; each advances the main looper by 10 ms, so posted callbacks run, then
     * sleeps 25 ms of real time so network threads can answer. In total that is about 2 s of
     * looper time and 5 s of wall time. Returns false on timeout, which the callers' assertTrue
     * turns into a failure.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
