/*
 * Lists showcases by asking ShowcaseListPresenter and receiving its answers through the
 * ShowcaseListView callbacks. onRefresh hides the status text, shows the spinner and requests the
 * list. showRefreshList replaces mItems with the answer's data and shows "no data" when nothing
 * came back. showUiError shows its message only while nothing is listed, so a failed refresh keeps
 * the old rows. The status text doubles as a retry button, and only refreshList is called, so the
 * first page is all that loads.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.ShowcaseListPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.ShowcaseListView;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The showcase (合作案例) tab: the first page of showcases; a click opens its detail, a failed load
 * shows a text that retries when clicked.
 */
public class AdsTabShowcaseFragment extends VideoManagerBaseFragment implements ShowcaseListView,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * The adapter reads this list directly, so every change here is followed by
     * notifyDataSetChanged.
     */
    private final List<ShowcaseItem> mItems = new ArrayList<>();
    private ShowcaseListPresenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mStatusText;
    private ShowcaseAdapter mAdapter;

    public static AdsTabShowcaseFragment newInstance() {
        return new AdsTabShowcaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment, so it outlives view recreation.
        mPresenter = new ShowcaseListPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_manager_showcase_fragment, container, false);
        mRefreshLayout = view.findViewById(R.id.video_manager_showcase_refresh);
        mRefreshLayout.setOnRefreshListener(this);
        mStatusText = view.findViewById(R.id.video_manager_showcase_status);
        // Tapping the status text retries exactly like a pull to refresh.
        mStatusText.setOnClickListener(v -> onRefresh());
        RecyclerView list = view.findViewById(R.id.video_manager_showcase_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ShowcaseAdapter();
        list.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads every time a view is created, including when the fragment comes back from the back
        // stack.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Hidden before each request; the answer callbacks show it again when needed.
        mStatusText.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(true);
        mPresenter.refreshList(getContext());
    }

    @Override
    public void showRefreshList(ListPageResponse<ShowcaseItem> data) {
        // An answer can arrive after the view is destroyed; then getView is null and the view
        // fields would point at dead views.
        if (getView() == null) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        mItems.clear();
        // A null response or null data counts as an empty list, which leads to the "no data" text.
        if (data != null && data.getData() != null) {
            mItems.addAll(data.getData());
        }
        mAdapter.notifyDataSetChanged();
        // Otherwise the status stays hidden, as onRefresh left it.
        if (mItems.isEmpty()) {
            mStatusText.setText("暂无数据");
            mStatusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetworkError(int httpCode, String msg, String errorBody) {
        // the retry text of showUiError tells the user
    }

    @Override
    public void showStatusError(int status, String msg) {
    }

    @Override
    public void showUiError(int type, String msg) {
        if (getView() == null) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        // With rows already listed, the error leaves them in place and shows nothing.
        if (mItems.isEmpty()) {
            mStatusText.setText(msg);
            mStatusText.setVisibility(View.VISIBLE);
        }
    }

    private class ShowcaseAdapter extends RecyclerView.Adapter<ShowcaseHolder> {
        @NonNull
        @Override
        public ShowcaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShowcaseHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_manager_showcase_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ShowcaseHolder holder, int position) {
            final ShowcaseItem item = mItems.get(position);
            holder.title.setText(item.getTitle());
            // Any exception from Glide is swallowed so the row still gets its title and click
            // handler.
            try {
                Glide.with(holder.cover).load(item.getCover()).into(holder.cover);
            } catch (Exception ignored) {
            }
            // The click opens the detail screen for this item, passing the numeric id as a string
            // along with the showcase title resource.
            holder.itemView.setOnClickListener(v -> VideoManagerContentShowActivity.showContentActivity(
                    requireActivity(), VideoManagerContentShowActivity.TYPE_SHOWCASE,
                    String.valueOf(item.getId()), R.string.video_manager_showcase_title));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static class ShowcaseHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView cover;

        /**
         * Looks up the title and cover views once per row view, so binding does not search again.
         */
        ShowcaseHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.video_manager_showcase_item_title);
            cover = itemView.findViewById(R.id.video_manager_showcase_item_cover);
        }
    }
}
