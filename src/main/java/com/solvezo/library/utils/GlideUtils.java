package com.solvezo.library.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into image views with Glide.
 */
public class GlideUtils {

    /**
     * Loads the URL into the view; the placeholder shows while loading and when it fails.
     */
    public static void showImage(ImageView imageView, String url, @DrawableRes int placeholder) {
        if (imageView == null || isGone(imageView.getContext())) {
            return;
        }
        Glide.with(imageView)
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Loads the URL into the view.
     */
    public static void display(Context context, ImageView imageView, String url) {
        if (imageView == null || context == null || isGone(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    private static boolean isGone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
