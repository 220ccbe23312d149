/*
 * Shows a list of path strings as a grid of full-width, 90dp-high tiles. getView reuses or builds
 * a FrameLayout whose first child is the picture and whose second is the "+" label, then fills it
 * from the path at that position. A null or empty path shows the "+" tile with the picture
 * cleared. Any other path loads through Glide, as a URL when it starts with "http" and as a File
 * otherwise. setList replaces the list without notifying, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The certificate pictures of the sign-up form, as a grid of square tiles. An empty path is the
 * "add" tile; any other path is a local file or a URL shown as the picture.
 */
public class AttestationImagesAdapter extends BaseAdapter {

    private final Context mContext;
    private List<String> mList;

    public AttestationImagesAdapter(Context context, List<String> list) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount and getItem never see null.
        this.mList = list != null ? list : new ArrayList<>();
    }

    public void setList(List<String> list) {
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
        // A recycled FrameLayout is taken to be one built by createTile, because its children are
        // read by index 0 and 1.
        FrameLayout tile = convertView instanceof FrameLayout ? (FrameLayout) convertView : createTile();
        ImageView imageView = (ImageView) tile.getChildAt(0);
        TextView addView = (TextView) tile.getChildAt(1);
        String path = getItem(position);
        if (path == null || path.isEmpty()) {
            // Clearing cancels any pending Glide load on a reused tile, so an earlier picture
            // cannot appear over the "+" tile.
            Glide.with(mContext).clear(imageView);
            imageView.setImageDrawable(null);
            addView.setVisibility(View.VISIBLE);
        } else {
            addView.setVisibility(View.GONE);
            Object source = path.startsWith("http") ? path : new File(path);
            Glide.with(mContext).load(source).centerCrop().into(imageView);
        }
        return tile;
    }

    private FrameLayout createTile() {
        // 90dp converted to pixels for the screen density, e.g. 270 px at density 3.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                mContext.getResources().getDisplayMetrics());
        FrameLayout tile = new FrameLayout(mContext);
        tile.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        tile.setBackgroundColor(0xFFF2F2F2);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Child order matters: getView reads the picture at index 0 and the label at index 1.
        tile.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView addView = new TextView(mContext);
        addView.setText("+");
        addView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        addView.setTextColor(Color.GRAY);
        addView.setGravity(Gravity.CENTER);
        tile.addView(addView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tile;
    }
}
