/*
 * Loads one task's detail through TaskDetailRepository, which is handed mVideoDetail and
 * mUiNotifier to fill; observers of both turn the values into views and toasts. showDetail fills
 * the text views, keeps only videos with a URL for the horizontal list, and prepares the player
 * with the finished video or else the first listed one. A tapped row calls play, which remembers
 * the prepared URL in mPlayingUrl so the same video is not set up twice. The player pauses with
 * the activity, and all GSY videos are released when it is destroyed.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;
import com.solvezo.zhenlipai.doctorip.repositories.TaskDetailRepository;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Detail of a video task that is not finished: its name, state, remark, upload time and the
 * videos it holds; a tapped video plays in the player.
 */
@AndroidEntryPoint
public class VideoDetailActivity extends Hilt_VideoDetailActivity {

    /**
     * Extras read back in initView: the task id is required, and the title is optional.
     */
    public static final String EXTRA_TASK_ID = "extra_task_id";
    public static final String EXTRA_TITLE = "extra_title";

    public static void startVideoDetail(Activity activity, String taskId) {
        startVideoDetail(activity, taskId, null);
    }

    /**
     * A null or empty title makes the screen fall back to a fixed default title.
     */
    public static void startVideoDetail(Activity activity, String taskId, String title) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    private final MutableLiveData<VideoDetail> mVideoDetail = new MutableLiveData<>();
    private final MutableLiveData<String> mUiNotifier = new MutableLiveData<>();
    private TaskDetailRepository mRepository;
    private String mTaskId;

    private StandardGSYVideoPlayer mPlayer;
    private TextView mNameView;
    private TextView mStateView;
    private TextView mTimeView;
    private TextView mRemarkView;
    /**
     * URL the player is currently set up with; it is null until the first play call, and play
     * compares against it.
     */
    private String mPlayingUrl;
    private final VideoAdapter mAdapter = new VideoAdapter();

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_detail_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTaskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(TextUtils.isEmpty(title) ? "视频详情" : title);

        mPlayer = findViewById(R.id.docip_video_detail_player);
        mNameView = findViewById(R.id.docip_video_detail_name);
        mStateView = findViewById(R.id.docip_video_detail_state);
        mTimeView = findViewById(R.id.docip_video_detail_time);
        mRemarkView = findViewById(R.id.docip_video_detail_remark);
        RecyclerView videos = findViewById(R.id.docip_video_detail_videos);
        videos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videos.setAdapter(mAdapter);

        mVideoDetail.observe(this, this::showDetail);
        // Only the two codes below produce a toast; any other value, including null, is ignored.
        mUiNotifier.observe(this, notice -> {
            if ("NETWORK_ERROR".equals(notice)) {
                toast("网络发生错误，请稍后重试");
            } else if ("STATUS_ERROR".equals(notice)) {
                toast("视频详情获取失败");
            }
        });

        // Without a task id nothing can be loaded, so the screen closes and mRepository stays
        // null.
        if (TextUtils.isEmpty(mTaskId)) {
            finish();
            return;
        }
        // The repository gets the user id as a string and fills both holders for this task.
        mRepository = new TaskDetailRepository(getApplication(), String.valueOf(userId));
        mRepository.refreshVideoDetail(mTaskId, mVideoDetail, mUiNotifier);
    }

    private void showDetail(VideoDetail detail) {
        // A null value leaves the views as they are.
        if (detail == null) {
            return;
        }
        mNameView.setText(String.format("视频名称：%s", detail.getTitle()));
        mStateView.setText(detail.getStatusMessage());
        mTimeView.setText(String.format("上传时间：%s", detail.getCreateTime()));
        mRemarkView.setText(detail.getIntroduce());
        List<VideoItem> items = new ArrayList<>();
        if (detail.getVideoItems() != null) {
            for (VideoItem item : detail.getVideoItems()) {
                // Videos not uploaded yet have no URL and cannot be played.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    items.add(item);
                }
            }
        }
        mAdapter.setItems(items);
        // The finished video takes priority over the list. Both branches pass start=false, so the
        // player is prepared but nothing plays until the user starts it. Example: no finished URL
        // and items [A, B] prepares A.
        if (!TextUtils.isEmpty(detail.getFinishedUrl())) {
            play(detail.getFinishedUrl(), detail.getTitle(), false);
        } else if (!items.isEmpty()) {
            play(items.get(0).getUrl(), items.get(0).getTitle(), false);
        }
    }

    /**
     * For the url already set up, start only begins playback while the player is still in its
     * normal idle state, so tapping the video that is playing does not restart it. A different url
     * replaces the setup and plays at once when start is true.
     */
    private void play(String url, String title, boolean start) {
        if (TextUtils.equals(url, mPlayingUrl)) {
            if (start && mPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_NORMAL) {
                mPlayer.startPlayLogic();
            }
            return;
        }
        mPlayingUrl = url;
        mPlayer.setUp(url, true, title);
        if (start) {
            mPlayer.startPlayLogic();
        }
    }

    public String getPlayingUrl() {
        return mPlayingUrl;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback while the screen is not visible.
        mPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared GSY manager, not only this screen's player.
        GSYVideoManager.releaseAllVideos();
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {
        private final List<VideoItem> mItems = new ArrayList<>();

        /**
         * Copies the given list, so later changes to the caller's list are not shown until the
         * next call.
         */
        void setItems(List<VideoItem> items) {
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.docip_video_detail_video_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            VideoItem item = mItems.get(position);
            holder.title.setText(item.getTitle());
            ImageBindingAdapter.loadImage(holder.cover, item.getCover());
            // A tap plays the bound item with start=true, going through the same same-URL check as
            // the initial setup.
            holder.itemView.setOnClickListener(v -> play(item.getUrl(), item.getTitle(), true));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final android.widget.ImageView cover;
        final TextView title;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.docip_video_detail_video_cover);
            title = itemView.findViewById(R.id.docip_video_detail_video_title);
        }
    }
}
