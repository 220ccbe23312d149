/*
 * Loads one task's finished video by the id in the intent and shows its name, upload time and
 * player. Three LiveData fields link TaskDetailRepository to the UI: mVideoDetail for the detail,
 * mDownloadChecked for the download check and mUiNotifier for error codes. initView attaches the
 * observers before any request starts, then wires the download button and starts the detail load.
 * The submit button goes through ReviewPresenter, whose results come back through the ReviewView
 * callbacks.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.presenter.ReviewPresenter;
import com.solvezo.zhenlipai.doctorip.presenter.ReviewView;
import com.solvezo.zhenlipai.doctorip.repositories.TaskDetailRepository;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * A finished video: plays it, checks that it can be downloaded, and sends a modification idea
 * through ReviewPresenter (the task then moves to the modifying list).
 */
@AndroidEntryPoint
public class FinishVideoDetailActivity extends Hilt_FinishVideoDetailActivity implements ReviewView {

    public static final String EXTRA_TASK_ID = "extra_task_id";

    public static void startFinishVideoDetailActivity(Activity activity, String taskId) {
        Intent intent = new Intent(activity, FinishVideoDetailActivity.class);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        activity.startActivity(intent);
    }

    /**
     * Also read directly by submitIdea, so an idea can be sent only after a detail value is
     * present.
     */
    private final MutableLiveData<VideoDetail> mVideoDetail = new MutableLiveData<>();
    private final MutableLiveData<String> mUiNotifier = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mDownloadChecked = new MutableLiveData<>();
    private TaskDetailRepository mRepository;
    private ReviewPresenter mReviewPresenter;
    private String mTaskId;

    private StandardGSYVideoPlayer mPlayer;
    private TextView mNameView;
    private TextView mTimeView;
    private TextView mDownloadButton;
    private EditText mIdeaInput;
    private TextView mSubmitButton;

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_finish_video_detail_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("成片详情");
        mTaskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        mPlayer = findViewById(R.id.docip_finish_video_player);
        mNameView = findViewById(R.id.docip_finish_video_name);
        mTimeView = findViewById(R.id.docip_finish_video_time);
        mDownloadButton = findViewById(R.id.docip_finish_video_download);
        mIdeaInput = findViewById(R.id.docip_finish_video_idea_input);
        mSubmitButton = findViewById(R.id.docip_finish_video_idea_submit);

        // The observers use this activity as owner, so values are delivered only while it is
        // started and none after it is destroyed.
        mVideoDetail.observe(this, this::showDetail);
        mUiNotifier.observe(this, notice -> {
            if ("NETWORK_ERROR".equals(notice)) {
                toast("网络发生错误，请稍后重试");
            } else if ("STATUS_ERROR".equals(notice)) {
                toast("视频暂不能下载");
            }
        });
        mDownloadChecked.observe(this, checked -> {
            if (Boolean.TRUE.equals(checked)) {
                toast("视频可以下载");
            }
        });

        // A missing or empty id closes the screen before the repository and click listeners are
        // set up, so the buttons then do nothing.
        if (TextUtils.isEmpty(mTaskId)) {
            finish();
            return;
        }
        // userId is not declared here, so it is inherited; it is passed to the repository as a
        // string.
        mRepository = new TaskDetailRepository(getApplication(), String.valueOf(userId));
        mReviewPresenter = new ReviewPresenter(this);
        mDownloadButton.setOnClickListener(v ->
                mRepository.videoDownloadCheck(mTaskId, mDownloadChecked, mUiNotifier));
        mSubmitButton.setOnClickListener(v -> submitIdea());
        // Passing mVideoDetail lets its observer, showDetail, render whatever the repository
        // posts.
        mRepository.refreshVideoDetail(mTaskId, mVideoDetail, mUiNotifier);
    }

    private void showDetail(VideoDetail detail) {
        if (detail == null) {
            return;
        }
        mNameView.setText(String.format("视频名称：%s", detail.getTitle()));
        mTimeView.setText(String.format("上传时间：%s", detail.getCreateTime()));
        // The player is set up only when a finished URL exists, so a detail without one still
        // shows its name and time.
        if (!TextUtils.isEmpty(detail.getFinishedUrl())) {
            mPlayer.setUp(detail.getFinishedUrl(), true, detail.getTitle());
        }
    }

    private void submitIdea() {
        // Trimmed so an idea made only of spaces counts as empty and is rejected.
        String idea = mIdeaInput.getText().toString().trim();
        if (TextUtils.isEmpty(idea)) {
            toast("请填写修改意见");
            return;
        }
        // This is the last value posted to mVideoDetail; null means the detail request has not
        // produced a result yet.
        VideoDetail detail = mVideoDetail.getValue();
        if (detail == null) {
            toast("视频详情尚未加载");
            return;
        }
        mReviewPresenter.submitReview(this, detail, idea);
    }

    @Override
    public void showReviewSubmitting() {
        // Disabled while the request runs so it cannot be sent twice. showReviewError enables it
        // again, and showReviewSuccess closes the screen instead.
        mSubmitButton.setEnabled(false);
    }

    @Override
    public void showReviewError(String msg) {
        mSubmitButton.setEnabled(true);
        toast(msg);
    }

    @Override
    public void showReviewSuccess() {
        toast("修改意见已提交");
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground.
        mPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video the shared manager holds once the activity is destroyed, so nothing
        // keeps playing after the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }
}
