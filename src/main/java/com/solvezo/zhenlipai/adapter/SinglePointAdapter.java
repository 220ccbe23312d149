/*
 * Shows each string as one TextView row with "• " put before it. Rows are built in createTextView,
 * and any TextView the list hands back is reused. The list is set only in the constructor, and a
 * null list is held as an empty one.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of text lines, each led by a dot (e.g. the reasons an account could not be closed).
 */
public class SinglePointAdapter extends BaseAdapter {

    private final Context mContext;
    private List<String> mList;

    public SinglePointAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list != null ? list : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        // For example, the item "Orders pending" shows as "• Orders pending"; a null item shows as
        // "• null", because string concatenation writes null that way.
        textView.setText("• " + getItem(position));
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(mContext);
        // 6dp in pixels; the sides get twice that, e.g. 18 px top and bottom and 36 px left and
        // right at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                mContext.getResources().getDisplayMetrics());
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.DKGRAY);
        return textView;
    }
}
