/*
 * Switches a FrameLayout between its own children and a centred ProgressBar by changing child
 * visibility only. The first showLoadingView creates the spinner, adds it as an extra child and
 * keeps it in mLoadingView. showContentView then hides the spinner and makes every other child
 * VISIBLE.
 */
package com.zhy.zhyutil.view.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A container that shows either its content (its children from the layout) or a centred loading
 * spinner over a blank background.
 */
public class LoadView extends FrameLayout {

    /**
     * Null until the first showLoadingView; until then showContentView treats every child as
     * content.
     */
    private ProgressBar mLoadingView;

    public LoadView(Context context) {
        this(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoadingView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mLoadingView) {
                // INVISIBLE keeps the content's layout space, so nothing shifts when the content
                // comes back.
                child.setVisibility(View.INVISIBLE);
            }
        }
        // Created once and reused on later calls, so repeated showLoadingView calls never stack
        // spinners.
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(getContext());
            addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void showContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE removes the spinner from layout; children added while loading are made VISIBLE
            // here too.
            child.setVisibility(child == mLoadingView ? View.GONE : View.VISIBLE);
        }
    }
}
