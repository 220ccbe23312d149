package com.solvezo.zhenlipai.adapter;

/**
 * A tap on a row of a BaseRecyclerViewAdapter, with the row's adapter position.
 */
public interface OnRecyclerViewItemClickListener {
    void onRecyclerViewItemClick(int position);
}
