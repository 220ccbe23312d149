package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.adapter.OnRecyclerViewItemClickListener;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.events.VideoUploadCancelEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Rows of upload records: title, state, progress while uploading (status 1) and a cancel button
 * that posts a {@link VideoUploadCancelEvent} (parent id = record id, id = video id).
 */
public class UploadRecordsAdapter extends RecyclerView.Adapter<RecordViewHolder> {
    private final List<OperationRecord> mItems;
    private OnRecyclerViewItemClickListener mListener;

    public UploadRecordsAdapter(List<OperationRecord> items) {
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
            long recordId = RecordViewHolder.parseId(record.getParentId());
            long videoId = RecordViewHolder.parseId(record.getId());
            record.setCanceled(true);
            notifyItemChanged(position);
            EventBus.getDefault().post(new VideoUploadCancelEvent(recordId, videoId));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        OperationRecord record = mItems.get(position);
        holder.title.setText(record.getTitle());
        String state;
        boolean running = false;
        switch (record.getStatus()) {
            case 1:
                state = "上传中";
                running = true;
                break;
            case 2:
                state = "上传成功";
                break;
            case 3:
                state = "上传失败";
                break;
            case 4:
                state = "已取消";
                break;
            default:
                state = "等待上传";
                running = true;
                break;
        }
        if (record.isCanceled()) {
            state = "取消中";
            running = false;
        }
        holder.bindState(state, running, record.getProgress());
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
