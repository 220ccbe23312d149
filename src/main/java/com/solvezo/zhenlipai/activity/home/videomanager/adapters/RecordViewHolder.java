/*
 * Finds the row views once and sets the state text, progress and cancel visibility for a record.
 * parseId turns the string ids of records into the longs the cancel events take.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.doctorip.R;

/**
 * One row of video_manager_record_item, shared by the upload and download record lists.
 */
class RecordViewHolder extends RecyclerView.ViewHolder {
    final TextView title;
    final TextView state;
    final ProgressBar progress;
    final View cancel;

    RecordViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.video_manager_record_title);
        state = itemView.findViewById(R.id.video_manager_record_state);
        progress = itemView.findViewById(R.id.video_manager_record_progress);
        cancel = itemView.findViewById(R.id.video_manager_record_cancel);
    }

    /**
     * progress is a fraction 0..1 as the services report it.
     */
    void bindState(String stateText, boolean running, double fraction) {
        state.setText(stateText);
        progress.setVisibility(running ? View.VISIBLE : View.GONE);
        // Clamped to 0..1 and scaled to 0..100: 0.456 gives 46, 1.3 gives 100, -0.2 gives 0.
        progress.setProgress((int) Math.round(Math.max(0, Math.min(1, fraction)) * 100));
        cancel.setVisibility(running ? View.VISIBLE : View.GONE);
    }

    static long parseId(String id) {
        try {
            // A null id, or one Long.parseLong rejects such as "12a", gives 0 instead of throwing.
            return id == null ? 0 : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
