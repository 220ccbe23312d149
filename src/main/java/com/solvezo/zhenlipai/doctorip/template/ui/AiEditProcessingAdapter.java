/*
 * Drives the list of processing tasks. Each row shows the task's name, its size when known, and
 * its cover. The adapter keeps its own copy of the items, which setItems replaces as a whole and
 * then redraws every row. Rows have no tap handling.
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
import java.util.List;

public class AiEditProcessingAdapter extends RecyclerView.Adapter<AiEditProcessingAdapter.ViewHolder> {

    private final List<AiEditTaskItem> mItems = new ArrayList<>();

    public void setItems(List<AiEditTaskItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.docip_ai_edit_processing_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AiEditTaskItem item = mItems.get(position);
        holder.title.setText(item.getVideoName());

        // A zero or negative size returns null, and the size view is hidden so a recycled row's
        // old text does not remain.
        String sizeFormatted = AiEditSizeFormatter.format(item.getVideoListDetailSize());
        if (sizeFormatted != null) {
            holder.size.setText(sizeFormatted);
            holder.size.setVisibility(View.VISIBLE);
        } else {
            holder.size.setVisibility(View.GONE);
        }

        String cover = item.getVideoImage();
        // With no cover URL, any pending Glide load on this reused view is cancelled and the image
        // is cleared. This stops an earlier row's cover from showing. RoundedCorners(12) uses a 12
        // pixel radius.
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(holder.cover)
                    .load(cover)
                    .transform(new RoundedCorners(12))
                    .into(holder.cover);
        } else {
            Glide.with(holder.cover).clear(holder.cover);
            holder.cover.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView size;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.docip_ai_edit_cover);
            title = itemView.findViewById(R.id.docip_ai_edit_title);
            size = itemView.findViewById(R.id.docip_ai_edit_size);
        }
    }
}
