/*
 * Fetches the list of logoff messages once per ViewModel instance and exposes loading, item and
 * error state as LiveData. load sends the user credentials through the Retrofit service
 * asynchronously. The callbacks then post either the data list or an ErrorInfo tagged "logoffmsg"
 * with the kind "api" or "network".
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.network.YikuServiceFactory;
import com.solvezo.zhenlipai.doctorip.network.resp.LogoffMsgItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoffMsgViewModel extends ViewModel {

    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);
    private final MutableLiveData<List<LogoffMsgItem>> mItems =
            new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    /**
     * Guards load so repeated calls, for example from lifecycle re-entry, send only one request;
     * only onFailure clears it again.
     */
    private boolean mRequested = false;

    public void load(String userId, String userToken) {
        if (mRequested) return;
        mRequested = true;
        // postValue is used here and in the callbacks because it is allowed from any thread.
        mLoading.postValue(true);

        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("usertoken", userToken);

        YikuServiceFactory.getYikuService()
                .fetchLogoffMsg(params)
                .enqueue(new Callback<CommonResponse<List<LogoffMsgItem>>>() {
                    @Override
                    public void onResponse(
                            Call<CommonResponse<List<LogoffMsgItem>>> call,
                            Response<CommonResponse<List<LogoffMsgItem>>> response) {
                        mLoading.postValue(false);
                        CommonResponse<List<LogoffMsgItem>> body = response.body();
                        if (response.isSuccessful() && body != null) {
                            // Status 0 means success; the data list is posted as is, which may be
                            // null.
                            if (body.getStatus() == 0) {
                                mItems.postValue(body.getData());
                            } else {
                                String msg = body.getMessage();
                                // A non-zero status with no server message falls back to the fixed
                                // network-problem text.
                                if (msg == null || msg.isEmpty()) {
                                    msg = "网络状况不佳，请稍后再试";
                                }
                                mErrorInfo.postValue(new ErrorInfo("logoffmsg", "api", msg));
                            }
                        } else {
                            // A non-2xx HTTP code or a missing body is reported as a network
                            // error, but mRequested stays true, so load will not retry.
                            mErrorInfo.postValue(new ErrorInfo("logoffmsg", "network", "网络状况不佳，请稍后再试"));
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<CommonResponse<List<LogoffMsgItem>>> call, Throwable t) {
                        mLoading.postValue(false);
                        // Clearing the flag after a transport failure lets a later load call send
                        // the request again.
                        mRequested = false;
                        mErrorInfo.postValue(new ErrorInfo("logoffmsg", "network", "网络状况不佳，请稍后再试"));
                    }
                });
    }

    public LiveData<List<LogoffMsgItem>> getItems() {
        return mItems;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }
}
