/*
 * Shows a pull-to-refresh, load-more list of script records from ScriptListViewModel, keyed by a
 * company id read from preferences under "doctorIdCompanyId". Tapping a row opens the script
 * detail screen. Tapping start stores the record in mScriptRecord, obtains the short-video
 * permissions if needed, then calls startRecordWithScript, which asks VideoQuantityTagViewModel
 * for a quantity. The getSurplusData observer answers that request by passing the chain to
 * ShootRemindGate, an optional repeat-shoot confirmation, and finally audio or video recording.
 * Because the click handler, permission callback and observer share mScriptRecord, it must be set
 * before getQuantity runs.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.RepeatShootDialog;
import com.solvezo.zhenlipai.doctorip.dialog.ShootRemindGate;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ScriptListFragment extends Hilt_ScriptListFragment {
    /**
     * Argument keys read back in onCreate; the type and category are also written under the
     * "listType" and "cat" keys by the factory.
     */
    public static final String ARG_SCRIPT_LIST_TYPE = "arg_script_list_type";
    public static final String ARG_SCRIPT_CATEGORY = "arg_script_category";
    public static final String ARG_FORCE_MORE = "arg_force_more";
    private String mScriptType;
    private String mCategory;
    private int mForceMore = 0;
    /**
     * Values for ARG_FORCE_MORE: NORMAL leaves each record's showMore as loaded, SHOW sets it true
     * and HIDE sets it false, in both the full-list and load-more observers.
     */
    public static final int FORCE_MORE_NORMAL = 0;
    public static final int FORCE_MORE_SHOW = 1;
    public static final int FORCE_MORE_HIDE = 2;

    @Nullable
    public static ScriptListFragment createScriptListFragment(String type, String category) {
        return createScriptListFragment(type, category, FORCE_MORE_NORMAL);
    }

    /**
     * Builds the argument bundle. A null category is left out entirely, so mCategory stays null in
     * onCreate rather than holding an empty value.
     */
    @Nullable
    public static ScriptListFragment createScriptListFragment(String type, String category, int forceMore) {
        ScriptListFragment fragment = new ScriptListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCRIPT_LIST_TYPE, type);
        // 兼容需要一致性的key
        args.putString("listType", type);
        if (category != null) {
            args.putString(ARG_SCRIPT_CATEGORY, category);
            // 追加兼容 key
            args.putString("cat", category);
        }
        args.putInt(ARG_FORCE_MORE, forceMore);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Backing list, shared by reference with mAdapter. It is only mutated in place and followed by
     * a notify call, so replacing the reference would leave the adapter showing a stale list.
     */
    private List<ScriptRecord> mScriptRecords;
    private ScriptRecordAdapter mAdapter;
    private ScriptListViewModel mViewModel;
    private SwipeRefreshLayout mRefreshLayout;
    private ViewGroup mErrorLayout;
    private TextView mErrorTitle;
    /**
     * Record chosen by the last start click. It is cleared at the start of every click and read
     * later by the permission result and the surplus observer.
     */
    private ScriptRecord mScriptRecord;
    private ActivityResultLauncher<Intent> mPermissionLauncher;

    private VideoQuantityTagViewModel videoQuantityTagViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List and adapter are created here rather than in onCreateView, so they stay with the
        // fragment instance across view recreation.
        mScriptRecords = new ArrayList<>();
        mAdapter = new ScriptRecordAdapter(mScriptRecords);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_SCRIPT_LIST_TYPE)) {
                mScriptType = args.getString(ARG_SCRIPT_LIST_TYPE);
            }
            if (args.containsKey(ARG_SCRIPT_CATEGORY)) {
                mCategory = args.getString(ARG_SCRIPT_CATEGORY);
            }
            if (args.containsKey(ARG_FORCE_MORE)) {
                mForceMore = args.getInt(ARG_FORCE_MORE);
            }
        }

        videoQuantityTagViewModel =
            new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);

        // Registered with the fragment's lifecycle in onCreate, so it exists once per instance. It
        // fires after startRecordWithScript requests a quantity and does nothing unless a record
        // was chosen.
        videoQuantityTagViewModel.getSurplusData().observe(
            this,
            data -> {
                if (mScriptRecord == null) {
                    return;
                }
                // Final step: records audio only when the data says onlyUploadAudio, otherwise
                // opens the short-video recorder with the stored record. Null data falls through
                // to the video branch.
                Runnable scriptListrunnable = () -> {
                    if (data != null && data.onlyUploadAudio()) {
                        AudioRecordActivity.start(
                            requireActivity(),
                            String.valueOf(
                                VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()
                            ),
                            String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                            String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                            mScriptRecord.getScriptType(),
                            mScriptRecord.getScriptId(),
                            mScriptRecord.getContent()
                        );
                    } else {
                        YiKuShortVideoSDK.startRecord(
                            requireActivity(),
                            "to_create_task",
                            BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS.intValue(),
                            mScriptRecord
                        );
                    }
                };

                // A positive self-shot count asks for confirmation first, e.g. a count of 2 shows
                // RepeatShootDialog with 2 and runs recording only through it. A count of 0 or
                // null data records at once.
                Runnable recheckRunnable = () -> {
                    if (data != null && data.getSelfShotCount() > 0) {
                        RepeatShootDialog.confirm(getContext(), data.getSelfShotCount(), scriptListrunnable);
                    } else {
                        scriptListrunnable.run();
                    }
                };

                // ShootRemindGate gets the data and recheckRunnable as the continuation of the
                // chain.
                ShootRemindGate.maybeRemindThen(requireActivity(), data, recheckRunnable);
            }
        );

        // Must be registered in onCreate, before the fragment starts, as the Activity Result API
        // requires. On RESULT_OK the stored record goes through the same quantity request as a
        // direct start.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if(result != null && result.getResultCode() == Activity.RESULT_OK) {
                        if(mScriptRecord != null) {
                            startRecordWithScript(mScriptRecord);
                        }
                    }
                }
        );
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.docip_script_list_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = requireActivity();
        String.valueOf(userId);
        // Scoped to the fragment, so loaded data outlives view recreation.
        mViewModel = new ViewModelProvider(this).get(ScriptListViewModel.class);
        mRefreshLayout = view.findViewById(R.id.docip_script_list_refresh);
        if(mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(() -> {
                // The company id is re-read on every pull, unlike companyId below, which is read
                // once per view.
                int cmyId = spu.loadIntPrefer("doctorIdCompanyId");
                mViewModel.refreshScriptList(String.valueOf(cmyId));
            });
        }
        mErrorLayout = view.findViewById(R.id.docip_list_error_layout);
        mErrorTitle = view.findViewById(R.id.docip_list_error_title);
        // Full-list observer: stops the spinner, then replaces the contents. A null or empty list
        // only shows the error layout and leaves any earlier rows in place.
        mViewModel.getScriptList().observe(getViewLifecycleOwner(), scriptRecords -> {
            if(mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
            if(scriptRecords != null && !scriptRecords.isEmpty()) {
                mScriptRecords.clear();
                // 在加入前统一设置 showMore 标记
                if (mForceMore == FORCE_MORE_SHOW || mForceMore == FORCE_MORE_HIDE) {
                    for (ScriptRecord r : scriptRecords) {
                        r.setShowMore(mForceMore == FORCE_MORE_SHOW);
                    }
                }
                mScriptRecords.addAll(scriptRecords);
                mAdapter.notifyDataSetChanged();
                mErrorLayout.setVisibility(View.INVISIBLE);
            } else {
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorTitle.setText("没有发现脚本数据");
            }
        });

        mViewModel.getMoreList().observe(getViewLifecycleOwner(), scriptRecords -> {
            if(scriptRecords != null && !scriptRecords.isEmpty()) {
               // The size is taken before appending so the inserted range is exact, e.g. 20 rows
               // plus 10 new gives notifyItemRangeInserted(20, 10). Empty pages are ignored.
               int startPos = mScriptRecords.size();
                if (mForceMore == FORCE_MORE_SHOW || mForceMore == FORCE_MORE_HIDE) {
                    for (ScriptRecord r : scriptRecords) {
                        r.setShowMore(mForceMore == FORCE_MORE_SHOW);
                    }
                }
               mScriptRecords.addAll(scriptRecords);
               mAdapter.notifyItemRangeInserted(startPos, scriptRecords.size());
               mErrorLayout.setVisibility(View.INVISIBLE);
               mRefreshLayout.setRefreshing(false);
            }

        });

        // Loading state from the view model drives the refresh spinner; null values are skipped.
        mViewModel.getLoading().observe(getViewLifecycleOwner(), loading -> {
            if(loading != null && mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(loading);
            }
        });
        final int companyId = spu.loadIntPrefer("doctorIdCompanyId");
        MoreRecyclerView mRecyclerView = view.findViewById(R.id.docip_script_list_view);
        if(mRecyclerView != null) {
            // Loads more only while a page remains, e.g. currentPage 3 of totalPage 3 gives 4 > 3
            // and shows a toast. With no page info yet it refreshes from the first load instead.
            mRecyclerView.setOnLoadMoreListener(() -> {
                PageInfo pageInfo = mViewModel.getPageInfo().getValue();
                if(pageInfo != null) {
                    long current = pageInfo.getCurrentPage() + 1L;
                    if(current <= pageInfo.getTotalPage()) {
                        mViewModel.loadMoreList(String.valueOf(companyId));
                    } else {
                        Toast.makeText(activity, "没有更多的记录啦", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mViewModel.refreshScriptList(String.valueOf(companyId));
                }
            });

            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                // Positions outside the list, such as -1, are ignored.
                if(position < 0 || position >= mScriptRecords.size()) {
                    return;
                }
                ScriptRecord record = mScriptRecords.get(position);
                if(record != null) {
                    ScriptDetailActivity.startScriptDetailActivity(activity, record);
                }
            });

            mAdapter.setOnStartClickListener(position -> {
                // Cleared first so a rejected click leaves no earlier record for the permission
                // callback or the surplus observer.
                mScriptRecord = null;
                if(position < 0 || position >= mScriptRecords.size()) {
                    return;
                }
                ScriptRecord record = mScriptRecords.get(position);
                if(record != null) {
                    mScriptRecord = record;
                    PermissionInfo[] permissions = YiKuShortVideoSDK.getShortVideoPermissions();
                    // When permissions are missing, the flow continues in mPermissionLauncher's
                    // callback registered in onCreate; otherwise it starts directly.
                    if (PermissionManager.needRequirePermissions(
                        activity, permissions
                    )) {
                        PermissionManager.requirePermissions(mPermissionLauncher, activity, permissions);
                    } else {
                        startRecordWithScript(record);
                    }

                }
            });

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);
        }

        // Fetches only when the view model holds no list yet. After view recreation the retained
        // list is redelivered to the observer above, with no new request.
        List<ScriptRecord> scripts = mViewModel.getScriptList().getValue();
        if(scripts == null) {
            mViewModel.refreshScriptList(String.valueOf(companyId));
        }
    }

    /**
     * Skips a null record or one without a script id. It only requests the quantity; recording
     * starts when the getSurplusData observer receives the answer.
     */
    private void startRecordWithScript(ScriptRecord record) {
        if (record == null || record.getScriptId() == null) {
            return;
        }
        videoQuantityTagViewModel.getQuantity(
            userId,
            VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId(),
            record.getScriptId(),
            String.valueOf(record.getDoctorScriptIdType())
        );
    }

    @Override
    public void onDestroy() {
        // Unregisters the launcher before destruction; any exception from unregister is swallowed.
        if(mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception ignore) {}
        }
        super.onDestroy();
    }
}
