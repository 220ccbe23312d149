/*
 * Searches script records by entered text and a company id from preferences through
 * ScriptSearchViewModel, showing the results in a load-more list. A new search replaces the rows,
 * while load-more appends only records not already shown. Starting a record follows the same chain
 * as the script list: permission check, a quantity request to VideoQuantityTagViewModel, then the
 * getSurplusData observer, ShootRemindGate, an optional repeat-shoot confirmation and audio or
 * video recording. mScriptRecord carries the chosen record across these asynchronous steps.
 * showErrorMessage chooses between a full-screen error layer and a toast depending on whether rows
 * exist. A StartRecordWithScriptEvent delivered on the main thread closes the screen.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.RepeatShootDialog;
import com.solvezo.zhenlipai.doctorip.dialog.ShootRemindGate;
import com.solvezo.zhenlipai.doctorip.events.StartRecordWithScriptEvent;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ScriptSearchActivity extends Hilt_ScriptSearchActivity {
    /**
     * Intent extra giving the script type; a missing or empty value falls back to "special".
     */
    public static final String EXTRA_SEARCH_SCRIPT_TYPE = "extra_search_script_type";

    private String mScriptType;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    private ProgressDialog mProgressDialog;
    private ScriptSearchViewModel mViewModel;
    private SwipeRefreshLayout mRefreshLayout;
    private ViewGroup mErrorLayer;
    private TextView mErrorTitle;
    /**
     * Backing list shared with mScriptRecordAdapter; it is only mutated in place and followed by a
     * notify call.
     */
    private List<ScriptRecord> mScriptRecords;
    private ScriptRecordAdapter mScriptRecordAdapter;
    private VideoQuantityTagViewModel mVideoQuantityTagViewModel;
    /**
     * Record picked by the last start click, read later by the permission callback and the surplus
     * observer.
     */
    private ScriptRecord mScriptRecord;
    @Override
    protected int getLayoutRes() {
        return R.layout.docip_script_search_activity;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("脚本搜索");
        Intent intent = getIntent();
        final String type = intent.getStringExtra(EXTRA_SEARCH_SCRIPT_TYPE);
        if(TextUtils.isEmpty(type)) {
            mScriptType = "special";
        } else {
            mScriptType = type;
        }

        mVideoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);

        // Does nothing unless a start click stored a record. Each quantity answer rebuilds the
        // chain for the current mScriptRecord.
        mVideoQuantityTagViewModel.getSurplusData().observe(this, data -> {
            if (mScriptRecord == null) {
                return;
            }
            // Final step: audio-only recording when the data says onlyUploadAudio, otherwise the
            // short-video recorder. Null data takes the video branch.
            Runnable scriptSearchrunnable = () -> {
                if (data != null && data.onlyUploadAudio()) {
                    AudioRecordActivity.start(
                        this,
                        String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()),
                        String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                        String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                        mScriptRecord.getScriptType(),
                        mScriptRecord.getScriptId(),
                        mScriptRecord.getContent()
                    );
                } else {
                    YiKuShortVideoSDK.startRecord(
                        this,
                        "to_create_task",
                        BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS.intValue(),
                        mScriptRecord
                    );
                }
            };

            // A positive self-shot count, e.g. 1, requires confirmation through RepeatShootDialog
            // before recording; a count of 0 or null data records immediately.
            Runnable recheckRunnable = () -> {
                if (data != null && data.getSelfShotCount() > 0) {
                    RepeatShootDialog.confirm(this, data.getSelfShotCount(), scriptSearchrunnable);
                } else {
                    scriptSearchrunnable.run();
                }
            };

            // ShootRemindGate gets the data and recheckRunnable as the continuation.
            ShootRemindGate.maybeRemindThen(this, data, recheckRunnable);
        });

        // Registered during initView so it exists before any start click. On RESULT_OK it requests
        // the quantity for the stored record, re-entering the chain at the observer above.
        mPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if(result != null && result.getResultCode() == Activity.RESULT_OK) {
                    if(mScriptRecord != null) {
                        mVideoQuantityTagViewModel.getQuantity(
                            userId,
                            VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId(),
                            mScriptRecord.getScriptId(),
                            String.valueOf(mScriptRecord.getDoctorScriptIdType())
                        );
                    }
                }
            }
        );
        mScriptRecords = new ArrayList<>();
        mScriptRecordAdapter = new ScriptRecordAdapter(mScriptRecords);
        MoreRecyclerView mRecyclerView = findViewById(R.id.docip_script_search_list_view);
        if(mRecyclerView != null) {
            mScriptRecordAdapter.setOnStartClickListener(position -> {
                // Cleared first so an out-of-range click leaves no earlier record for later
                // callbacks.
                mScriptRecord = null;
                if(position < 0 || position >= mScriptRecords.size()) {
                    return;
                }
                mScriptRecord = mScriptRecords.get(position);
                PermissionInfo[] permissions = YiKuShortVideoSDK.getShortVideoPermissions();
                // Missing permissions go through mPermissionLauncher; otherwise the quantity is
                // requested right away with the same arguments as the permission callback.
                if(PermissionManager.needRequirePermissions(this, permissions)) {
                    PermissionManager.requirePermissions(mPermissionLauncher, this, permissions);
                } else {
                    mVideoQuantityTagViewModel.getQuantity(
                        userId,
                        VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId(),
                        mScriptRecord.getScriptId(),
                        String.valueOf(mScriptRecord.getDoctorScriptIdType())
                    );
                }

            });

            mScriptRecordAdapter.setOnRecyclerViewItemClickListener(position -> {
                if(position < 0 || position >= mScriptRecords.size()) {
                    return;
                }
                ScriptRecord record = mScriptRecords.get(position);
                if(record != null) {
                    ScriptDetailActivity.startScriptDetailActivity(this, record);
                }
            });

            // The company id is re-read on each load-more request.
            mRecyclerView.setOnLoadMoreListener(() -> {
                final int companyId = spu.loadIntPrefer("doctorIdCompanyId");
                mViewModel.searchMore(String.valueOf(companyId));
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mScriptRecordAdapter);
        }
        mRefreshLayout = findViewById(R.id.docip_script_search_list_refresh);
        mErrorTitle = findViewById(R.id.docip_script_search_error_title);
        mErrorLayer = findViewById(R.id.docip_script_search_error_layer);
        String.valueOf(userId);

        mViewModel = new ViewModelProvider(this).get(ScriptSearchViewModel.class);
        // Processing state drives both the refresh spinner and the progress dialog; null values
        // are skipped.
        mViewModel.getProcessing().observe(this, processing -> {
            if(processing != null) {
                showProcessing(processing);
            }
        });
        mViewModel.getErrorMessage().observe(this, this::showErrorMessage);

        // A new search replaces all rows. An empty result keeps the old rows, so the message
        // appears as a toast if rows exist or as the error layer if none do.
        mViewModel.getSearchResult().observe(this, scriptRecords -> {
            if(scriptRecords == null || scriptRecords.isEmpty()) {
                showErrorMessage("未找到您搜索的记录");
            } else {
                showErrorMessage(null);
                mScriptRecords.clear();
                mScriptRecords.addAll(scriptRecords);
                mScriptRecordAdapter.notifyDataSetChanged();
            }
        });

        mViewModel.getMoreResult().observe(this, scriptRecords -> {
            if(scriptRecords == null || scriptRecords.isEmpty()) {
                showErrorMessage("未找到您搜索的记录");
            } else {
                showErrorMessage(null);
                // remove(Object) drops each incoming record equal to one already shown, editing
                // the delivered list in place. For example, 10 incoming with 3 already shown
                // appends 7 at the old size.
                for (ScriptRecord scriptRecord : mScriptRecords) {
                    scriptRecords.remove(scriptRecord);
                }
                // When every incoming record was already shown, nothing is inserted and the
                // no-more message is shown instead.
                if(!scriptRecords.isEmpty()) {
                    final int startIndx = mScriptRecords.size();
                    mScriptRecords.addAll(scriptRecords);
                    mScriptRecordAdapter.notifyItemRangeInserted(startIndx, scriptRecords.size());
                } else {
                    showErrorMessage("没有更多记录啦");
                }
            }
        });

        EditText searchView = findViewById(R.id.docip_script_search_text);
        if(searchView != null) {
            // Blank input only shows a toast. Returning false leaves the editor action unconsumed.
            searchView.setOnEditorActionListener((v, actionId, event) -> {
                String txt = v.getText().toString().trim();
                if(!TextUtils.isEmpty(txt)) {
                    final int companyId = spu.loadIntPrefer("doctorIdCompanyId");
                    mViewModel.searchScript(txt, String.valueOf(companyId));
                } else {
                    Toast.makeText(this, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                }
                return false;
            });
        }
    }

    /**
     * With a non-empty message and no rows, it shows the error layer and hides the refresh layout;
     * with rows present it only toasts. A null or empty message clears the title and restores the
     * list view.
     */
    private void showErrorMessage(String msg) {
        if(!TextUtils.isEmpty(msg)) {
            if(mScriptRecords.isEmpty()) {
                if(mErrorTitle != null) {
                    mErrorTitle.setText(msg);
                }
                if(mErrorLayer != null) {
                    mErrorLayer.setVisibility(View.VISIBLE);
                }
                if(mRefreshLayout != null) {
                    mRefreshLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if(mErrorTitle != null) {
                mErrorTitle.setText("");
            }
            if(mErrorLayer != null) {
                mErrorLayer.setVisibility(View.INVISIBLE);
            }
            if(mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any earlier dialog is dismissed and dropped before a new one is shown, so at most one
     * tracked progress dialog exists. Dismiss failures are ignored.
     */
    private void showProcessing(boolean processing) {
        if(mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(processing);
        }
        if(processing) {
            if(mProgressDialog != null) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception ignore) {}
                mProgressDialog = null;
            }
            mProgressDialog = ProgressDialog.createDialog("搜索中...");
            mProgressDialog.show(getSupportFragmentManager(), "search-progress-dialog");
        } else {
            if(mProgressDialog != null) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception ignore) {

                }
                mProgressDialog = null;
            }
        }
    }

    /**
     * Closes the search screen on the main thread whenever this event is delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptRecord(StartRecordWithScriptEvent startRecordWithScriptEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the permission launcher before destruction, swallowing any exception.
        if(mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception ignore) {

            }
        }
        super.onDestroy();
    }
}
