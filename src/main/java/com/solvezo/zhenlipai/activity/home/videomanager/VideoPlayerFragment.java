/*
 * Hosts a VideoView with a media controller, a cover image, a title and a start button. mUrl holds
 * the current video: preloadVideo stores it and shows its cover, title and start button, and the
 * start button or startPlayVideo hands it to the VideoView. Once the player is prepared, the cover
 * and button hide and the listener hears onStartPrepared. On an error they show again and the
 * listener hears onPlayError. Playback pauses in onPause and stops when the view is destroyed.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.solvezo.zhenlipai.doctorip.R;

/**
 * Plays one video of a record at a time on Android's VideoView, showing its cover and title until
 * playback starts. Declared in the detail layouts under video_detail_video_player_fragment.
 */
public class VideoPlayerFragment extends Fragment {

    public interface OnVideoStartListener {
        /**
         * The player is prepared for this url and starts playing.
         */
        void onStartPrepared(String url);

        void onPlayError(String url);
    }

    private VideoView mVideoView;
    private ImageView mCover;
    private TextView mTitle;
    private View mStartButton;
    private OnVideoStartListener mListener;
    private String mUrl;

    public void setOnVideoStartListener(OnVideoStartListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_player_fragment, container, false);
        mVideoView = view.findViewById(R.id.video_player_view);
        mCover = view.findViewById(R.id.video_player_cover);
        mTitle = view.findViewById(R.id.video_player_title);
        mStartButton = view.findViewById(R.id.video_player_start);
        mVideoView.setMediaController(new MediaController(getContext()));
        mVideoView.setOnPreparedListener(mp -> {
            mCover.setVisibility(View.GONE);
            mStartButton.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onStartPrepared(mUrl);
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mCover.setVisibility(View.VISIBLE);
            mStartButton.setVisibility(View.VISIBLE);
            if (mListener != null) {
                mListener.onPlayError(mUrl);
            }
            return true;
        });
        // Replays mUrl with null title and cover, so the shown title and cover stay.
        mStartButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mUrl)) {
                startPlayVideo(Uri.parse(mUrl), null, null);
            }
        });
        return view;
    }

    /**
     * Shows the cover and title; playback waits for the start button.
     */
    public void preloadVideo(String url, String title, String cover) {
        mUrl = url;
        // Before onCreateView only the url is kept; the start button then plays it, but this title
        // and cover are never shown.
        if (mVideoView == null) {
            return;
        }
        // Stops any current video so the newly preloaded one is not played over the old.
        mVideoView.stopPlayback();
        showInfo(title, cover);
        mStartButton.setVisibility(View.VISIBLE);
    }

    /**
     * Plays uri at once; a null title or cover keeps the shown one.
     */
    public void startPlayVideo(Uri uri, String title, String cover) {
        if (uri == null || mVideoView == null) {
            return;
        }
        mUrl = uri.toString();
        showInfo(title, cover);
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    private void showInfo(String title, String cover) {
        if (title != null) {
            mTitle.setText(title);
        }
        // An empty cover keeps the image already shown; any exception from Glide is swallowed and
        // the old image stays.
        if (!TextUtils.isEmpty(cover)) {
            mCover.setVisibility(View.VISIBLE);
            try {
                Glide.with(this).load(cover).into(mCover);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; nothing here restarts playback on resume.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroyView();
    }
}
