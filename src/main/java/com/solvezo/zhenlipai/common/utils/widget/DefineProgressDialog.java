/*
 * Builds, in code, a title-less dialog holding a horizontal row of a spinner and a text view;
 * setMessage changes only that text, so it can be set before or after show().
 */
package com.solvezo.zhenlipai.common.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small "working" dialog: a spinner and a message.
 */
public class DefineProgressDialog extends Dialog {

    private final TextView mMessageView;

    public DefineProgressDialog(Context context) {
        super(context);
        // Must run before setContentView below, since Android rejects window features requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 20 dp to pixels for the current screen, e.g. 40 px at density 2.0; the cast
        // drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setPadding(padding, 0, 0, 0);
        content.addView(mMessageView);
        setContentView(content);
    }

    public void setMessage(CharSequence message) {
        mMessageView.setText(message);
    }
}
