/*
 * A view that receives a refreshed page of showcase items, along with the shared error and
 * progress answers.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;
import com.solvezo.zhenlipai.common.model.ListPageResponse;

public interface ShowcaseListView extends BaseResponseView {

    /**
     * data may be null.
     */
    void showRefreshList(ListPageResponse<ShowcaseItem> data);
}
