/*
 * Keeps the paging state of a keyword search across calls. The constructor reads the logged-in
 * user id and the search type once. searchScript stores the keyword and asks for page 1, and
 * searchMore asks for the page after mCurrentPage while it stays within mTotalPage. query maps the
 * string type to the API's int code and sends the request. On success it refreshes the paging
 * state from the response and turns each ScriptItem into a ScriptRecord stamped with the user id
 * and type. mProcessing goes true before each request and false in each of the three callbacks.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;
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
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Searches the scripts of one type (api/script/search) by a keyword. The type is the screen's
 * "extra_search_script_type" ("recommend", "private" or "special", default "special"). The first
 * page goes to getSearchResult() (empty when nothing matched), later pages to getMoreResult();
 * failures go to getErrorMessage().
 */
public class ScriptSearchViewModel extends ViewModel {
    /**
     * Sent with every request, so each page holds at most 20 items.
     */
    private static final long PAGE_SIZE = 20L;
    /** Search types of api/script/search. */
    private static final int TYPE_RECOMMEND = 0;
    private static final int TYPE_PRIVATE = 1;
    private static final int TYPE_SPECIAL = 2;

    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    private final MutableLiveData<String> mErrorMessage = new MutableLiveData<>();
    private final MutableLiveData<List<ScriptRecord>> mSearchResult = new MutableLiveData<>();
    private final MutableLiveData<List<ScriptRecord>> mMoreResult = new MutableLiveData<>();

    private final ScriptRepository mRepository;
    /**
     * Null when there is no repository or no logged-in user; every record built then carries a
     * null user id.
     */
    private final String mUserId;
    private final String mScriptType;
    /**
     * Set only by searchScript, so searchMore does nothing until a first search has been made.
     */
    private String mKeyword;
    /**
     * Both start at 0, so a searchMore call before any successful response gives 0 + 1 > 0 and
     * only posts the "no more" message.
     */
    private long mCurrentPage;
    private long mTotalPage;

    @Inject
    public ScriptSearchViewModel(SavedStateHandle handle, ScriptRepository repository,
                                 LoginUserRepository loginUserRepository, Context context) {
        mRepository = repository;
        LoginUser user = loginUserRepository != null ? loginUserRepository.getLoginUser() : null;
        mUserId = user != null ? user.getUserId() : null;
        String type = handle.get("extra_search_script_type");
        // A missing or empty extra falls back to the special type; any other string is kept as it
        // is, and query sends an unknown one as TYPE_SPECIAL.
        mScriptType = TextUtils.isEmpty(type) ? ScriptRecord.SCRIPT_TYPE_SPECIAL : type;
    }

    /**
     * A new search from its first page.
     */
    public void searchScript(String keyword, String companyId) {
        // The keyword is stored before the request is sent; the paging state is replaced only when
        // a successful response arrives.
        mKeyword = keyword;
        query(keyword, 1L, companyId, true);
    }

    /**
     * The next page of the last search; past the last page only a message is given.
     */
    public void searchMore(String companyId) {
        // No message is posted here, unlike the past-the-end case below.
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }
        // For example, current 2 and total 2 gives 3 > 2, so no request is sent; current 1 and
        // total 3 asks for page 2.
        if (mCurrentPage + 1L > mTotalPage) {
            mErrorMessage.postValue("没有更多记录啦");
            return;
        }
        query(mKeyword, mCurrentPage + 1L, companyId, false);
    }

    private void query(String keyword, final long page, String companyId, final boolean first) {
        mProcessing.postValue(true);
        // A private type gives 1, a recommend type gives 0, and anything else, special included,
        // gives 2.
        int type = ScriptRecord.SCRIPT_TYPE_PRIVATE.equals(mScriptType) ? TYPE_PRIVATE
                : ScriptRecord.SCRIPT_TYPE_RECOMMEND.equals(mScriptType) ? TYPE_RECOMMEND : TYPE_SPECIAL;
        // The enlist type id is read from the interceptor's static field when the call is made,
        // and a null companyId is sent as an empty string.
        VideoServiceFactory.getVideoService().searchScript(type, keyword, page, PAGE_SIZE,
                VideoServiceUserInfoInterceptor.sEnlistTypeId, companyId == null ? "" : companyId)
                .enqueue(new CommonCallback<>(new VideoNetworkCallback<ListPageResponse<ScriptItem>>() {
                    @Override
                    public void onServiceSuccess(ListPageResponse<ScriptItem> data) {
                        mProcessing.postValue(false);
                        List<ScriptRecord> records = new ArrayList<>();
                        // With a null body an empty list is still posted, and the paging state is
                        // left unchanged.
                        if (data != null) {
                            // The server's page number wins when it is positive; otherwise the
                            // requested page is kept, e.g. a reply of 0 for page 3 stores 3.
                            mCurrentPage = data.getCurrentPage() > 0 ? data.getCurrentPage() : page;
                            // Taken as it is, so a count of 0 makes the next searchMore stop at
                            // once.
                            mTotalPage = data.getCountPage();
                            if (data.getData() != null) {
                                for (ScriptItem item : data.getData()) {
                                    ScriptRecord record = new ScriptRecord(item);
                                    record.setUserId(mUserId);
                                    // Tagged with this screen's type string, not the int code sent
                                    // to the API.
                                    record.setScriptType(mScriptType);
                                    records.add(record);
                                }
                            }
                        }
                        // A first page replaces what the screen shows, while later pages go to a
                        // separate LiveData so the screen can append them.
                        if (first) {
                            mSearchResult.postValue(records);
                        } else {
                            mMoreResult.postValue(records);
                        }
                    }

                    @Override
                    public void onStatusError(int status, String message) {
                        mProcessing.postValue(false);
                        // Falls back to a fixed text when the server gives no message.
                        mErrorMessage.postValue(TextUtils.isEmpty(message) ? "搜索失败，请稍后再试" : message);
                    }

                    @Override
                    public void onNetworkError(int statusCode, String message, String errorBody) {
                        mProcessing.postValue(false);
                        // Both the status code and the message are ignored; the text is always the
                        // same.
                        mErrorMessage.postValue("网络状况不佳，请稍后再试");
                    }
                }));
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<String> getErrorMessage() {
        return mErrorMessage;
    }

    public LiveData<List<ScriptRecord>> getSearchResult() {
        return mSearchResult;
    }

    public LiveData<List<ScriptRecord>> getMoreResult() {
        return mMoreResult;
    }
}
