/*
 * Callbacks for RecordListPresenter: page 1 replaces the list, and any later page is added to it.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.common.model.ListPageResponse;

public interface RecordListView extends BaseResponseView {

    void refreshList(ListPageResponse<OperationRecord> dataBean);

    void showMoreList(ListPageResponse<OperationRecord> dataBean);
}
