/*
 * Sends one sign-state request per checkDoctorSignature call and funnels every answer through
 * finish(), which turns status and network errors into a null result. The view is fetched again
 * from the weak reference at each step, so a view collected mid-request simply misses the result.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import android.app.Activity;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;

import java.lang.ref.WeakReference;

/**
 * Checks the doctor's signing state; the answer also carries the short-video SDK licence. The
 * view sees processing true, then the result (null on failure), then processing false.
 */
public class DoctorSignaturePresenter {
    /**
     * Held weakly so that a pending request does not keep a closed screen reachable.
     */
    private final WeakReference<DoctorSignatureView> mViewRef;

    public DoctorSignaturePresenter(DoctorSignatureView view) {
        mViewRef = new WeakReference<>(view);
    }

    public void checkDoctorSignature(Activity activity) {
        // A null activity or a missing service returns silently before processing is shown, so the
        // view gets no call at all.
        if (activity == null) return;
        VideoService service = VideoServiceFactory.getVideoService();
        if (service == null) return;
        DoctorSignatureView view = mViewRef.get();
        if (view != null) view.showSignatureProcessing(true);
        service.checkDoctorSign().enqueue(new CommonCallback<>(new VideoNetworkCallback<SignCheckResult>() {
            @Override
            public void onServiceSuccess(SignCheckResult data) {
                finish(data);
            }

            @Override
            public void onStatusError(int status, String message) {
                finish(null);
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                finish(null);
            }
        }));
    }

    private void finish(SignCheckResult result) {
        DoctorSignatureView view = mViewRef.get();
        // If the view is gone, neither the result nor the processing-off call is delivered.
        if (view == null) return;
        view.showSignatureResult(result);
        view.showSignatureProcessing(false);
    }
}
