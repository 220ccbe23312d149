/*
 * Lists the user's earlier scripts and starts recording, either video or audio, from a chosen
 * entry after a quota check. ScriptHistoryViewModel supplies the items, and each ScriptItem is
 * wrapped into a ScriptRecord. Tapping an item opens its detail page. Tapping start stores the
 * record in mScriptRecord and asks VideoQuantityTagViewModel for the quantity. The surplus-data
 * observer then either goes on, through a reminder gate and a repeat-shoot confirmation, to
 * startRecordWithScript, or shows a signing or insufficiency dialog. Missing permissions are
 * requested through mPermissionLauncher, whose callback reuses mScriptRecord and the latest
 * surplus data.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RenewTipDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RepeatShootDialog;
import com.solvezo.zhenlipai.doctorip.dialog.ShootRemindGate;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel;
import com.solvezo.zhenlipai.doctorip.widgets.MoreRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ScriptHistoryListFragment extends Hilt_ScriptHistoryListFragment implements RenewTipDialog.CloseListener {

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by a
     * notify call instead of being replaced.
     */
    private ArrayList<ScriptRecord> mItems;
    private ScriptRecordAdapter mAdapter;
    private ScriptHistoryViewModel mViewModel;
    private ViewDataBinding mBinding;
    private RenewTip mRenewTip;
    private int dipCompanyId;

    private ActivityResultLauncher<Intent> mPermissionLauncher;
    /**
     * The record from the last start tap. The surplus observer and the permission callback both
     * read it, so it has to be set before the quantity request is made.
     */
    private ScriptRecord mScriptRecord;
    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    /**
     * False by default, so start taps send no quantity request until the contract view model
     * reports that it is not loading.
     */
    private boolean canLoad;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;

    /**
     * The tip is optional. Without it the key is absent, mRenewTip stays null, and null is what
     * the detail page receives.
     */
    public static ScriptHistoryListFragment createFragment(RenewTip renewTip) {
        ScriptHistoryListFragment fragment = new ScriptHistoryListFragment();
        Bundle bundle = new Bundle();
        if (renewTip != null) {
            bundle.putParcelable("e_renew_tip", renewTip);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItems = new ArrayList<>();
        Bundle args = getArguments();
        if (args != null && args.containsKey("e_renew_tip")) {
            mRenewTip = args.getParcelable("e_renew_tip");
        }
        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");

        // Runs after the permission flow returns RESULT_OK. It makes the same audio-or-video
        // choice as startRecordWithScript but does not check permissions again, and it does
        // nothing if no record with a script id is stored.
        mPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result != null && Activity.RESULT_OK == result.getResultCode()) {
                        if (mScriptRecord != null && mScriptRecord.getScriptId() != null) {
                            SurplusData surplusData = videoQuantityTagViewModel.getSurplusData().getValue();
                            if (surplusData != null && surplusData.onlyUploadAudio()) {
                                AudioRecordActivity.start(requireActivity(), String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()), String.valueOf(VideoServiceUserInfoInterceptor.sSignType), String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId), mScriptRecord.getScriptType(), mScriptRecord.getScriptId(), mScriptRecord.getContent());
                            } else {
                                YiKuShortVideoSDK.startRecord(requireActivity(), "to_create_task", BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS, mScriptRecord);
                            }
                        }
                    }
                });
        mMultiContractLogicViewModel =
                new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        // Loads contracts at creation, so the contract response is already available if a status
        // 408 later opens the signing dialog.
        mMultiContractLogicViewModel.refreshList();
        // Observed with the fragment, not the view, as owner, so canLoad keeps tracking the
        // loading state across view recreation.
        mMultiContractLogicViewModel.getLoading().observe(this, loading -> canLoad = !loading);
        videoQuantityTagViewModel =
                new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        // Fires on each new surplus value. The null check keeps a value delivered before any start
        // tap from starting anything.
        videoQuantityTagViewModel.getSurplusData().observe(this, surplusData -> {
            if (mScriptRecord == null) {
                return;
            }
            if (surplusData != null && surplusData.isCanUpload()) {
                // The recording step is wrapped so ShootRemindGate can decide whether to run it.
                // Example: a self-shot count of 2 shows RepeatShootDialog with 2, and recording
                // starts only on confirm. A count of 0 starts at once.
                Runnable r = () -> {
                    if (surplusData.getSelfShotCount() > 0) {
                        RepeatShootDialog.confirm(getContext(), surplusData.getSelfShotCount(), () -> startRecordWithScript(mScriptRecord));
                    } else {
                        startRecordWithScript(mScriptRecord);
                    }
                };
                ShootRemindGate.maybeRemindThen(requireActivity(), surplusData, r);
            } else {
                // Status 408 asks the user to sign a contract first
                if (videoQuantityTagViewModel.getErrorStatus().getValue().equals(408)) {
                    MultiContractResp contractResp = mMultiContractLogicViewModel.getContractResp().getValue();
                    Bundle bundle = new Bundle();
                    // The dialog receives the contract response plus the user id, token and name
                    // through its arguments, under short keys.
                    bundle.putParcelable("mclr", contractResp);
                    bundle.putString("uid", String.valueOf(userId));
                    bundle.putString("ut", token);
                    bundle.putString("un", userName);
                    MultiToSignDialog dialog = new MultiToSignDialog();
                    dialog.setArguments(bundle);
                    dialog.show(getChildFragmentManager(), "tag");
                } else {
                    // Any other failure shows the view model's error message in an insufficiency
                    // dialog.
                    String msg = videoQuantityTagViewModel.getErrorMsg().getValue();
                    new InsufficientQuantityDialog(getActivity(), msg).show();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.docip_script_history_list_fragment, container, false);
        // Binds LiveData in the layout to the view lifecycle, so bound values update while the
        // view exists and stop after it is destroyed.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Captured once per view creation and stamped on every record built from the list.
        final String _userId = String.valueOf(userId);
        mViewModel = new ViewModelProvider(this).get(ScriptHistoryViewModel.class);
        MoreRecyclerView recyclerView = view.findViewById(R.id.docip_script_history_list);
        if (recyclerView != null) {
            mAdapter = new ScriptRecordAdapter(mItems);
            // Stable ids let the RecyclerView keep matching item views across the full
            // notifyDataSetChanged used below.
            mAdapter.setHasStableIds(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnStartClickListener(position -> {
                // Cleared first, so an out-of-range position leaves no stale record behind for the
                // observer.
                mScriptRecord = null;
                if (position >= 0 && position < mItems.size()) {
                    mScriptRecord = mItems.get(position);
                    // When canLoad is false the tap only stores the record. No request is sent, so
                    // nothing starts.
                    if (canLoad) {
                        videoQuantityTagViewModel.getQuantity(
                                userId,
                                VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId(),
                                mScriptRecord.getScriptId(),
                                String.valueOf(mScriptRecord.getDoctorScriptIdType()));
                    }
                }
            });
            mAdapter.setOnRecyclerViewItemClickListener(position -> {
                if (position >= 0 && position < mItems.size()) {
                    ScriptRecord _scriptItem = mItems.get(position);
                    if (_scriptItem != null) {
                        ScriptDetailActivity.startScriptDetailActivity(requireActivity(), _scriptItem, mRenewTip);
                    }
                }
            });

            // Paging is left to the view model. New pages arrive through the getScriptItems
            // observer, which rebuilds the whole list.
            recyclerView.setOnLoadMoreListener(()-> mViewModel.loadMore());

        }
        mBinding.setVariable(BR.viewModel, mViewModel);
        // The cast picks the SwipeRefreshLayout listener type for the binding variable, so
        // pull-to-refresh reloads the list.
        mBinding.setVariable(BR.refreshListener, (SwipeRefreshLayout.OnRefreshListener) () -> mViewModel.refreshList());

        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        mViewModel.getErrorInfo().observe(lifecycleOwner, errorInfo -> {
            if (errorInfo != null) {
                if (errorInfo.stateMessage != null) {
                    Toast.makeText(requireActivity(), errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each emission replaces the whole list. Script type 1 maps to "special" and any other
        // value to "private". For example, type 2 becomes "private".
        mViewModel.getScriptItems().observe(lifecycleOwner, scriptItems -> {
            if (scriptItems != null) {
                mItems.clear();
                for (ScriptItem scriptItem : scriptItems) {
                    ScriptRecord record = new ScriptRecord(scriptItem);
                    record.setUserId(_userId);
                    record.setScriptType(scriptItem.getScriptType() == 1 ? "special" : "private");
                    mItems.add(record);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mViewModel.refreshList();

    }

    /**
     * A null record returns at once. If permissions are missing, only the request is made and the
     * record is picked up later from mScriptRecord. A record with a null script id starts nothing.
     */
    private void startRecordWithScript(ScriptRecord record) {
        if (record == null) {
            return;
        }
        PermissionInfo[] permissionInfos = YiKuShortVideoSDK.getShortVideoPermissions();
        FragmentActivity activity = requireActivity();
        if (PermissionManager.needRequirePermissions(activity, permissionInfos)) {
            PermissionManager.requirePermissions(mPermissionLauncher, activity, permissionInfos);
        } else if (record.getScriptId() != null) {
            SurplusData surplusData = videoQuantityTagViewModel.getSurplusData().getValue();
            if (surplusData != null && surplusData.onlyUploadAudio()) {
                AudioRecordActivity.start(activity, String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()), String.valueOf(VideoServiceUserInfoInterceptor.sSignType), String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId), record.getScriptType(), record.getScriptId(), record.getContent());
            } else {
                YiKuShortVideoSDK.startRecord(activity, "to_create_task", BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS, record);
            }
        }
    }

    /**
     * Dismisses or removes any fragment already tagged "expdialog", so only one renew dialog
     * exists. It then shows the new dialog and stores today's date, formatted yyyy-MM-dd, under
     * the given key.
     */
    private void showRenewDialog(RenewTip tip, String key) {
        FragmentManager fm = getChildFragmentManager();
        Fragment lastFragment = fm.findFragmentByTag("expdialog");
        if (lastFragment != null) {
            try {
                if (lastFragment instanceof RenewTipDialog) {
                    RenewTipDialog dialog = (RenewTipDialog) lastFragment;
                    // Dismissing and removing both allow state loss, so this does not throw after
                    // the activity has saved its state. Exceptions are swallowed, and the new
                    // dialog is still shown.
                    dialog.dismissAllowingStateLoss();
                } else {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(lastFragment);
                    ft.commitAllowingStateLoss();
                }
            } catch (Exception ignore) {
            }
        }
        RenewTipDialog dialog = RenewTipDialog.createDialog(tip);
        dialog.show(fm, "expdialog");

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new java.util.Date());
        spu.save(key, date);
    }

    @Override
    public void onRenewTipDialogDismiss(RenewTip renewTip) {

    }

    @Override
    public void onDestroy() {
        // Releases the permission result callback. Any exception from unregister is ignored so
        // that super.onDestroy still runs.
        if (mPermissionLauncher != null) {
            try {
                mPermissionLauncher.unregister();
            } catch (Exception ignore) {

            }
        }
        super.onDestroy();
    }

}
