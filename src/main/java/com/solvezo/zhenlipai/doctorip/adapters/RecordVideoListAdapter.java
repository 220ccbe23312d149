/*
 * Binds a caller-owned list of UGCKitResult items to rows that show a cover decoded from
 * coverPath, the file name of outputPath and a delete button. Row and delete clicks are wired once
 * per holder and report the adapter position at click time to optional listeners, which decide
 * what happens. The adapter itself never changes the list.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.doctorip.R;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.io.File;
import java.util.List;

/**
 * The videos (or audio files) waiting in the create-task form: cover, file name and a delete
 * button. The adapter shows the caller's list itself; the caller notifies changes.
 */
public class RecordVideoListAdapter extends RecyclerView.Adapter<RecordVideoListAdapter.ViewHolder> {

    public interface OnVideoClickListener {
        void onVideoClick(int position);
    }

    public interface OnDeleteItemListener {
        void onDeleteItem(int position);
    }

    /**
     * The caller's list, stored without copying; after the caller changes it, the caller must call
     * a notify method or the rows go stale.
     */
    private final List<UGCKitResult> mItems;
    private OnVideoClickListener mOnVideoClickListener;
    private OnDeleteItemListener mOnDeleteItemListener;

    /**
     * A null list is allowed and shows no rows, because getItemCount returns zero.
     */
    public RecordVideoListAdapter(List<UGCKitResult> items) {
        mItems = items;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        mOnVideoClickListener = listener;
    }

    public void setOnDeleteItemListener(OnDeleteItemListener listener) {
        mOnDeleteItemListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.docip_record_video_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The position is read at click time rather than bind time, so it stays right after
        // earlier rows are removed. It can be RecyclerView.NO_POSITION (-1) while a row is being
        // removed, and that value is passed on unchanged.
        view.setOnClickListener(v -> {
            if (mOnVideoClickListener != null) {
                mOnVideoClickListener.onVideoClick(holder.getBindingAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(v -> {
            if (mOnDeleteItemListener != null) {
                mOnDeleteItemListener.onDeleteItem(holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UGCKitResult item = mItems.get(position);
        String path = item.outputPath;
        // A null path shows an empty name; otherwise only the last segment shows, e.g.
        // "/a/b/clip.mp4" shows "clip.mp4".
        holder.name.setText(path == null ? "" : new File(path).getName());
        // Items of the original task cannot be deleted here.
        holder.delete.setVisibility(item.isNew ? View.VISIBLE : View.INVISIBLE);
        // Cleared first so a recycled row does not keep the previous item's cover when this item
        // has no cover path or its file is missing.
        holder.cover.setImageDrawable(null);
        if (!TextUtils.isEmpty(item.coverPath) && new File(item.coverPath).isFile()) {
            holder.cover.setImageBitmap(BitmapFactory.decodeFile(item.coverPath));
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final View delete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.docip_record_video_item_cover);
            name = itemView.findViewById(R.id.docip_record_video_item_name);
            delete = itemView.findViewById(R.id.docip_record_video_item_del);
        }
    }
}
