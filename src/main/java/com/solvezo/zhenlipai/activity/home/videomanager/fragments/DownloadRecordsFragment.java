/*
 * Shows the current user's download records as a paged list that can be refreshed and extended,
 * and keeps each row's download status current. RecordListPresenter fetches pages (refreshRecords
 * for page one, loadRecords for later pages) and calls back refreshList or showMoreList, which
 * post onto the UI handler before touching the shared record list and adapter. Between onStart and
 * onStop the fragment is bound to VideoDownloadService, and the binder is used to mark the record
 * the service is currently downloading. VideoDownloadEvent updates single rows through
 * updateRecordStatus. A cancel event goes to TaskPresenter, whose reply in updateTaskShow either
 * reloads the list or clears the row's cancel flag.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.zhenlipai.activity.home.videomanager.adapters.DownloadRecordsAdapter;
import com.solvezo.zhenlipai.activity.home.videomanager.model.RecordListModel;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.RecordListPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.RecordListView;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.TaskPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.TaskView;
import com.solvezo.zhenlipai.adapter.OnRecyclerViewItemClickListener;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;
import com.solvezo.zhenlipai.events.VideoDownloadCancelEvent;
import com.solvezo.zhenlipai.events.VideoDownloadEvent;
import com.solvezo.zhenlipai.service.VideoDownloadService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays several callback roles at once: the list view for RecordListPresenter, the task view for
 * TaskPresenter, the load-more and refresh listener for its own widgets, the row click listener,
 * and the connection callback for the download service bind.
 */
