package com.solvezo.zhenlipai.doctorip.record;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The teleprompter: the script's title and text over the recording preview, in a scrollable
 * half-transparent pane. Used by the video recorder (YiKuVideoRecorder) and the audio record panel.
 */
public class TelePrompter extends FrameLayout {

    private final TextView mTitleView;
    private final TextView mContentView;
    private final ScrollView mScrollView;

    public TelePrompter(Context context) {
        this(context, null);
    }

    public TelePrompter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TelePrompter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0x66000000);
        mScrollView = new ScrollView(context);
        android.widget.LinearLayout column = new android.widget.LinearLayout(context);
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        column.setPadding(pad, pad, pad, pad);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.WHITE);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        column.addView(mTitleView);
        column.addView(mContentView);
        mScrollView.addView(column);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the script from its start; a null title or content shows nothing for it. */
    public void setScript(String title, String content) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mContentView.setText(content);
        mScrollView.scrollTo(0, 0);
    }
}
