/*
 * Drives the AI template clip screen. fetchAiTemplates loads the template list, sorts it and picks
 * a default template, and setSelectedTemplateId records the user's choice. submitAiClip creates
 * the clip task on the server, tags each returned video item with the title, user and local cover,
 * hands the record to DoctorIpUploadService and moves the stage to UPLOADING. Code outside this
 * class then reports upload progress, success and failure through onUploadProgress,
 * onUploadSucceeded and onUploadFailed, and success moves the stage to EDITING. Errors and success
 * notices share mErrorInfo; the second ErrorInfo argument ("network", "api" or "success") tells
 * them apart.
 */
package com.solvezo.zhenlipai.doctorip.template;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.events.VideoTaskCreateEvent;
import com.solvezo.zhenlipai.service.DoctorIpUploadService;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the AI template clip flow: the template list, the selected template, task submission and
 * upload progress. Callbacks set state with postValue, so they can update it from any thread and
 * observers receive it on the main thread. The in-flight flags are raised with setValue, so
 * submitAiClip and fetchAiTemplates are called on the main thread.
 */
public class AiTemplateVideoViewModel extends ViewModel {
    /**
     * IDLE holds until a submit succeeds, which sets UPLOADING; onUploadProgress also sets
     * UPLOADING, and onUploadSucceeded sets EDITING, after which progress updates no longer change
     * the stage.
     */
    public enum AiClipStage { IDLE, UPLOADING, EDITING }
    private static final String TAG = "AiTemplateVM";
    /**
     * First argument of every ErrorInfo posted here, so observers can tell which screen sent it.
     */
    private static final String SOURCE = "ai_template";

    /**
     * Raised while the template request runs; fetchAiTemplates drops any call made while it is
     * true.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<List<AiTemplateItem>> mTemplates = new MutableLiveData<>();
    private final MutableLiveData<String> mSelectedTemplateId = new MutableLiveData<>();
    /**
     * Becomes true after a submit succeeds and again after upload success; nothing in this class
     * sets it back to false.
     */
    private final MutableLiveData<Boolean> mEditing = new MutableLiveData<>(false);
    /**
     * Guards submitAiClip the way mLoading guards fetchAiTemplates.
     */
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>(false);
    private final MutableLiveData<AiClipStage> mStage = new MutableLiveData<>(AiClipStage.IDLE);
    private final MutableLiveData<Float> mUploadProgress = new MutableLiveData<>(0f);

