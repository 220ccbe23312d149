/*
 * Callbacks a video list screen implements to receive refreshed data, appended pages and the empty
 * state.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;

public interface VideoListView extends BaseResponseView {
    void onRefreshData(VideoListResponse data);

    void onMoreData(VideoListResponse data);

    void onNoData();
}
