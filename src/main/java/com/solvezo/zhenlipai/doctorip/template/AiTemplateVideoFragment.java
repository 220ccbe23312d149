/*
 * Shows a preview of the first pending video above a horizontal list of AI templates, and submits
 * an AI clip task for the chosen template. onViewCreated gets three activity-scoped ViewModels,
 * binds the views and observes AiTemplateVideoViewModel LiveData to drive the button, overlay, tip
 * text and loading bar, then requests the templates. A submit click collects the selected
 * template, the pending videos and the account, company and workflow values for submitAiClip.
 * While started, the fragment listens on EventBus and forwards upload events for the created
 * record to the ViewModel. The player is released on stop and set up again on resume.
 */
package com.solvezo.zhenlipai.doctorip.template;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.CreateVideoTaskParamViewModel;
import com.solvezo.zhenlipai.doctorip.CreateVideoViewModel;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.solvezo.zhenlipai.events.UploadCompleteEvent;
import com.solvezo.zhenlipai.events.UploadProgressEvent;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AI 模板剪辑面板。
 * 顶部为待处理视频预览（StandardGSYVideoPlayer），
 * 底部为模板选择列表（横向滚动），提交按钮发起 AI 剪辑任务。
 */
@AndroidEntryPoint
public class AiTemplateVideoFragment extends Hilt_AiTemplateVideoFragment {

    private CreateVideoViewModel mCreateVideoViewModel;
    private CreateVideoTaskParamViewModel mParamViewModel;
    /**
     * Owns the template list, the selection, the task state flags and the create result whose
     * record id the EventBus handlers match against.
     */
    private AiTemplateVideoViewModel mTemplateVideoViewModel;

    private StandardGSYVideoPlayer mVideoPlayer;
    private RecyclerView mTemplateList;
    private Button mSubmitBtn;
    private ProgressBar mLoadingView;
    private @Nullable View mEditingOverlay;
    private @Nullable TextView mEditingTip;

    private AiTemplateAdapter mAdapter;
    /**
     * Makes tryLoadVideoFromViewModel call setUp at most once per player lifetime; it is cleared
     * in onStop after release and in onDestroyView, so the next resume or new view loads the
     * source again.
     */
    private boolean mIsVideoSetUp = false;

    public static AiTemplateVideoFragment newInstance() {
        return new AiTemplateVideoFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ai_template_video_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取 ViewModel（跟随 Activity 生命周期）
        mTemplateVideoViewModel =
                new ViewModelProvider(requireActivity()).get(AiTemplateVideoViewModel.class);
        mCreateVideoViewModel =
                new ViewModelProvider(requireActivity()).get(CreateVideoViewModel.class);
        mParamViewModel =
                new ViewModelProvider(requireActivity()).get(CreateVideoTaskParamViewModel.class);

        // 初始化各组件
        initViews(view);
        // initViews must run before these calls because they read the view fields it assigns;
        // initVideoPlayer also needs mCreateVideoViewModel, which is set just above.
        initVideoPlayer();
        initTemplateList();
        initSubmitButton();

        // 订阅 ViewModel 数据
        observeViewModel();

        // 触发模板列表加载
        mTemplateVideoViewModel.fetchAiTemplates();
    }

    /**
     * 解析视图引用。
     */
    private void initViews(@NonNull View view) {
        mVideoPlayer = view.findViewById(R.id.ai_template_video_player);
        mTemplateList = view.findViewById(R.id.ai_template_list);
        mSubmitBtn = view.findViewById(R.id.ai_template_submit_btn);
        mLoadingView = view.findViewById(R.id.ai_template_loading);
        mEditingOverlay = view.findViewById(R.id.ai_template_editing_overlay);
        mEditingTip = view.findViewById(R.id.ai_template_editing_tip);

    }

    /**
     * 初始化视频预览播放器。
     * 隐藏默认的返回按钮和标题。
     */
    private void initVideoPlayer() {
        // Every later use of the player, in loading and in the lifecycle callbacks, repeats this
        // null check.
        if (mVideoPlayer == null) {
            return;
        }

        if (mVideoPlayer.getBackButton() != null) {
            mVideoPlayer.getBackButton().setVisibility(View.GONE);
        }
        if (mVideoPlayer.getTitleTextView() != null) {
            mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        }

        // This first attempt may find nothing to play; onResume calls the same method again.
        tryLoadVideoFromViewModel();
    }

