/*
 * Caches the child views of one RecyclerView row by id in a SparseArray, so repeated binds skip
 * findViewById. setText builds on getView and returns the holder for chaining.
 */
package com.zhy.zhyutil.view.recycleview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a RecyclerBaseAdapter; finds its child views by id once.
 */
public class RecycleHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecycleHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // Only views that were found are cached. A missing id returns null and is searched for
        // again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        // The cast is unchecked: asking for the wrong view type throws ClassCastException where
        // the caller assigns the result.
        return (T) view;
    }

    public RecycleHolder setText(int id, CharSequence text) {
        View view = getView(id);
        // Ids that are missing or do not belong to a TextView are ignored.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }
}
