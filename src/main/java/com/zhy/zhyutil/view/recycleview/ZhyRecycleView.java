/*
 * Gives a RecyclerView a LinearLayoutManager when it is constructed, with the direction read from
 * the standard android:orientation attribute. The two shorter constructors chain into the
 * three-argument one, so an instance built in code lists its items vertically.
 */
package com.zhy.zhyutil.view.recycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that lays its items out in a line by itself: vertical, or horizontal with
 * android:orientation="horizontal".
 */
public class ZhyRecycleView extends RecyclerView {

    public ZhyRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public ZhyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int orientation = LinearLayout.VERTICAL;
        // The one-argument constructor passes null attributes, so the list stays vertical.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation});
            // Index 0 is the only attribute requested; if the attribute is absent the value falls
            // back to VERTICAL. recycle releases the TypedArray.
            orientation = a.getInt(0, LinearLayout.VERTICAL);
            a.recycle();
        }
        // A layout manager that RecyclerView's own constructor already set from XML is kept.
        if (getLayoutManager() == null) {
            // Any value other than HORIZONTAL gives a vertical list; false means items are not
            // laid out in reverse.
            setLayoutManager(new LinearLayoutManager(context,
                    orientation == LinearLayout.HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        }
    }
}
