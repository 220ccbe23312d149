// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils, not served by any
// registry): tells the screen orientation that belongs to a player (landscape while it is full
// screen). It follows no sensor, so releasing it only drops its references.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private StandardGSYVideoPlayer mPlayer;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mPlayer = player;
    }

    public int getScreenType() {
        StandardGSYVideoPlayer player = mPlayer;
        return player != null && player.isIfCurrentIsFullscreen()
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void releaseListener() {
        mPlayer = null;
    }
}
