/*
 * Pages a video list from the repository and publishes it to the UI as LiveData, together with
 * paging state, a busy flag, errors and an alert count. refreshList and searchVideoList request
 * page 1 and record the keyword, which is null for a refresh. loadMoreList uses the last PageInfo
 * and that keyword to ask for the next page. Each reply is saved through the repository and turned
 * into VideoListItems. These replace the list on page 1 and are appended on later pages, skipping
 * items already present.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;
import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;
import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoListViewModel extends ViewModel {
    private final VideoListRepository mRepository;
    private final String mUserId;
    private final String mVideoListType;

    private final MutableLiveData<String> mSearchKeyword = new MutableLiveData<>();
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();
    private final MutableLiveData<List<VideoListItem>> mVideoItems;
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Integer> mAlertNumber = new MutableLiveData<>();

    @Inject
    public VideoListViewModel(SavedStateHandle savedStateHandle,
                              VideoListRepository repository,
                              LoginUserRepository loginUserRepo) {
        LoginUser loginUser = loginUserRepo.getLoginUser();
        // A guest login uses "0" as the user id, so items are saved and built under that id.
        if (!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }
        // Read from the saved-state arguments; it is null if "listType" was not passed. It is used
        // unchanged in every query, save and item copy.
        mVideoListType = savedStateHandle.get("listType");
        mRepository = repository;
        mVideoItems = loadVideoItems();
    }

    private MutableLiveData<List<VideoListItem>> loadVideoItems() {
        // A MediatorLiveData with no sources added, so the list only changes through postValue in
        // fetchVideoList.
        MutableLiveData<List<VideoListItem>> data = new MediatorLiveData<>();
        return data;
    }

    public void refreshList(int shootType) {
        // Always starts at page 1 without a keyword. mSearchKeyword is cleared, so a later
        // loadMoreList pages the plain list.
        mSearchKeyword.postValue(null);
        fetchVideoList(null, 1, shootType);
    }

    private void fetchVideoList(String searchKey, long page, int shootType) {
        // Set before the request starts; each of the three callbacks sets it back to false.
        mProcessing.postValue(true);
        VideoNetworkCallback<VideoListResponse> networkCallback = new VideoNetworkCallback<VideoListResponse>() {
            @Override
            public void onServiceSuccess(VideoListResponse videoListResponse) {
                mProcessing.postValue(false);
                // A null response only clears the busy flag, and page info, alert count and items
                // keep their values.
                if (videoListResponse != null) {
                    mAlertNumber.postValue(videoListResponse.getAlertNumber());
                    mPageInfo.postValue(new PageInfo("video-list",
                            videoListResponse.getCurrentPage(), videoListResponse.getCountPage(),
                            videoListResponse.getTotal()));
                    List<RemoteVideoRecord> videoRecordList = videoListResponse.getData();
                    // If the data list is null, page info and alert count still update but the
                    // item list is left alone.
                    if (videoRecordList != null) {
                        mRepository.saveVideoItems(mUserId, videoRecordList, mVideoListType);

                        List<VideoListItem> items;
                        // Page 2 or later appends to the list already held, while page 1 starts a
                        // new list, so a refresh or a new search drops earlier rows.
                        if (page > 1) {
                            items = mVideoItems.getValue();
                            if (items == null) {
                                items = new ArrayList<>();
                            }
                        } else {
                            items = new ArrayList<>();
                        }

                        for (RemoteVideoRecord record : videoRecordList) {
                            VideoListItem listItem = new VideoListItem();
                            listItem.setUserId(mUserId);
                            listItem.copyFrom(record, mVideoListType);
                            listItem.setShowPayStatus(isCurrentProjectShowPayStatus());
                            // Relies on VideoListItem's equals, so a record already in the list,
                            // for example one repeated across pages, is not added twice.
                            if (!items.contains(listItem)) {
                                items.add(listItem);
                            }
                        }
                        mVideoItems.postValue(items);
                    }
                }
            }

            @Override
            public void onNetworkError(int errorCode, String msg, String errorBody) {
                mProcessing.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("video-list", "network", msg));
            }

            @Override
            public void onStatusError(int statusCode, String msg) {
                mProcessing.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("video-list", "api", msg));
            }
        };
        // A non-empty keyword uses the search query; null or "" uses the plain list. Both request
        // a page size of 20.
        if (!TextUtils.isEmpty(searchKey)) {
            mRepository.queryVideoListV2Search(mVideoListType, searchKey, page, 20, shootType,
                    networkCallback);
        } else {
            mRepository.queryVideoListV2(mVideoListType, page, 20, shootType, networkCallback);
        }
    }

    private boolean isCurrentProjectShowPayStatus() {
        // Reads the current project from the process-wide cache. If the entry is missing or holds
        // any other type, pay status is hidden.
        Object object = RuntimeCache.getInstance().get("docip-current-project");
        if (object instanceof ProjectInfo) {
            ProjectInfo projectInfo = (ProjectInfo) object;
            return projectInfo.isShowPayStatus();
        }
        return false;
    }

    public void loadMoreList(int shootType) {
        // Nothing happens until a first reply has set PageInfo.
        PageInfo pageInfo = mPageInfo.getValue();
        if (pageInfo != null) {
            long current = pageInfo.getCurrentPage();
            long count = pageInfo.getTotalPage();
            current++;
            // For example, page 3 of 3 becomes 4, which is greater than 3, so a toast error is
            // posted instead of a request. Page 2 of 3 fetches page 3 with the stored keyword.
            if (current <= count) {
                fetchVideoList(mSearchKeyword.getValue(), current, shootType);
            } else {
                mErrorInfo.postValue(new ErrorInfo("video-list", "toast",
                        "没有更多记录啦～"));
            }
        }
    }

    public void searchVideoList(String keywords, int shootType) {
        // Keeps the keyword so later loadMoreList calls page through the search results rather
        // than the plain list.
        mSearchKeyword.postValue(keywords);
        fetchVideoList(keywords, 1, shootType);
    }

    public LiveData<Integer> getAlertNumber() {
        return mAlertNumber;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<List<VideoListItem>> getVideoItems() {
        return mVideoItems;
    }
}
