/*
 * Holds the root view of one ViewPager page and caches its children by id. getView looks each id
 * up once and stores only views it finds. setText writes only when the view is a TextView and
 * returns the holder for chained calls.
 */
package com.zhy.zhyutil.view.viewpageadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The views of one page of a ViewPagerAutoAdapter, found by id once.
 */
public class ViewPageHolder {

    private final View mItemView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewPageHolder(View itemView) {
        mItemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // A missing id is not cached, so it is searched for again on each call and returns null.
        if (view == null) {
            view = mItemView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        // The cast is unchecked: a mismatched target type throws ClassCastException where the
        // result is assigned.
        return (T) view;
    }

    public ViewPageHolder setText(int id, CharSequence text) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }
}
