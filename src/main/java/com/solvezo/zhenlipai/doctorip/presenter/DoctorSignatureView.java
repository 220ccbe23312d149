/*
 * This is the screen side of the signing check; both methods are called from the presenter's
 * request handling.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;

public interface DoctorSignatureView {
    void showSignatureProcessing(boolean processing);

    /**
     * null when the check failed.
     */
    void showSignatureResult(SignCheckResult result);
}
