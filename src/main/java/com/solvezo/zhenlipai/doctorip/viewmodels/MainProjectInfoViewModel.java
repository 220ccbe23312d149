/*
 * Fetches the user's project list through VideoService, merges its two groups and exposes one
 * chosen project as LiveData. loadProject does nothing without an active network, and both error
 * callbacks ignore the failure, so the last posted project stays.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.advertisement.CompanyProjectResp;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The project the home screen shows: loaded from the user's project list and picked by company id
 * (and sign type when several projects share the company). Nothing is posted when no project
 * matches.
 */
public class MainProjectInfoViewModel extends ViewModel {
    private final MutableLiveData<ProjectInfo> mProjectInfo = new MutableLiveData<>();

    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;

    @Inject
    public MainProjectInfoViewModel(final SavedStateHandle savedStateHandle, final NetworkChecker networkChecker, final VideoService apiService) {
        mStateHandle = savedStateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
    }

    public void loadProject(int userId, int signType, int companyId) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            return;
        }
        // CommonCallback turns the Retrofit reply into the three VideoNetworkCallback outcomes;
        // postValue lets the result be set from whatever thread the callback runs on.
        mApiService.getMainProject(userId).enqueue(new CommonCallback<>(new VideoNetworkCallback<CompanyProjectResp<ProjectInfo>>() {
            @Override
            public void onServiceSuccess(CompanyProjectResp<ProjectInfo> resp) {
                ProjectInfo found = pickProject(resp, signType, companyId);
                if (found != null) mProjectInfo.postValue(found);
            }

            @Override
            public void onStatusError(int status, String message) {
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
            }
        }));
    }

    /**
     * Scans data1 then data3, skipping null entries and other companies. The first project whose
     * sign type also matches is returned at once; otherwise the first project of that company is
     * returned, or null when there is none. Example: for company 5 and signType 2, the entries (5,
     * type 1) and (5, type 2) give the second; with signType 3 they give the first.
     */
    private static ProjectInfo pickProject(CompanyProjectResp<ProjectInfo> resp, int signType, int companyId) {
        if (resp == null) return null;
        List<ProjectInfo> all = new ArrayList<>();
        if (resp.getData1() != null) all.addAll(resp.getData1());
        if (resp.getData3() != null) all.addAll(resp.getData3());
        ProjectInfo sameCompany = null;
        for (ProjectInfo p : all) {
            if (p == null || p.getCompanyId() != companyId) continue;
            if (p.getSignType() == signType) return p;
            if (sameCompany == null) sameCompany = p;
        }
        return sameCompany;
    }

    /**
     * Has no value until a matching project has been found.
     */
    public LiveData<ProjectInfo> getProjectInfo() {
        return mProjectInfo;
    }
}
