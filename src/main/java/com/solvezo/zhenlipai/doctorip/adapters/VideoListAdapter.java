/*
 * Binds remote video records into rows that all use the single layout given to the constructor,
 * filling in the cover, title, date, status text, material count, an AI-edit corner badge and an
 * unread marker. Every view is null-checked, so layouts may leave any of them out.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;

import java.util.List;

public class VideoListAdapter extends BaseRecyclerViewAdapter<RemoteVideoRecord> {
    private int mLayoutId;

    public VideoListAdapter(List<RemoteVideoRecord> items, int commonViewLayoutId) {
        super(items);
        mLayoutId = commonViewLayoutId;
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, RemoteVideoRecord bean) {
        ImageView coverView = (ImageView) holder.getView(R.id.docip_video_list_item_cover);
        if (coverView != null) {
            String cover = bean.getCover();
            // With no cover, the pending Glide request is cleared so that a recycled row cannot
            // later show the previous record's image.
            if (!TextUtils.isEmpty(cover)) {
                GlideUtils.showImage(coverView, cover, R.mipmap.video_manager_default_video_cover);
            } else {
                Glide.with(coverView).clear(coverView);
                coverView.setImageResource(R.mipmap.video_manager_default_video_cover);
            }
        }
        holder.setText(R.id.docip_video_list_item_title, bean.getTitle());

        holder.setText(R.id.docip_video_list_item_time, bean.getDate());
        // 状态

        holder.setText(R.id.docip_video_list_item_state, bean.getStatusMessage());

        // The count fills %d: for example, 3 materials fills in 3.
        holder.setText(R.id.docip_video_list_item_video_num, String.format("共%d个素材", bean.getVideoNum()));

        View cornerBadgeView = holder.getView(R.id.docip_video_list_item_corner_badge);
        if (cornerBadgeView != null) {
            // Only AI-edit channel 1 shows the badge; INVISIBLE keeps its space in the layout.
            cornerBadgeView.setVisibility(bean.getAiEditChannel() == 1 ? View.VISIBLE : View.INVISIBLE);
        }

        View stateHotView = holder.getView(R.id.docip_video_list_item_state_hot);
        View stateView = holder.getView(R.id.docip_video_list_item_state);

        if (stateView != null) {
            // Reset on every bind because a recycled unread row may have hidden it.
            stateView.setVisibility(View.VISIBLE);
        }

        if (stateHotView != null) {
            // Read rows (1) show the status text. Any other value shows the unread marker in place
            // of the status text.
            if (bean.getRead() == 1) {
                stateHotView.setVisibility(View.INVISIBLE);
            } else {
                stateHotView.setVisibility(View.VISIBLE);
                if (stateView != null) {
                    stateView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected int getViewLayout(int viewType) {
        return mLayoutId;
    }
}
