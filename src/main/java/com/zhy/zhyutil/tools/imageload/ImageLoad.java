package com.zhy.zhyutil.tools.imageload;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures (or a video's first frame) into image views with Glide.
 */
public class ImageLoad {

    public static void loadImgDefault(Activity activity, ImageView imageView, String url) {
        if (activity == null || imageView == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url).centerCrop().into(imageView);
    }
}
