/*
 * Lists upload records, using each record's upload state directly as its RecyclerView view type,
 * so the state selects both the row layout and the buttons wired to it. Listeners are attached
 * once, when a holder is created, and they look up the record through the holder's current adapter
 * position at click time. That way clicks still hit the right record after items move, and rows
 * that have left the list are ignored. The callback fields are read at click time, so they can be
 * set or replaced after rows exist. Binding passes the whole record to the layout's uploadRecord
 * data-binding variable.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;

import java.util.List;

public class UploadRecordsAdapter extends BaseRecyclerViewAdapter<UploadRecord> {
    /**
     * These values must match the upload states returned by UploadRecord.getUploadState. Unknown
     * (0) has no layout case and gets the waiting layout by default.
     */
    private static final int VIEW_TYPE_UNKNOWN = 0;
    private static final int VIEW_TYPE_WAITING = 1;
    private static final int VIEW_TYPE_FINISHED = 2;
    private static final int VIEW_TYPE_FAIL = 3;
    private static final int VIEW_TYPE_CANCELED = 4;
    private static final int VIEW_TYPE_UPLOADED_UNREPORTED = 5;

    /**
     * Processing and paused are negative values.
     */
    private static final int VIEW_TYPE_PROCESSING = -1;
    private static final int VIEW_TYPE_PAUSED = -2;

    private OnEditCheckedListener mOnEditCheckedListener;
    private OnPauseClickListener mOnPauseClickListener;
    private OnRecordLongClickListener mOnRecordLongClickListener;
    private OnRetryClickListener mOnRetryClickListener;

    public UploadRecordsAdapter(List<UploadRecord> items) {
        super(items);
    }

    /**
     * Returns the raw upload state. If the list or the item is null, the row counts as waiting; a
     * state with no case below, such as 7, also gets the waiting layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mItems != null) {
            UploadRecord item = mItems.get(position);
            if (item != null) {
                return item.getUploadState();
            }
        }
        return VIEW_TYPE_WAITING;
    }

    @Override
    protected int getViewLayout(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PROCESSING:
                return R.layout.docip_upload_record_item_processing;
            case VIEW_TYPE_PAUSED:
                return R.layout.docip_upload_record_item_paused;
            case VIEW_TYPE_FINISHED:
                return R.layout.docip_upload_record_item_finished;
            case VIEW_TYPE_FAIL:
                return R.layout.docip_upload_record_item_fail;
            case VIEW_TYPE_CANCELED:
                return R.layout.docip_upload_record_item_canceled;
            case VIEW_TYPE_UPLOADED_UNREPORTED:
                // Uploaded-but-unreported rows reuse the fail layout and, below, its retry button.
                return R.layout.docip_upload_record_item_fail;
            case VIEW_TYPE_WAITING:
            default:
                return R.layout.docip_upload_record_item_waiting;
        }
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);

        // Finished rows only get the selection checkbox. Every other type gets a long-click
        // listener and, depending on its type, a retry or pause button.
        if (viewType == VIEW_TYPE_FINISHED) {
            View checkView = holder.getView(R.id.docip_upload_record_check_btn);
            if (checkView instanceof CheckBox) {
                ((CheckBox) checkView).setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // The position is NO_POSITION (-1) while a row is being removed or rebinding,
                    // so the bounds check skips those clicks.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition >= 0 && adapterPosition < mItems.size()) {
                        UploadRecord record = mItems.get(adapterPosition);
                        final OnEditCheckedListener onEditCheckedListener = mOnEditCheckedListener;
                        if (onEditCheckedListener != null) {
                            onEditCheckedListener.onCheckChanged(record, isChecked);
                        }
                    }
                });
            }
        } else {
            holder.itemView.setOnLongClickListener(v -> {
                OnRecordLongClickListener listener = mOnRecordLongClickListener;
                if (listener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition > -1 && adapterPosition < mItems.size()) {
                        // Whatever the listener returns decides whether the long click is
                        // consumed; without a listener or a valid position, false lets it pass
                        // through.
                        return listener.onLongClick(v, mItems.get(adapterPosition));
                    }
                }
                return false;
            });
            if (viewType == VIEW_TYPE_FAIL || viewType == VIEW_TYPE_UPLOADED_UNREPORTED) {
                View retryView = holder.getView(R.id.docip_upload_record_retry_btn);
                if (retryView != null) {
                    retryView.setOnClickListener(v -> {
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition > -1 && adapterPosition < mItems.size()) {
                            UploadRecord record = mItems.get(adapterPosition);
                            OnRetryClickListener onRetryClickListener = mOnRetryClickListener;
                            if (onRetryClickListener != null) {
                                onRetryClickListener.retry(record);
                            }
                        }
                    });
                }
            } else if (viewType == VIEW_TYPE_PROCESSING) {
                View actionView = holder.getView(R.id.docip_upload_record_pause_btn);
                if (actionView != null) {
                    actionView.setOnClickListener(v -> {
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition > -1 && adapterPosition < mItems.size()) {
                            UploadRecord record = mItems.get(adapterPosition);
                            OnPauseClickListener onPauseClickListener = mOnPauseClickListener;
                            if (onPauseClickListener != null) {
                                onPauseClickListener.pause(record);
                            }
                        }
                    });
                }
            } else if (viewType == VIEW_TYPE_PAUSED) {
                // Paused rows resume through the same retry callback that failed rows use.
                View retryView = holder.getView(R.id.docip_upload_record_retry_btn);
                if (retryView != null) {
                    retryView.setOnClickListener(v -> {
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition > -1 && adapterPosition < mItems.size()) {
                            UploadRecord record = mItems.get(adapterPosition);
                            OnRetryClickListener onRetryClickListener = mOnRetryClickListener;
                            if (onRetryClickListener != null) {
                                onRetryClickListener.retry(record);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, UploadRecord bean) {
        // Reuses the binding already attached to the row view and creates it only on first use; if
        // the view has no data-binding layout, nothing is bound.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding == null) {
            binding = DataBindingUtil.bind(holder.itemView);
        }
        if (binding != null) {
            binding.setVariable(BR.uploadRecord, bean);
        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, UploadRecord bean, UploadRecord payloadArg) {
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding == null) {
            binding = DataBindingUtil.bind(holder.itemView);
        }
        if (binding != null) {
            binding.setVariable(BR.uploadRecord, bean);
        }
    }

    @Override
    public long getItemId(int position) {
        UploadRecord record = mItems.get(position);
        // Builds the id from task and video ids. For example, task 12 and video 34 give
        // "ur-12-34".hashCode(), an int widened to long.
        return ("ur-" + record.getTaskId() + "-" + record.getVideoId()).hashCode();
    }

    public void setOnEditCheckedListener(OnEditCheckedListener onEditCheckedListener) {
        mOnEditCheckedListener = onEditCheckedListener;
    }

    public void setOnPauseClickListener(OnPauseClickListener onPauseClickListener) {
        mOnPauseClickListener = onPauseClickListener;
    }

    public void setOnRecordLongClickListener(OnRecordLongClickListener onRecordLongClickListener) {
        mOnRecordLongClickListener = onRecordLongClickListener;
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    /**
     * Reports a finished row's checkbox changing, together with the record at that row's current
     * position.
     */
    public interface OnEditCheckedListener {
        void onCheckChanged(UploadRecord record, boolean checked);
    }

    public interface OnPauseClickListener {
        void pause(UploadRecord record);
    }

    /**
     * Returning true consumes the long click.
     */
    public interface OnRecordLongClickListener {
        boolean onLongClick(View view, UploadRecord record);
    }

    public interface OnRetryClickListener {
        void retry(UploadRecord record);
    }
}
