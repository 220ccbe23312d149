package com.solvezo.zhenlipai.doctorip;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

/**
 * Binding adapters for images of the doctorip layouts.
 */
public class ImageBindingAdapter {

    /**
     * Loads the URL into the view; an empty URL shows the default video cover.
     */
    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(view).clear(view);
            view.setImageResource(R.mipmap.video_manager_default_video_cover);
        } else {
            Glide.with(view)
                    .load(url)
                    .placeholder(R.mipmap.video_manager_default_video_cover)
                    .into(view);
        }
    }
}