    /**
     * 从 CreateVideoViewModel 获取待处理视频路径并加载到播放器。
     * 已加载过时不重复加载。
     */
    private void tryLoadVideoFromViewModel() {
        if (mVideoPlayer == null || mCreateVideoViewModel == null) {
            return;
        }
        if (mIsVideoSetUp) {
            return;
        }

        // 从待处理视频列表获取第一个视频的文件路径
        List<UGCKitResult> videos = mCreateVideoViewModel.getPendingVideos();
        // An empty list leaves mIsVideoSetUp false, so the next onResume retries.
        if (videos.isEmpty()) {
            return;
        }

        // Only the first pending result is previewed, while the submit click sends the whole list.
        String videoPath = videos.get(0).outputPath;
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        File videoFile = new File(videoPath);
        // A path to a file that does not exist yet also leaves the flag false, so a later resume
        // can pick it up.
        if (!videoFile.exists()) {
            return;
        }

        // 设置视频源，边播边缓存到外部缓存目录
        File cacheDir = requireActivity().getExternalCacheDir();
        mVideoPlayer.setUp(videoPath, true, cacheDir, "模板预览");
        mIsVideoSetUp = true;
    }

    /**
     * 初始化模板选择列表（横向 RecyclerView + 自定义适配器）。
     */
    private void initTemplateList() {
        mAdapter = new AiTemplateAdapter();
        // The listener only writes the id to the ViewModel; the adapter highlight comes back
        // through the getSelectedTemplateId observer, so the selection is restored when the view
        // is recreated.
        mAdapter.setOnTemplateSelectedListener(
                item -> mTemplateVideoViewModel.setSelectedTemplateId(item.getId()));

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        mTemplateList.setLayoutManager(layoutManager);
        mTemplateList.setAdapter(mAdapter);
    }

