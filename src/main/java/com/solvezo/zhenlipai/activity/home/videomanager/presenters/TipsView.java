package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.network.ShowcaseTipResponse;

public interface TipsView extends BaseResponseView {

    /**
     * tipsType is the type that was queried, response the server's answer for it.
     */
    void onTipsResult(int tipsType, ShowcaseTipResponse response);
}
