/*
 * Builds the sheet from plain views each time it is shown: a vertical list of 48dp rows inside a
 * ScrollView, held by a focusable PopupWindow at the bottom of the anchor's window. The listener
 * is read only when a row is tapped, so it may be set before or after showing. Each tap first
 * dismisses the sheet and then passes the row's index.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * An action sheet at the bottom of the screen: one row per item. A tap reports the row index and
 * closes the sheet.
 */
public class PopupWindowBottom {

    public interface PopupWindowItemOnclick {
        void onItemClick(int index);
    }

    private PopupWindowItemOnclick mItemOnclick;
    private PopupWindow mPopupWindow;

    public void setPopupWindowItemOnclick(PopupWindowItemOnclick itemOnclick) {
        this.mItemOnclick = itemOnclick;
    }

    /**
     * @param maxHeight the sheet never grows above two fifths of this height
     * @param anchor    any view of the activity's window
     * @param lastIsCancelStyle unused styling flag kept by the callers (false: plain rows)
     */
    public void showPopupWindow(Activity activity, List<String> items, int maxHeight, View anchor, boolean lastIsCancelStyle) {
        // Null or empty items, a missing anchor or a finishing activity show nothing, and any
        // sheet already open stays open.
        if (activity == null || items == null || items.isEmpty() || anchor == null
                || activity.isFinishing()) {
            return;
        }
        dismiss();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                activity.getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView row = new TextView(activity);
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.BLACK);
            row.setOnClickListener(v -> {
                dismiss();
                if (mItemOnclick != null) {
                    mItemOnclick.onItemClick(index);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The height is capped only when the rows would pass two fifths of maxHeight. With 48dp
        // rows at 3 px per dp (144 px), maxHeight 2000 and 6 items, 864 > 800, so the sheet is 800
        // px tall and scrolls; with 5 items, 720 fits and the sheet wraps its content.
        if (maxHeight > 0 && rowHeight * items.size() > maxHeight * 2 / 5) {
            height = maxHeight * 2 / 5;
        }
        // Focusable and given a background, so a touch outside the sheet or the back key closes
        // it.
        mPopupWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Clears the reference even if the window was already closed, so the next showPopupWindow
     * starts fresh.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }
}
