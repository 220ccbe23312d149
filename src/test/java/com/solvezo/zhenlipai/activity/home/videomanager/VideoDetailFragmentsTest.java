/*
 * Hosts VideoDetailWaitingFragment and VideoDetailRejectFragment in a plain AppCompatActivity and
 * runs them against a BackendStandIn whose tables the tests fill and read. setUp starts the
 * server, points the app at it and signs a user in. addTask puts a task row with two detail rows
 * into the server's tables and returns the task map, which the server then updates in place, so
 * tests assert on its list_type and reject_known keys. Answers come back asynchronously, so each
 * check waits with StartScreens.waitFor. tearDown ends the activity's lifecycle before the server
 * is stopped.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import static com.solvezo.doctorip.StartScreens.views;
import static com.solvezo.doctorip.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.BackendStandIn.map;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.VideoDetailRejectFragment;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.VideoDetailWaitingFragment;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;
import com.solvezo.zhenlipai.service.VideoDownloadService;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * The video detail pages (nothing in this program hosts them, so a plain
 * activity does), against the stand-in: approve then download, reject with a reason, and a rejection reported as seen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailFragmentsTest {
    private BackendStandIn server;
    private BackendStandIn.User user;
    private ActivityController<AppCompatActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0).pointAppHere();
        user = server.addUser("doctor11", "secret123", "13800000011");
        StartScreens.signIn(server, user);
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before open, so teardown checks it first.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StartScreens.stopServer(server);
    }

    private Map<String, Object> addTask(int status, String finishedUrl) {
        long id = server.nextId();
        // One id serves as the task's video_list_id, links both detail rows and is handed to each
        // fragment; finishedUrl may be null, as it is in the tests that never download.
        Map<String, Object> task = map("video_list_id", id, "user_id", user.id, "title", "膝关节康复",
                "status", status, "status_desc", "画面太暗，请重拍", "finished_url", finishedUrl);
        server.table("tasks").add(task);
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            // Each detail's qiniu_path points under the server's files path, which lets the reject
            // page test compare the played URI with it.
            server.table("details").add(map("video_list_detail_id", server.nextId(), "video_list_id", id,
                    "user_id", user.id, "qiniu_path", server.baseUrl() + "files/" + name, "status", 2));
        }
        return task;
    }

    private AppCompatActivity open(Fragment page) {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the fragment layouts inflate under AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        // commitNow runs the transaction at once, so the fragment's views exist when open returns.
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, page).commitNow();
        return controller.get();
    }

    @Test
    public void waitingPage_approveThenDownload() throws Exception {
        Map<String, Object> task = addTask(2, server.baseUrl() + "files/finished.mp4");
        AppCompatActivity activity = open(VideoDetailWaitingFragment.createInstance(2, (Long) task.get("video_list_id")));
        TextView playerTitle = activity.findViewById(R.id.video_player_title);
        // The title appears only after the detail request returns, so this waits for it.
        assertTrue(waitFor(() -> "膝关节康复".contentEquals(playerTitle.getText())));
        View download = activity.findViewById(R.id.video_detail_waiting_download_btn);
        // Download is disabled before approval.
        assertFalse(download.isEnabled());

        activity.findViewById(R.id.video_detail_waiting_confirm_btn).performClick();
        assertTrue(waitFor(() -> "提交成功，可以下载".equals(ShadowToast.getTextOfLatestToast())));
        // Approval sends review_status "1", and the server then sets list_type to "finished" in
        // the task map.
        assertEquals("1", server.lastRequest("api/video/review").param("review_status"));
        assertEquals("finished", task.get("list_type"));
        // After a successful approval, reject is disabled.
        assertFalse(activity.findViewById(R.id.video_detail_waiting_reject_btn).isEnabled());

        Application app = RuntimeEnvironment.getApplication();
        // Granting storage permission and mounting external storage let the download go straight
        // to VideoDownloadService without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        download.performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        Intent service = shadowOf(app).getNextStartedService();
        // The service gets the task's video_list_id as EXTRA_RECORD_ID, and the server records one
        // download row.
        assertEquals((long) (Long) task.get("video_list_id"), service.getLongExtra(VideoDownloadService.EXTRA_RECORD_ID, 0));
        assertEquals(1, server.table("downloads").size());
    }

    @Test
    public void waitingPage_failedApproval_letsConfirmBeTappedAgain() throws Exception {
        Map<String, Object> task = addTask(2, server.baseUrl() + "files/finished.mp4");
        AppCompatActivity activity = open(VideoDetailWaitingFragment.createInstance(2, (Long) task.get("video_list_id")));
        TextView playerTitle = activity.findViewById(R.id.video_player_title);
        assertTrue(waitFor(() -> "膝关节康复".contentEquals(playerTitle.getText())));
        // Makes the review endpoint answer with a non-zero status and this message, which the page
        // shows as a toast.
        server.handle("api/video/review", r -> BackendStandIn.status(1, "审核服务繁忙"));

        View confirm = activity.findViewById(R.id.video_detail_waiting_confirm_btn);
        confirm.performClick();
        // Confirm is disabled as soon as it is tapped, before any answer arrives.
        assertFalse(confirm.isEnabled());
        assertTrue(waitFor(() -> "审核服务繁忙".equals(ShadowToast.getTextOfLatestToast())));
        // The approval failed, so the user can tap confirm again to retry.
        assertTrue("confirm enabled again", confirm.isEnabled());
        assertTrue(activity.findViewById(R.id.video_detail_waiting_reject_btn).isEnabled());
    }

    @Test
    public void waitingPage_rejectNeedsReason_thenCloses() throws Exception {
        Map<String, Object> task = addTask(2, null);
        AppCompatActivity activity = open(VideoDetailWaitingFragment.createInstance(2, (Long) task.get("video_list_id")));
        activity.findViewById(R.id.video_detail_waiting_reject_btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        // Tapping OK with an empty reason must leave the dialog open and send nothing; the sleep
        // and idle give a request time to arrive before that is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertNull(server.lastRequest("api/video/review"));

        // The dialog's first EditText holds the reason.
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText("画面太暗");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(activity::isFinishing));
        BackendStandIn.Request review = server.lastRequest("api/video/review");
        // A rejection sends review_status "0" with the reason as review_content, moves the task to
        // "modifying" and closes the activity.
        assertEquals("0", review.param("review_status"));
        assertEquals("画面太暗", review.param("review_content"));
        assertEquals("modifying", task.get("list_type"));
    }

    @Test
    public void rejectPage_fromList_reportsKnownAndPlaysTappedVideo() throws Exception {
        Map<String, Object> task = addTask(3, null);
        AppCompatActivity activity = open(VideoDetailRejectFragment.createInstance(3, (Long) task.get("video_list_id"), 1));
        // With 1 as the last argument, the page reports the rejection, and the server shows this
        // by setting reject_known to 1 on the task.
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(task.get("reject_known"))));
        TextView reason = activity.findViewById(R.id.video_detail_reject_reason_text);
        assertTrue(waitFor(() -> "画面太暗，请重拍".contentEquals(reason.getText())));
        assertTrue(reason.isShown());

        // The item list view contains a RecyclerView, and views returns it as the first match.
        RecyclerView items = views(activity.findViewById(R.id.video_detail_reject_item_list), RecyclerView.class).get(0);
        assertTrue(waitFor(() -> items.getChildCount() == 2));
        // Tapping the second item must play b.mp4, the second detail row that addTask added.
        items.getChildAt(1).performClick();
        VideoView player = activity.findViewById(R.id.video_player_view);
        assertEquals(server.baseUrl() + "files/b.mp4", shadowOf(player).getVideoURIString());
    }

    @Test
    public void rejectPage_detailArrivingAfterStateWasSaved_stillFillsThePage() throws Exception {
        Map<String, Object> task = addTask(3, null);
        VideoDetailRejectFragment page = VideoDetailRejectFragment.createInstance(3, (Long) task.get("video_list_id"), 1);
        AppCompatActivity activity = open(page);
        TextView reason = activity.findViewById(R.id.video_detail_reject_reason_text);
        assertTrue(waitFor(() -> "画面太暗，请重拍".contentEquals(reason.getText())));

        // The user switches away; a detail still on its way arrives after the state was saved.
        controller.pause().saveInstanceState(new Bundle()).stop();
        VideoItem item = new VideoItem();
        item.setUrl(server.baseUrl() + "files/a.mp4");
        VideoDetail detail = new VideoDetail();
        detail.setVideoItems(Collections.singletonList(item));
        detail.setStatusMessage("新原因");
        detail.setTitle("新标题");
        // showDetail is called directly with a detail built here, carrying a new reason and title.
        page.showDetail(detail);
        controller.start().resume();
        // After resume and an idle, the page must show the late detail's values instead of the
        // ones loaded first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新原因", reason.getText().toString());
        assertEquals("新标题", ((TextView) activity.findViewById(R.id.video_detail_reject_title)).getText().toString());
    }
}
