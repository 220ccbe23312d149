/*
 * Runs VideoManagerRecordsActivity and VideoDownloadService under Robolectric with real service
 * binding switched on, against a BackendStandIn server with upload and records endpoints and a
 * signed-in user. The upload test seeds a task, lists it, taps cancel and checks both the row's
 * state text and the server row's status. The download test seeds a finished video of known bytes
 * and asks DownloadPresenter for it. It starts the service from the answer and runs the captured
 * service intent itself. It then checks that the list shows the download finished, that the
 * callback sets its status, and that the row opens a content URI that reads back the same bytes.
 * The text helper reads only the list's first row and gives null while the list is empty.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import static com.solvezo.doctorip.StartScreens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.DownloadPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.DownloadView;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.network.DownloadRequestResult;
import com.solvezo.zhenlipai.service.VideoDownloadService;

import java.io.InputStream;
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
import standin.TaskEndpoints;
import standin.UploadEndpoints;
import standin.VideoManagerRecordsEndpoints;

/**
 * The records screen lists the stand-in's upload records and sends a cancel to it;
 * a requested download is written by VideoDownloadService from the stand-in, shows as finished in
 * the download tab and opens its file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerRecordsTest {
    private BackendStandIn server;
    /**
     * Kept so the download test can add a finished video to the same endpoints.
     */
    private VideoManagerRecordsEndpoints records;
    private BackendStandIn.User user;
    private Application app;
    /**
     * Set by open(); tearDown tears it down only when a test opened the screen.
     */
    private ActivityController<VideoManagerRecordsActivity> screen;

    @Before
    public void setUp() throws Exception {
        // System properties are JVM-wide, so this is set before anything is built and cleared in
        // tearDown so it does not carry into other tests.
        System.setProperty("robolectric.bindRealServices", "true");
        app = RuntimeEnvironment.getApplication();
        server = BackendStandIn.start(0).pointAppHere();
        server.install(new UploadEndpoints());
        server.install(records = new VideoManagerRecordsEndpoints());
        user = server.addUser("doctor21", "secret123", "13800000021");
        StartScreens.signIn(server, user);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Cleared before the server stops, undoing the setting from setUp.
        System.clearProperty("robolectric.bindRealServices");
        StartScreens.stopServer(server);
    }

    @Test
    public void uploadRecordIsListed_andItsCancelReachesTheStandIn() {
        long task = TaskEndpoints.addTask(server, user, "高血压科普", "original", "上传中", "Pixel@/sdcard/a.mp4");
        // The same map is read again after the cancel and expected to hold status 4, so the
        // server's change shows through it. Its status is set to 1 before the screen opens.
        Map<String, Object> video = server.row("details", "video_list_id", task);
        video.put("status", 1);
        RecyclerView list = open().findViewById(R.id.video_record_uploads_list);
        // StartScreens.await keeps polling until the supplier returns non-null and then returns
        // that value; text gives null until a row exists.
        assertEquals("高血压科普", await(() -> text(list, R.id.video_manager_record_title)));
        assertEquals("上传中", text(list, R.id.video_manager_record_state));

        list.getChildAt(0).findViewById(R.id.video_manager_record_cancel).performClick();
        // The ternary maps false to null, so await keeps polling until the state text reads
        // cancelled.
        await(() -> "已取消".equals(text(list, R.id.video_manager_record_state)) ? true : null);
        assertEquals(4, video.get("status"));
        // The cancel request is expected to carry list_status 1, the status the row was given
        // before the screen opened.
        assertEquals("1", server.lastRequest("api/download/download_cancel").param("list_status"));
    }

    @Test
    public void requestedDownloadIsWritten_showsFinished_andOpensItsFile() throws Exception {
        long task = TaskEndpoints.addTask(server, user, "糖尿病饮食", "finished", "已完成");
        // 48 × 1024 = 49152 bytes, each being i × 7 cut to a byte; for example, i = 37 gives 259,
        // which is stored as 3. The changing pattern makes any reordered or truncated copy fail
        // the final comparison.
        byte[] video = new byte[48 * 1024];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 7);
        }
        String url = records.addFinishedVideo(task, video);
        Requested view = new Requested();
        new DownloadPresenter(view, null).requestDownload(app, task, url, false);
        // Waits until Requested.startDownload has stored the server's answer; every error callback
        // throws instead.
        DownloadRequestResult result = await(() -> view.result);
        // as the finished-video detail does with the answer
        VideoDownloadService.startDownload(app, result.getDownloadId(), result.getRecordId(), result.getFinishUrl());
        // Captures the service intent without running the service; the ServiceController below
        // runs it under the test's control.
        Intent download = shadowOf(app).getNextStartedService();

        // The list is opened before the service runs, so the test sees the row change to finished.
        RecyclerView list = open().findViewById(R.id.video_record_download_list);
        assertEquals("糖尿病饮食", await(() -> text(list, R.id.video_manager_record_title)));
        ServiceController<VideoDownloadService> service = Robolectric.buildService(VideoDownloadService.class, download);
        // Creates the service and delivers one start command with flags 0 and start id 1.
        service.create().startCommand(0, 1);
        await(() -> "下载完成".equals(text(list, R.id.video_manager_record_state)) ? true : null);
        // Waits until the server has recorded a download_callback request.
        await(() -> server.lastRequest("api/download/download_callback"));
        // Status 2 on the download's row is what the callback is expected to leave.
        assertEquals(2, server.row("downloads", "video_list_detail_id", result.getDownloadId()).get("status"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.getChildAt(0).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        // A player app reads the file through a content URI that the intent grants it.
        assertEquals("content", play.getData().getScheme());
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reads the file through the ContentResolver, as another app would, and compares all 49152
        // bytes with what was written.
        try (InputStream in = app.getContentResolver().openInputStream(play.getData())) {
            assertArrayEquals(video, in.readAllBytes());
        }
        // The service is destroyed here, while the activity is destroyed by tearDown.
        service.destroy();
    }

    /**
     * Stores the controller in screen so tearDown can clean it up; each test calls this once.
     */
    private VideoManagerRecordsActivity open() {
        screen = Robolectric.buildActivity(VideoManagerRecordsActivity.class,
                new Intent(app, VideoManagerRecordsActivity.class)).setup();
        return screen.get();
    }

    private static String text(RecyclerView list, int id) {
        View row = list.getChildAt(0);
        // Null while the list has no first row yet, which await treats as not ready.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }


    /** The detail screen's side of DownloadPresenter: keeps the stand-in's answer. */
    private static class Requested implements DownloadView {
        /**
         * Volatile, so a value written by the callback's thread is seen by the polling test
         * thread.
         */
        volatile DownloadRequestResult result;

        @Override public void startDownload(DownloadRequestResult r, boolean withSdCard) { result = r; }
        @Override public void showNetworkError(int code, String msg, String body) { throw new AssertionError(msg); }
        @Override public void showStatusError(int status, String msg) { throw new AssertionError(msg); }
        @Override public void showRequestProcessing(boolean processing) { }
        @Override public boolean shouldProcessResponseCallback() { return true; }
        @Override public void showUiError(int type, String msg) { }
    }
}
