/*
 * Loads scripts page by page. queryPage picks a VideoService endpoint by list type, converts each
 * ScriptItem into a ScriptRecord tagged with user, type and category, and posts the result to the
 * first-page or the more-list LiveData. mPageInfo keeps the page last returned and the page count,
 * and loadMoreList uses them to choose the next page. mLoading turns true when a request starts
 * and false on every outcome.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.network.ScriptRecommendListResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

/**
 * The scripts of one list type ("recommend", "special" or "private") and optional category, paged.
 * A refresh delivers the first page through getScriptList() (an empty list when nothing came
 * back), each further page through getMoreList(). From Hilt the type and category come from the
 * fragment's arguments ("listType", "cat"); the other constructor takes the user id, type and
 * category as strings.
 */
public class ScriptListViewModel extends ViewModel {
    private static final long PAGE_SIZE = 20L;

    private final MutableLiveData<List<ScriptRecord>> mScriptList = new MutableLiveData<>();
    private final MutableLiveData<List<ScriptRecord>> mMoreList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();

    private final String mUserId;
    private final String mScriptType;
    private final String mCategory;
    /**
     * Not final because the second constructor never sets it, which leaves it null there.
     */
    private ScriptRepository mRepository;

    @Inject
    public ScriptListViewModel(SavedStateHandle handle, ScriptRepository repository, LoginUserRepository loginUserRepository) {
        mRepository = repository;
        // A missing repository or no logged-in user leaves the user id null, and each record then
        // carries null.
        LoginUser user = loginUserRepository != null ? loginUserRepository.getLoginUser() : null;
        mUserId = user != null ? user.getUserId() : null;
        // The short key wins, and the long key is read only when the short one is absent. If both
        // are absent the value stays null, and a null type falls through to the recommend
        // endpoint.
        String type = handle.get("listType");
        if (type == null) {
            type = handle.get("arg_script_list_type");
        }
        String category = handle.get("cat");
        if (category == null) {
            category = handle.get("arg_script_category");
        }
        mScriptType = type;
        mCategory = category;
    }

    public ScriptListViewModel(Application application, String userId, String scriptType, String category) {
        mUserId = userId;
        mScriptType = scriptType;
        mCategory = category;
    }

    public void refreshScriptList() {
        // The company id is read from the static interceptor state at each call, not once at
        // construction.
        refreshScriptList(currentCompanyId());
    }

    public void refreshScriptList(String companyId) {
        queryPage(1L, companyId, true);
    }

    public void loadMoreList() {
        loadMoreList(currentCompanyId());
    }

    /**
     * Asks for the page after the one shown; without a page shown this is a refresh.
     */
    public void loadMoreList(String companyId) {
        PageInfo pageInfo = mPageInfo.getValue();
        if (pageInfo == null) {
            refreshScriptList(companyId);
            return;
        }
        // Example: with page 2 of 3 shown, this asks for page 3; with page 3 of 3 shown, next is
        // 4, which is above the total, so an empty more-list is posted with no request.
        long next = pageInfo.getCurrentPage() + 1L;
        if (next > pageInfo.getTotalPage()) {
            mMoreList.postValue(new ArrayList<>());
            return;
        }
        queryPage(next, companyId, false);
    }

