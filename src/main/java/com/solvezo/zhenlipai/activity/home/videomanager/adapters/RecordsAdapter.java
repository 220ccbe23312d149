package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.adapter.OnRecyclerViewItemClickListener;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;

import java.util.List;

/**
 * Rows of video_manager_record_item, shared by the upload and download record lists: title,
 * state, progress while running and a cancel button. Cancel marks the row as canceling and posts
 * the list's cancel event (parent id = record id, id = video or download id).
 */
public abstract class RecordsAdapter extends RecyclerView.Adapter<RecordViewHolder> {
    private final List<OperationRecord> mItems;
    private OnRecyclerViewItemClickListener mListener;

    RecordsAdapter(List<OperationRecord> items) {
        mItems = items;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_manager_record_item, parent, false);
        final RecordViewHolder holder = new RecordViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onRecyclerViewItemClick(position);
            }
        });
        holder.cancel.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            OperationRecord record = mItems.get(position);
            record.setCanceled(true);
            notifyItemChanged(position);
            postCancel(RecordViewHolder.parseId(record.getParentId()), RecordViewHolder.parseId(record.getId()));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        OperationRecord record = mItems.get(position);
        holder.title.setText(record.getTitle());
        if (record.isCanceled()) {
            holder.bindState("取消中", false, record.getProgress());
        } else {
            bindRecordState(holder, record);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /** Posts this list's cancel event for the record. */
    abstract void postCancel(long recordId, long id);

    /** Shows the state of a record that is not being canceled. */
    abstract void bindRecordState(RecordViewHolder holder, OperationRecord record);
}
