/*
 * Shows the current user's upload records as a paged list, loaded through RecordListPresenter, and
 * overlays live upload state from DoctorIpUploadService. The service is bound in onStart and
 * unbound in onStop. While it is bound, each record that arrives from a refresh or a load-more
 * takes its progress from the service's uploading-flags map, keyed "parentId-id". mUploadRecords
 * is the same list the adapter renders, so refreshList, showMoreList and the @Subscribe progress
 * handler all change it in place and then notify the adapter. Cancel events go through
 * TaskPresenter, whose answer in updateTaskShow either reloads page 1 or clears the record's
 * canceled flag. mCurrentPage and mTotalPage, taken from each response, decide whether load-more
 * asks for another page.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.activity.home.videomanager.adapters.UploadRecordsAdapter;
import com.solvezo.zhenlipai.activity.home.videomanager.model.RecordListModel;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.RecordListPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.RecordListView;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.TaskPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.TaskView;
import com.solvezo.zhenlipai.adapter.OnRecyclerViewItemClickListener;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;
import com.solvezo.zhenlipai.events.UploadProgressEvent;
import com.solvezo.zhenlipai.events.VideoUploadCancelEvent;
import com.solvezo.zhenlipai.service.DoctorIpUploadService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadRecordsFragment extends VideoManagerBaseFragment implements RecordListView,
        OnRecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener, MoreRecyclerView.OnLoadMoreListener,
        ServiceConnection, TaskView {
    /**
     * Holds the page number of the last response. Load-more requests mCurrentPage + 1, and
     * pull-to-refresh sets it back to 1.
     */
    private long mCurrentPage = 1;
    /**
     * -1 means no page count is known yet, and onRecyclerLoadMore then treats more pages as
     * available.
     */
    private long mTotalPage = -1;
    private UploadRecordsAdapter mAdapter;
    private MSwipeRefreshLayout mRefreshLayout;
    private View mStatusLayout;
    private TextView mTextStatus;
    private RecordListPresenter mPresenter;
    private TaskPresenter mTaskPresenter;
    private RecordListModel mModel;
    /**
     * The one list shared with the adapter from onCreateView on. Refreshes clear and refill this
     * instance instead of replacing it, so the adapter never holds a stale list.
     */
    private List<OperationRecord> mUploadRecords;
    private Handler mUiHandler;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected. While it is null,
     * records are listed without a progress overlay.
     */
    private DoctorIpUploadService.UploadBinder mUploadBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with no looper argument, so it posts to the thread that runs onCreate, the main
        // thread. The runnables posted through it touch views.
        mUiHandler = new Handler();
        mUploadRecords = new ArrayList<>();
        mModel = new RecordListModel(getContext(), userId);
        mPresenter = new RecordListPresenter(this, mModel);
        mTaskPresenter = new TaskPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, DoctorIpUploadService.class);
            // Paired with the unbind in onStop. BIND_AUTO_CREATE starts the service if it is not
            // already running.
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Context context = getContext();
        if (context != null) {
            context.unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        String clsName = name.getClassName();
        // Only the binder from DoctorIpUploadService is kept, since the cast below holds only for
        // that service.
        if (clsName.equals(DoctorIpUploadService.class.getName())) {
            mUploadBinder = (DoctorIpUploadService.UploadBinder) service;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        String clsName = name.getClassName();
        if (clsName.equals(DoctorIpUploadService.class.getName())) {
            mUploadBinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null mUiHandler makes refreshList and updateRecordStatus skip posting work after the
        // fragment is destroyed.
        mUiHandler = null;
        mPresenter = null;
        mModel = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_manager_upload_list_fragment, container, false);
        mTextStatus = (TextView) view.findViewById(R.id.video_record_uploads_status);
        mStatusLayout = view.findViewById(R.id.video_record_uploads_status_layout);
        mRefreshLayout = (MSwipeRefreshLayout) view.findViewById(R.id.video_record_uploads_refresh);
        mRefreshLayout.setOnRefreshListener(this);
        MoreRecyclerView recyclerView = (MoreRecyclerView) view.findViewById(R.id.video_record_uploads_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnLoadMoreListener(this);
        mAdapter = new UploadRecordsAdapter(mUploadRecords);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load fetches page 1. Its result comes back through refreshList, or through one
        // of the error callbacks.
        mPresenter.refreshRecords(getContext(), 1);
    }

    @Override
    public void refreshList(final ListPageResponse<OperationRecord> result) {
        try {
            if (!isDetached() && mUiHandler != null) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mStatusLayout.setVisibility(View.INVISIBLE);
                            try {
                                // This call has its own try, so a failure here does not stop the
                                // list from being rebuilt.
                                mRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                            }
                            if (BuildConfig.VMLOG_ENABLED) {
                                Log.d("YKAPP", "Record list: " + result);
                            }
                            // A null result leaves the list and the adapter unchanged. Only the
                            // empty-state check below still runs.
                            if (result != null) {
                                mCurrentPage = result.getCurrentPage();
                                mTotalPage = result.getCountPage();
                                List<OperationRecord> records = result.getData();
                                if (records == null || records.isEmpty()) {
                                    mUploadRecords.clear();
                                } else {
                                    mUploadRecords.clear();
                                    for (OperationRecord record : records) {
                                        // Each record is stamped with the current user's id as a
                                        // string before it is shown.
                                        record.setUserId(String.valueOf(userId));
                                        if (mUploadBinder != null) {
                                            DoctorIpUploadService service = mUploadBinder.getService();
                                            if (service != null) {
                                                Map<String, String> uploadingFlags = service.getUploadingFlags();
                                                if (uploadingFlags != null) {
                                                    // running uploads are keyed by "recordId-videoId"
                                                    String videoId = record.getId();
                                                    String recordId = record.getParentId();
                                                    // For parentId "12" and id "34" the key is "12-34".
                                                    // The mapped value is parsed as a double, and a
                                                    // value that does not parse leaves the record's
                                                    // progress as it came from the server.
                                                    String key = recordId + "-" + videoId;
                                                    if (uploadingFlags.containsKey(key)) {
                                                        String progress = uploadingFlags.get(key);
                                                        if (progress != null) {
                                                            try {
                                                                record.setProgress(Double.parseDouble(progress));
                                                            } catch (NumberFormatException e) {
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        mUploadRecords.add(record);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            // An empty list, whether from an empty page or an untouched list,
                            // shows the "no data" status text.
                            if (mUploadRecords.isEmpty()) {
                                mStatusLayout.setVisibility(View.VISIBLE);
                                mTextStatus.setText("暂无数据");
                            }
                        } catch (Exception e) {
                            if (BuildConfig.VMLOG_ENABLED) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showMoreList(ListPageResponse<OperationRecord> result) {
        try {
            if (!isDetached()) {
                mStatusLayout.setVisibility(View.INVISIBLE);
                try {
                    mRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                }
                if (BuildConfig.VMLOG_ENABLED) {
                    Log.d("YKAPP", "Record list: " + result);
                }
                if (result != null) {
                    mCurrentPage = result.getCurrentPage();
                    mTotalPage = result.getCountPage();
                    List<OperationRecord> records = result.getData();
                    if (records != null && !records.isEmpty()) {
                        for (OperationRecord record : records) {
                            record.setUserId(String.valueOf(userId));
                            // Duplicates are detected with List.contains, so by
                            // OperationRecord.equals. Records already listed are skipped and keep
                            // their current state, and only new records get the progress overlay.
                            if (!mUploadRecords.contains(record)) {
                                if (mUploadBinder != null) {
                                    DoctorIpUploadService service = mUploadBinder.getService();
                                    if (service != null) {
                                        Map<String, String> uploadingFlags = service.getUploadingFlags();
                                        if (uploadingFlags != null) {
                                            String videoId = record.getId();
                                            String recordId = record.getParentId();
                                            String key = recordId + "-" + videoId;
                                            if (uploadingFlags.containsKey(key)) {
                                                String progress = uploadingFlags.get(key);
                                                if (progress != null) {
                                                    try {
                                                        record.setProgress(Double.parseDouble(progress));
                                                    } catch (NumberFormatException e) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                mUploadRecords.add(record);
                            }
                        }
                    }
                    // Runs for every non-null result, even when no new record was added.
                    mAdapter.notifyDataSetChanged();
                }
                if (mUploadRecords.isEmpty()) {
                    mStatusLayout.setVisibility(View.VISIBLE);
                    mTextStatus.setText("暂无数据");
                }
            }
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskCancel(VideoUploadCancelEvent event) {
        long recordId = event.getRecordId();
        long videoId = event.getVideoId();
        if (recordId > 0 && videoId > 0) {
            mTaskPresenter.cancelTask(getContext(), 1, videoId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordStatus(UploadProgressEvent event) {
        final int status = event.status;
        final long videoId = event.videoId;
        final long recordId = event.recordId;
        final String msg[] = event.message;
        OperationRecord record = null;
        for (OperationRecord r : mUploadRecords) {
            String id = r.getId();
            String pid = r.getParentId();
            if (String.valueOf(videoId).equals(id) && String.valueOf(recordId).equals(pid)) {
                record = r;
                break;
            }
        }
        if (record != null) {
            // Event status 20 sets record status 2 (the one a tap opens details for), 21 sets 3,
            // and 19 sets 1 and updates progress. Any other event status leaves the record's
            // status as it is, but the row is still redrawn.
            switch (status) {
                case 20:
                    record.setStatus(2);
                    break;
                case 21:
                    record.setStatus(3);
                    break;
                case 19:
                    record.setStatus(1);
                    if (msg != null && msg.length > 1) {
                        // Progress text sits in the second message entry. For example, "45.5"
                        // gives progress 45.5, while a blank or unparsable entry leaves progress
                        // unchanged.
                        String percentStr = msg[1];
                        if (percentStr != null && percentStr.length() > 0) {
                            try {
                                record.setProgress(Double.parseDouble(percentStr));
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    break;
            }
            if (mUiHandler != null) {
                // The index is taken before posting, and the record is passed as the change
                // payload for that row.
                int index = mUploadRecords.indexOf(record);
                final OperationRecord bean = record;
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDetached() && isAdded()) {
                            try {
                                // A status-21 event with at least two message entries, whose first
                                // entry is "NETWORK", shows a toast. It shows a fixed network
                                // message when the second entry is "UPLOAD-TOKEN", and that second
                                // entry itself otherwise.
                                if (status == 21 && msg != null && msg.length > 1) {
                                    String lastPoint = msg[0];
                                    String reasonTitle = msg[1];
                                    if (lastPoint.equals("NETWORK") && reasonTitle != null && !reasonTitle.isEmpty()) {
                                        Context context = getContext();
                                        if (reasonTitle.equals("UPLOAD-TOKEN")) {
                                            Toast.makeText(context, "暂无法上传，请检测您的网络", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, reasonTitle, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                mAdapter.notifyItemChanged(index, bean);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRecyclerViewItemClick(int position) {
        if (mUploadRecords != null) {
            OperationRecord record = mUploadRecords.get(position);
            if (record != null) {
                int status = record.getStatus();
                if (status == 2) {
                    String recordId = record.getParentId();
                    if (recordId != null) {
                        long id = Long.parseLong(recordId);
                        VideoDetailActivity.startVideoDetail(requireActivity(), String.valueOf(id), "原片详情");
                    }
                } else if (status == 4) {
                    Toast.makeText(getContext(), "已取消上传", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "上传成功后查看", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The page is reset before the request, and refreshList then overwrites it with the page
        // the server reports.
        mCurrentPage = 1;
        mPresenter.refreshRecords(getContext(), 1);
    }

    @Override
    public void onRecyclerLoadMore() {
        mStatusLayout.setVisibility(View.INVISIBLE);
        long toPage = mCurrentPage + 1;
        // With mCurrentPage 2 and mTotalPage 3, toPage 3 is within range and is loaded. At page 3,
        // toPage 4 exceeds 3, so the "no more records" toast appears instead.
        boolean hasMore = mTotalPage == -1 || toPage <= mTotalPage;
        if (hasMore) {
            mPresenter.loadRecords(getContext(), 1, toPage);
        } else {
            Toast.makeText(context, "没有更多记录啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNetworkError(int httpCode, String reason, String detail) {
        super.showNetworkError(httpCode, reason, detail);
        try {
            if (!isDetached()) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mRefreshLayout.setRefreshing(false);
                            if (mUploadRecords.isEmpty()) {
                                mStatusLayout.setVisibility(View.VISIBLE);
                                mTextStatus.setText("暂无数据");
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showStatusError(int code, String reason) {
        super.showStatusError(code, reason);
        try {
            if (!isDetached()) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mRefreshLayout.setRefreshing(false);
                            if (mUploadRecords.isEmpty()) {
                                mStatusLayout.setVisibility(View.VISIBLE);
                                mTextStatus.setText("暂无数据");
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateTaskShow(int status, long mediaId, boolean canceled) {
        if (canceled) {
            onRefresh();
        } else {
            try {
                mRefreshLayout.setRefreshing(false);
                Toast.makeText(getContext(), "暂时无法操作", Toast.LENGTH_SHORT).show();
                resetCancel(mediaId);
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Matches mediaId against each record's id as decimal text, ignoring parentId, and clears the
     * flag only on the first match.
     */
    private void resetCancel(long mediaId) {
        if (mUploadRecords != null) {
            String idStr = Long.toString(mediaId);
            for (OperationRecord record : mUploadRecords) {
                if (record.getId().equals(idStr)) {
                    record.setCanceled(false);
                    break;
                }
            }
        }
    }

    @Override
    public void showRequestProcessing(boolean on) {
        // The presenter turns the refresh spinner on and off around its requests.
        mRefreshLayout.setRefreshing(on);
    }
}