    private void queryPage(final long page, String companyId, final boolean refresh) {
        VideoService service = VideoServiceFactory.getVideoService();
        int enlistTypeId = VideoServiceUserInfoInterceptor.sEnlistTypeId;
        // A null company id is sent as an empty string; enlistTypeId above is likewise read from
        // static state at request time.
        String company = companyId == null ? "" : companyId;
        mLoading.postValue(true);
        VideoNetworkCallback<ListPageResponse<ScriptItem>> callback = new VideoNetworkCallback<ListPageResponse<ScriptItem>>() {
            @Override
            public void onServiceSuccess(ListPageResponse<ScriptItem> data) {
                mLoading.postValue(false);
                List<ScriptRecord> records = new ArrayList<>();
                if (data != null) {
                    // When the reply's current page is 0 or less, the requested page is stored
                    // instead so loadMoreList still advances: request 2, reply 0, stored 2. A null
                    // reply posts an empty list and leaves mPageInfo unchanged.
                    mPageInfo.postValue(new PageInfo("scr-list-" + mScriptType, data.getCurrentPage() > 0 ? data.getCurrentPage() : page,
                            data.getCountPage(), data.getTotal()));
                    if (data.getData() != null) {
                        for (ScriptItem item : data.getData()) {
                            records.add(toRecord(item));
                        }
                    }
                }
                deliver(records, refresh);
            }

            @Override
            public void onStatusError(int status, String message) {
                mLoading.postValue(false);
                // Errors keep mPageInfo as it was, so the next loadMoreList asks for the same page
                // again.
                deliver(new ArrayList<>(), refresh);
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                mLoading.postValue(false);
                deliver(new ArrayList<>(), refresh);
            }
        };
        // The private endpoint takes neither category nor company, and the special one takes both.
        // Any other type, null included, uses the recommend endpoint, which takes the company
        // only.
        if (ScriptRecord.SCRIPT_TYPE_PRIVATE.equals(mScriptType)) {
            service.fetchPrivateScriptList(page, PAGE_SIZE, enlistTypeId).enqueue(new CommonCallback<>(callback));
        } else if (ScriptRecord.SCRIPT_TYPE_SPECIAL.equals(mScriptType)) {
            service.fetchSpecialScriptList(mCategory, page, PAGE_SIZE, enlistTypeId, company).enqueue(new CommonCallback<>(callback));
        } else {
            Call<com.solvezo.zhenlipai.common.model.CommonResponse<ScriptRecommendListResponse<ScriptItem>>> call =
                    service.fetchRecommendScriptList(page, PAGE_SIZE, enlistTypeId, company);
            // The recommend call yields a different response type; this wrapper forwards each
            // outcome to the shared callback, which accepts the data as a ListPageResponse.
            call.enqueue(new CommonCallback<ScriptRecommendListResponse<ScriptItem>>(new VideoNetworkCallback<ScriptRecommendListResponse<ScriptItem>>() {
                @Override
                public void onServiceSuccess(ScriptRecommendListResponse<ScriptItem> data) {
                    callback.onServiceSuccess(data);
                }

                @Override
                public void onStatusError(int status, String message) {
                    callback.onStatusError(status, message);
                }

                @Override
                public void onNetworkError(int statusCode, String message, String errorBody) {
                    callback.onNetworkError(statusCode, message, errorBody);
                }
            }));
        }
    }

    /**
     * Each call replaces the LiveData value, so mMoreList holds only the latest page and observers
     * must append it themselves.
     */
    private void deliver(List<ScriptRecord> records, boolean refresh) {
        if (refresh) {
            mScriptList.postValue(records);
        } else {
            mMoreList.postValue(records);
        }
    }

    private ScriptRecord toRecord(ScriptItem item) {
        ScriptRecord record = new ScriptRecord(item);
        record.setUserId(mUserId);
        // A null or empty type is stored as recommend, which matches the endpoint chosen for it.
        record.setScriptType(TextUtils.isEmpty(mScriptType) ? ScriptRecord.SCRIPT_TYPE_RECOMMEND : mScriptType);
        record.setCategoryId(mCategory);
        // Only a recommended script can be marked as shot from its row.
        record.setShowMore(ScriptRecord.SCRIPT_TYPE_RECOMMEND.equals(record.getScriptType()));
        return record;
    }

    private static String currentCompanyId() {
        int companyId = VideoServiceUserInfoInterceptor.sCompanyID;
        // Zero or negative means no company and becomes an empty string; 12 becomes "12".
        return companyId > 0 ? String.valueOf(companyId) : "";
    }

    public LiveData<List<ScriptRecord>> getScriptList() {
        return mScriptList;
    }

    public LiveData<List<ScriptRecord>> getMoreList() {
        return mMoreList;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }
}
