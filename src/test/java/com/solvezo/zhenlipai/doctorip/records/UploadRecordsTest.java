/*
 * Drives the upload flow end to end under Robolectric against a local BackendStandIn server with
 * UploadEndpoints installed. Each test first creates a video task through the create screen. It
 * then takes the service intent that screen started and delivers it to a DoctorIpUploadService
 * built by hand. It opens the records screen and polls its counters and lists until the upload
 * settles. The server's "details" row and stored bytes are then checked, and the retry path
 * re-delivers the intent fired by the row's retry button to the same service controller.
 */
package com.solvezo.zhenlipai.doctorip.records;

import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.doctorip.CreateVideoTaskStandardActivity;
import com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.service.DoctorIpUploadService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import standin.BackendStandIn;
import standin.UploadEndpoints;
import standin.VideoEndpoints;

/**
 * Uploads through DoctorIpUploadService to the stand-in: the video of a task made on the create
 * screen is uploaded by the VOD publisher and reported, and its record moves from the unfinished
 * to the finished list of the records screen; a refused upload shows as failed and its retry from
 * the screen uploads it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadRecordsTest {
    /**
     * One company id is used both to sign the doctor in and to add the project, so the create
     * screen finds that project for this doctor.
     */
    private static final int COMPANY_ID = 7;

    private BackendStandIn server;
    private UploadEndpoints uploads;
    private Application app;

    /**
     * The order matters: the app is pointed at the server before endpoints, the user and the
     * sign-in are set up, and the project must exist before createTask opens the create screen.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = BackendStandIn.start(0).pointAppHere();
        uploads = new UploadEndpoints();
        server.install(uploads);
        UploadEndpoints.pointVodHere(server);
        BackendStandIn.User user = server.addUser("doctor01", "secret123", "13800000001");
        StartScreens.signInDoctor(server, user, COMPANY_ID);
        VideoEndpoints.addProject(server, COMPANY_ID, "示例项目", 1, 3, 10);
    }

    @After
    public void tearDown() {
        // Clears the system property named by PROPERTY_VOD_ENDPOINT so the next test does not
        // inherit the VOD endpoint set for this server.
        System.clearProperty(UploadEndpoints.PROPERTY_VOD_ENDPOINT);
        StartScreens.stopServer(server);
    }

    @Test
    public void createdTask_isUploaded_andItsRecordMovesFromUnfinishedToFinished() throws Exception {
        // 300 * 1024 = 307200 bytes of patterned data, compared byte for byte with what the server
        // stored at the end.
        File video = recording("lecture.mp4", 300 * 1024);
        long videoId = createTask("高血压科普", video);

        // Held before the service starts, so the record stays in the unfinished list long enough
        // for the screen to show "上传中(1)" and the title.
        uploads.setHoldUploads(true);
        ServiceController<DoctorIpUploadService> service = startService();
        try {
            DoctorIpRecordsActivity screen = openRecords();
            TextView processing = screen.findViewById(R.id.docip_upload_records_processing_num_text);
            TextView finished = screen.findViewById(R.id.docip_upload_records_finished_num_text);
            RecyclerView unfinishedList = screen.findViewById(R.id.docip_upload_records_processing_list);
            assertTrue(waitFor(() -> "上传中(1)".contentEquals(processing.getText())));
            assertTrue(waitFor(() -> titles(unfinishedList).contains("高血压科普")));

            uploads.setHoldUploads(false);
            assertTrue(waitFor(() -> "已上传(1)".contentEquals(finished.getText())));
            assertTrue(waitFor(() -> "上传中(0)".contentEquals(processing.getText())));
            // Once no upload is left in progress, the whole processing section is hidden, not just
            // emptied.
            assertEquals(View.GONE, screen.findViewById(R.id.docip_upload_records_processing_layout).getVisibility());

            // The stand-in holds the same bytes, and the video's upload was reported as done.
            Map<String, Object> detail = server.row("details", "video_list_detail_id", videoId);
            assertEquals(2, detail.get("status"));
            String url = (String) detail.get("qiniu_path");
            assertNotNull(url);
            // The part of the URL from "/vod/" onward is the key UploadEndpoints files the bytes
            // under, so a path ending in .../vod/x.mp4 is looked up as /vod/x.mp4.
            assertArrayEquals(Files.readAllBytes(video.toPath()), uploads.file(url.substring(url.indexOf("/vod/"))));
        } finally {
            // Destroyed in finally so a failed assertion does not leave the service running into
            // the next test.
            service.destroy();
        }
    }

    @Test
    public void refusedUpload_showsAsFailed_andRetryUploadsIt() throws Exception {
        File video = recording("retry.mp4", 64 * 1024);
        long videoId = createTask("糖尿病饮食", video);

        // Set before the service starts, so the very first attempt is refused.
        uploads.setRefuseUploads(true);
        ServiceController<DoctorIpUploadService> service = startService();
        try {
            // Waits on the server row first, so the records screen is built only after the refused
            // attempt has been reported.
            assertTrue(waitFor(() -> Integer.valueOf(3).equals(server.row("details", "video_list_detail_id", videoId).get("status"))));
            DoctorIpRecordsActivity screen = openRecords();
            RecyclerView unfinishedList = screen.findViewById(R.id.docip_upload_records_processing_list);
            assertTrue(waitFor(() -> retryButton(unfinishedList) != null));
            // The refused attempt is not counted by uploadCount, so the later check of 1 proves
            // that only the retry was stored.
            assertEquals(0, uploads.uploadCount());

            // The retry from the row starts the upload again; this time the stand-in takes it.
            uploads.setRefuseUploads(false);
            // Granted before the click, so the permission PermissionManager names is already held
            // when the row's retry runs.
            shadowOf(app).grantPermissions(PermissionManager.getReadVideosPermission());
            retryButton(unfinishedList).performClick();
            // Robolectric only records started services, so the retry intent is popped here and
            // handed on to the running controller.
            Intent retry = shadowOf(app).getNextStartedService();
            assertNotNull(retry);
            assertEquals(DoctorIpUploadService.UPLOAD_ACTION_UPLOAD_RECORD,
                    retry.getStringExtra(DoctorIpUploadService.EXTRA_UPLOAD_ACTION));
            // Start id 2, because this is the second start command delivered to the same service
            // instance.
            service.withIntent(retry).startCommand(0, 2);

            TextView finished = screen.findViewById(R.id.docip_upload_records_finished_num_text);
            assertTrue(waitFor(() -> "已上传(1)".contentEquals(finished.getText())));
            assertEquals(1, uploads.uploadCount());
            assertEquals(2, server.row("details", "video_list_detail_id", videoId).get("status"));
        } finally {
            service.destroy();
        }
    }

    // ---- helpers ----

    private File recording(String name, int size) throws Exception {
        // The file lives under the app's external files dir "TXUGC", created if it is missing, and
        // is handed to the create screen.
        File dir = app.getExternalFilesDir("TXUGC");
        dir.mkdirs();
        File file = new File(dir, name);
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // (i * 31) wraps into a byte, so i = 9 gives 279, stored as 23; the content varies, so
            // a shifted or truncated copy fails the array comparison.
            data[i] = (byte) (i * 31);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** Creates the task on the create screen, as the doctor does; returns its video's id. */
    private long createTask(String title, File video) throws Exception {
        CreateVideoTaskStandardActivity screen = StartScreens.openCreateScreen(video);
        ((EditText) screen.findViewById(R.id.docip_create_video_task_title_text)).setText(title);
        StartScreens.submitCreateForm(server, screen);
        assertTrue(waitFor(screen::isFinishing));
        // Takes the first "details" row, which is right only because each test creates exactly one
        // task.
        return (Long) server.table("details").get(0).get("video_list_detail_id");
    }

    /** Delivers the intent the create screen started the upload service with to a created service. */
    private ServiceController<DoctorIpUploadService> startService() {
        // Pops the intent the create screen started the service with; without one the test fails
        // here instead of building a service with no command.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        ServiceController<DoctorIpUploadService> controller = Robolectric.buildService(DoctorIpUploadService.class, intent);
        // Runs onCreate and then one start command with flags 0 and start id 1.
        controller.create().startCommand(0, 1);
        return controller;
    }

    private DoctorIpRecordsActivity openRecords() {
        // Under Robolectric this only records the intent, so the activity is then built from that
        // intent and taken through setup (create, start, resume).
        DoctorIpRecordsActivity.showRecordActivity(app, "uploads");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorIpRecordsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DoctorIpRecordsActivity> controller = Robolectric.buildActivity(DoctorIpRecordsActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Returns the retry button of the first bound row that has one, or null so waitFor keeps
     * polling until a failed row is drawn.
     */
    private static View retryButton(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.docip_upload_record_retry_btn);
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /**
     * Reads titles from bound child views only, so rows that are not laid out do not count.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.docip_upload_record_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
