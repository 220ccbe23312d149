/*
 * A scroll listener registered in the constructor checks after each downward scroll whether the
 * last adapter item is visible and, if so, calls the listener set through setOnLoadMoreListener.
 * It fires on every such scroll event while the end stays visible, so the listener must ignore
 * repeated calls itself.
 */
package com.solvezo.zhenlipai.doctorip.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks its listener for more items when the list is scrolled up to its last
 * item.
 */
public class MoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onRecyclerLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;

    public MoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Upward or sideways scrolls (dy <= 0) and a missing listener end the check.
                if (dy <= 0 || mOnLoadMoreListener == null) {
                    return;
                }
                LayoutManager manager = getLayoutManager();
                Adapter<?> adapter = getAdapter();
                // Only LinearLayoutManager and its subclasses are checked. With 10 items the call
                // fires once position 9 is visible, since 9 >= 10 - 1.
                if (manager instanceof LinearLayoutManager && adapter != null
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    mOnLoadMoreListener.onRecyclerLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }
}
