/*
 * Loads the user's script history page by page and exposes refreshing, empty-state, item, error
 * and paging LiveData. refreshList requests page 1. loadMore derives the next page from the last
 * PageInfo, and queryHistories clamps its arguments before calling the repository with the current
 * project's company id. Successful pages are merged into one list that is kept across calls.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import java.util.List;

import javax.inject.Inject;

public class ScriptHistoryViewModel extends ViewModel {

    private final MutableLiveData<Boolean> mRefreshing;
    private final MutableLiveData<Boolean> mEmptyShow;
    private final MutableLiveData<List<ScriptItem>> mScriptItems;
    private final MutableLiveData<ErrorInfo> mErrorInfo;
    private final MutableLiveData<PageInfo> mPageInfo;

    private final Context mContext;
    private final ScriptHistoryRepository mRepository;

    @Inject
    public ScriptHistoryViewModel(ScriptHistoryRepository repository,
                                  Context context) {
        mRefreshing = new MutableLiveData<>();
        mEmptyShow = new MutableLiveData<>();
        mScriptItems = new MutableLiveData<>();
        mErrorInfo = new MutableLiveData<>();
        mPageInfo = new MutableLiveData<>();
        mContext = context;
        mRepository = repository;
        // Starts in the empty state until a page with items arrives.
        mEmptyShow.setValue(true);
    }

    public void refreshList() {
        queryHistories(1L, 20L);
    }

    /**
     * 查询历史记录
     *
     * @param page 当前页码，最少1页
     * @param pageSize 单页数量，100条以内，超出范围时取20条
     */
    public void queryHistories(long page, long pageSize) {
        // Clamping examples: page -3 becomes 1; pageSize 150 or -1 becomes 20, while 0 to 100 is
        // kept.
        long page1 = page < 1L ? 1L : page;
        long pageSize1 = pageSize < 0 || pageSize > 100L ? 20L : pageSize;
        mRefreshing.postValue(true);
        String companyId = currentProjectCompanyId();

        mRepository.queryScriptHistoryList(mContext, page1, pageSize1, companyId, new VideoNetworkCallback<ListPageResponse<ScriptItem>>() {
            @Override
            public void onNetworkError(int responseCode, String message, String content) {
                mRefreshing.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("scr-history", "network", "网络状况不佳，请检测网络(" + responseCode + ")"));

                // On errors the empty view shows only if nothing was loaded before, so earlier
                // pages stay visible.
                List<ScriptItem> scriptItems = mScriptItems.getValue();
                boolean empty = scriptItems == null || scriptItems.isEmpty();
                mEmptyShow.postValue(empty);
            }

            @Override
            public void onStatusError(int responseStatus, String errorMessage) {
                mRefreshing.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("scr-history", "api", errorMessage));

                List<ScriptItem> scriptItems = mScriptItems.getValue();
                boolean empty = scriptItems == null || scriptItems.isEmpty();
                mEmptyShow.postValue(empty);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<ScriptItem> response) {
                mRefreshing.postValue(false);
                if (response != null) {
                    long currentPage = response.getCurrentPage();
                    // PageInfo records the page the server reports, not the one requested, and
                    // loadMore reads it.
                    PageInfo pageInfo = new PageInfo("scr-history", currentPage, response.getCountPage(), response.getTotal());
                    mPageInfo.postValue(pageInfo);

                    List<ScriptItem> scriptItemList = response.getData();
                    if (scriptItemList != null && !scriptItemList.isEmpty()) {
                        List<ScriptItem> scriptItems = mScriptItems.getValue();
                        if (scriptItems != null) {
                            // Page 1 (or lower) replaces the existing items, and later pages are
                            // appended to the same list instance, which is then reposted.
                            if (currentPage < 2L) {
                                scriptItems.clear();
                            }
                            scriptItems.addAll(scriptItemList);
                            scriptItemList = scriptItems;
                        }
                        // On the first load there is no list yet, so the response list itself
                        // becomes the stored list that later pages append to.
                        mScriptItems.postValue(scriptItemList);
                        mEmptyShow.postValue(scriptItemList.isEmpty());
                    } else {
                        // An empty page is reported as a "ui" error meaning no more records, and
                        // the items and empty flag are left unchanged.
                        mErrorInfo.postValue(new ErrorInfo("scr-history", "ui", "没有更多记录啦"));
                    }
                } else {
                    mErrorInfo.postValue(new ErrorInfo("scr-history", "ui", "没有更多记录啦"));
                }
            }
        });
    }

    public void loadMore() {
        long nextPage = 1L;
        PageInfo pageInfo = mPageInfo.getValue();
        if (pageInfo != null) {
            long page = pageInfo.getCurrentPage();
            long totalPage = pageInfo.getTotalPage();
            page++;
            // Stepping past the last page wraps to 1; e.g. current 3 of 3 gives 4 > 3, so nextPage
            // is 1.
            nextPage = page > totalPage ? 1L : page;
        }

        List<ScriptItem> scriptItems = mScriptItems.getValue();
        if (scriptItems != null && !scriptItems.isEmpty()) {
            // A wrapped nextPage of 1 sends nothing while items exist, so loadMore stops at the
            // last page instead of reloading page 1.
            if (nextPage > 1L) {
                queryHistories(nextPage, 20L);
            }
        } else {
            // With no items loaded yet, loadMore acts as a full refresh.
            refreshList();
        }
    }

    /** 读当前项目公司ID，无则空串 */
    private String currentProjectCompanyId() {
        Object obj = RuntimeCache.getInstance().get("docip-current-project");
        if (obj instanceof ProjectInfo) {
            int id = ((ProjectInfo) obj).getCompanyId();
            // Only positive ids are used; zero, negative or no cached project yields an empty
            // string.
            if (id > 0) return String.valueOf(id);
        }
        return "";
    }

    public LiveData<Boolean> getRefreshing() {
        return mRefreshing;
    }

    public LiveData<Boolean> getEmptyShow() {
        return mEmptyShow;
    }

    public LiveData<List<ScriptItem>> getScriptItems() {
        return mScriptItems;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }
}
