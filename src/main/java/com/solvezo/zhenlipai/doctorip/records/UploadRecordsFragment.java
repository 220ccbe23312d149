/*
 * Shows a user's video upload records in two lists, in progress and finished, fed by LiveData from
 * UploadListViewModel and kept current by EventBus progress and completion events delivered on the
 * main thread. onCreate reads the company id, registers for events and creates the permission
 * launcher. onViewCreated builds both adapters over the fragment's own ArrayLists, which the
 * observers refill in place before notifying, then requests the first refresh. Retry, pause and
 * cancel go to DoctorIpUploadService, while deleting finished records goes through a confirm
 * dialog to the view model's selection. The menu and confirm dialogs report back through the two
 * listener interfaces this class implements.
 */
package com.solvezo.zhenlipai.doctorip.records;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.VideoDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.UploadRecordsAdapter;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel;
import com.solvezo.zhenlipai.events.UploadCompleteEvent;
import com.solvezo.zhenlipai.events.UploadProgressEvent;
import com.solvezo.zhenlipai.events.VideoUploadCancelEvent;
import com.solvezo.zhenlipai.service.DoctorIpUploadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * @description 上传记录列表页面
 */
public class UploadRecordsFragment extends Hilt_UploadRecordsFragment implements DeleteRecordConfirmDialog.OnConfirmDeleteListener, RecordOptionMenuDialog.RecordOptionMenuListener {
    /**
     * Root view saved in onViewCreated and used as the anchor for snackbars, including the one
     * shown from the permission result callback.
     */
    private View mRoot;
    private SwipeRefreshLayout mRefreshLayout;
    private NestedScrollView mScrollView;
    private View mEmptyLayout;
    private TextView mTextProcessingNum;
    private TextView mTextFinishedNum;
    private TextView mFinishEditMenu;
    private TextView mUnfinishedEmptyText;
    private TextView mFinishedEmptyText;
    private ViewGroup mProcessingLayout;
    private ViewGroup mFinishedLayout;

    /**
     * Backing lists passed to the adapters by reference. Observers and event handlers change them
     * in place, so they must not be reassigned after the adapters are built, or the adapters would
     * keep showing the old lists.
     */
    private ArrayList<UploadRecord> mUnfinishedUploadRecords, mFinishedUploadRecords;
    private UploadRecordsAdapter mUnfinishedAdapter, mFinishedAdapter;
    private UploadListViewModel mViewModel;
    /**
     * Company id read once in onCreate and passed to every refresh and load-more request, so it is
     * set before the first refresh in onViewCreated.
     */
    private int dipCompanyId;
    /**
     * Dialog tags are used to find and replace a dialog that is already showing. The
     * finished-records tag is also what onConfirmDeleteRecord(String) compares before deleting the
     * selection.
     */
    public static final String TAG_DELETE_RECORD_DIALOG = "deleteRecordDialog";
    public static final String TAG_DELETE_F_RECORD_DIALOG = "deleteFinishedRecordDialog";
    /**
     * Opens the permission screen; when it returns RESULT_OK, the user is told to repeat the
     * action, because the blocked retry is not resumed automatically.
     */
    private ActivityResultLauncher<Intent> mPermissionLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");

        mUnfinishedUploadRecords = new ArrayList<>();
        mFinishedUploadRecords = new ArrayList<>();
        // Paired with the unregister in onDestroy, so events are received for the whole fragment
        // lifetime and not only while the view exists.
        EventBus.getDefault().register(this);

