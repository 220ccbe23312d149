package com.solvezo.zhenlipai.doctorip.signature2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The contracts' pager of the multi-contract screen: a ViewPager that keeps the neighbouring
 * pages laid out and lets them show in its side padding, like a gallery.
 */
public class GalleryPager extends ViewPager {

    public GalleryPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setOffscreenPageLimit(2);
    }
}
