/*
 * Lists download records for the company id kept in preferences, with pull-to-refresh and loading
 * more when scrolled to the end. Paging belongs to the ViewModel, and the fragment only mirrors
 * its LiveData. The list goes into mRecords for the adapter, the processing flag drives the
 * refresh spinner, and error messages show in a Snackbar. dipCompanyId is read in onCreate, before
 * any view exists, and is passed to every refreshList and loadMore call.
 */
package com.solvezo.zhenlipai.doctorip.records;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/*
 * @description 下载记录列表页面
 */
@AndroidEntryPoint
public class DownloadRecordsFragment extends Hilt_DownloadRecordsFragment {
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mEmptyText;
    /**
     * Single list read by the adapter. Each emission from the ViewModel replaces its whole
     * content.
     */
    private final List<OperationRecord> mRecords = new ArrayList<>();
    private RecordsAdapter mAdapter;
    private DownloadListViewModel mViewModel;
    private int dipCompanyId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance, under the key doctorIdCompanyId.
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_download_records_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.docip_download_records_refresh);
        mEmptyText = view.findViewById(R.id.docip_download_records_empty);
        RecyclerView recyclerView = view.findViewById(R.id.docip_download_records_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecordsAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // 滑动到底部加载更多
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= mRecords.size() - 1) {
                    mViewModel.loadMore(dipCompanyId);
                }
            }
        });

        // Scoped to this fragment and created through the default factory that
        // Hilt_DownloadRecordsFragment supplies.
        mViewModel = new ViewModelProvider(this).get(DownloadListViewModel.class);
        // Observers are tied to the view lifecycle, so they stop with the view and are registered
        // again when it is recreated.
        mViewModel.getDownloadRecords().observe(getViewLifecycleOwner(), list -> {
            mRecords.clear();
            if (list != null) {
                mRecords.addAll(list);
            }
            // The whole data set is reported as changed because the list was replaced wholesale.
            mAdapter.notifyDataSetChanged();
            // INVISIBLE, not GONE, so the empty text keeps its place in the layout.
            mEmptyText.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        });
        mViewModel.getProcessing().observe(getViewLifecycleOwner(),
                processing -> mRefreshLayout.setRefreshing(processing != null && processing));
        mViewModel.getErrorInfo().observe(getViewLifecycleOwner(), info -> {
            // Errors with no message show nothing.
            if (info != null && info.stateMessage != null) {
                Snackbar.make(view, info.stateMessage, Snackbar.LENGTH_SHORT).show();
            }
        });
        // Pull-to-refresh and the first load both call refreshList. Because that first call sits
        // in onViewCreated, it runs each time the view is created again.
        mRefreshLayout.setOnRefreshListener(() -> mViewModel.refreshList(dipCompanyId));
        // 首次进入刷新列表
        mViewModel.refreshList(dipCompanyId);
    }

    /**
     * Caches the two text views of a row so binding does not look them up again.
     */
    private static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;

        RecordHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.docip_download_record_title);
            state = itemView.findViewById(R.id.docip_download_record_state);
        }
    }

    private class RecordsAdapter extends RecyclerView.Adapter<RecordHolder> {
        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.docip_download_record_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
            OperationRecord record = mRecords.get(position);
            holder.title.setText(record.getTitle());
            // The state view shows the record's creation date.
            holder.state.setText(record.getCreateDate());
        }

        @Override
        public int getItemCount() {
            return mRecords.size();
        }
    }
}
