// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video, not served by
// any registry; the real one plays through native IJKPlayer/ExoPlayer). A plain view that decodes
// nothing: it keeps the source and the play state and shows them (a thumb, a title, a status line
// with the state and the URL, back and full-screen buttons). Full screen turns the activity to
// landscape; as there is no separate full-screen copy of the player, a second call of
// startWindowFullscreen returns to portrait.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    private static final int STATE_NORMAL = CURRENT_STATE_NORMAL;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;

    private final FrameLayout mThumbContainer;
    private final TextView mTitleTextView;
    private final TextView mStateTextView;
    private final ImageView mBackButton;
    private final ImageView mFullscreenButton;

    private String mUrl;
    private int mState = STATE_NORMAL;
    private boolean mFullscreen;
    private boolean mTouchWidget = true;
    private VideoAllCallBack mVideoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mStateTextView = new TextView(context);
        mStateTextView.setTextColor(Color.WHITE);
        bottom.addView(mStateTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(mFullscreenButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Tapping the picture pauses or resumes, while touch control is on.
        setOnClickListener(v -> {
            // In this stub a tap on the player toggles play and pause. The library's player
            // instead shows or hides its controls on a surface tap.
            if (!mTouchWidget) {
                return;
            }
            if (mState == STATE_PLAYING) {
                onVideoPause();
            } else if (mUrl != null) {
                startPlayLogic();
            }
        });
        showState();
    }

    /** Sets the source; nothing is decoded, so there is nothing to cache (cacheWithPlay, cachePath). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mUrl = url;
        mState = STATE_NORMAL;
        mTitleTextView.setText(title);
        GSYVideoManager.register(this);
        showState();
        return true;
    }

    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        // Jumps straight to playing. The library's player first enters a preparing state and
        // reaches playing only after its decoder reports it is ready.
        mState = STATE_PLAYING;
        showState();
    }

    public void onVideoPause() {
        if (mState == STATE_PLAYING) {
            mState = STATE_PAUSE;
            showState();
        }
    }

    public void onVideoResume() {
        if (mState == STATE_PAUSE) {
            mState = STATE_PLAYING;
            showState();
        }
    }

    public int getCurrentState() {
        return mState;
    }

    /** Stops playing and forgets the source. */
    public void release() {
        mState = STATE_NORMAL;
        mUrl = null;
        showState();
    }

    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean touchWidget) {
        mTouchWidget = touchWidget;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        // The callback is only stored and no event is ever delivered to it in this stub. The
        // library's player calls it on events such as prepared and completion.
        mVideoAllCallBack = callBack;
    }

    /** Turns the activity to landscape (or, when already full screen, back to portrait). */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mFullscreen = !mFullscreen;
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.setRequestedOrientation(mFullscreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** True between entering and leaving full screen. */
    public boolean isIfCurrentIsFullscreen() {
        return mFullscreen;
    }

    private void showState() {
        String state;
        switch (mState) {
            case STATE_PLAYING:
                state = "播放中";
                break;
            case STATE_PAUSE:
                state = "已暂停";
                break;
            default:
                state = mUrl == null ? "无视频" : "未播放";
                break;
        }
        mStateTextView.setText(mUrl == null ? state : state + " " + mUrl);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
