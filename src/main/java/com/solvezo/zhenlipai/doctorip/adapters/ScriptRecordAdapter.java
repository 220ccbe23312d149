package com.solvezo.zhenlipai.doctorip.adapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;

import java.util.List;

/**
 * Rows of scripts: title, content and creation time, a start button that begins recording with the
 * script and, for records with showMore set, a "more" button. A tap on a row goes to the item
 * click listener. The "more" tap goes to the nearest OnMoreClickListener that hosts the list: a
 * fragment holding it (or one of its parents), else the activity.
 */
public class ScriptRecordAdapter extends BaseRecyclerViewAdapter<ScriptRecord> {

    /**
     * A tap on the start button of a row, with the row's position.
     */
    public interface OnStartClickListener {
        void onStartClick(int position);
    }

    /**
     * A tap on the "more" button of a row, with its script.
     */
    public interface OnMoreClickListener {
        void onMoreClick(ScriptRecord script);
    }

    @LayoutRes
    private final int mItemLayout;
    private OnStartClickListener mOnStartClickListener;

    public ScriptRecordAdapter(List<ScriptRecord> items) {
        this(items, R.layout.docip_script_record_item);
    }

    public ScriptRecordAdapter(List<ScriptRecord> items, @LayoutRes int itemLayout) {
        super(items);
        mItemLayout = itemLayout;
    }

    public void setOnStartClickListener(OnStartClickListener listener) {
        mOnStartClickListener = listener;
    }

    /**
     * Stable ids follow the script's identity (user, type and id).
     */
    @Override
    public long getItemId(int position) {
        ScriptRecord record = mItems.get(position);
        return record != null ? record.hashCode() : RecyclerView.NO_ID;
    }

    @Override
    protected int getViewLayout(int viewType) {
        return mItemLayout;
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        View start = holder.getView(R.id.docip_script_item_start_btn);
        if (start != null) {
            start.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (mOnStartClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnStartClickListener.onStartClick(position);
                }
            });
        }
        View more = holder.getView(R.id.docip_script_item_more_btn);
        if (more != null) {
            more.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= mItems.size()) {
                    return;
                }
                OnMoreClickListener listener = findMoreClickListener(v);
                if (listener != null) {
                    listener.onMoreClick(mItems.get(position));
                }
            });
        }
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, ScriptRecord bean) {
        holder.setText(R.id.docip_script_item_title, bean.getTitle());
        holder.setText(R.id.docip_script_item_content, bean.getContent());
        holder.setText(R.id.docip_script_item_time, bean.getCreateTime());
        View more = holder.getView(R.id.docip_script_item_more_btn);
        if (more != null) {
            more.setVisibility(bean.isShowMore() ? View.VISIBLE : View.GONE);
        }
    }

    private static OnMoreClickListener findMoreClickListener(View view) {
        Fragment fragment = null;
        try {
            fragment = FragmentManager.findFragment(view);
        } catch (IllegalStateException ignore) {
            // the list is not inside a fragment
        }
        while (fragment != null) {
            if (fragment instanceof OnMoreClickListener) {
                return (OnMoreClickListener) fragment;
            }
            fragment = fragment.getParentFragment();
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof OnMoreClickListener) {
                return (OnMoreClickListener) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
