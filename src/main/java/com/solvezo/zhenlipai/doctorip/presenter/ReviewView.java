package com.solvezo.zhenlipai.doctorip.presenter;

/**
 * What ReviewPresenter tells its screen while a modification idea is sent.
 */
public interface ReviewView {

    void showReviewSubmitting();

    void showReviewError(String msg);

    void showReviewSuccess();
}
