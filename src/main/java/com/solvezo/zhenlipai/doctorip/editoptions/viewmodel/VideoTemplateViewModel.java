/*
 * Holds two lists for the edit-option screens. One is the options chosen for a task, changed only
 * by replacing, adding or removing. The other is the templates fetched page by page from
 * VideoService for the chooser. Each change to the chosen list publishes a new list object instead
 * of editing the old one. loadTemplates checks the network first, then runs the request
 * asynchronously and posts either the result or an ErrorInfo marked for a toast; errors from every
 * path go to the same LiveData.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * The edit options (video templates/materials) chosen for a task, shared by the screen and its
 * option grid, and the template list the chooser loads (api/video/template).
 */
@HiltViewModel
public class VideoTemplateViewModel extends ViewModel {

    private static final String SOURCE = "VideoTemplateViewModel";

    /**
     * Starts as an empty list, so observers of the chosen options never see null; the template
     * list stays unset until the first load.
     */
    private final MutableLiveData<List<VideoOption>> mCurrentTemplates = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<List<VideoOption>> mTemplates = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final VideoService mService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public VideoTemplateViewModel(SavedStateHandle savedStateHandle, VideoService service, NetworkChecker networkChecker) {
        mService = service;
        mNetworkChecker = networkChecker;
    }

    /** The options chosen for the task. */
    public LiveData<List<VideoOption>> getCurrentTemplates() {
        return mCurrentTemplates;
    }

    /** Replaces the chosen options (e.g. by those of the task that videos are added to). */
    public void refreshCurrentTemplates(List<VideoOption> templates) {
        // Copies the given list so later changes to the caller's list don't alter the published
        // value, and turns null into an empty list. setValue must be called on the main thread.
        mCurrentTemplates.setValue(templates == null ? new ArrayList<>() : new ArrayList<>(templates));
    }

    public void addTemplates(List<VideoOption> templates) {
        // Copies before editing, so the list that observers already hold is left as it was.
        List<VideoOption> list = new ArrayList<>(mCurrentTemplates.getValue() == null
                ? new ArrayList<>() : mCurrentTemplates.getValue());
        // The argument must not be null. contains compares by id, so an option that is already
        // chosen is skipped: with ids [1, 2] chosen, adding [2, 3] gives [1, 2, 3] and keeps the
        // order.
        for (VideoOption option : templates) {
            if (!list.contains(option)) {
                list.add(option);
            }
        }
        mCurrentTemplates.setValue(list);
    }

    public void removeTemplate(VideoOption template) {
        List<VideoOption> list = new ArrayList<>(mCurrentTemplates.getValue() == null
                ? new ArrayList<>() : mCurrentTemplates.getValue());
        // Removes the first element with the same id, so a different copy of the template still
        // matches. An absent id leaves the list unchanged, but it is still republished.
        list.remove(template);
        mCurrentTemplates.setValue(list);
    }

    /** The templates the chooser offers. */
    public LiveData<List<VideoOption>> getTemplates() {
        return mTemplates;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public void loadTemplates(String category, int page, int pageSize) {
        // Without an active network nothing is requested and the error is set at once. A null
        // checker skips the check.
        if (mNetworkChecker != null && !mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.setValue(new ErrorInfo(SOURCE, "toast", "网络不可用"));
            return;
        }
        mService.getTemplateList(category, page, pageSize, null).enqueue(new CommonCallback<>(
                new VideoNetworkCallback<ListPageResponse<VideoOption>>() {
                    @Override
                    public void onServiceSuccess(ListPageResponse<VideoOption> data) {
                        // postValue is used because the callbacks may arrive off the main thread.
                        // A missing body or missing page data becomes an empty list, and each page
                        // replaces the previous list rather than adding to it.
                        mTemplates.postValue(data == null || data.getData() == null
                                ? new ArrayList<>() : data.getData());
                    }

                    @Override
                    public void onStatusError(int status, String message) {
                        mErrorInfo.postValue(new ErrorInfo(SOURCE, "toast", message));
                    }

                    @Override
                    public void onNetworkError(int statusCode, String message, String errorBody) {
                        mErrorInfo.postValue(new ErrorInfo(SOURCE, "toast", message));
                    }
                }));
    }
}
