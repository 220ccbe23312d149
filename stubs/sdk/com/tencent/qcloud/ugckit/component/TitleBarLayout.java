// Stand-in for Tencent UGCKit's TitleBarLayout (com.tencent.qcloud.ugckit.component): the recorder's title
// bar, here a back button built in code.
package com.tencent.qcloud.ugckit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out in a row only a white back label, built in code and tagged "ugckit_title_back";
 * setOnBackClickListener wires that label alone.
 */
public class TitleBarLayout extends LinearLayout {

    private final TextView mBack;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBack = new TextView(context);
        mBack.setText("返回");
        mBack.setTextColor(Color.WHITE);
        mBack.setTag("ugckit_title_back");
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mBack.setPadding(pad, pad, pad, pad);
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }
}
