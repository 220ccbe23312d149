package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

/**
 * Common answers a presenter gives its view. Presenters call shouldProcessResponseCallback before
 * handing a result to a view that may be finishing.
 */
public interface BaseResponseView {

    void showNetworkError(int httpCode, String msg, String errorBody);

    void showStatusError(int status, String msg);

    void showRequestProcessing(boolean processing);

    boolean shouldProcessResponseCallback();

    /**
     * type tells the view which part failed; its values are defined by each presenter.
     */
    void showUiError(int type, String msg);
}
