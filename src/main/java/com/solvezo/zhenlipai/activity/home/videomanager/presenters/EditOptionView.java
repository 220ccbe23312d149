/*
 * Callbacks for EditOptionPresenter: the loaded option list, and submit success with the caller's
 * upload flag.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.bean.EditOption;

import java.util.List;

public interface EditOptionView extends BaseResponseView {

    void showOptions(List<EditOption> data);

    void showSubmitSuccess(Object data, boolean needUpload);
}
