/*
 * Wraps the version check so the view only ever receives a FeatureUpdate. On success that is the
 * server's object; in every failure case it is a fresh object from error() that holds only a
 * message. Failure cases are a missing service, an empty answer, a rejected status and a network
 * error. deliver() reads the weak reference at each delivery, so a view collected in the meantime
 * gets nothing.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.content.Context;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;

import java.lang.ref.WeakReference;

/**
 * Asks the server whether a newer app version exists. Every outcome reaches the view as a
 * FeatureUpdate; failures carry an error message.
 */
public class FeatureUpdatePresenter {
    private final WeakReference<FeatureUpdateView> mViewRef;

    public FeatureUpdatePresenter(FeatureUpdateView view) {
        mViewRef = new WeakReference<>(view);
    }

    public void checkFeatureUpdate(Context context) {
        // A null context ends the call with no delivery at all.
        if (context == null) return;
        VideoService service = VideoServiceFactory.getVideoService();
        if (service == null) {
            deliver(error("网络接口初始化失败"));
            return;
        }
        service.checkFeatureUpdate().enqueue(new CommonCallback<>(new VideoNetworkCallback<FeatureUpdate>() {
            @Override
            public void onServiceSuccess(FeatureUpdate data) {
                deliver(data != null ? data : error("没有版本信息"));
            }

            @Override
            public void onStatusError(int status, String message) {
                // The server's message is kept when present; a null message falls back to a
                // generic text.
                deliver(error(message != null ? message : "检查更新失败"));
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                // Network failures ignore the transport message and show a fixed retry text
                // instead.
                deliver(error("网络发生错误，请稍后重试"));
            }
        }));
    }

    /**
     * The returned object carries only the error message, with every other field left at its
     * default.
     */
    private static FeatureUpdate error(String message) {
        FeatureUpdate update = new FeatureUpdate();
        update.setErrorMessage(message);
        return update;
    }

    private void deliver(FeatureUpdate update) {
        FeatureUpdateView view = mViewRef.get();
        if (view != null) view.showFeatureUpdateResult(update);
    }
}
