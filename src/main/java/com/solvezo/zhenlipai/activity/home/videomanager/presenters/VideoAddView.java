/*
 * The form fields and selected videos read by VideoAddPresenter, and the callback that receives
 * the created record.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;

import java.util.List;

public interface VideoAddView extends BaseResponseView {
    String getInputTitle();

    String getInputIntroduce();

    String getInputDocument();

    List<LocalMediaItem> getSelectedVideoItems();

    void showSubmitSuccess(VideoRecordCreateResponse data);
}
