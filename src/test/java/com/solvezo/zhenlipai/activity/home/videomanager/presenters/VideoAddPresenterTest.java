/*
 * Logs in through YikuRemoteDataSource against a BackendStandIn server, then copies the returned
 * id, name and token into VideoServiceUserInfoInterceptor's static fields before any presenter
 * request. The test walks FormView through the input limits, and each refusal is expected before
 * any record is created. It then submits a valid form, refreshes the list through
 * VideoListPresenter, and stores, reads and clears one record through VideoListModel's local
 * cache. FormView keeps every callback's data in plain fields. fail turns a recorded server
 * failure into an immediate assertion error, so the test does not wait out the await loop.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import static com.solvezo.doctorip.StartScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;
import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.solvezo.zhenlipai.doctorip.network.YikuRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.network.resp.DipUserToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.BackendStandIn;

/**
 * VideoAddPresenter refuses a form that breaks its limits without calling the
 * server, creates the record on the stand-in for a valid form; VideoListPresenter then lists it,
 * and VideoListModel keeps it in RecordDBHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAddPresenterTest {

    private BackendStandIn server;
    private Context context;

    /** A form as the add-video screen would hand it over. */
    private static class FormView implements VideoAddView, VideoListView {
        String title = "";
        String introduce = "";
        String document = "";
        List<LocalMediaItem> videos = new ArrayList<>();
        /**
         * Type from showUiError. The test expects 1 for an over-long title, 2 for introduce, 4 for
         * document and 3 for no selected video.
         */
        Integer errorField;
        String errorMsg;
        VideoRecordCreateResponse created;
        VideoListResponse listed;
        /**
         * Set by the network and status error callbacks and read by fail.
         */
        String failure;

        @Override public String getInputTitle() { return title; }
        @Override public String getInputIntroduce() { return introduce; }
        @Override public String getInputDocument() { return document; }
        @Override public List<LocalMediaItem> getSelectedVideoItems() { return videos; }
        @Override public void showSubmitSuccess(VideoRecordCreateResponse data) { created = data; }
        @Override public void onRefreshData(VideoListResponse data) { listed = data; }
        @Override public void onMoreData(VideoListResponse data) { }
        @Override public void onNoData() { }
        @Override public void showNetworkError(int httpCode, String msg, String errorBody) { failure = "network " + msg; }
        @Override public void showStatusError(int status, String msg) { failure = "status " + status + " " + msg; }
        @Override public void showRequestProcessing(boolean processing) { }
        @Override public boolean shouldProcessResponseCallback() { return true; }
        @Override public void showUiError(int type, String msg) { errorField = type; errorMsg = msg; }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0).pointAppHere();
        context = RuntimeEnvironment.getApplication();
        server.addUser("doctor11", "secret123", "13800000011");
        // Carries the token out of the login callback for await to poll.
        AtomicReference<DipUserToken> token = new AtomicReference<>();
        YikuRemoteDataSource.loginWithAccount(context, "doctor11", "secret123", new VideoNetworkCallback<DipUserToken>() {
            @Override public void onServiceSuccess(DipUserToken data) { token.set(data); }
            @Override public void onStatusError(int status, String message) { throw new AssertionError(message); }
            @Override public void onNetworkError(int statusCode, String message, String errorBody) { throw new AssertionError(message); }
        });
        // Blocks until the login callback has stored a token; either error callback throws
        // instead.
        DipUserToken user = await(token::get);
        // getUserId is text and is parsed here; a non-numeric id would fail setUp with
        // NumberFormatException.
        VideoServiceUserInfoInterceptor.sUserId = Integer.parseInt(user.getUserId());
        VideoServiceUserInfoInterceptor.sUserName = user.getUserName();
        VideoServiceUserInfoInterceptor.sUserToken = user.getUserToken();
    }

    @After
    public void tearDown() {
        StartScreens.stopServer(server);
    }

    @Test
    public void formLimitsThenCreateAndList() {
        FormView view = new FormView();
        VideoAddPresenter presenter = new VideoAddPresenter(view);

        // 51 characters, which submitVideoRecord refuses synchronously with type 1.
        view.title = String.join("", Collections.nCopies(51, "标"));
        presenter.submitVideoRecord(context);
        assertEquals(Integer.valueOf(1), view.errorField);

        view.title = "膝关节置换术后康复";
        view.introduce = String.join("", Collections.nCopies(501, "介"));
        // checkUserInput is called directly here: it returns false and reports the field without
        // submitting.
        assertFalse(presenter.checkUserInput());
        assertEquals(Integer.valueOf(2), view.errorField);

        view.introduce = "术后第一周";
        view.document = String.join("", Collections.nCopies(501, "文"));
        assertFalse(presenter.checkUserInput());
        assertEquals(Integer.valueOf(4), view.errorField);

        // Document is cleared, but no video is selected yet, so submitting is refused with type 3
        // and nothing is created.
        view.document = "";
        presenter.submitVideoRecord(context);
        assertEquals(Integer.valueOf(3), view.errorField);
        assertNull(view.created);

        // Reset so the later assertNull shows that the valid submit raised no UI error.
        view.errorField = null;
        // Only a file URI is given; the record is created from the form fields.
        view.videos.add(new LocalMediaItem(Uri.parse("file:///sdcard/DCIM/knee.mp4")));
        assertTrue(presenter.checkUserInput());
        presenter.submitVideoRecord(context);
        // Returns created once it is set, throws at once if a failure was recorded, and otherwise
        // returns null to keep polling.
        VideoRecordCreateResponse created = await(() -> view.created != null ? view.created : fail(view));
        assertEquals("膝关节置换术后康复", created.getTitle());
        assertTrue(created.getRecordId() > 0);
        assertNull(view.errorField);

        // Model for the logged-in user's id, shared by the list refresh and the cache checks
        // below.
        VideoListModel model = new VideoListModel(context, VideoServiceUserInfoInterceptor.sUserId);
        new VideoListPresenter(view, model).refreshList(context, RemoteVideoRecord.VIDEO_LIST_TYPE_ORIG);
        VideoListResponse listed = await(() -> view.listed != null ? view.listed : fail(view));
        assertNotNull(listed);

        // The created task, kept in the local cache (RecordDBHelper over VideoContract's table).
        RemoteVideoRecord record = new RemoteVideoRecord();
        record.setId(created.getRecordId());
        record.setTitle(created.getTitle());
        record.setListType(RemoteVideoRecord.VIDEO_LIST_TYPE_ORIG);
        // Pay status 1 is read back after the save, showing that the field makes the round trip
        // through the cache.
        record.setPayStatus(1);
        int userId = VideoServiceUserInfoInterceptor.sUserId;
        model.saveUserVideosByType(userId, RemoteVideoRecord.VIDEO_LIST_TYPE_ORIG, Collections.singletonList(record));
        List<RemoteVideoRecord> cached = model.getUserVideosByType(userId, RemoteVideoRecord.VIDEO_LIST_TYPE_ORIG);
        assertEquals(1, cached.size());
        assertEquals("膝关节置换术后康复", cached.get(0).getTitle());
        assertEquals(1, cached.get(0).getPayStatus());
        // After clearing this user's ORIG list, reading it again must give an empty list.
        model.clearUserVideos(userId, RemoteVideoRecord.VIDEO_LIST_TYPE_ORIG);
        assertTrue(model.getUserVideosByType(userId, RemoteVideoRecord.VIDEO_LIST_TYPE_ORIG).isEmpty());
    }

    /**
     * Generic, so it fits the return type of any await lambda. It returns null only when there is
     * no failure, which keeps await polling.
     */
    private static <T> T fail(FormView view) {
        if (view.failure != null) throw new AssertionError(view.failure);
        return null;
    }

}
