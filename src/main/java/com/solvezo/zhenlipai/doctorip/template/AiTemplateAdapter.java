/*
 * Shows AI templates as a RecyclerView list with a single selected entry, tracked by template id
 * string. setItems copies the new list and, if nothing is selected yet, selects the first item.
 * setSelectedId and a row tap both change the selection and rebind every row. Each row shows its
 * cover through Glide, or a colored gradient when there is no cover, plus a check mark on the
 * selected row. Taps report the chosen item to the registered listener.
 */
package com.solvezo.zhenlipai.doctorip.template;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.solvezo.zhenlipai.doctorip.R;

import java.util.ArrayList;
import java.util.List;

public class AiTemplateAdapter extends RecyclerView.Adapter<AiTemplateAdapter.ViewHolder> {

    public interface OnTemplateSelectedListener {
        void onTemplateSelected(AiTemplateItem item);
    }

    /**
     * Four three-color sets for the fallback gradient, picked by row position so that neighbouring
     * rows differ.
     */
    private static final int[][] GRADIENT_COLORS = {
            {-12898000, -2734779, -14931126},
            {-12312030, -1022658, -14019564},
            {-14670029, -11769195, -15723752},
            {-724244, -3157034, -1448227}
    };

    /**
     * The adapter keeps its own list, so later changes to the caller's list do not reach it.
     */
    private final List<AiTemplateItem> mItems = new ArrayList<>();
    private OnTemplateSelectedListener mListener;
    /**
     * This is compared with AiTemplateItem.getId(), the template_id string; null means nothing is
     * selected.
     */
    private String mSelectedId;

    public void setItems(List<AiTemplateItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // An existing selection is kept even if the new list no longer contains that id, in which
        // case no row shows as checked.
        if (!mItems.isEmpty() && mSelectedId == null) {
            mSelectedId = mItems.get(0).getId();
        }
        // This is a full rebind, because both the contents and the selection may have changed.
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        mSelectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ai_template_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AiTemplateItem item = mItems.get(position);
        // TextUtils.equals treats two nulls as equal, so an item with a null id counts as selected
        // while the selection is null.
        boolean selected = TextUtils.equals(item.getId(), mSelectedId);

        String cover = item.getCover();
        if (!TextUtils.isEmpty(cover)) {
            holder.previewImage.setVisibility(View.VISIBLE);
            // Glide ties the load to the view, center-crops the image and rounds its corners by 20
            // pixels.
            Glide.with(holder.previewImage)
                    .load(cover)
                    .transform(new CenterCrop(), new RoundedCorners(20))
                    .into(holder.previewImage);
        } else {
            holder.previewImage.setVisibility(View.GONE);
            // Example: position 5 gives 5 % 4 = 1, the second color set, so positions 1, 5 and 9
            // share it.
            int[] colors = GRADIENT_COLORS[position % GRADIENT_COLORS.length];
            GradientDrawable background = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR, colors);
            background.setCornerRadius(10f);
            holder.poster.setBackground(background);
        }

        // The duration label is always hidden, and the template title fills both the poster
        // caption and the name label.
        holder.duration.setVisibility(View.GONE);
        holder.posterName.setText(item.getName());
        holder.name.setText(item.getName());
        holder.itemView.setSelected(selected);
        // INVISIBLE rather than GONE keeps the row's layout the same whether it is checked or not.
        holder.check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public String getSelectedId() {
        return mSelectedId;
    }

    public void setOnTemplateSelectedListener(OnTemplateSelectedListener listener) {
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        final FrameLayout poster;
        final ImageView previewImage;
        final TextView duration;
        final ImageView check;
        final TextView posterName;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.ai_template_poster);
            previewImage = itemView.findViewById(R.id.ai_template_preview_image);
            duration = itemView.findViewById(R.id.ai_template_duration);
            check = itemView.findViewById(R.id.ai_template_check);
            posterName = itemView.findViewById(R.id.ai_template_poster_name);
            name = itemView.findViewById(R.id.ai_template_name);

            // The click handler is set once per holder and reads the position at tap time, since
            // recycled holders move between rows.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION occurs while the item is being removed or a layout is pending.
                // Without a listener the tap is ignored and the selection does not change.
                if (position == RecyclerView.NO_POSITION || mListener == null) {
                    return;
                }
                AiTemplateItem item = mItems.get(position);
                // The selection is updated and the rows are rebound before the callback, so
                // getSelectedId() already returns the tapped item's id inside it.
                mSelectedId = item.getId();
                notifyDataSetChanged();
                mListener.onTemplateSelected(item);
            });
        }
    }
}