    /**
     * Record from the last successful submit, returned by getCreateResult; it is null before any
     * success and also if the server answered with no body.
     */
    private VideoRecordCreateResponse mCreateResult;

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public AiTemplateVideoViewModel(VideoService apiService, NetworkChecker networkChecker) {
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    public LiveData<Boolean> getLoading() { return mLoading; }
    public LiveData<ErrorInfo> getErrorInfo() { return mErrorInfo; }
    public LiveData<List<AiTemplateItem>> getTemplates() { return mTemplates; }
    public LiveData<String> getSelectedTemplateId() { return mSelectedTemplateId; }
    public LiveData<Boolean> getEditing() { return mEditing; }
    public LiveData<Boolean> getSubmitting() { return mSubmitting; }
    public LiveData<AiClipStage> getStage() { return mStage; }
    public LiveData<Float> getUploadProgress() { return mUploadProgress; }

    /**
     * A null value counts as not editing.
     */
    public boolean isEditing() { return Boolean.TRUE.equals(mEditing.getValue()); }

    /**
     * Uses setValue, so it is called on the main thread; fetchAiTemplates only picks a default
     * while this is still null.
     */
    public void setSelectedTemplateId(String templateId) { mSelectedTemplateId.setValue(templateId); }

    /**
     * 提交 AI 剪辑任务，成功后开始上传素材
     */
    public void submitAiClip(Context context,
                             List<UGCKitResult> selectedVideos,
                             String templateId,
                             String inputTitleOrTemplateName,
                             String optionalScriptTitle,
                             String userId,
                             int companyId,
                             String scriptId,
                             String scriptType,
                             String projectUploadType) {
        // Drops repeat submits. Because the callbacks clear the flag with postValue, a call made
        // before that posted false lands is still dropped.
        if (Boolean.TRUE.equals(mSubmitting.getValue())) return;
        // The checks below report the problem without raising mSubmitting, so the user can fix it
        // and submit again at once.
        if (templateId == null || templateId.isEmpty()) {
            mErrorInfo.postValue(new ErrorInfo(SOURCE, "api", "请先选择一个模板"));
            return;
        }
        if (selectedVideos == null || selectedVideos.isEmpty()) {
            mErrorInfo.postValue(new ErrorInfo(SOURCE, "api", "没有可用的视频素材"));
            return;
        }
        // Set synchronously so a second tap in the same main-thread pass is already refused.
        mSubmitting.setValue(true);
        // A non-blank script title wins, trimmed. Otherwise the input name, or the fallback name
        // when it is null or empty, gets today's date appended as eight digits, e.g. "Knee care"
        // becomes "Knee care" followed by yyyyMMdd. A whitespace-only input name is not trimmed
        // and is used as it is.
        String title = (optionalScriptTitle != null && !optionalScriptTitle.trim().isEmpty())
                ? optionalScriptTitle.trim()
                : (((inputTitleOrTemplateName != null && !inputTitleOrTemplateName.isEmpty()) ? inputTitleOrTemplateName : "AI快剪") + new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault()).format(new java.util.Date()));
        // The callback below may run off the main thread, which is why it only uses postValue.
        VideoManagerRemoteDataSource.createAiClipTask(context, title, selectedVideos, templateId,
                companyId, scriptId, scriptType, projectUploadType,
                new VideoNetworkCallback<VideoRecordCreateResponse>() {
                    @Override
                    public void onNetworkError(int errorCode, String errorDesc, String jsonResponse) {
                        Log.e(TAG, "submitAiClip network error: " + errorCode + " " + errorDesc);
                        // Both failure paths clear the submit flag and leave the stage untouched,
                        // so the task can simply be submitted again.
                        mSubmitting.postValue(false);
                        mErrorInfo.postValue(new ErrorInfo(SOURCE, "network", "网络状况不佳，请稍后再试(" + errorCode + ")"));
                    }
                    @Override
                    public void onStatusError(int errorCode, String errorDesc) {
                        Log.e(TAG, "submitAiClip status error: " + errorCode + " " + errorDesc);
                        mSubmitting.postValue(false);
                        // The server's own description is shown when there is one.
                        mErrorInfo.postValue(new ErrorInfo(SOURCE, "api", errorDesc != null ? errorDesc : "网络状况不佳，请稍后再试"));
                    }
                    @Override
                    public void onServiceSuccess(VideoRecordCreateResponse response) {
                        Log.d(TAG, "submitAiClip success, recordId=" + (response != null ? response.getRecordId() : null));
                        mSubmitting.postValue(false);
                        if (response != null) {
                            response.setTitle(title);
                            if (response.getVideoItems() != null) {
                                // Maps each selected clip's output path to its result so each
                                // server item can find its local cover; if two clips share a path,
                                // the later one wins.
                                Map<String, UGCKitResult> videoName2ResultMap = new HashMap<>();
                                for (UGCKitResult r : selectedVideos) videoName2ResultMap.put(r.outputPath, r);
                                for (VideoRecordCreateResponse.VideoSimpleItem item : response.getVideoItems()) {
                                    item.setTitle(title);
                                    item.setUserId(userId);
                                    // Items with no temp file name, or whose path matches no
                                    // selected clip, keep no local cover.
                                    String temp = item.getVideoTempFile();
                                    if (temp != null) {
                                        // 临时文件名形如 "xxx@本地路径"，取 '@' 之后的部分匹配本地视频
                                        int idx = temp.indexOf('@');
                                        // E.g. "abc@/storage/a.mp4" becomes "/storage/a.mp4"; a
                                        // name without '@' is used whole as the path.
                                        if (idx > -1) temp = temp.substring(idx + 1);
                                        UGCKitResult result = videoName2ResultMap.containsKey(temp) ? videoName2ResultMap.get(temp) : null;
                                        if (result != null) item.setLocalCover(result.coverPath);
                                    }
                                }
                                videoName2ResultMap.clear();
                            }
                        }
                        // The annotated record goes to the upload service and the new task is
                        // announced on the default EventBus before local state is updated.
                        DoctorIpUploadService.startUploadWithCreateRecord(context, response);
                        EventBus.getDefault().post(new VideoTaskCreateEvent("SCNT"));
                        mCreateResult = response;
                        mEditing.postValue(true);
                        // Progress is reset to 0 so a value left over from an earlier upload is
                        // not shown under the new UPLOADING stage.
                        mUploadProgress.postValue(0f);
                        mStage.postValue(AiClipStage.UPLOADING);
                        // Success is delivered through the error channel with kind "success".
                        mErrorInfo.postValue(new ErrorInfo(SOURCE, "success", "剪辑任务已提交"));
                    }
                });
    }

