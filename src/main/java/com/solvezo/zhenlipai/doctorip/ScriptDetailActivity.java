/*
 * Hosts a script-detail fragment and drives the path from the start button to a recording screen.
 * A click is ignored until the contract list has finished loading; it then checks recording
 * permissions and asks the quota view model for this script's remaining quota, setting
 * mAwaitingSurplus so that only the reply to that request is acted on. A usable quota may show
 * reminder and repeat-shoot dialogs before startRecordWithScript, which either saves the script
 * first (recording resumes from the save-success observer) or records straight away. A refused
 * quota opens a contract-signing dialog for error status 408, otherwise an insufficient-quantity
 * dialog.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RenewTipDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RepeatShootDialog;
import com.solvezo.zhenlipai.doctorip.dialog.ShootRemindGate;
import com.solvezo.zhenlipai.doctorip.events.StartRecordWithScriptEvent;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.script.ScriptDetailFragment;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel;
import com.solvezo.zhenlipai.events.ScriptListRefreshEvent;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ScriptDetailActivity extends Hilt_ScriptDetailActivity implements RenewTipDialog.CloseListener, MultiToSignDialog.CloseDialogListener {
    private ScriptDetailViewModel mViewModel;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    /**
     * False until the contract view model reports loading as false, so start-button clicks are
     * dropped until the contract list has loaded.
     */
    private boolean canLoad;
    private RenewTip mRenewTip;
    private int dipCompanyId;
    /**
     * Set just before each quota request and cleared by the first reply, so one click handles
     * exactly one quota reply.
     */
    private boolean mAwaitingSurplus;

    public static void startScriptDetailActivity(@NonNull Activity activity, @NonNull ScriptRecord scriptRecord) {
        startScriptDetailActivity(activity, scriptRecord, null);
    }

    /**
     * The renew tip may be null; putExtra still adds the key, so hasExtra("e_renew_tip") is then
     * true and mRenewTip is read back as null.
     */
    public static void startScriptDetailActivity(@NonNull Activity activity, @NonNull ScriptRecord scriptRecord, RenewTip renewTip) {
        Intent intent = new Intent(activity, ScriptDetailActivity.class);
        intent.putExtra("arg_script_record", scriptRecord);
        intent.putExtra("e_renew_tip", renewTip);
        // With standard launch mode and no single-top flag, an existing instance in the task is
        // finished along with everything above it, and a new instance receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_script_detail_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        String userIdString = String.valueOf(userId);


        // Resumes the quota request only when the permission screen returns RESULT_OK; any other
        // result stops the flow without a message.
        mPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                requestSurplusWithCurrentScript();
            }
        });
        mViewModel = new ViewModelProvider(this).get(ScriptDetailViewModel.class);

        mMultiContractLogicViewModel = new ViewModelProvider(this).get(MultiContractLogicViewModel.class);
        mMultiContractLogicViewModel.refreshList();
        mMultiContractLogicViewModel.getLoading().observe(this, aBoolean -> canLoad = !aBoolean);

        videoQuantityTagViewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        videoQuantityTagViewModel.getSurplusData().observe(this, surplusData -> {
            // LiveData replays its last value when the observer becomes active again, so without
            // this check a stale reply would reopen dialogs or restart recording.
            if (!mAwaitingSurplus) {
                return;
            }
            mAwaitingSurplus = false;
            if (surplusData != null && surplusData.isCanUpload()) {
                ShootRemindGate.maybeRemindThen(this, surplusData, () -> {
                    // For example, a self-shot count of 2 asks for confirmation before recording;
                    // a count of 0 records directly.
                    if (surplusData.getSelfShotCount() > 0) {
                        RepeatShootDialog.confirm(context, surplusData.getSelfShotCount(), ScriptDetailActivity.this::startRecordWithScript);
                    }else {
                        startRecordWithScript();
                    }
                });

            } else {
                Integer status = videoQuantityTagViewModel.getErrorStatus().getValue();
                // 408 opens the contract-signing dialog and passes it the current contract
                // response and user credentials; any other failure falls through to the
                // insufficient-quantity dialog, which shows the server's error message.
                if(status == 408){
                    MultiContractResp resp = mMultiContractLogicViewModel.getContractResp().getValue();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mclr",resp);
                    bundle.putString("uid", String.valueOf(userId));
                    bundle.putString("ut", token);
                    bundle.putString("un", userName);

                    MultiToSignDialog dialog = new MultiToSignDialog();
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(),"tag");
                    return;
                }

                String errorMsg = videoQuantityTagViewModel.getErrorMsg().getValue();
                InsufficientQuantityDialog dialog = new InsufficientQuantityDialog(context, errorMsg);
                dialog.show();
            }
        });

        // A private script with a real id (not null and not "0") returns RESULT_OK and posts a
        // list refresh tagged "detail". A private script without an id leaves the result
        // unchanged. Any other type, including null, returns RESULT_FIRST_USER.
        mViewModel.getScriptRecord().observe(this, scriptRecord -> {
            if (scriptRecord != null) {
                String scriptType = scriptRecord.getScriptType();
                if ("private".equals(scriptType)) {
                    String scriptId = scriptRecord.getScriptId();
                    if (scriptId != null && !scriptId.equals("0")) {
                        setResult(Activity.RESULT_OK);

                        ScriptListRefreshEvent event = new ScriptListRefreshEvent("detail");
                        EventBus.getDefault().post(event);
                    }
                } else {
                    setResult(RESULT_FIRST_USER);
                }
            }
        });

        Intent intent = getIntent();
        // The title follows the script type; with no script record extra at all, the screen is
        // treated as creating a new script.
        if (intent.hasExtra("arg_script_record")) {
            ScriptRecord scriptRecord = intent.getParcelableExtra("arg_script_record");
            if (scriptRecord != null) {
                String scriptType = scriptRecord.getScriptType();
                if ("special".equals(scriptType)) {
                    setTitle("精选脚本");
                } else if ("private".equals(scriptType)) {
                    setTitle("我的脚本");
                } else if ("recommend".equals(scriptType)) {
                    setTitle("待拍摄");
                } else {
                    setTitle("脚本详情");
                }
            }
        } else {
            setTitle("新建脚本");
        }

        if (intent.hasExtra("e_renew_tip")) {
            mRenewTip = intent.getParcelableExtra("e_renew_tip");
        }

        // The fragment is added only on first creation, because after recreation the
        // FragmentManager restores it; it receives every intent extra, the script record included.
        if (savedInstanceState == null) {
            Bundle arguments = intent.getExtras();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            ScriptDetailFragment fragment = new ScriptDetailFragment();
            fragment.setArguments(arguments);
            fragmentTransaction.replace(R.id.docip_script_detail_fragment_container, fragment);
            fragmentTransaction.commit();
        }

        View startButton = findViewById(R.id.docip_script_item_start_btn);
        if (startButton != null) {
            // If permissions are missing, the launcher callback continues the flow; otherwise the
            // quota is requested at once.
            startButton.setOnClickListener(v -> {
                if (!canLoad) {return;}
                PermissionInfo[] permissions = YiKuShortVideoSDK.getShortVideoPermissions();
                boolean needRequirePermissions = PermissionManager.needRequirePermissions(this, permissions);
                if (needRequirePermissions) {
                    PermissionManager.requirePermissions(mPermissionLauncher, this, permissions);
                } else {
                    requestSurplusWithCurrentScript();
                }
            });
        }

        // Completes a save started by startRecordWithScript: only a non-empty id other than "0"
        // shows that the save produced a server script, and recording then starts with the view
        // model's current record.
        mViewModel.getSaveSuccessToRecord().observe(this, scriptId -> {
            if (!TextUtils.isEmpty(scriptId) && !"0".equals(scriptId)) {
                ScriptRecord scriptRecord = mViewModel.getScriptRecord().getValue();
                if (scriptRecord != null) {
                    startToRecord(scriptRecord);
                }
            }
        });
    }

    private void requestSurplusWithCurrentScript() {
        ScriptRecord scriptRecord = mViewModel.getScriptRecord().getValue();
        // With no current record, the id and type are sent as null.
        String videoId = scriptRecord != null ? scriptRecord.getScriptId() : null;
        String videoType = scriptRecord != null ? String.valueOf(scriptRecord.getDoctorScriptIdType()) : null;
        mAwaitingSurplus = true;
        videoQuantityTagViewModel.getQuantity(userId,  VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId(), videoId, videoType);
    }

    private void startRecordWithScript() {
        ScriptRecord scriptRecord = mViewModel.getScriptRecord().getValue();
        if (scriptRecord != null) {
            String scriptId = scriptRecord.getScriptId();
            // An empty or "0" id means the script has not been saved yet, and private scripts are
            // always saved again. Each of these goes through saveScriptRecord, and recording
            // continues from the save-success observer.
            if (TextUtils.isEmpty(scriptId) || "0".equals(scriptId) || "private".equals(scriptRecord.getScriptType())) {
                mViewModel.saveScriptRecord(true);
            } else {
                startToRecord(scriptRecord);
            }
        }
    }

    private void startToRecord(@NonNull ScriptRecord record) {
        // Uses the latest quota reply: audio-only quotas open the audio recorder with the company
        // or enlist id, the sign and enlist types and the script fields. Otherwise the click is
        // logged and the video SDK opens, capped at the build's maximum number of sub-videos.
        SurplusData surplusData = videoQuantityTagViewModel.getSurplusData().getValue();
        if (surplusData != null && surplusData.onlyUploadAudio()) {
            AudioRecordActivity.start(this,
                    String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()),
                    String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                    String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                    record.getScriptType(), record.getScriptId(), record.getContent());
        }else {
            AnalyzeUtil.event(this, "doctorIp-main-add-click");
            YiKuShortVideoSDK.startRecord(this, "to_create_task",
                    BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS, record);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptRecord(StartRecordWithScriptEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mPermissionLauncher != null) {
            // Any exception from unregistering is swallowed so that super.onDestroy always runs.
            try {
                mPermissionLauncher.unregister();
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRenewTipDialogDismiss(RenewTip r) {
    }

    @Override
    public void onMultiDialogDismiss(boolean isNeedUpdate) {

    }
}
