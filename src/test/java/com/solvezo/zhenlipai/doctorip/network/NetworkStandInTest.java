/*
 * Runs the network layer's repositories and view models against an in-process BackendStandIn. Each
 * test gets a fresh server with one registered user. setUp logs that user in through
 * YikuRemoteDataSource and copies the returned id, name and token into
 * VideoServiceUserInfoInterceptor's static fields, which the service calls in these tests rely on.
 * Tests seed rows with VideoEndpoints, start a call, then block in StartScreens.await until a
 * callback has filled an AtomicReference or a LiveData holds a value. Because the interceptor
 * fields are static, the login in setUp has to run again before every test, and
 * callsWithoutTheLoginTokenAreRefused overwrites the token only for its own run.
 */
package com.solvezo.zhenlipai.doctorip.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;
import org.robolectric.RuntimeEnvironment;

import com.solvezo.doctorip.StartScreens;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.resp.DipUserToken;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;
import standin.VideoEndpoints;

/**
 * Repositories and view models of the network layer against the in-process backend stand-in:
 * the user logs in through YikuRemoteDataSource, a script marked as shot comes back in the
 * history list, and a quota query for a project the user has not signed reaches the view
 * model's error LiveData.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStandInTest {

    private BackendStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // A new server for each test and stopped in tearDown, so users, scripts and projects
        // seeded by one test never reach another.
        server = BackendStandIn.start(0).pointAppHere();
        context = RuntimeEnvironment.getApplication();
        server.addUser("doctor01", "secret123", "13800000001");
        // Runs last because it needs the server pointed at and the user added; every test depends
        // on the interceptor fields it sets.
        logIn("doctor01", "secret123");
    }

    @After
    public void tearDown() {
        StartScreens.stopServer(server);
    }

    /**
     * Either error callback throws an AssertionError, so a refused or failed login surfaces as a
     * failure rather than a silent wait. Only onServiceSuccess fills the token, and await keeps
     * polling until that happens.
     */
    private void logIn(String account, String password) {
        AtomicReference<DipUserToken> token = new AtomicReference<>();
        YikuRemoteDataSource.loginWithAccount(context, account, password, new VideoNetworkCallback<DipUserToken>() {
            @Override
            public void onServiceSuccess(DipUserToken data) {
                token.set(data);
            }

            @Override
            public void onStatusError(int status, String message) {
                throw new AssertionError("login refused: " + message);
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                throw new AssertionError("login failed: " + message);
            }
        });
        DipUserToken user = StartScreens.await(token::get);
        // The user id comes back as a string and the interceptor keeps an int, so a non-numeric id
        // makes parseInt throw and setUp fails.
        VideoServiceUserInfoInterceptor.sUserId = Integer.parseInt(user.getUserId());
        VideoServiceUserInfoInterceptor.sUserName = user.getUserName();
        VideoServiceUserInfoInterceptor.sUserToken = user.getUserToken();
    }

    /** Idles the main looper (where the callbacks run) until the value is there. */
    private static <T> T await(LiveData<T> liveData) {
        return StartScreens.await(liveData::getValue);
    }

    @Test
    public void scriptMarkedAsShotComesBackInTheHistory() {
        // Two scripts are seeded but only the first is marked, so a history list of exactly one
        // item shows the mark is filtered per script.
        Map<String, Object> script = VideoEndpoints.addScript(server, "高血压的日常管理", "今天我们聊聊高血压……");
        VideoEndpoints.addScript(server, "糖尿病饮食", "控制主食……");
        ScriptHistoryRepository repository = new ScriptHistoryRepository(
                VideoServiceFactory.getVideoService(), new NetworkChecker(context));

        // Holds TRUE on success, or a "status …"/"network …" string on failure, so await still
        // returns and the assertEquals below prints the failure text instead of waiting on a null.
        AtomicReference<Object> marked = new AtomicReference<>();
        repository.updateScriptToHistory(context, String.valueOf(script.get("doctor_script_relation_id")),
                new VideoNetworkCallback<Object>() {
                    @Override
                    public void onServiceSuccess(Object data) {
                        marked.set(Boolean.TRUE);
                    }

                    @Override
                    public void onStatusError(int status, String message) {
                        marked.set("status " + status + " " + message);
                    }

                    @Override
                    public void onNetworkError(int statusCode, String message, String errorBody) {
                        marked.set("network " + statusCode + " " + message);
                    }
                });
        assertEquals(Boolean.TRUE, StartScreens.await(marked::get));

        // Built on the same repository after the mark is confirmed, so refreshList reads a history
        // that already contains the script.
        ScriptHistoryViewModel viewModel = new ScriptHistoryViewModel(repository, context);
        viewModel.refreshList();
        List<ScriptItem> items = await(viewModel.getScriptItems());
        assertEquals(1, items.size());
        assertEquals("高血压的日常管理", items.get(0).getTitle());
        assertEquals(String.valueOf(script.get("doctor_script_relation_id")), items.get(0).getRelationId());
        // Page info is read directly, without waiting, after the items arrive, so this relies on
        // it being posted no later than the item list.
        assertEquals(1L, viewModel.getPageInfo().getValue().getTotal());
    }

    @Test
    public void quotaOfAnUnsignedProjectReachesTheErrorLiveData() {
        VideoEndpoints.addProject(server, 7, "科普项目", 1, 3, 5);
        VideoQuantityTagViewModel viewModel = new VideoQuantityTagViewModel(new SavedStateHandle(),
                new NetworkChecker(context), VideoServiceFactory.getVideoService());

        // Project 99 was never added, unlike project 7 above, so the query is for a project the
        // user has not signed.
        viewModel.getQuantity(VideoServiceUserInfoInterceptor.sUserId, 99);

        // Only the error status is awaited; the message, surplus data and loading flag are read
        // straight after, so they must already be set when the status arrives.
        assertEquals(Integer.valueOf(VideoEndpoints.STATUS_NOT_SIGNED), await(viewModel.getErrorStatus()));
        assertEquals("您还未签约该项目", viewModel.getErrorMsg().getValue());
        // On this error the surplus LiveData still holds an object, with isCanUpload false.
        assertEquals(false, viewModel.getSurplusData().getValue().isCanUpload());
        assertEquals(Boolean.FALSE, viewModel.getLoading().getValue());

        // The signed project answers its quota with the user's count of tasks.
        VideoQuantityTagViewModel signed = new VideoQuantityTagViewModel(new SavedStateHandle(),
                new NetworkChecker(context), VideoServiceFactory.getVideoService());
        // Project 7 was seeded in this test, so this query takes the success path and sets surplus
        // data with isCanUpload true.
        signed.getQuantity(VideoServiceUserInfoInterceptor.sUserId, 7);
        assertNotNull(await(signed.getSurplusData()));
        assertTrue(signed.getSurplusData().getValue().isCanUpload());
    }

    @Test
    public void callsWithoutTheLoginTokenAreRefused() {
        // Replaces the token setUp stored; the next test's setUp logs in again and restores it.
        VideoServiceUserInfoInterceptor.sUserToken = "not-the-token";
        ScriptHistoryRepository repository = new ScriptHistoryRepository(
                VideoServiceFactory.getVideoService(), new NetworkChecker(context));
        AtomicReference<Integer> status = new AtomicReference<>();
        // Page 1, page size 20, empty third argument.
        repository.queryScriptHistoryList(context, 1, 20, "", new VideoNetworkCallback<ListPageResponse<ScriptItem>>() {
            @Override
            public void onServiceSuccess(ListPageResponse<ScriptItem> data) {
                // 0 only records that success happened; the expected value is the backend's
                // not-logged-in status.
                status.set(0);
            }

            @Override
            public void onStatusError(int s, String message) {
                status.set(s);
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                // Network errors are offset so they read differently from backend statuses in the
                // assertion; for example HTTP 401 is recorded as -1000 + 401 = -599.
                status.set(-1000 + statusCode);
            }
        });
        assertEquals(Integer.valueOf(BackendStandIn.STATUS_NOT_LOGGED_IN), StartScreens.await(status::get));
    }

    @Test
    public void createdTaskOpensInTheTaskDetail() throws Exception {
        // Calls the service synchronously through Retrofit's execute(), with no repository
        // involved. The video list is a JSON array of "device@path" strings, and "7" is the
        // company id seeded elsewhere in this class.
        retrofit2.Response<com.solvezo.zhenlipai.common.model.CommonResponse<VideoRecordCreateResponse>> created =
                VideoServiceFactory.getVideoService().createVideoTask("门诊随访", "复诊提醒", "", "[\"Pixel@/sdcard/a.mp4\"]",
                        null, null, "tencent", "[]", "[]", "7", null).execute();
        // Status 0 in the CommonResponse body is treated as a successful create.
        assertEquals(0, created.body().getStatus());
        long taskId = created.body().getData().getRecordId();
        assertEquals(1, created.body().getData().getVideoItems().size());

        com.solvezo.zhenlipai.doctorip.repositories.TaskDetailRepository repository =
                new com.solvezo.zhenlipai.doctorip.repositories.TaskDetailRepository(RuntimeEnvironment.getApplication(), "0");
        androidx.lifecycle.MutableLiveData<com.solvezo.zhenlipai.doctorip.bean.VideoDetail> detail = new androidx.lifecycle.MutableLiveData<>();
        androidx.lifecycle.MutableLiveData<String> notifier = new androidx.lifecycle.MutableLiveData<>();
        // The detail goes into the first LiveData; errors are reported as strings on the notifier.
        repository.refreshVideoDetail(String.valueOf(taskId), detail, notifier);
        assertEquals("门诊随访", await(detail).getTitle());
        assertEquals(1, detail.getValue().getVideoItems().size());

        // Not finished yet: the download check reaches the notifier as a status error.
        androidx.lifecycle.MutableLiveData<Boolean> checked = new androidx.lifecycle.MutableLiveData<>();
        repository.videoDownloadCheck(String.valueOf(taskId), checked, notifier);
        // Awaited before finishTask runs, so it observes the check on a task that is not yet
        // finished.
        assertEquals("STATUS_ERROR", await(notifier));
        // Marks the task finished on the server with a download URL under the server's own base
        // URL, so the second check can succeed.
        VideoEndpoints.finishTask(server, taskId, server.baseUrl() + "files/done.mp4");
        repository.videoDownloadCheck(String.valueOf(taskId), checked, notifier);
        assertEquals(Boolean.TRUE, await(checked));
    }
}
