/*
 * Shows a record's videos as a horizontal strip numbered from 1. The parent supplies the items
 * when creating the fragment and sets a click listener. The playing state lives on the VideoItem
 * objects themselves: refreshPlaying sets each item's flag by comparing urls, and binding selects
 * the row whose flag is set. A click reports the item to the listener, then redraws every row.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one record in a horizontal list; a click hands the video to the listener, and the
 * playing one is marked.
 */
public class VideoDetailItemListFragment extends Fragment {
    public interface OnVideoClickListener {
        void onVideoClick(VideoItem video);
    }

    /**
     * Holds the same VideoItem objects as the caller's list (addAll copies references), so
     * setPlaying changes are visible to the caller too.
     */
    private final List<VideoItem> mItems = new ArrayList<>();
    private OnVideoClickListener mListener;
    private ItemAdapter mAdapter;

    public static VideoDetailItemListFragment createInstance(List<VideoItem> items) {
        // The parent replaces this fragment whenever a detail arrives, so the items are held
        // directly rather than in the arguments.
        VideoDetailItemListFragment fragment = new VideoDetailItemListFragment();
        // A null list gives an empty strip.
        if (items != null) {
            fragment.mItems.addAll(items);
        }
        return fragment;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be the RecyclerView itself, or this cast throws.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.video_detail_item_list_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new ItemAdapter();
        list.setAdapter(mAdapter);
        return list;
    }

    /**
     * Marks the item whose url is the playing one.
     */
    public void refreshPlaying(String url) {
        // A null url clears every mark. Two items with the same url are both marked.
        for (VideoItem item : mItems) {
            item.setPlaying(url != null && url.equals(item.getUrl()));
        }
        // Before onCreateView there is no adapter; the flags are still set and show when the rows
        // are first bound.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_detail_item, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            final VideoItem item = mItems.get(position);
            // Numbering is one-based: the third item shows "3".
            holder.index.setText(String.valueOf(position + 1));
            // The row's selected state follows the item's playing flag.
            holder.itemView.setSelected(item.isPlaying());
            try {
                Glide.with(holder.cover).load(item.getCover()).into(holder.cover);
            } catch (Exception ignored) {
            }
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onVideoClick(item);
                }
                // Redraws every row after the listener returns, so any playing flags it changed
                // show at once.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView index;

        ItemHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.video_detail_item_cover);
            index = itemView.findViewById(R.id.video_detail_item_index);
        }
    }
}