        // registerForActivityResult has to be called before the fragment reaches STARTED, which is
        // why the launcher is created here and not when it is first needed.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult data) -> {
            if (data != null && data.getResultCode() == Activity.RESULT_OK) {
                Snackbar.make(mRoot, "权限开启，请重新操作", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_upload_records_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRoot = view;
        mRefreshLayout = view.findViewById(R.id.docip_upload_records_refresh);
        mScrollView = view.findViewById(R.id.docip_upload_records_scroll);
        mEmptyLayout = view.findViewById(R.id.docip_upload_records_empty);
        mUnfinishedEmptyText = view.findViewById(R.id.docip_upload_records_processing_empty);
        mFinishedEmptyText = view.findViewById(R.id.docip_upload_records_finished_empty);
        mTextProcessingNum = view.findViewById(R.id.docip_upload_records_processing_num_text);
        mProcessingLayout = view.findViewById(R.id.docip_upload_records_processing_layout);
        mTextFinishedNum = view.findViewById(R.id.docip_upload_records_finished_num_text);
        mFinishedLayout = view.findViewById(R.id.docip_upload_records_finished_layout);

        mFinishEditMenu = view.findViewById(R.id.docip_upload_records_finished_edit_menu);
        // Tapping the edit menu asks for confirmation before deleting every finished record
        // currently selected.
        if (mFinishEditMenu != null) {
            mFinishEditMenu.setOnClickListener((View v) -> showDeleteFinishedDialog());
        }

        RecyclerView mUnfinishedRecyclerView = view.findViewById(R.id.docip_upload_records_processing_list);
        if (mUnfinishedRecyclerView != null) {
            mUnfinishedRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            mUnfinishedAdapter = new UploadRecordsAdapter(mUnfinishedUploadRecords);
            // Stable ids are turned on before the adapter is attached, because RecyclerView
            // rejects the change once the adapter has observers.
            mUnfinishedAdapter.setHasStableIds(true);
            mUnfinishedAdapter.setOnRecyclerViewItemClickListener((int position) -> {
                // 进行中的任务不打开详情
                UploadRecord item = mUnfinishedUploadRecords.get(position);
            });
            // Long press opens the option menu for any unfinished record except one in state 2,
            // the state that event 20 below sets. Returning false leaves the press unconsumed.
            mUnfinishedAdapter.setOnRecordLongClickListener((View v, UploadRecord record) -> {
                if (record != null && record.getUploadState() != 2) {
                    showDeleteUnfinishedMenu(record);
                    return true;
                }
                return false;
            });
            // 重试按钮点击事件
            mUnfinishedAdapter.setOnRetryClickListener((UploadRecord record) -> {
                if (record != null) {
                    Context context = requireContext();
                    DoctorIpLogSupport.uploadTrace("retry-click", "record{" + record.debugState() + "}");
                    // Three cases skip the local file entirely: state 5, complete remote upload
                    // info, or state 3 together with remote data. For example, a record that
                    // failed after the server already got its data is handed straight to the
                    // service, with no permission or file check.
                    if (record.getUploadState() == 5
                        || record.hasCompleteRemoteUploadInfo()
                        || (record.getUploadState() == 3
                            && record.hasRemoteData())) {
                        // 服务端已有任务：直接上报，无需读取本地文件
                        DoctorIpLogSupport.uploadTrace("retry-click", "route -> report-only (startUploadWithUploadRecord)");
                        DoctorIpUploadService.startUploadWithUploadRecord(context, record);
                        return;
                    }
                    // If getReadVideosPermission returns null, no runtime check is made and the
                    // file check runs at once. If the permission is missing, the retry is dropped
                    // and the user must tap retry again after granting it.
                    String readVideo = PermissionManager.getReadVideosPermission();
                    if (readVideo != null && ContextCompat.checkSelfPermission(context, readVideo) != PackageManager.PERMISSION_GRANTED) {
                        PermissionInfo permissionInfo = new PermissionInfo(
                                readVideo, "视频相册权限", true,
                                "上传视频需要访问\"相册\"权限", "上传视频需要访问\"相册\"权限");
                        PermissionManager.requirePermissions(mPermissionLauncher, requireActivity(), permissionInfo);
                    } else {
                        String localUri = record.getLocalUri();
                        String compressedUri = record.getCompressedUri();
                        // 本地文件为空时使用压缩文件
                        if (localUri == null) localUri = compressedUri;
                        boolean fileExist = false;
                        if (localUri != null) {
                            try {
                                Uri fileUri = Uri.parse(localUri);
                                // A content URI counts as present when the resolver query returns
                                // at least one row. Any other scheme, or none, is handed to File
                                // as the raw string.
                                if ("content".equals(fileUri.getScheme())) {
                                    Cursor cursor = context.getContentResolver().query(fileUri, null, null, null, null);
                                    if (cursor != null) {
                                        fileExist = cursor.moveToFirst();
                                        try {
                                            cursor.close();
                                        } catch (Exception ig) {
                                        }
                                    }
                                } else {
                                    File file = new File(localUri);
                                    fileExist = file.exists();
                                }
                            } catch (Exception e) {
                                fileExist = false;
                            }
                        }
                        // Only an existing local source starts a real re-upload; otherwise the
                        // user is told to record and upload again.
                        if (fileExist) {
                            DoctorIpLogSupport.uploadTrace("retry-click", "route -> re-upload (fileExist=true)");
                            // 重新上传
                            DoctorIpUploadService.startUploadWithUploadRecord(context, record);
                        } else {
                            DoctorIpLogSupport.uploadTrace("retry-click", "route -> BLOCKED file-missing (fileExist=false) localUri=" + localUri);
                            // 本地文件不存在
                            Snackbar.make(view, "本地素材已删除，请重新录制上传", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
            // 暂停按钮点击事件
            mUnfinishedAdapter.setOnPauseClickListener((UploadRecord record) ->
                    DoctorIpUploadService.pauseUploadWithUploadRecord(requireContext(), record));
            mUnfinishedRecyclerView.setAdapter(mUnfinishedAdapter);
        }


        RecyclerView mFinishedRecyclerView = view.findViewById(R.id.docip_upload_records_finished_list);
        if (mFinishedRecyclerView != null) {
            mFinishedRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            mFinishedAdapter = new UploadRecordsAdapter(mFinishedUploadRecords);
            mFinishedAdapter.setHasStableIds(true);
            // Checking a finished row sets the flag on the record, which the adapter renders, and
            // also tells the view model, which owns the selection set observed below.
            mFinishedAdapter.setOnEditCheckedListener((record, isChecked) -> {
                record.setChecked(isChecked);
                mViewModel.checkChanged(record, isChecked);
            });
            // Opens the detail screen using the record's task id.
            mFinishedAdapter.setOnRecyclerViewItemClickListener((int position) -> {
                // 查看详情
                UploadRecord item = mFinishedUploadRecords.get(position);
                VideoDetailActivity.startVideoDetail(requireActivity(), item.getTaskId());
            });
            mFinishedRecyclerView.setAdapter(mFinishedAdapter);
        }

        // The view model is scoped to this fragment, so the lists and selection survive
        // configuration changes together with it.
        mViewModel = new ViewModelProvider(this).get(UploadListViewModel.class);
        // Each list observer stops the refresh spinner. A null unfinished list keeps the current
        // rows, but the counts and layout are still recomputed.
        mViewModel.getUnfinishedUploadRecords().observe(getViewLifecycleOwner(), (list) -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            if (list != null) {
                mUnfinishedUploadRecords.clear();
                mUnfinishedUploadRecords.addAll(list);
                if (mUnfinishedAdapter != null) mUnfinishedAdapter.notifyDataSetChanged();
            }
            showUnfinishedCount();
        });
        mViewModel.getFinishedUploadRecords().observe(getViewLifecycleOwner(), (list) -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            // Unlike the unfinished observer, this one clears first, so a null list empties the
            // finished section.
            mFinishedUploadRecords.clear();
            if (list != null) {
                mFinishedUploadRecords.addAll(list);
                // Reloaded records are new objects, so checked flags are applied again by matching
                // with indexOf, which relies on UploadRecord.equals. For example, a selected
                // record now at position 4 is checked there, and one no longer in the list is
                // skipped.
                Set<UploadRecord> selectedFinished = mViewModel.getSelectedFinishedRecords().getValue();
                if (selectedFinished != null && !selectedFinished.isEmpty()) {
                    for (UploadRecord record : selectedFinished) {
                        int pos = mFinishedUploadRecords.indexOf(record);
                        if (pos > -1) mFinishedUploadRecords.get(pos).setChecked(true);
                    }
                }
            }
            mFinishedAdapter.notifyDataSetChanged();
            int count = mFinishedUploadRecords.size();
            if (mTextFinishedNum != null) {
                String format = String.format(Locale.CHINA, "已上传(%d)", count);
                mTextFinishedNum.setText(format);
            }
            if (mFinishedEmptyText != null) {
                if (count == 0) {
                    mFinishedEmptyText.setText("没有已完成的任务～");
                    mFinishedEmptyText.setVisibility(View.VISIBLE);
                } else {
                    mFinishedEmptyText.setVisibility(View.INVISIBLE);
                }
            }
            // The current unfinished size is passed too, so the section layout reflects both
            // lists.
            showListLayout(mUnfinishedUploadRecords.size(), count);
        });
        // Both load-error observers only stop the spinner; user-facing messages come from the
        // operation error observer.
        mViewModel.getFinishedErrorInfo().observe(getViewLifecycleOwner(), (info) -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        });
        mViewModel.getUnfinishedErrorInfo().observe(getViewLifecycleOwner(), (info) -> {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        });

        // The menu label shows how many finished records are selected. If formatting fails, the
        // old label stays but the menu is still shown. With no selection the menu is INVISIBLE, so
        // it keeps its space.
        mViewModel.getSelectedFinishedRecords().observe(getViewLifecycleOwner(), (checkedItems) -> {
            if (checkedItems != null) {
                int n = checkedItems.size();
                if (n > 0) {
                    try {
                        String text = getString(R.string.docip_records_delete_finished, n);
                        mFinishEditMenu.setText(text);
                    } catch (Exception ex) {

                    }
                }
                mFinishEditMenu.setVisibility(n > 0 ? View.VISIBLE : View.INVISIBLE);
            } else {
                mFinishEditMenu.setVisibility(View.INVISIBLE);
            }
        });

        if (mRefreshLayout != null) {
            // Pull-to-refresh reloads both lists for the same company id.
            mRefreshLayout.setOnRefreshListener(() -> mViewModel.refreshList(dipCompanyId));
        }
        if (mScrollView != null) {
            // Load-more fires only when the content is taller than the viewport and scrollY equals
            // the maximum scroll exactly. For example, 2400 px of content in an 1800 px view
            // triggers at scrollY 600. Every scroll event that lands on the bottom calls
            // loadFinishedMore again.
            mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (v.getChildCount() > 0) {
                    int innerHeight = v.getChildAt(0).getMeasuredHeight();
                    int vHeight = v.getMeasuredHeight();
                    if (vHeight < innerHeight) {
                        // 可滑动
                        if (scrollY == innerHeight - vHeight) {
                            // 滑动到底部加载更多
                            mViewModel.loadFinishedMore(dipCompanyId);
                        }
                    }
                }
            });
        }
        // Only errors of type "toast" that carry a message show a snackbar; every non-null error
        // stops the spinner.
        mViewModel.getOperationErrorInfo().observe(getViewLifecycleOwner(), (ErrorInfo info) -> {
            if (info != null) {
                mRefreshLayout.setRefreshing(false);
                if ("toast".equals(info.errorType) && info.stateMessage != null) {
                    Snackbar.make(mRoot, info.stateMessage, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        // The spinner follows the processing flag, and a null flag counts as not processing.
        mViewModel.getProcessing().observe(getViewLifecycleOwner(), (processing) -> mRefreshLayout.setRefreshing(processing != null && processing));
        // 首次进入刷新列表
        mViewModel.refreshList(dipCompanyId);
    }

    /** Shows the unfinished count and empty text, and the layout for both lists' sizes. */
    private void showUnfinishedCount() {
        // The finished size is read as well, so calls from the event handlers keep the shared
        // empty layout correct when only the unfinished list changed.
        int count = mUnfinishedUploadRecords.size();
        if (mTextProcessingNum != null) {
            String format = String.format(Locale.CHINA, "上传中(%d)", count);
            mTextProcessingNum.setText(format);
        }
        if (mUnfinishedEmptyText != null) {
            if (mUnfinishedUploadRecords.isEmpty()) {
                mUnfinishedEmptyText.setText("没有正在上传的任务～");
                mUnfinishedEmptyText.setVisibility(View.VISIBLE);
            } else {
                mUnfinishedEmptyText.setVisibility(View.INVISIBLE);
            }
        }
        showListLayout(mUnfinishedUploadRecords.size(), mFinishedUploadRecords.size());
    }

    /**
     * Each section becomes GONE when it is empty, so it takes no space, while the overall empty
     * layout becomes INVISIBLE when either list has items. Visibility is set only when it differs.
     * For example, sizes (0, 3) hide the processing section, show the finished one and make the
     * empty layout invisible; (0, 0) shows only the empty layout.
     */
    private void showListLayout(int unfinishedSize, int finishedSize) {
        int value = mProcessingLayout.getVisibility();
        if (unfinishedSize > 0) {
            if (value != View.VISIBLE) mProcessingLayout.setVisibility(View.VISIBLE);
        } else {
            if (value != View.GONE) mProcessingLayout.setVisibility(View.GONE);
        }
        value = mFinishedLayout.getVisibility();
        if (finishedSize > 0) {
            if (value != View.VISIBLE) mFinishedLayout.setVisibility(View.VISIBLE);
        } else {
            if (value != View.GONE) mFinishedLayout.setVisibility(View.GONE);
        }
        value = mEmptyLayout.getVisibility();
        if (unfinishedSize == 0 && finishedSize == 0) {
            if (value != View.VISIBLE) mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            if (value != View.INVISIBLE) mEmptyLayout.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * 显示操作菜单
     */
    private void showDeleteUnfinishedMenu(UploadRecord record) {
        // A menu already showing under the tag is dismissed first, so repeated long presses don't
        // stack menus. The "upload_r" tag is what onRecordOptionMenuClick checks before acting.
        if (record != null) {
            FragmentManager fm = getChildFragmentManager();
            String tag = "record-option-menu";
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment instanceof RecordOptionMenuDialog) {
                ((RecordOptionMenuDialog) fragment).dismiss();
            }
            RecordOptionMenuDialog dialog = RecordOptionMenuDialog.createDialog("upload_r", record);
            dialog.show(fm, tag);
        }
    }

    /*
     * 显示删除未完成的上传任务确认对话框
     */
    private void showDeleteUnfinishedDialog(UploadRecord record) {
        // Replaces any open confirm dialog, then builds one that carries the record;
        // onConfirmDeleteRecord(Parcelable) acts on that record.
        if (record != null) {
            FragmentManager fm = getChildFragmentManager();
            Fragment fragment = fm.findFragmentByTag(TAG_DELETE_RECORD_DIALOG);
            if (fragment instanceof DeleteRecordConfirmDialog) {
                try {
                    ((DeleteRecordConfirmDialog) fragment).dismiss();
                } catch (Exception ignore) {
                }
            }
            DeleteRecordConfirmDialog dialog = DeleteRecordConfirmDialog.createDialog(record);
            dialog.show(fm, TAG_DELETE_RECORD_DIALOG);
        }
    }

    /*
     * 显示删除已完成的上传任务确认对话框
     */
    private void showDeleteFinishedDialog() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG_DELETE_F_RECORD_DIALOG);
        if (fragment instanceof DeleteRecordConfirmDialog) {
            try {
                ((DeleteRecordConfirmDialog) fragment).dismiss();
            } catch (Exception ignore) {
            }
        }
        // Built with no record, unlike the unfinished dialog; onConfirmDeleteRecord(String) acts
        // only when it receives this tag.
        DeleteRecordConfirmDialog dialog = new DeleteRecordConfirmDialog();
        dialog.show(fm, TAG_DELETE_F_RECORD_DIALOG);
    }

    /*
     * 上传任务被取消
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskCancel(VideoUploadCancelEvent data) {
        // 取消事件暂不处理
        data.getRecordId();
        data.getVideoId();
    }

    /*
     * 视频上传完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordFinished(UploadCompleteEvent data) {
        // A row matches only when both ids match, comparing the event's numeric ids as decimal
        // strings with the record's string ids. For example, videoId 1024 and recordId 77 match a
        // row whose ids are "1024" and "77". The finished list is left untouched here.
        long videoId = data.videoId;
        long taskId = data.recordId;
        UploadRecord record = null;
        for (UploadRecord item : mUnfinishedUploadRecords) {
            String itVideoId = item.getVideoId();
            String itTaskId = item.getTaskId();
            if (String.valueOf(videoId).equals(itVideoId) && String.valueOf(taskId).equals(itTaskId)) {
                record = item;
                break;
            }
        }
        if (record != null) {
            // The position is taken before removal so that notifyItemRemoved gets the row's old
            // index, and the counts and layout are refreshed afterwards.
            int pos = mUnfinishedUploadRecords.indexOf(record);
            if (pos > -1) {
                mUnfinishedUploadRecords.remove(record);
                mUnfinishedAdapter.notifyItemRemoved(pos);
                showUnfinishedCount();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordStatus(UploadProgressEvent data) {
        // Records are found the same way as in updateRecordFinished, and events for records not in
        // the unfinished list are ignored.
        int event = data.status;
        long videoId = data.videoId;
        long taskId = data.recordId;
        String[] message = data.message;
        UploadRecord record = null;
        for (UploadRecord item : mUnfinishedUploadRecords) {
            String itVideoId = item.getVideoId();
            String itTaskId = item.getTaskId();
            if (String.valueOf(videoId).equals(itVideoId) && String.valueOf(taskId).equals(itTaskId)) {
                record = item;
                break;
            }
        }
        if (record != null) {
            switch (event) {
                case 19:
                    // 上传中
                    record.setUploadState(-1);
                    // message[1] holds progress as a decimal string. A missing or unparseable
                    // value keeps the previous progress, while the state is still set to -1.
                    if (message != null && message.length > 1) {
                        String value = message[1];
                        if (value != null && value.length() > 0) {
                            try {
                                // 上传进度
                                double speedVal = Double.parseDouble(value);
                                record.setProgress(speedVal);
                            } catch (NumberFormatException ignore) {
                            }
                        }
                    }
                    break;
                case 21:
                    // 上传失败：服务端已有数据时保持状态 5，否则标记为 3
                    DoctorIpLogSupport.uploadTrace("event-error", "found{" + record.debugState() + "} keepUnreported=" + (record.getUploadState() == 5 || record.hasRemoteData()));
                    // The remote-data check is read before the state is overwritten. For example,
                    // a record in state 3 that has remote data becomes 5, so a later retry takes
                    // the report-only route.
                    if (record.getUploadState() == 5
                        || record.hasRemoteData()) {
                        record.setUploadState(5);
                    } else {
                        record.setUploadState(3);
                    }
                    break;
                // State 2 also turns off the long-press menu; removing the row is left to the
                // UploadCompleteEvent handler.
                case 20:
                    // 上传完成
                    record.setUploadState(2);
                    break;
                default:
                    break;
            }
            // Only this row is rebound; counts and layouts are not recomputed, because the list
            // size does not change.
            int pos = mUnfinishedUploadRecords.indexOf(record);
            if (pos > -1 && mUnfinishedAdapter != null) mUnfinishedAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public boolean onRecordOptionMenuClick(RecordOptionItem item, String tag, Parcelable state) {
        // All three checks must pass: the delete item id, the upload_r tag from
        // showDeleteUnfinishedMenu, and an UploadRecord payload. Otherwise false is returned to
        // report the click as unhandled.
        if (item.getId() == R.id.docip_record_option_item_del && "upload_r".equals(tag) && state instanceof UploadRecord) {
            // 删除（取消）上传
            showDeleteUnfinishedDialog((UploadRecord) state);
            return true;
        }
        return false;
    }

    @Override
    public void onConfirmDeleteRecord(Parcelable record) {
        // Cancelling is delegated to the service, and the list is not edited here.
        if (record instanceof UploadRecord) {
            // 删除(取消)未完成上传
            DoctorIpUploadService.deleteUploadWithUploadRecord(requireActivity(), (UploadRecord) record);
        }
    }

    @Override
    public void onConfirmDeleteRecord(String tag) {
        // Only the finished-records tag triggers deletion of the view model's current selection.
        if (TAG_DELETE_F_RECORD_DIALOG.equals(tag)) {
            // 删除已完成任务
            mViewModel.processSelectFinishEdit();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate; an exception while unregistering the
        // launcher is ignored so that super.onDestroy still runs.
        EventBus.getDefault().unregister(this);
        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception unsafe) {
            }
        }
        super.onDestroy();
    }
}
