/*
 * Stacks a TextView capped at three lines above a toggle TextView that switches between the capped
 * and the full height. setText resets to collapsed and then waits for a layout pass before
 * deciding whether the toggle is needed, because line counts are known only after layout.
 * setExpanded changes the cap and the toggle label together.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows COLLAPSED_LINES lines and a "展开"/"收起" toggle below it when it is longer.
 */
public class ExtendableTextLayout extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;

    private final TextView mText;
    private final TextView mToggle;
    private boolean mExpanded;

    public ExtendableTextLayout(Context context) {
        this(context, null);
    }

    public ExtendableTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mText = new TextView(context);
        mText.setMaxLines(COLLAPSED_LINES);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggle = new TextView(context);
        mToggle.setText("展开");
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(v -> setExpanded(!mExpanded));
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mText.setText(text);
        setExpanded(false);
        // Runs after layout. The text counts as longer when it has more lines than the cap or its
        // last line is ellipsized. With no layout yet, the toggle stays hidden.
        mText.post(() -> {
            boolean longer = mText.getLayout() != null
                    && (mText.getLineCount() > COLLAPSED_LINES
                    || mText.getLayout().getEllipsisCount(mText.getLineCount() - 1) > 0);
            mToggle.setVisibility(longer || mExpanded ? VISIBLE : GONE);
        });
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        mText.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mToggle.setText(expanded ? "收起" : "展开");
    }
}