    /** 上传进度更新，进度限制在 0 到 1 之间；已进入编辑阶段时忽略 */
    public void onUploadProgress(float progress) {
        // Once editing has started, late progress reports are ignored so they cannot push the
        // stage back to UPLOADING.
        if (mStage.getValue() == AiClipStage.EDITING) return;
        float p = progress;
        // Clamps to the range 0 to 1, e.g. 1.2 becomes 1 and -0.1 becomes 0; NaN fails both checks
        // and passes through unchanged.
        if (p < 0f) {
            p = 0f;
        } else if (p > 1f) {
            p = 1f;
        }

        // Every accepted progress report also restores the UPLOADING stage, even if the stage was
        // still IDLE.
        mStage.postValue(AiClipStage.UPLOADING);
        mUploadProgress.postValue(p);
    }

    /** 上传成功：允许进入编辑 */
    public void onUploadSucceeded() {
        // Setting EDITING is what makes onUploadProgress ignore any later reports.
        mStage.postValue(AiClipStage.EDITING);
        mEditing.postValue(true);
    }

    /**
     * Only posts a message; stage, progress and the stored record stay as they are. A null or
     * empty message is replaced by the default text.
     */
    public void onUploadFailed(String message) {
        String text = (message == null || message.isEmpty()) ? "上传失败，正在重试" : message;
        mErrorInfo.postValue(new ErrorInfo(SOURCE, "api", text));
    }

    public VideoRecordCreateResponse getCreateResult() { return mCreateResult; }

    /**
     * 拉取 AI 剪辑模板列表（fetchAiClipTemplates）
     */
    public void fetchAiTemplates() {
        if (Boolean.TRUE.equals(mLoading.getValue())) return;
        // setValue raises the flag at once, so this method is called on the main thread.
        mLoading.setValue(true);
        // With no active network the request is skipped entirely and the flag is cleared again.
        if (!mNetworkChecker.hasActiveNetwork()) {
            mLoading.postValue(false);
            mErrorInfo.postValue(new ErrorInfo(SOURCE, "network", "网络状况不佳，请稍后再试"));
            return;
        }
        // The queued request's outcome is routed through CommonCallback into the three methods
        // below.
        mApiService.fetchAiClipTemplates().enqueue(new CommonCallback<>(new VideoNetworkCallback<List<AiTemplateItem>>() {
            @Override
            public void onNetworkError(int errorCode, String errorDesc, String jsonResponse) {
                Log.e(TAG, "fetchAiTemplates network error: " + errorCode + " " + errorDesc);
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "network", "网络状况不佳，请稍后再试(" + errorCode + ")"));
            }
            @Override
            public void onStatusError(int errorCode, String errorDesc) {
                Log.e(TAG, "fetchAiTemplates status error: " + errorCode + " " + errorDesc);
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "api", errorDesc != null ? errorDesc : "网络状况不佳，请稍后再试"));
            }
            @Override
            public void onServiceSuccess(List<AiTemplateItem> response) {
                mLoading.postValue(false);
                // sortTemplates may hand back the server's own list, or null, unchanged.
                List<AiTemplateItem> sorted = sortTemplates(response);
                mTemplates.postValue(sorted);
                // 尚未选中模板时，默认选中排序后（已按 sort 升序）的第一个
                if (sorted != null && !sorted.isEmpty()) {
                    String firstId = sorted.get(0).getTemplateId();
                    // A default is chosen only when nothing is selected yet, so a refresh keeps
                    // the user's current choice.
                    if (mSelectedTemplateId.getValue() == null) {
                        mSelectedTemplateId.postValue(firstId);
                    }
                }
                // Posted even when the list is null or empty.
                mErrorInfo.postValue(new ErrorInfo(SOURCE, "success", "模板列表加载成功"));
            }
        }));
    }

    /**
     * Returns null, empty and single-item lists as they are. Otherwise it sorts a copy in
     * ascending getSort order and leaves the input untouched; Collections.sort is stable, so sort
     * keys 3, 1, 3 come out as 1, 3, 3 with the two 3s still in server order.
     */
    private List<AiTemplateItem> sortTemplates(List<AiTemplateItem> input) {
        if (input == null || input.size() <= 1) return input;
        List<AiTemplateItem> copy = new ArrayList<>(input);
        java.util.Collections.sort(copy, new java.util.Comparator<AiTemplateItem>() {
            @Override
            public int compare(AiTemplateItem o1, AiTemplateItem o2) {
                return Integer.compare(o1.getSort(), o2.getSort());
            }
        });
        return copy;
    }
}
