/*
 * Shows each string of a list as a centred, 44dp-high TextView in 15sp, coloured with one colour
 * resolved in the constructor. getView reuses any TextView the list hands back and resets only its
 * text. Size, gravity and colour are set once, when a view is first built.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices shown centred, in one text colour (the pop-up menus of the sign-up form).
 */
public class ListViewCenterAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;
    private final int mTextColor;

    public ListViewCenterAdapter(Context context, List<String> list, @ColorRes int textColorRes) {
        this.mContext = context;
        // A null list is held as an empty one, so the count is 0 instead of failing.
        this.mList = list != null ? list : new ArrayList<>();
        // The resource id becomes a colour value once here, and every row shares it.
        this.mTextColor = ContextCompat.getColor(context, textColorRes);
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
        TextView textView;
        // A recycled TextView already has the layout, size and colour set in the else branch, so
        // only its text changes below.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            // 44dp in pixels, e.g. 132 px at density 3.0.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                    mContext.getResources().getDisplayMetrics());
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(mTextColor);
        }
        textView.setText(getItem(position));
        return textView;
    }
}
