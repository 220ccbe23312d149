/*
 * Shows a paged task list for one list type, backed by VideoListViewModel, whose LiveData drive
 * the adapter, the empty view, the loading view and the error toasts. onCreate settles the list
 * type in the intent before the base onCreate runs. Subclasses change only the default type or
 * what a tapped row opens. Every request passes shootType(), the interceptor's company-or-enlist
 * id. The list reloads in onResume and on search by button or keyboard action, and settling at the
 * bottom of the list asks for the next page.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;
import com.solvezo.zhenlipai.doctorip.databinding.DocipVideoListItemBindingBinding;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Task list of one status (original, editing, finished, ...), with search by title. The status is
 * the "listType" extra, which VideoListViewModel reads from its saved state. A row opens the
 * detail screen of the task.
 */
@AndroidEntryPoint
public class VideoListActivity extends Hilt_VideoListActivity {

    /**
     * Its values are the LIST_TYPE_ constants below, which titleOf and openTask compare against.
     */
    public static final String EXTRA_LIST_TYPE = "listType";

    public static final String LIST_TYPE_ORIGINAL = "original";
    public static final String LIST_TYPE_EDITING = "editing";
    public static final String LIST_TYPE_FINISHED = "finished";
    public static final String LIST_TYPE_NEED_ADD = "need_add";
    public static final String LIST_TYPE_MODIFYING = "modifying";

    /**
     * Public starters exist for three types only; the need-add and modifying types come from the
     * defaultListType of the subclasses.
     */
    public static void startVideoListOrigin(Activity activity) {
        startVideoList(activity, LIST_TYPE_ORIGINAL);
    }

    public static void startVideoListEditing(Activity activity) {
        startVideoList(activity, LIST_TYPE_EDITING);
    }

    public static void startVideoListFinish(Activity activity) {
        startVideoList(activity, LIST_TYPE_FINISHED);
    }

    /**
     * Always targets VideoListActivity itself, so no subclass is started from here.
     */
    private static void startVideoList(Activity activity, String listType) {
        Intent intent = new Intent(activity, VideoListActivity.class);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        activity.startActivity(intent);
    }

    private VideoListViewModel mViewModel;
    private String mListType;
    private EditText mSearchInput;
    private TextView mEmptyView;
    private View mLoadingView;
    private final TaskAdapter mAdapter = new TaskAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list type must be in the extras before the view model is made from them.
        Intent intent = getIntent();
        // An extra supplied by the caller wins, and the default only fills a missing one. Example:
        // VideoNeedAddListActivity started without the extra gets need_add written into its
        // intent.
        if (!intent.hasExtra(EXTRA_LIST_TYPE)) {
            intent.putExtra(EXTRA_LIST_TYPE, defaultListType());
        }
        // The type is cached because initView and openTask read it later.
        mListType = intent.getStringExtra(EXTRA_LIST_TYPE);
        super.onCreate(savedInstanceState);
    }

    /**
     * The list type of a screen started without the extra.
     */
    protected String defaultListType() {
        return LIST_TYPE_ORIGINAL;
    }

    /**
     * An unknown or null type falls back to the original-footage title, the same as the default
     * type.
     */
    protected String titleOf(String listType) {
        if (LIST_TYPE_EDITING.equals(listType)) {
            return "剪辑中";
        } else if (LIST_TYPE_FINISHED.equals(listType)) {
            return "已完成";
        } else if (LIST_TYPE_NEED_ADD.equals(listType)) {
            return "待补录";
        } else if (LIST_TYPE_MODIFYING.equals(listType)) {
            return "修改中";
        }
        return "原始素材";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_video_list_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(titleOf(mListType));
        mSearchInput = findViewById(R.id.docip_video_list_search_input);
        mEmptyView = findViewById(R.id.docip_video_list_empty);
        mLoadingView = findViewById(R.id.docip_video_list_loading);
        RecyclerView list = findViewById(R.id.docip_video_list_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // At the bottom of the list the next page is asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    // This can fire again each time scrolling settles at the end, and a list too
                    // short to scroll also counts as being at the end.
                    mViewModel.loadMoreList(shootType());
                }
            }
        });

        findViewById(R.id.docip_video_list_search_button).setOnClickListener(v -> search());
        // The keyboard's search action runs the same search as the button; other actions return
        // false so their default handling still applies.
        mSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        // It is created after the views so the observers below can update them. The provider
        // returns the same view model across configuration changes.
        mViewModel = new ViewModelProvider(this).get(VideoListViewModel.class);
        mViewModel.getVideoItems().observe(this, items -> {
            mAdapter.setItems(items);
            // A null list shows as empty: the adapter clears and the empty view appears.
            mEmptyView.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        });
        mViewModel.getProcessing().observe(this, processing ->
                mLoadingView.setVisibility(Boolean.TRUE.equals(processing) ? View.VISIBLE : View.GONE));
        mViewModel.getErrorInfo().observe(this, info -> {
            // Null error values are ignored; for any other value its stateMessage is toasted.
            if (info != null) {
                toast(info.stateMessage);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a detail screen shows the current state of the tasks.
        String keyword = mSearchInput.getText().toString().trim();
        // A blank or whitespace-only box means a plain refresh; otherwise the search is repeated,
        // so a list that was filtered before the screen was left stays filtered.
        if (TextUtils.isEmpty(keyword)) {
            mViewModel.refreshList(shootType());
        } else {
            mViewModel.searchVideoList(keyword, shootType());
        }
    }

    /**
     * Same rule as onResume: a blank keyword reloads the whole list instead of searching.
     */
    private void search() {
        String keyword = mSearchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            mViewModel.refreshList(shootType());
        } else {
            mViewModel.searchVideoList(keyword, shootType());
        }
    }

    /**
     * The value passed to every list request is the interceptor's company-or-enlist id.
     */
    private int shootType() {
        return VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId();
    }

    /**
     * Opens the task: a finished video in its own detail, any other in the task detail.
     */
    protected void openTask(VideoListItem item) {
        // Only the finished list opens FinishVideoDetailActivity with the bare task id. Every
        // other type opens VideoDetailActivity with the task title as the screen title. Subclasses
        // may override this method.
        String taskId = item.getTaskId();
        if (LIST_TYPE_FINISHED.equals(mListType)) {
            FinishVideoDetailActivity.startFinishVideoDetailActivity(this, taskId);
        } else {
            VideoDetailActivity.startVideoDetail(this, taskId, item.getTitle());
        }
    }

    private class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {
        private final List<VideoListItem> mItems = new ArrayList<>();

        /**
         * Copies the list, and null clears it.
         */
        void setItems(List<VideoListItem> items) {
            mItems.clear();
            if (items != null) {
                mItems.addAll(items);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaskHolder(DocipVideoListItemBindingBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
            VideoListItem item = mItems.get(position);
            holder.binding.setVideo(item);
            // Applies the new item at once, so a recycled row does not briefly show the previous
            // task.
            holder.binding.executePendingBindings();
            // The listener captures this item, so a tap opens the task bound at bind time.
            holder.binding.getRoot().setOnClickListener(v -> openTask(item));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static class TaskHolder extends RecyclerView.ViewHolder {
        final DocipVideoListItemBindingBinding binding;

        TaskHolder(DocipVideoListItemBindingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
