/*
 * Loads pages of the video list from the remote data source and passes the results to a view held
 * through a weak reference. refreshList always fetches page 1 and caches the response header
 * through VideoListModel. loadMore fetches the page the caller names and caches nothing. Each
 * callback reads the weak reference again and does nothing if the view has been collected, so a
 * late response does not touch a destroyed screen.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import android.content.Context;

import com.solvezo.zhenlipai.doctorip.bean.VideoListHeader;
import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;

import java.lang.ref.WeakReference;

public class VideoListPresenter {
    /**
     * A weak reference lets the view be collected while a request is still in flight, so every use
     * must check get() for null.
     */
    private final WeakReference<VideoListView> mViewRef;
    private final VideoListModel mModel;

    public VideoListPresenter(VideoListView view, VideoListModel model) {
        mViewRef = new WeakReference<>(view);
        mModel = model;
    }

    public void refreshList(final Context context, int listType) {
        // Refresh always asks for page 1 with a page size of 10, so the caller's next loadMore
        // should start at page 2.
        VideoManagerRemoteDataSource.queryVideoList(context, listType, 1, 10, new VideoNetworkCallback<VideoListResponse>() {
            @Override
            public void onNetworkError(int httpCode, String msg, String errorBody) {
                VideoListView view = mViewRef.get();
                if (view != null) {
                    view.showNetworkError(httpCode, msg, errorBody);
                }
            }

            @Override
            public void onStatusError(int errorCode, String errorMsg) {
                VideoListView view = mViewRef.get();
                if (view != null) {
                    view.showStatusError(errorCode, errorMsg);
                }
            }

            @Override
            public void onServiceSuccess(VideoListResponse result) {
                // A null result is dropped without telling the view, so no success or error
                // callback reaches it.
                if (result != null) {
                    VideoListHeader header = result.getHeader();
                    // Only a refresh updates the cached header, and the view is notified even when
                    // the header is null.
                    if (header != null) {
                        mModel.saveVideoListHeader(header);
                    }

                    VideoListView view = mViewRef.get();
                    if (view != null) {
                        view.onRefreshData(result);
                    }
                }
            }
        });
    }

    public void loadMore(
            final Context context,
            int listType, int pageNo
    ) {
        // The page size of 10 must match the refresh size, or pages will overlap or skip records;
        // pageNo is passed through unchecked.
        VideoManagerRemoteDataSource.queryVideoList(context, listType, pageNo, 10, new VideoNetworkCallback<VideoListResponse>() {
            @Override
            public void onNetworkError(int httpCode, String msg, String errorBody) {
                VideoListView view = mViewRef.get();
                if (view != null) {
                    view.showNetworkError(httpCode, msg, errorBody);
                }
            }

            @Override
            public void onStatusError(int errorCode, String errorMsg) {
                VideoListView view = mViewRef.get();
                if (view != null) {
                    view.showStatusError(errorCode, errorMsg);
                }
            }

            @Override
            public void onServiceSuccess(VideoListResponse result) {
                if (result != null) {
                    VideoListView view = mViewRef.get();
                    if (view != null) {
                        // The view appends these results, while a refresh goes to onRefreshData to
                        // replace the list.
                        view.onMoreData(result);
                    }
                }
            }
        });
    }
}
