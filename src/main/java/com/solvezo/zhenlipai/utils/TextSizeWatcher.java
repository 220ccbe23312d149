/*
 * Keeps a counter view showing "length/max" of an edited text up to date, recolouring it when the
 * text passes max.
 */
package com.solvezo.zhenlipai.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows "length/max" of the watched text in an indicator view, in the warning colour once the
 * text is longer than max.
 */
public class TextSizeWatcher implements TextWatcher {

    private final TextView mIndicator;
    private final int mMaxCount;
    private final int mOverColor;
    private final int mNormalColor;

    public TextSizeWatcher(TextView indicator, int maxCount, int overColor, int normalColor) {
        this.mIndicator = indicator;
        this.mMaxCount = maxCount;
        this.mOverColor = overColor;
        this.mNormalColor = normalColor;
        // Shows "0/max" at once, even if the watched field already holds text, until its first
        // change.
        update(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length counts UTF-16 chars, so one emoji may count as two.
        update(s == null ? 0 : s.length());
    }

    private void update(int length) {
        if (mIndicator == null) {
            return;
        }
        mIndicator.setText(length + "/" + mMaxCount);
        // Equal to max keeps the normal colour: 20/20 is normal, 21/20 takes the warning colour.
        mIndicator.setTextColor(length > mMaxCount ? mOverColor : mNormalColor);
    }
}