public class DownloadRecordsFragment extends VideoManagerBaseFragment implements RecordListView,
        MoreRecyclerView.OnLoadMoreListener,OnRecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener, ServiceConnection,TaskView {

    /**
     * Request code passed to requestPermissions when a row is tapped without storage read
     * permission.
     */
    private static final int PERMISSION_REQUEST_READ_EXTERNAL = 932;
    private static final int PERMISSION_REQUEST_WRITE_EXTERNAL = 932;

    private View mStatusLayout;
    private TextView mTextStatus;
    private MSwipeRefreshLayout mRefreshLayout;
    private DownloadRecordsAdapter mAdapter;
    /**
     * Backing list for the adapter built in onCreateView. This fragment changes it in place and
     * then notifies the adapter, so rows are added, cleared or restyled only through this list.
     */
    private List<OperationRecord> mDownloadRecords;
    private RecordListModel mModel;
    private RecordListPresenter mPresenter;
    private TaskPresenter mTaskPresenter;
    /**
     * Page number of the last page received; page callbacks overwrite it, and onRefresh sets it
     * back to 1.
     */
    private long mCurrentPage = 1;
    /**
     * -1 means the page count is not known yet, and onRecyclerLoadMore then requests the next page
     * without checking a limit.
     */
    private long mTotalPage = -1;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; every use checks it for
     * null first, so records loaded before the bind completes get no current-download mark.
     */
    private VideoDownloadService.DownloadBinder mDownloadBinder;
    /**
     * Created in onCreate, so it posts to the thread that created the fragment. The presenter
     * callbacks use it to run their list and view updates there.
     */
    private Handler mUiHandler;

    public DownloadRecordsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUiHandler = new Handler();
        mDownloadRecords = new ArrayList<>();
        // The model is built with the userId of the base fragment; each loaded record is later
        // stamped with the same id.
        mModel = new RecordListModel(getContext(), userId);
        mPresenter = new RecordListPresenter(this, mModel);
        mTaskPresenter = new TaskPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_manager_download_list_fragment, container, false);
        mTextStatus = view.findViewById(R.id.video_record_download_status);
        mStatusLayout = view.findViewById(R.id.video_record_download_status_layout);
        mRefreshLayout = view.findViewById(R.id.video_record_download_refresh);
        mRefreshLayout.setOnRefreshListener(this);
        MoreRecyclerView recyclerView = view.findViewById(R.id.video_record_download_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnLoadMoreListener(this);
        // The adapter gets mDownloadRecords before any page has loaded; later pages fill that list
        // and notify the adapter.
        mAdapter = new DownloadRecordsAdapter(mDownloadRecords);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load of page one as soon as the view exists, using record type 2, the
        // same value used for load-more and cancel calls.
        mPresenter.refreshRecords(getContext(),2);
    }

    @Override
    public void onStart() {
        super.onStart();

        Context context = getContext();
        Intent downloadIntent = new Intent(context,VideoDownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The fragment itself receives
        // onServiceConnected and onServiceDisconnected because it implements ServiceConnection.
        context.bindService(downloadIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        String serviceClassName = name.getClassName();
        // Checks the class name before casting, so a binder from any other component is never cast
        // to DownloadBinder. The cast only works for a binder from the same process.
        if (serviceClassName.equals(VideoDownloadService.class.getName())) {
            mDownloadBinder = (VideoDownloadService.DownloadBinder) service;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        String serviceClassName = name.getClassName();
        if (serviceClassName.equals(VideoDownloadService.class.getName())) {
            // Drops the binder so the list callbacks stop asking a service that is gone.
            mDownloadBinder = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the bindService call in onStart, so the fragment holds a binding only while
        // it is started.
        getContext().unbindService(this);
    }

    @Override
    public void refreshList(final ListPageResponse<OperationRecord> result) {
        try {
            // A detached fragment or a handler not yet created makes the callback a no-op, and no
            // list or view changes are made.
            if (isDetached() || mUiHandler == null) {
                return;
            }
            // Work is posted rather than run inline so that the list and views change only on the
            // handler's thread, whatever thread the presenter calls from.
            mUiHandler.post(() -> {
                try {
                    mRefreshLayout.setRefreshing(false);
                    if (BuildConfig.VMLOG_ENABLED) {
                        Log.d("YKAPP", "Record list: " + result);
                    }
                    if (result != null) {
                        // Saves the page position for onRecyclerLoadMore. For example, currentPage
                        // 1 and countPage 4 mean three more pages can be requested.
                        mCurrentPage = result.getCurrentPage();
                        mTotalPage = result.getCountPage();
                        List<OperationRecord> records = result.getData();
                        // A refresh replaces the whole list, so an empty or null page also empties
                        // it and the empty-state text appears below.
                        if (records == null || records.isEmpty()) {
                            mDownloadRecords.clear();
                        } else {
                            mDownloadRecords.clear();
                            for (OperationRecord record : records) {
                                // Every record is stamped with this fragment's user id.
                                // openDownloadRecord gets the same id as a string when the row is
                                // tapped.
                                record.setUserId(String.valueOf(userId));
                                // Uses List.contains, so a record equal to one already added is
                                // skipped and the list holds no duplicates.
                                if (!mDownloadRecords.contains(record)) {
                                    // Mark the record the service is downloading right now
                                    try {
                                        // Reads the field once per record, so the null check and
                                        // getCurrentDownload use the same binder.
                                        VideoDownloadService.DownloadBinder binder = mDownloadBinder;
                                        if (binder != null) {
                                            String[] downloading = binder.getCurrentDownload();
                                            // The array must have at least three entries: parent
                                            // id at index 0, download id at index 1 and video URL
                                            // at index 2. A shorter or null array leaves the
                                            // record as the server sent it.
                                            if (downloading != null && downloading.length > 2) {
                                                String parentId = downloading[0];
                                                String downloadId = downloading[1];
                                                String videoUrl = downloading[2];
                                                if (parentId != null && downloadId != null) {
                                                    String recordId = record.getId();
                                                    // Both ids must match. For example, service values
                                                    // parent "57" and download "9" mark only the record
                                                    // with parentId "57" and id "9", giving it status
                                                    // -1, the same status progress events 4 and 6 set.
                                                    if (parentId.equals(record.getParentId()) && downloadId.equals(recordId)) {
                                                        record.setStatus(-1);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        if (BuildConfig.VMLOG_ENABLED) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Added even when the binder lookup throws, because that
                                    // exception is caught inside the loop.
                                    mDownloadRecords.add(record);
                                }
                            }
                        }
                        // Runs only for a non-null result, so a null page leaves the rows as they
                        // were but still updates the empty-state view.
                        mAdapter.notifyDataSetChanged();
                    }
                    // Shows the status layout with the empty-data text when nothing is listed, and
                    // hides it otherwise. The error callbacks use the same rule.
                    if (mDownloadRecords.isEmpty()) {
                        mStatusLayout.setVisibility(View.VISIBLE);
                        mTextStatus.setText("暂无数据");
                    } else {
                        mStatusLayout.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    if (BuildConfig.VMLOG_ENABLED) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void showMoreList(final ListPageResponse<OperationRecord> result) {
        try {
            if (isDetached() || mUiHandler == null) {
                return;
            }
            // Same steps as refreshList, except the list is not cleared: records from the new page
            // are appended after the ones already shown, and an empty page changes no rows.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRefreshLayout.setRefreshing(false);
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
                                    // Skips records already in the list, so a page that overlaps
                                    // earlier rows does not add them twice.
                                    if (!mDownloadRecords.contains(record)) {
                                        // Mark the record the service is downloading right now
                                        try {
                                            if (mDownloadBinder != null) {
                                                String[] downloading = mDownloadBinder.getCurrentDownload();
                                                if (downloading != null && downloading.length > 2) {
                                                    String parentId = downloading[0];
                                                    String downloadId = downloading[1];
                                                    String videoUrl = downloading[2];
                                                    if (parentId != null && downloadId != null) {
                                                        String recordId = record.getId();
                                                        if (parentId.equals(record.getParentId()) && downloadId.equals(recordId)) {
                                                            record.setStatus(-1);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            if (BuildConfig.VMLOG_ENABLED) {
                                                e.printStackTrace();
                                            }
                                        }
                                        mDownloadRecords.add(record);
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        if (mDownloadRecords.isEmpty()) {
                            mStatusLayout.setVisibility(View.VISIBLE);
                            mTextStatus.setText("暂无数据");
                        } else {
                            mStatusLayout.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        if (BuildConfig.VMLOG_ENABLED) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void onRecyclerLoadMore() {
        mStatusLayout.setVisibility(View.INVISIBLE);
        long nextPage = mCurrentPage + 1;
        // With currentPage 3 and countPage 3, nextPage 4 is past the end and a toast is shown
        // instead. While the total is -1, the next page is always requested.
        boolean hasNext = mTotalPage == -1 || nextPage <= mTotalPage;
        if (hasNext) {
            mPresenter.loadRecords(getContext(),2,nextPage);
        } else {
            Toast.makeText(context, "没有更多记录啦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNetworkError(int httpCode, String msg, String errorBody) {
        super.showNetworkError(httpCode, msg, errorBody);
        try {
            if (isDetached()) {
                return;
            }
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRefreshLayout.setRefreshing(false);
                        if (mDownloadRecords.isEmpty()) {
                            mStatusLayout.setVisibility(View.VISIBLE);
                            mTextStatus.setText("暂无数据");
                        } else {
                            mStatusLayout.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void showStatusError(int status, String msg) {
        super.showStatusError(status, msg);
        try {
            if (isDetached()) {
                return;
            }
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mRefreshLayout.setRefreshing(false);
                        if (mDownloadRecords.isEmpty()) {
                            mStatusLayout.setVisibility(View.VISIBLE);
                            mTextStatus.setText("暂无数据");
                        } else {
                            mStatusLayout.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            if (BuildConfig.VMLOG_ENABLED) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRecyclerViewItemClick(int position) {
        if (mDownloadRecords != null) {
            OperationRecord record = mDownloadRecords.get(position);

            if (record != null) {

                String parentId = record.getParentId();
                if (parentId != null) {
                    // Without storage read permission nothing is opened. The permission is
                    // requested only when the system says no rationale is needed; otherwise the
                    // tap does nothing.
                    if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_READ_EXTERNAL);
                        }
                    } else {
                        // parentId must parse as a long. A non-numeric value makes Long.parseLong
                        // throw, and this method does not catch it.
                        long videoRecordId = Long.parseLong(parentId);
                        FragmentActivity activity = requireActivity();
                        // Records with status 2 go through the task presenter only when the
                        // DOCIP_DOWNLOAD_VIDEO_OPEN build flag is set; every other case opens the
                        // finished-video detail screen for the parent id.
                        if (record.getStatus() == 2 && BuildConfig.DOCIP_DOWNLOAD_VIDEO_OPEN) {
                            String recordId = record.getId();
                            mTaskPresenter.openDownloadRecord(activity, String.valueOf(userId), String.valueOf(videoRecordId), recordId);
                        } else {
                            FinishVideoDetailActivity.startFinishVideoDetailActivity(activity, String.valueOf(videoRecordId));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the page to 1 before reloading makes the next load-more request page 2 even if
        // the new response fails.
        mCurrentPage = 1;
        mPresenter.refreshRecords(getContext(),2);
    }

    /**
     * Used by ProgressReceiver. It finds the row whose numeric parent id equals recordId and whose
     * id equals downloadId, maps the service status to a record status, and redraws only that row.
     */
    private void updateRecordStatus(int status, long recordId, String downloadId, double percent) {
        if (BuildConfig.VMLOG_ENABLED) {
            Log.d("YKAPP", "updateRecordStatus() called with: status = [" + status + "], recordId = [" + recordId + "], downloadId = [" + downloadId + "], percent = [" + percent + "]");
        }
        OperationRecord item = null;
        // Rows with a parentId that is not numeric are skipped by the NumberFormatException catch.
        // The first row that matches ends the search.
        if (downloadId != null && !mDownloadRecords.isEmpty()) {
            for (OperationRecord data : mDownloadRecords) {
                String pId = data.getParentId();
                if (pId != null) {
                    long pid;
                    try {
                        pid = Long.parseLong(pId);
                        if (pid == recordId) {
                            String dId = data.getId();
                            if (downloadId.equals(dId)) {
                                item = data;
                                break;
                            }
                        }
                    } catch (NumberFormatException e) {

                    }
                }
            }
        }
        if (item != null) {
            // Mapping from service status to record status: 0 and 5 give 1 with progress 0, 1
            // gives 2 with progress 1.0, 2 and 3 give 3, and 4 and 6 give -1 with the reported
            // percent. Any other status finds the row but leaves it unchanged.
            switch (status) {
                case 0:
                case 5:
                    item.setStatus(1);
                    item.setProgress(0);
                    break;
                case 1:
                    item.setStatus(2);
                    item.setProgress(1.0);
                    break;
                case 2:
                case 3:
                    item.setStatus(3);
                    break;
                case 4:
                case 6:
                    item.setStatus(-1);
                    item.setProgress(percent);
                    break;
                default:
                    break;
            }
            // Uses the same equals-based lookup as contains. The item is passed as the payload so
            // the adapter can do a partial rebind of that row.
            int position = mDownloadRecords.indexOf(item);
            try {
                mAdapter.notifyItemChanged(position, item);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same lookup and status mapping as the primitive overload, but the values come from the
     * event, and an event with an exception also sets an empty state message on the row.
     */
    private void updateRecordStatus(VideoDownloadEvent event) {
        int status = event.status;

        // Status -1 is dropped before any lookup, the same value ProgressReceiver treats as a
        // missing status.
        if(status == -1){
            return;
        }
        long recordId = event.recordId;
        String downloadId = event.downloadId;
        double percent = event.percent;
        if (BuildConfig.VMLOG_ENABLED) {
            Log.d("YKAPP", "updateRecordStatus() called with: status = [" + status + "], recordId = [" + recordId + "], downloadId = [" + downloadId + "], percent = [" + percent + "]");
        }
        OperationRecord item = null;
        if (downloadId != null && !mDownloadRecords.isEmpty()) {
            for (OperationRecord data : mDownloadRecords) {
                String pId = data.getParentId();
                if (pId != null) {
                    long pid;
                    try {
                        pid = Long.parseLong(pId);
                        if (pid == recordId) {
                            String dId = data.getId();
                            if (downloadId.equals(dId)) {
                                item = data;
                                break;
                            }
                        }
                    } catch (NumberFormatException e) {

                    }
                }
            }
        }
        if (item != null) {
            switch (status) {
                case 0:
                case 5:
                    item.setStatus(1);
                    item.setProgress(0);
                    break;
                case 1:
                    item.setStatus(2);
                    item.setProgress(1.0);
                    break;
                case 2:
                case 3:
                    item.setStatus(3);
                    // Only the 2 and 3 mapping looks at the exception; other statuses ignore it.
                    if (event.mException != null) {
                        item.setStateMessage("");
                    }
                    break;
                case 4:
                case 6:
                    item.setStatus(-1);
                    item.setProgress(percent);
                    break;
                default:
                    break;
            }
            int position = mDownloadRecords.indexOf(item);
            try {
                mAdapter.notifyItemChanged(position, item);
            } catch (Exception ex) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(VideoDownloadEvent event) {
        int status = event.status;

        if(status == -1){
            return;
        }
        long recordId = event.recordId;
        String downloadId = event.downloadId;
        double percent = event.percent;
        if (recordId == 0 || downloadId == null) {
            return;
        }
        updateRecordStatus(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCanceledEvent(VideoDownloadCancelEvent event){
        long recordId = event.getRecordId();
        long downloadId = event.getDownloadId();

        // Only positive ids are sent on. The cancel request uses type 2, and the result comes back
        // through updateTaskShow.
        if(recordId > 0 && downloadId > 0){
            mTaskPresenter.cancelTask(getContext(),2,downloadId);
        }
    }

    @Override
    public void updateTaskShow(int type, long downloadId, boolean success) {
        // On success, the whole list is reloaded from page one so it shows the server state after
        // the cancel.
        if(success){
            onRefresh();
        }else{
            try {
                mRefreshLayout.setRefreshing(false);
                Toast.makeText(getContext(),"暂时无法操作,请检查网络",Toast.LENGTH_SHORT).show();
                // On failure, the cancel flag is cleared on the row whose id equals downloadId as
                // a string, and the full redraw then shows the row as not canceled.
                resetCancel(downloadId);
                mAdapter.notifyDataSetChanged();
            }catch (Exception ignored){

            }
        }
    }

    /**
     * Compares ids as strings; for example downloadId 9 matches the record with id "9". Only the
     * first match is reset.
     */
    private void resetCancel(long downloadId){
        if(mDownloadRecords != null){
            String id = Long.toString(downloadId);
            for (OperationRecord data : mDownloadRecords) {
                if(data.getId().equals(id)){
                    data.setCanceled(false);
                    break;
                }
            }
        }
    }

    @Override
    public void showRequestProcessing(boolean processing) {
        // Ties the pull-to-refresh spinner to the task presenter's busy state.
        mRefreshLayout.setRefreshing(processing);
    }

    /**
     * Inner receiver that applies progress broadcasts through the primitive updateRecordStatus
     * overload. Being an inner class, it can use the fragment's list and adapter directly.
     */
    public class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (BuildConfig.VMLOG_ENABLED) {
                    Log.w("YKAPP", intent.toString());
                }
                String action = intent.getAction();
                if ("com.solvezo.zhenlipai.service.ACTION_DOWNLOAD_PREGRESS".equals(action)) {
                    int status = intent.getIntExtra("extra_report_status", -1);
                    // A status of -1 is the default when the extra is missing, so such broadcasts
                    // are ignored.
                    if (status != -1) {
                        long recordId = intent.getLongExtra("extra_record_id", 0);
                        String downloadId = intent.getStringExtra("extra_download_id");
                        double percent = intent.getDoubleExtra("extra_report_progress", -1);
                        // A record id of 0 is the default when that extra is missing; like a
                        // missing download id, it ends the handling before any row lookup.
                        if (recordId == 0 || downloadId == null) {
                            return;
                        }
                        updateRecordStatus(status, recordId, downloadId, percent);
                    }
                }
            }
        }
    }
}
