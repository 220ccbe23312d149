/*
 * Drives the list of failed tasks. It keeps its own copy of the task items and a set of selected
 * ids. For each row it draws the name, size, cover, failure reason, retry button and selection
 * icon, and it passes retry and select taps to a listener. The owner pushes new data through
 * setItems and setSelectedIds, and each call redraws every row. The adapter never changes the
 * selection itself, so a tapped row looks selected only after the owner sends back an updated id
 * set.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.template.AiEditTaskItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AiEditFailedAdapter extends RecyclerView.Adapter<AiEditFailedAdapter.ViewHolder> {

    /**
     * Both callbacks receive the item bound to the tapped row. If no listener is set, a tap does
     * nothing.
     */
    public interface OnFailedActionListener {
        void onRetry(AiEditTaskItem item);
        void onToggleSelect(AiEditTaskItem item);
    }

    private final List<AiEditTaskItem> mItems = new ArrayList<>();
    private final Set<Long> mSelectedIds = new HashSet<>();
    private OnFailedActionListener mListener;

    public void setOnFailedActionListener(OnFailedActionListener listener) {
        mListener = listener;
    }

    /**
     * Copies the elements into the adapter's own list, so changes to the caller's list appear only
     * after the next call. A null argument leaves the list empty.
     */
    public void setItems(List<AiEditTaskItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setSelectedIds(Set<Long> ids) {
        mSelectedIds.clear();
        if (ids != null) {
            mSelectedIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.docip_ai_edit_failed_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AiEditTaskItem item = mItems.get(position);
        holder.title.setText(item.getVideoName());

        // The formatter returns null for a zero or negative size. The view is then hidden so it
        // does not keep a recycled row's text.
        String sizeFormatted = AiEditSizeFormatter.format(item.getVideoListDetailSize());
        if (sizeFormatted != null) {
            holder.size.setText(sizeFormatted);
            holder.size.setVisibility(View.VISIBLE);
        } else {
            holder.size.setVisibility(View.GONE);
        }

        String cover = item.getVideoImage();
        // With no cover URL, any pending Glide load on this reused view is cancelled and the image
        // is blanked, so an earlier row's cover cannot appear here.
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(holder.cover)
                    .load(cover)
                    .transform(new RoundedCorners(12))
                    .into(holder.cover);
        } else {
            Glide.with(holder.cover).clear(holder.cover);
            holder.cover.setImageDrawable(null);
        }

        String reason = item.getFailReason();
        holder.failReason.setText(TextUtils.isEmpty(reason) ? "剪辑失败，请重新剪辑" : reason);

        // The retry button shows only when canRetry is positive.
        holder.retryBtn.setVisibility(item.getCanRetry() > 0 ? View.VISIBLE : View.GONE);

        boolean selected = mSelectedIds.contains(item.getVideoListId());
        holder.select.setImageResource(selected
                ? R.drawable.docip_ai_edit_select_selected
                : R.drawable.docip_ai_edit_select_unselected);

        // Listeners are set again on every bind, so a reused holder reports its current item. The
        // listener field is read at tap time, so a listener set after binding still receives taps.
        holder.retryBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRetry(item);
            }
        });

        holder.select.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onToggleSelect(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView size;
        final TextView failReason;
        final TextView retryBtn;
        final ImageView select;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.docip_ai_edit_cover);
            title = itemView.findViewById(R.id.docip_ai_edit_title);
            size = itemView.findViewById(R.id.docip_ai_edit_size);
            failReason = itemView.findViewById(R.id.docip_ai_edit_fail_reason);
            retryBtn = itemView.findViewById(R.id.docip_ai_edit_retry);
            select = itemView.findViewById(R.id.docip_ai_edit_select);
        }
    }
}