    /**
     * 提交按钮点击监听：获取当前选中的模板并调用 ViewModel 提交 AI 剪辑。
     */
    private void initSubmitButton() {
        mSubmitBtn.setOnClickListener(v -> {
            // A second guard next to the button being disabled by updateTaskLockedUi.
            if (mTemplateVideoViewModel.isEditing()) {
                Toast.makeText(requireContext(), "剪辑任务进行中，请勿重复操作", Toast.LENGTH_SHORT).show();
                return;
            }
            // A null id means nothing is selected, which leads to the prompt toast below.
            String templateId = mAdapter.getSelectedId();
            if (templateId != null) {
                String templateName = getSelectedTemplateName();
                // 获取待处理的视频列表
                List<UGCKitResult> videoList = mCreateVideoViewModel.getPendingVideos();
                int accountId = mParamViewModel.getUserId();
                int companyId = mParamViewModel.getCompanyId();
                // Each non-positive id falls back to its own saved preference; for example userId
                // 0 with companyId 5 reads only userId from preferences and keeps 5.
                if (accountId <= 0 || companyId <= 0) {
                    SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance(requireContext());
                    if (accountId <= 0) accountId = sp.loadIntPrefer("userId");
                    if (companyId <= 0) companyId = sp.loadIntPrefer("doctorIdCompanyId");
                }
                // The account id is passed as a string and the company id as an int; an account id
                // still at 0 is sent as "0".
                String accountIdStr = String.valueOf(accountId);
                String workFlowId = mParamViewModel.getScriptId();
                String workFlowType = mParamViewModel.getScriptType();
                String workFlowName = mParamViewModel.getScriptTitle();
                String uploadType = mParamViewModel.resolveProjectUploadType();
                mTemplateVideoViewModel.submitAiClip(requireContext(), videoList, templateId,
                        templateName, workFlowName, accountIdStr, companyId, workFlowId,
                        workFlowType, uploadType);
            } else {
                Toast.makeText(requireContext(), "请先选择一个模板", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取当前选中的模板名称文本。
     */
    private String getSelectedTemplateName() {
        String selectedId = mAdapter.getSelectedId();
        // The default name is used when nothing is selected or when the selected id is not in the
        // loaded list.
        if (selectedId == null) return "AI快剪";
        List<AiTemplateItem> items = mTemplateVideoViewModel.getTemplates().getValue();
        if (items != null) {
            for (AiTemplateItem item : items) {
                // TextUtils.equals also returns true when both ids are null.
                if (TextUtils.equals(item.getId(), selectedId)) {
                    return item.getName();
                }
            }
        }
        return "AI快剪";
    }

    /**
     * 订阅 AiTemplateVideoViewModel 的数据变更，更新 UI 状态。
     */
    private void observeViewModel() {
        // 模板列表更新
        mTemplateVideoViewModel.getTemplates().observe(getViewLifecycleOwner(), items -> {
            // A null list is ignored, so the adapter keeps the items it already shows.
            if (items != null) {
                mAdapter.setItems(items);
            }
        });

        // 选中模板 ID 更新（同步适配器高亮状态）
        mTemplateVideoViewModel.getSelectedTemplateId().observe(getViewLifecycleOwner(), id -> {
            // A null id never clears the adapter's current highlight.
            if (id != null) {
                mAdapter.setSelectedId(id);
            }
        });

        // 加载状态：控制 ProgressBar 可见性
        mTemplateVideoViewModel.getLoading().observe(getViewLifecycleOwner(), loading -> {
            if (mLoadingView != null) {
                // Only an explicit TRUE shows the bar; null or false hides it.
                mLoadingView.setVisibility(Boolean.TRUE.equals(loading)
                        ? View.VISIBLE
                        : View.GONE);
            }
        });

        // 错误信息：通过 Toast 展示错误消息
        mTemplateVideoViewModel.getErrorInfo().observe(getViewLifecycleOwner(), info -> {
            if (info == null) {
                return;
            }
            // 成功结果不提示
            if ("success".equals(info.errorType)) {
                return;
            }
            // Non-success results with a null or empty message show no toast.
            if (info.stateMessage != null && !info.stateMessage.isEmpty()) {
                Toast.makeText(requireContext(), info.stateMessage, Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // The editing flag alone decides the overlay and whether the button and list are enabled.
        mTemplateVideoViewModel.getEditing().observe(getViewLifecycleOwner(),
                editing -> updateTaskLockedUi(Boolean.TRUE.equals(editing)));

        // This observer and updateTaskLockedUi both set the button's enabled state, so whichever
        // LiveData emits last decides it.
        mTemplateVideoViewModel.getSubmitting().observe(getViewLifecycleOwner(), submitting -> {
            if (mSubmitBtn != null) {
                mSubmitBtn.setEnabled(!Boolean.TRUE.equals(submitting));
                mSubmitBtn.setText(Boolean.TRUE.equals(submitting) ? "提交中..." : "开始剪辑");
            }
        });

        // Stage and progress changes both call renderStage, which reads the current values of
        // both, so the text stays right whichever arrives first.
        mTemplateVideoViewModel.getStage().observe(getViewLifecycleOwner(), stage -> renderStage());
        mTemplateVideoViewModel.getUploadProgress().observe(getViewLifecycleOwner(),
                progress -> renderStage());
    }

    /**
     * IDLE leaves the text set by the submitting observer, EDITING shows a fixed label, and any
     * other stage is treated as uploading and shows the progress.
     */
    private void renderStage() {
        AiTemplateVideoViewModel.AiClipStage stage = mTemplateVideoViewModel.getStage().getValue();
        if (stage == null || stage == AiTemplateVideoViewModel.AiClipStage.IDLE) {
            return;
        }
        if (stage == AiTemplateVideoViewModel.AiClipStage.EDITING) {
            if (mEditingTip != null) {
                mEditingTip.setText("剪辑中...");
            }
            if (mSubmitBtn != null) {
                mSubmitBtn.setText("剪辑中...");
            }
            return;
        }
        Float p = mTemplateVideoViewModel.getUploadProgress().getValue();
        // Progress is scaled by 100 and rounded; for example 0.456 gives round(45.6) = 46 and the
        // text "上传中 46%", while null or 0 gives the text without a percentage.
        int pct = p == null ? 0 : Math.round(p * 100f);
        String text = pct > 0 ? ("上传中 " + pct + "%") : "上传中...";
        if (mEditingTip != null) {
            mEditingTip.setText(text);
        }
        if (mSubmitBtn != null) {
            mSubmitBtn.setText(text);
        }
    }

    /**
     * 任务进行中时锁定交互，避免用户反复提交或试图切换模板。
     */
    private void updateTaskLockedUi(boolean locked) {
        if (mEditingOverlay != null) {
            mEditingOverlay.setVisibility(locked ? View.VISIBLE : View.GONE);
        }
        if (mSubmitBtn != null) {
            mSubmitBtn.setEnabled(!locked);
        }
        if (mTemplateList != null) {
            mTemplateList.setEnabled(!locked);
        }
    }

    /**
     * EventBus 接收上传进度，更新 ViewModel 的上传状态。
     * 仅处理 recordId 与提交返回的 recordId 一致的事件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProgressEvent(UploadProgressEvent event) {
        if (event == null) {
            return;
        }
        // Events are dropped until a submit has stored a create result, and also when they belong
        // to any other record.
        VideoRecordCreateResponse createResp = mTemplateVideoViewModel.getCreateResult();
        if (createResp == null) {
            return;
        }
        if (event.recordId != createResp.getRecordId()) {
            return;
        }

        // Status values other than 18, 19 and 21 are ignored.
        int status = event.status;
        // 18：上传开始
        if (status == 18) {
            mTemplateVideoViewModel.onUploadProgress(0f);
            return;
        }
        // 21：上传失败
        if (status == 21) {
            mTemplateVideoViewModel.onUploadFailed("上传失败，正在重试");
            return;
        }
        // 19：上传中，message[1] 为进度
        if (status == 19) {
            float p = 0f;
            // message[1] must exist and parse as a float; a missing or malformed value reports 0,
            // which renderStage shows without a percentage.
            if (event.message != null && event.message.length > 1 && event.message[1] != null) {
                try {
                    p = Float.parseFloat(event.message[1]);
                } catch (NumberFormatException ignored) {
                    p = 0f;
                }
            }
            mTemplateVideoViewModel.onUploadProgress(p);
        }
    }

    /**
     * EventBus 接收上传完成，通知 ViewModel 上传成功。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadCompleteEvent(UploadCompleteEvent event) {
        if (event == null) {
            return;
        }
        // Uses the same record matching as onUploadProgressEvent, so completion of another upload
        // is not applied to this task.
        VideoRecordCreateResponse createResp = mTemplateVideoViewModel.getCreateResult();
        if (createResp == null) {
            return;
        }
        if (event.recordId != createResp.getRecordId()) {
            return;
        }
        mTemplateVideoViewModel.onUploadSucceeded();
    }

    /**
     * Fragment 可见时注册 EventBus。
     */
    @Override
    public void onStart() {
        super.onStart();
        // The check matters because onStart runs again after every onStop, and EventBus throws
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Fragment 暂停时暂停播放器。
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            try {
                // Any exception from the player is swallowed so that pausing never interrupts the
                // lifecycle callback.
                mVideoPlayer.onVideoPause();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fragment 恢复时恢复播放器。
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            try {
                mVideoPlayer.onVideoResume();
            } catch (Exception ignored) {
            }
        }

        // 视频源可能尚未加载，重试加载
        tryLoadVideoFromViewModel();
    }

    /**
     * Fragment 不可见时注销 EventBus 并释放播放器资源。
     */
    @Override
    public void onStop() {
        super.onStop();
        // While stopped, the fragment does not receive upload events, so the ViewModel only gets
        // progress that arrives while it is started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mVideoPlayer != null) {
            try {
                mVideoPlayer.release();
            } catch (Exception ignored) {
            }
        }

        // 释放后需要重新加载
        mIsVideoSetUp = false;
    }

    /**
     * The ViewModels are kept because they belong to the activity; only view-bound fields and the
     * adapter are dropped, and initTemplateList creates a new adapter for the next view.
     */
    @Override
    public void onDestroyView() {
        // 释放视图引用，避免视图销毁后仍被持有导致内存泄漏。
        mVideoPlayer = null;
        mTemplateList = null;
        mSubmitBtn = null;
        mLoadingView = null;
        mEditingOverlay = null;
        mEditingTip = null;
        mAdapter = null;
        mIsVideoSetUp = false;
        super.onDestroyView();
    }
}
