/*
 * Sends private script creates and updates to VideoService and reports each outcome through a new
 * MutableLiveData per call. Callers observe the returned LiveData and tell success from failure by
 * checking whether the value is a ScriptCreateResult. Every path uses postValue, so values may be
 * set from callback threads. Early failures arrive the same way as later ones.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.network.ScriptCreateResult;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

/**
 * Saves the user's private scripts. Each save answers a LiveData that receives one value: the
 * ScriptCreateResult on success, or the message to show (String) on failure.
 */
public class ScriptRepository {

    /**
     * Shown when offline, when there is no service, on network failure, and on server errors that
     * carry no message.
     */
    private static final String MSG_NETWORK = "网络状况不佳，请稍后再试";

    private final DoctorIpDatabase mDatabase;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public ScriptRepository(DoctorIpDatabase database, VideoService apiService, NetworkChecker networkChecker) {
        mDatabase = database;
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    /**
     * parentScriptId is the script the new one was copied from ("0" for none).
     */
    public LiveData<Object> createPrivateScript(String title, String content, String parentScriptId) {
        final MutableLiveData<Object> state = new MutableLiveData<>();
        // Being offline and having no service are one case for the caller: the same message, and
        // no request is made.
        if (!mNetworkChecker.hasActiveNetwork() || mApiService == null) {
            // LiveData keeps the posted value, so a caller that starts observing after this
            // returns still receives it.
            state.postValue(MSG_NETWORK);
            return state;
        }
        mApiService.createPrivateScript(title, content, parentScriptId).enqueue(new CommonCallback<>(
                new VideoNetworkCallback<ScriptCreateResult>() {
                    @Override
                    public void onServiceSuccess(ScriptCreateResult data) {
                        // A success with no body is reported as the failure text, not as a result.
                        state.postValue(data != null ? data : "保存失败");
                    }

                    @Override
                    public void onStatusError(int status, String message) {
                        // The server's message wins, and null or empty falls back. For example, a
                        // status error with message "" posts MSG_NETWORK.
                        state.postValue(message != null && !message.isEmpty() ? message : MSG_NETWORK);
                    }

                    @Override
                    public void onNetworkError(int statusCode, String message, String errorBody) {
                        state.postValue(MSG_NETWORK);
                    }
                }));
        return state;
    }

    /**
     * On success the result carries the same id, with create false.
     */
    public LiveData<Object> updatePrivateScript(final String privateScriptId, String title, String content) {
        final MutableLiveData<Object> state = new MutableLiveData<>();
        // The same combined offline-or-no-service check as for creation.
        if (!mNetworkChecker.hasActiveNetwork() || mApiService == null) {
            state.postValue(MSG_NETWORK);
            return state;
        }
        mApiService.updatePrivateScript(privateScriptId, title, content).enqueue(new CommonCallback<>(
                new VideoNetworkCallback<Object>() {
                    @Override
                    public void onServiceSuccess(Object data) {
                        // The update response body is ignored. The result is built from the id the
                        // caller passed, and create false marks it as an update, not a new script.
                        ScriptCreateResult result = new ScriptCreateResult();
                        result.setId(privateScriptId);
                        result.setCreate(false);
                        state.postValue(result);
                    }

                    @Override
                    public void onStatusError(int status, String message) {
                        // A non-empty server message is shown, and anything else falls back to
                        // MSG_NETWORK.
                        state.postValue(message != null && !message.isEmpty() ? message : MSG_NETWORK);
                    }

                    @Override
                    public void onNetworkError(int statusCode, String message, String errorBody) {
                        state.postValue(MSG_NETWORK);
                    }
                }));
        return state;
    }
}
