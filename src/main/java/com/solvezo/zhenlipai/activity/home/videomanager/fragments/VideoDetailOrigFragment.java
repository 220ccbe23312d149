/*
 * Shows one video detail: its title, its introduction, a player, and a child list of its video
 * items. The VideoDetail arrives through fragment arguments set by createInstance. When the view
 * is created, showDetail posts it to the default EventBus, and the MAIN-thread subscriber
 * onReceiveDetail fills the views and builds the item list. Tapping an item in that list makes it
 * mPlayingVideo and starts it in the child VideoPlayerFragment. The player reports back through
 * onStartPrepared, which highlights the playing item, and through onPlayError.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.activity.home.videomanager.VideoPlayerFragment;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.VideoDetailView;
import com.solvezo.zhenlipai.activity.home.videomanager.widgets.ExtendableTextLayout;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailOrigFragment extends VideoDetailBaseFragment implements VideoDetailView,
                VideoDetailItemListFragment.OnVideoClickListener, VideoPlayerFragment.OnVideoStartListener {
    /**
     * The key createInstance stores the Parcelable detail under, and the one onCreate reads it
     * back from.
     */
    public static final String ARG_VIDEO_DETAIL = "arg_video_detail";

    private TextView mTextTitle;
    private Handler mUiHandler;
    private VideoPlayerFragment mPlayerFragment;
    private VideoDetailItemListFragment mVideoListFragment;
    private ExtendableTextLayout mTextIntroduce;
    private VideoDetail mVideoDetail;
    /**
     * The selected item. onVideoClick clears the playing flag on the previous item, so one item at
     * a time is flagged by this fragment.
     */
    private VideoItem mPlayingVideo;

    public static VideoDetailOrigFragment createInstance(VideoDetail detail) {
        VideoDetailOrigFragment orig = new VideoDetailOrigFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO_DETAIL, detail);
        orig.setArguments(args);
        return orig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUiHandler = new Handler();
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_VIDEO_DETAIL)) {
            mVideoDetail = args.getParcelable(ARG_VIDEO_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_detail_origin_fragment, container, false);
        mTextTitle = (TextView) view.findViewById(R.id.video_detail_reject_title);
        mTextIntroduce = (ExtendableTextLayout) view.findViewById(R.id.video_detail_reject_introduce);
        FragmentManager fm = getChildFragmentManager();
        // The player is declared in the layout and looked up in the child fragment manager, and
        // the start listener is set again each time the view is created.
        mPlayerFragment = (VideoPlayerFragment) fm.findFragmentById(R.id.video_detail_video_player_fragment);
        mPlayerFragment.setOnVideoStartListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mVideoDetail != null) {
            showDetail(mVideoDetail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDetail(VideoDetail detail) {
        try {
            mVideoDetail = detail;
            List<VideoItem> items = detail.getVideoItems();
            if (items != null && !items.isEmpty()) {
                mPlayingVideo = items.get(0);
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                mVideoListFragment = VideoDetailItemListFragment.createInstance(items);
                mVideoListFragment.setOnVideoClickListener(this);
                ft.replace(R.id.video_detail_reject_item_list, mVideoListFragment);
                ft.commitAllowingStateLoss();
                String cover = mPlayingVideo.getCover();
                if (cover != null) {
                    mPlayerFragment.preloadVideo(mPlayingVideo.getUrl(), detail.getTitle(), cover);
                }
            }
            String title = detail.getTitle();
            if (title != null) {
                mTextTitle.setText(title);
            }
            String introduce = detail.getIntroduce();
            if (introduce != null) {
                mTextIntroduce.setText(introduce);
            }
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDetail(final VideoDetail detail) {
        try {
            if (detail != null && !isDetached() && isAdded()) {
                EventBus.getDefault().post(detail);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onVideoClick(VideoItem video) {
        if (video != null) {
            if (video != mPlayingVideo) {
                if (mPlayingVideo != null) {
                    mPlayingVideo.setPlaying(false);
                }
                mPlayingVideo = video;
                mPlayingVideo.setPlaying(true);
            } else {
                mPlayingVideo.setPlaying(true);
            }
            startPlayCurrentVideo();
        }
    }

    /**
     * Does nothing when the item has no URL. The player gets the parsed URI, a null title and the
     * item's cover.
     */
    private void startPlayCurrentVideo() {
        if (mPlayingVideo != null) {
            mPlayingVideo.setPlaying(true);
            String url = mPlayingVideo.getUrl();
            if (url != null) {
                mPlayerFragment.startPlayVideo(Uri.parse(url), null, mPlayingVideo.getCover());
            }
        }
    }

    @Override
    public void onStartPrepared(String url) {
        if (mVideoListFragment != null) {
            mVideoListFragment.refreshPlaying(url);
        }
    }

    @Override
    public void onPlayError(String url) {
        try {
            Toast.makeText(getContext(), "视频无法播放", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {}
    }

    @Override
    public void updateRejectLayout(String result) {}
}
