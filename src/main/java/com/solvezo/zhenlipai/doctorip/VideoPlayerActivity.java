/*
 * Makes a StandardGSYVideoPlayer the whole content view and starts the intent's data URI at once.
 * The player follows the lifecycle: it pauses and resumes with the screen and is released on
 * destroy.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays one video (a local file or a URL) full screen with the GSY player; back closes it.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private static final String EXTRA_TITLE = "title";

    private StandardGSYVideoPlayer mPlayer;

    public static void startPlayer(Context context, Uri uri, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_TITLE, title);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayer = new StandardGSYVideoPlayer(this);
        setContentView(mPlayer);
        Uri uri = getIntent().getData();
        // Without data there is nothing to play; mPlayer is already created, so the lifecycle
        // methods still find a player.
        if (uri == null) {
            finish();
            return;
        }
        // A bare path (as recordings are listed) is played as that file.
        String url = uri.getScheme() == null ? Uri.fromFile(new java.io.File(uri.toString())).toString() : uri.toString();
        mPlayer.setUp(url, false, getIntent().getStringExtra(EXTRA_TITLE));
        mPlayer.getBackButton().setOnClickListener(v -> finish());
        mPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null) {
            mPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            // The player is released before the activity's own teardown runs.
            mPlayer.release();
        }
        super.onDestroy();
    }
}
