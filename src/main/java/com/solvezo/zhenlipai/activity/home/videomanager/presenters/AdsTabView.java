/*
 * Callbacks through which AdsTabPresenter delivers the tip flag and report completion.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

public interface AdsTabView extends BaseResponseView {

    void showHeZuoTip(int show);

    void finishHeZuoReport();
}
