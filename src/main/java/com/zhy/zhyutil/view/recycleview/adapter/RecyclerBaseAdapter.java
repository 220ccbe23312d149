/*
 * Adapts a caller-owned list to RecyclerView rows, each inflated from one layout resource.
 * onCreateViewHolder inflates the row, wraps it in a RecycleHolder and attaches a click listener.
 * onBindViewHolder passes each position's item to the subclass's convert. A click looks up the
 * holder's current position and passes that item to OnItemClick, which does nothing unless
 * overridden.
 */
package com.zhy.zhyutil.view.recycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows from one layout over a list the caller keeps (notifyDataSetChanged after changing it).
 * Subclasses fill each row in convert; a tap on a row calls OnItemClick.
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecycleHolder> {

    protected final Context mContext;
    protected final RecyclerView mRecyclerView;
    /**
     * Stored by reference, so the caller's later changes show after a notify call. A null list is
     * reported as zero rows.
     */
    protected final List<T> mList;
    private final int mLayoutRes;

    public RecyclerBaseAdapter(Context context, RecyclerView recyclerView, List<T> list, int layoutRes) {
        mContext = context;
        mRecyclerView = recyclerView;
        mList = list;
        mLayoutRes = layoutRes;
    }

    public abstract void convert(RecycleHolder holder, T item, int position);

    protected void OnItemClick(RecycleHolder holder, T item, int position) {
    }

    @NonNull
    @Override
    public RecycleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies LayoutParams for the inflated layout; false leaves attaching the row
        // to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
        RecycleHolder holder = new RecycleHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at click time because a recycled holder shows different items
            // over time. NO_POSITION means the row is not bound, and the size check skips clicks
            // after the list has shrunk but before the adapter was notified.
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < mList.size()) {
                OnItemClick(holder, mList.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleHolder holder, int position) {
        // The position ranges up to getItemCount, so it stays in range as long as every list
        // change is followed by a notify.
        convert(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
