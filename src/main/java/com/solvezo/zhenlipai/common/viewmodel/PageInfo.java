package com.solvezo.zhenlipai.common.viewmodel;

/**
 * The paging state of a list a view model loaded: the page shown, the number of pages and the
 * number of items.
 */
public class PageInfo {
    private final String mSource;
    private final long mCurrentPage;
    private final long mTotalPage;
    private final long mTotal;

    public PageInfo(String source, long currentPage, long totalPage, long total) {
        mSource = source;
        mCurrentPage = currentPage;
        mTotalPage = totalPage;
        mTotal = total;
    }

    public String getSource() {
        return mSource;
    }

    public long getCurrentPage() {
        return mCurrentPage;
    }

    public long getTotalPage() {
        return mTotalPage;
    }

    public long getTotal() {
        return mTotal;
    }
}
