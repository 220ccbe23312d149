/*
 * A TextView that turns on fake bold on its own paint, so its text is drawn in a synthetic bold
 * with any typeface.
 */
package com.zhy.zhyutil.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextPaint paint = this.getPaint();
        paint.setFakeBoldText(true);
    }
}
