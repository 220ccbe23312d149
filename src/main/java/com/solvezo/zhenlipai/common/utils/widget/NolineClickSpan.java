/*
 * A URL span that draws its text in the paint's link color with no underline. When a listener is
 * supplied, clicks go to the listener with the URL and the clicked view instead of to the default
 * URLSpan handling.
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class  NolineClickSpan  extends URLSpan{


    public NolineClickSpan(String url) {
        super(url);
    }

    private OnUrlClickListener mUrlClickListener;

    public NolineClickSpan(String url, OnUrlClickListener listener) {
        super(url);
        mUrlClickListener = listener;

    }

    public interface OnUrlClickListener {
        void onUrlClick(String url,View view);
    }

    @Override
    public void onClick(View widget) {
        // With no listener, the click falls back to URLSpan's own behavior of opening the URL.
        if (mUrlClickListener != null) {
            mUrlClickListener.onUrlClick(getURL(),widget);
        } else {
            super.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so only the color and the underline setting are changed here.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
