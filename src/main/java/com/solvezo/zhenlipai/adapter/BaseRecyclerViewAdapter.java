package com.solvezo.zhenlipai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mItems: each row is inflated from getViewLayout(viewType), prepared once in
 * onViewHolderCreated and filled in setBindViewHolder. A tap on a row goes to the
 * OnRecyclerViewItemClickListener with the row's position. A partial update (payload) goes to
 * setBindViewHolder(holder, bean, payload).
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected List<T> mItems;

    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public BaseRecyclerViewAdapter(List<T> items) {
        this.mItems = items != null ? items : new ArrayList<>();
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getViewLayout(viewType), parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        view.setOnClickListener(v -> {
            OnRecyclerViewItemClickListener listener = mOnRecyclerViewItemClickListener;
            int position = holder.getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onRecyclerViewItemClick(position);
            }
        });
        onViewHolderCreated(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        setBindViewHolder(holder, mItems.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            setBindViewHolder(holder, mItems.get(position), (T) payloads.get(payloads.size() - 1));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnRecyclerViewItemClickListener = listener;
    }

    @LayoutRes
    protected abstract int getViewLayout(int viewType);

    /**
     * Called once for each new row, before it is first bound.
     */
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
    }

    protected abstract void setBindViewHolder(BaseRecyclerViewHolder holder, T bean);

    /**
     * A partial update with the payload passed to notifyItemChanged; by default a full bind.
     */
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, T bean, T payload) {
        setBindViewHolder(holder, bean);
    }
}
