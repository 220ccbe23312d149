/*
 * Collects the media for a new video task, or for appending to an existing one, together with a
 * title, a note, cover images and templates, and then submits it. Recordings, picked local videos,
 * audio files and cached URIs are all added to one pending list. That list lives in an
 * activity-scoped CreateVideoViewModel, and the list adapter reads it directly. Submitting is a
 * chain of steps: a click asks VideoQuantityTagViewModel for quota, and the surplus observer
 * validates the form. If there are covers, the observer fetches an upload token, uploads them and
 * waits for the finished covers before calling the presenter. The presenter then calls back
 * showCreateResult, which starts the upload service, posts an EventBus event and finishes the
 * activity. Several pieces of state are shared along the way: the mLastScript fields, the
 * mAwaitingSurplus flag and single-use RuntimeCache entries.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.activity.photo.PhotoBrowserActivity;
import com.solvezo.zhenlipai.activity.photo.PicBean;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.adapters.RecordVideoListAdapter;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.bean.TaskCover;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;
import com.solvezo.zhenlipai.doctorip.dialog.CreateTaskDeleteAlertDialog;
import com.solvezo.zhenlipai.doctorip.dialog.DeleteItemConfirmDialog;
import com.solvezo.zhenlipai.doctorip.dialog.InsufficientQuantityDialog;
import com.solvezo.zhenlipai.doctorip.dialog.MultiToSignDialog;
import com.solvezo.zhenlipai.doctorip.dialog.RepeatShootDialog;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridAdapter;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridItem;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.solvezo.zhenlipai.doctorip.presenter.CreateVideoTaskPresenter;
import com.solvezo.zhenlipai.doctorip.presenter.CreateVideoTaskView;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel;
import com.solvezo.zhenlipai.events.CreateTaskDeleteConfirmEvent;
import com.solvezo.zhenlipai.events.VideoTaskCreateEvent;
import com.solvezo.zhenlipai.service.DoctorIpUploadService;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.solvezo.zhenlipai.utils.TextSizeWatcher;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Serves as the presenter's view. It is also the delete-confirm listener for cover images and the
 * close listener for the multi-contract sign dialog.
 */
public class CreateVideoTaskFragment extends DoctorIpBaseFragment
        implements CreateVideoTaskView,
        DeleteItemConfirmDialog.DeleteConfirmListener,
        MultiToSignDialog.CloseDialogListener
{

    /**
     * Key for a single UGCKitResult. It is read from the launching intent and from recorder result
     * intents.
     */
    public static final String EXTRA_RECORD_VIDEO = "record_result";
    /**
     * Fragment tag for the progress dialog in the parent fragment manager. Both showProcessing
     * variants show the dialog under this tag, and the finished-covers observer and
     * showErrorMessage look it up by this tag.
     */
    public static final String PROGRESS_DIALOG = "progress_dialog";
    /**
     * Tag of the cover-image delete confirmation. onDeleteCallback only acts on confirmations that
     * carry this tag.
     */
    private static final String IMG_DEL_CONFIRM = "img-del-confirm";

    /**
     * Request codes that onActivityResult uses to tell the audio recorder result apart from the
     * video recorder result.
     */
    private static final int REQUEST_CODE_CHOICE_AUDIO = 958;
    private static final int REQUEST_CODE_CHOICE_VIDEO = 963;

    /**
     * The views below are bound by id in initView and stay null until then.
     */
    TextView mUploadNumText;

    RecyclerView mRecyclerView;

    View mChoiceVideoBtn;

    View mSubmitButton;

    TextView mTextTitle;

    TextView mTextNote;

    TextView mTextNoteIndicator;


    /**
     * Activity-scoped, so the pending list outlives this fragment's view. The adapter holds the
     * same list object, so every change made here must be followed by a notify call.
     */
    private CreateVideoViewModel mCreateVideoViewModel;
    /**
     * Kept so that showDeleteAlertDialog can dismiss the previous dialog before opening a new one.
     */
    private CreateTaskDeleteAlertDialog mDeleteAlertDialog;
    private RecordVideoListAdapter mAdapter;
    /**
     * Created in initView. It reads title, note, new videos and script values back through the
     * CreateVideoTaskView methods.
     */
    private CreateVideoTaskPresenter mPresenter;

    /**
     * Non-null only in append mode, when an existing VideoDetail was handed over through
     * RuntimeCache. It locks the title and note, seeds existing items and covers, and selects the
     * event code posted after creation.
     */
    private VideoDetail mOrigVideoDetail;
    /**
     * The dialog this fragment opened, if any. It is reset to null on dismissal so that the next
     * processing call creates a new one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Both launchers are registered in onCreate, as the Activity Result API requires registration
     * before the fragment is started.
     */
    private ActivityResultLauncher<Intent> mPhotoPickLauncher;
    private ActivityResultLauncher<Intent> mAudioPickLauncher;

    /**
     * Holds the cover list, upload token, upload events and finished cover URLs that drive the
     * cover-upload step of submission.
     */
    private TaskCoverUploadViewModel mTaskCoverUploadViewModel;
    private VideoTemplateViewModel mTemplateViewModel;

    /**
     * Backing list of the cover grid. After each covers emission it holds the covers followed by
     * exactly one add-button item at the end.
     */
    private List<ImageGridItem> mImageGridItems;
    private ImageGridAdapter mImageGridAdapter;
    /**
     * Mirrors "not loading" for the contract list. A submit click does nothing until the loading
     * LiveData has emitted false.
     */
    private boolean canLoad;

    private MultiContractLogicViewModel mMultiContractLogicViewModel;
    private VideoQuantityTagViewModel videoQuantityTagViewModel;
    /**
     * Activity-scoped holder that receives the user, company and script parameters so that other
     * components can read them.
     */
    private CreateVideoTaskParamViewModel mParamViewModel;
    /**
     * Read from preferences in initInstance and sent with both the quota query and the task
     * submission.
     */
    private int dipCompanyId;
    /**
     * Asset image copied to local storage and used as the cover of every picked audio file. The
     * audio picker uses an empty cover path when this is null.
     */
    private File mAudioCoverFile;
    /**
     * Set by the submit click and cleared by the next surplus emission. Without it, the observer
     * would act on values it did not ask for, because LiveData redelivers its current value when
     * observation starts.
     */
    private boolean mAwaitingSurplus;

    /** 脚本信息，用于预填标题并同步到共享的 ViewModel */
    private String mLastScriptId;
    /**
     * Script id and type from the most recent recording result that carried them. They stay null
     * otherwise, and the getters map null to "0" and "3".
     */
    private String mLastScriptType;
    private String mLastScriptTitle;

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_create_video_task_fragment;
    }

    /**
     * Prepares the audio cover file and registers the audio and photo pickers before any view
     * exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAudioCoverFile = ConverterUtils.copyAssetsFile(requireContext(), "dip_audio_record_cover.png", new File(requireContext().getFilesDir(), "dip_audio_record_cover.png"));

        // Audio picker result: a single choice arrives in getData(), and a multi-select arrives in
        // ClipData with getData() null.
        mAudioPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    List<Uri> uris = new ArrayList<>();
                    Log.d("CreateVideoTaskFragment", "onActivityResult: " + data);
                    Uri uri = data.getData();
                    if (uri == null) {
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            // Null URIs inside the clip are skipped, so the list may be shorter
                            // than the item count.
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                Uri uri1 = clipData.getItemAt(i).getUri();
                                if (uri1 != null) {
                                    uris.add(uri1);
                                }
                            }
                        }
                    } else {
                        uris.add(uri);
                    }
                    // Each URI is copied into a cache file. Any URI that fails to copy is dropped,
                    // so kitResults can be smaller than uris.
                    if (!uris.isEmpty()) {
                        List<UGCKitResult> kitResults = new ArrayList<>();
                        // The size before appending is the start index of the insert notification.
                        // For example, with 2 pending and 3 new files, the range starts at 2 with
                        // a count of 3.
                        int iBase = mCreateVideoViewModel.getPendingVideos().size();
                        for (Uri uri1 : uris) {
                            File file = ConverterUtils.readUriToCacheFile(requireContext(), uri1);
                            if (file != null) {
                                UGCKitResult kitResult = new UGCKitResult();
                                kitResult.coverPath = mAudioCoverFile != null ? mAudioCoverFile.getAbsolutePath() : "";
                                kitResult.outputPath = file.getAbsolutePath();
                                kitResult.isPublish = true;
                                kitResult.errorCode = 0;
                                kitResults.add(kitResult);
                            }
                        }
                        mCreateVideoViewModel.getPendingVideos().addAll(kitResults);
                        mAdapter.notifyItemRangeInserted(iBase, kitResults.size());
                    }
                }
            }
        });
        // The photo picker returns file paths under "selectedImgs". Appending them to the cover
        // ViewModel triggers a covers emission, which rebuilds the grid.
        mPhotoPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null && data.hasExtra("selectedImgs")) {
                    ArrayList<String> selectList = data.getStringArrayListExtra("selectedImgs");
                    if (selectList != null) {
                        mTaskCoverUploadViewModel.appendSelectedImages(selectList);
                    }
                }
            }
        });
    }

    /**
     * Loads the company id saved in preferences and pushes it and the user id from the base class
     * into the shared parameter ViewModel.
     */
    @Override
    protected void initInstance() {
        super.initInstance();

        dipCompanyId = spu.loadIntPrefer("doctorIdCompanyId");

        mParamViewModel = new ViewModelProvider(requireActivity()).get(CreateVideoTaskParamViewModel.class);
        mParamViewModel.setUserId(userId);
        mParamViewModel.setCompanyId(dipCompanyId);
    }

    /**
     * Binds views, subscribes to every ViewModel, seeds the pending list from the launching
     * intent, then wires the click handlers. The adapter is built after seeding, so the seeded
     * items need no notify calls.
     */
    @Override
    protected void initView() {
        super.initView();

        mUploadNumText = (TextView) findViewById(R.id.docip_create_video_task_upload_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.docip_create_video_task_upload_videos);
        mChoiceVideoBtn = findViewById(R.id.docip_create_video_task_choice_video_btn);
        mSubmitButton = findViewById(R.id.docip_create_video_task_submit_btn);
        mTextTitle = (TextView) findViewById(R.id.docip_create_video_task_title_text);
        mTextNote = (TextView) findViewById(R.id.docip_create_video_task_note_text);
        mTextNoteIndicator = (TextView) findViewById(R.id.docip_create_video_task_note_indicator);

        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        mTaskCoverUploadViewModel = viewModelProvider.get(TaskCoverUploadViewModel.class);
        mTemplateViewModel = viewModelProvider.get(VideoTemplateViewModel.class);
        mMultiContractLogicViewModel = new ViewModelProvider(requireActivity()).get(MultiContractLogicViewModel.class);
        mCreateVideoViewModel = viewModelProvider.get(CreateVideoViewModel.class);
        // Starts loading the contract list. canLoad follows its loading flag, so submitting is
        // blocked until loading finishes.
        mMultiContractLogicViewModel.refreshList();
        mMultiContractLogicViewModel.getLoading().observe(getViewLifecycleOwner(), loading -> canLoad = !loading);
        videoQuantityTagViewModel = new ViewModelProvider(requireActivity()).get(VideoQuantityTagViewModel.class);
        // Second half of the submit click: reacts only to the quota answer requested while
        // mAwaitingSurplus was set.
        videoQuantityTagViewModel.getSurplusData().observe(getViewLifecycleOwner(), surplusData -> {
            if (!mAwaitingSurplus) {
                return;
            }
            mAwaitingSurplus = false;
            // The quota allows uploading. If this account has already shot this script
            // (selfShotCount > 0), a repeat-shoot confirmation is shown once per prompt key. The
            // key is stored only when the user confirms, so cancelling brings the prompt back on
            // the next submit.
            if (surplusData != null && surplusData.isCanUpload()) {
                int selfShotCount = surplusData.getSelfShotCount();
                // Null when there is no script id or the type is unmapped, which skips the prompt.
                // For example, user 7, type "private" and id "12" give
                // "docip_repeat_shoot_prompted:7:2:12".
                String promptKey = buildRepeatShootPromptKey(userId, mLastScriptType, mLastScriptId);
                if (selfShotCount > 0 && promptKey != null && !Boolean.TRUE.equals(RuntimeCache.getInstance().get(promptKey))) {
                    RepeatShootDialog.confirm(context, selfShotCount, () -> {
                        RuntimeCache.getInstance().put(promptKey, Boolean.TRUE);
                        proceedSubmitAfterSurplus(surplusData);
                    });
                } else {
                    proceedSubmitAfterSurplus(surplusData);
                }
                return;
            }
            // Status 408 opens the multi-contract sign dialog with the cached contract response
            // and the user's id, token and name. Any other refusal shows the server message in an
            // insufficient-quantity dialog.
            if (videoQuantityTagViewModel.getErrorStatus().getValue() == 408) {
                MultiContractResp response = mMultiContractLogicViewModel.getContractResp().getValue();
                Bundle args = new Bundle();
                args.putParcelable("mclr", response);
                args.putString("uid", String.valueOf(userId));
                args.putString("ut", token);
                args.putString("un", userName);
                MultiToSignDialog multiToSignDialog = new MultiToSignDialog();
                multiToSignDialog.setArguments(args);
                multiToSignDialog.show(getParentFragmentManager(), "tag");
            } else {
                String msg = videoQuantityTagViewModel.getErrorMsg().getValue();
                InsufficientQuantityDialog insufficientQuantityDialog = new
                        InsufficientQuantityDialog(context, msg);
                insufficientQuantityDialog.show();
            }
        });

        mPresenter = new CreateVideoTaskPresenter(this);

        // The note indicator watcher receives the maximum note length and two colours, red and the
        // hint colour.
        int textColor = getResources().getColor(R.color.docip_add_input_text_hint_color);
        TextSizeWatcher textSizeWatcher = new TextSizeWatcher(mTextNoteIndicator,
            BuildConfig.DOCIP_CREATE_TASK_INTRODUCE_MAX_COUNT, Color.RED, textColor);

        mTextNote.addTextChangedListener(textSizeWatcher);

        // The launching intent decides what the pending list starts with.
        Intent inIntent = requireActivity().getIntent();

        if (inIntent != null) {
            // When flagged, the real result intent was parked in RuntimeCache rather than passed
            // as extras. remove() consumes it, so it is used only once.
            if (inIntent.getBooleanExtra("docip_has_cached_result", false)) {
                Object cachedInIntent = RuntimeCache.getInstance().remove("docip-create-task-result");
                if (cachedInIntent instanceof Intent) {
                    inIntent = (Intent) cachedInIntent;
                }
            }

            // Append-mode handoff. It is also removed from the cache so that a later visit to the
            // page does not reuse it.
            Object addObj = RuntimeCache.getInstance().remove("docip-need-add-additional");
            Parcelable addItem = addObj instanceof Parcelable ? (Parcelable) addObj : null;
            // 如果有附加信息，先显示出来
            if ((addItem instanceof VideoDetail)) {
                // 是附加录制模式
                mOrigVideoDetail = (VideoDetail) addItem;
                // When the flag is on, existing uploaded items are listed with isNew false.
                // Delete, the sub-video limit, validation and getSelectedNewVideos all treat such
                // items as already uploaded.
                if (BuildConfig.DOCIP_APPEND_SHOW_ORIG) {
                    List<VideoItem> videoItems = mOrigVideoDetail.getVideoItems();
                    if (videoItems != null && !videoItems.isEmpty()) {
                        for (VideoItem videoItem : videoItems) {
                            UGCKitResult result = new UGCKitResult();
                            result.isNew = false;
                            result.coverPath = videoItem.getCover();
                            result.outputPath = videoItem.getUrl();
                            result.errorCode = 0;
                            // Duplicates are skipped through List.contains, which relies on
                            // UGCKitResult's equals.
                            if (!mCreateVideoViewModel.getPendingVideos().contains(result)) {
                                mCreateVideoViewModel.getPendingVideos().add(result);
                            }
                        }
                    }
                }

                if (mTextTitle != null) {
                    // Append mode copies the existing title and note and disables both fields.
                    // applyScriptTitleToInput then leaves the title alone because it is disabled.
                    mTextTitle.setText(mOrigVideoDetail.getTitle());

                    // 追加录制模式：填充的数据，不支持编辑
                    mTextTitle.setEnabled(false);
                }
                if (mTextNote != null) {
                    String introduce = mOrigVideoDetail.getIntroduce();
                    mTextNote.setText(introduce);
                    mTextNote.setEnabled(false);

                    if (introduce != null) {
                        // Sets the counter text directly as length/max; for example, a
                        // 40-character introduce with a maximum of 200 shows "40/200".
                        mTextNoteIndicator.setText(String.format(Locale.CHINA, "%d/%d", introduce.length(), BuildConfig.DOCIP_CREATE_TASK_INTRODUCE_MAX_COUNT));
                    }
                }
                // Restores the task's existing templates so that they are submitted again unless
                // changed.
                List<VideoOption> videoMaterials = mOrigVideoDetail.getVideoMaterials();
                if(videoMaterials!=null&&!videoMaterials.isEmpty()){
                    mTemplateViewModel.refreshCurrentTemplates(videoMaterials);
                }
            }
            // 添加新录制的视频
            if (inIntent.hasExtra(EXTRA_RECORD_VIDEO)) {
                UGCKitResult result = inIntent.getParcelableExtra(EXTRA_RECORD_VIDEO);
                if (result != null) {
                    // 脚本信息
                    if (inIntent.hasExtra("extra_script_id")) {
                        String scriptId = inIntent.getStringExtra("extra_script_id");
                        if (scriptId != null) {
                            result.addAdditional("extra_script_id", scriptId);
                            mLastScriptId = scriptId;
                        }
                    }
                    if (inIntent.hasExtra("extra_script_type")) {
                        String scriptType = inIntent.getStringExtra("extra_script_type");
                        if (scriptType != null) {
                            result.addAdditional("extra_script_type", scriptType);
                            mLastScriptType = scriptType;
                        }
                    }
                    if (inIntent.hasExtra("extra_script_title")) {
                        String scriptTitle = inIntent.getStringExtra("extra_script_title");
                        if (scriptTitle != null) {
                            mLastScriptTitle = scriptTitle;
                        }
                    }
                    applyScriptTitleToInput();

                    if (!mCreateVideoViewModel.getPendingVideos().contains(result)) {
                        mCreateVideoViewModel.getPendingVideos().add(result);
                    }
                }
            } else if (inIntent.hasExtra("local_videos")) {
                List<TCVideoFileInfo> result = inIntent.getParcelableArrayListExtra("local_videos");
                if (result != null && !result.isEmpty()) {
                    // Caps the count at the sub-video limit; for example, with 12 files and a
                    // limit of 9, only the first 9 are taken.
                    int maxSubVideos = Math.min(result.size(), BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS);
                    for (int i = 0; i < maxSubVideos; i++) {
                        TCVideoFileInfo videoFileInfo = result.get(i);
                        UGCKitResult ugcKitResult = new UGCKitResult();
                        ugcKitResult.outputPath = videoFileInfo.getFilePath();
                        ugcKitResult.coverPath = videoFileInfo.getThumbPath();
                        ugcKitResult.errorCode = 0;
                        if (!mCreateVideoViewModel.getPendingVideos().contains(ugcKitResult)) {
                            mCreateVideoViewModel.getPendingVideos().add(ugcKitResult);
                        }
                    }
                }
            } else if (inIntent.hasExtra("resuSeleItems")) {
                List<LocalMediaItem> result = inIntent.getParcelableArrayListExtra("resuSeleItems");
                if (result != null) {
                    List<UGCKitResult> kitResults = new ArrayList<>();
                    for (LocalMediaItem localMediaItem : result) {
                        UGCKitResult kitResult = new UGCKitResult();
                        // Each media item is resolved to a file through
                        // LocalMediaItem.queryVideoFile and stored by its absolute path.
                        kitResult.outputPath = LocalMediaItem.queryVideoFile(requireContext(), localMediaItem.mediaUri).getAbsolutePath();
                        kitResult.isPublish = true;
                        kitResult.errorCode = 0;
                        if (!mCreateVideoViewModel.getPendingVideos().contains(kitResult)) {
                            kitResults.add(kitResult);
                        }
                    }
                    mCreateVideoViewModel.getPendingVideos().addAll(kitResults);
                }
            }
            // The returned count is ignored here because the adapter is created later and reads
            // the full list.
            processCachedVideoUris(inIntent);
        }

        // A click only starts the quota query. Validation, cover upload and submission continue in
        // the surplus observer.
        if (mSubmitButton != null) {
            mSubmitButton.setOnClickListener(v -> {

                if (canLoad) {
                    mAwaitingSurplus = true;
                    // The script type is sent in its mapped form: "2", "1" or null.
                    videoQuantityTagViewModel.getQuantity(
                            userId, dipCompanyId, mLastScriptId,
                            resolveDoctorScriptIdType(mLastScriptType));
                }

            });

        }

        if(mRecyclerView!=null){
            // The adapter wraps the live pending list, not a copy made here.
            mAdapter = new RecordVideoListAdapter(mCreateVideoViewModel.getPendingVideos());
            mAdapter.setOnVideoClickListener(position -> {
                // Positions are re-checked against the list because it may have changed since the
                // row was bound.
                if (position >= 0 && position < mCreateVideoViewModel.getPendingVideos().size()) {
                    UGCKitResult ugcKitResult = mCreateVideoViewModel.getPendingVideos().get(position);
                    VideoPlayerActivity.startPlayer(context, Uri.parse(ugcKitResult.outputPath), null);
                }
            });
            mAdapter.setOnDeleteItemListener(position -> {
                if (position >= 0 && position < mCreateVideoViewModel.getPendingVideos().size()) {
                    UGCKitResult ugcKitResult = mCreateVideoViewModel.getPendingVideos().get(position);
                    // Only new items can be deleted, and only after confirmation. Existing
                    // uploaded items just show a toast.
                    if (ugcKitResult.isNew) {
                        showDeleteAlertDialog(position);
                    } else {
                        Toast.makeText(context, "本记录已经上传啦", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.setAdapter(mAdapter);
        }

        // In append mode the task's existing cover URLs become the starting covers.
        if (mOrigVideoDetail != null) {
            String[] covers = mOrigVideoDetail.getCovers();
            if (covers != null && covers.length > 0) {
                mTaskCoverUploadViewModel.initRemoteCovers(covers);
            }
        }

        // Upload progress events are passed back into the ViewModel for it to handle.
        mTaskCoverUploadViewModel.getUploadTaskEvents().observe(getViewLifecycleOwner(), uploadEvents -> {
            if (uploadEvents != null) {
                mTaskCoverUploadViewModel.notifyUploadEvent(uploadEvents);
            }
        });

        // The grid is rebuilt from scratch: clear, add one item per cover, then append the add
        // button. A full data-set change is needed because every position may have moved.
        mTaskCoverUploadViewModel.getCovers().observe(getViewLifecycleOwner(), taskCovers -> {
            if (taskCovers != null) {
                // 刷新封面图片列表
                mImageGridItems.clear();
                for (TaskCover taskCover : taskCovers) {
                    ImageGridItem gridItem = new ImageGridItem();
                    gridItem.setLocalFilePath(taskCover.getLocalFilePath());
                    gridItem.setRemoteUrl(taskCover.getRemoteUrl());
                    mImageGridItems.add(gridItem);
                }
                ImageGridItem addItem = new ImageGridItem(true);
                mImageGridItems.add(addItem);
                mImageGridAdapter.notifyDataSetChanged();
            }
        });

        // Any cover error closes the progress dialog and re-enables submit through
        // showProcessing(false).
        mTaskCoverUploadViewModel.getErrorInfo().observe(getViewLifecycleOwner(), errorInfo -> {
            // 错误处理
            showProcessing(false);
        });

        // Final step of the cover path: the dialog title changes, then the presenter receives the
        // uploaded cover URLs together with the templates and the upload type.
        mTaskCoverUploadViewModel.getFinishedCovers().observe(getViewLifecycleOwner(), covers -> {
            Fragment fragment = getParentFragmentManager().findFragmentByTag(PROGRESS_DIALOG);
            if (fragment instanceof ProgressDialog) {
                ((ProgressDialog) fragment).setTitle("正在提交...");
            }
            List<VideoOption> videoMaterials = mTemplateViewModel.getCurrentTemplates().getValue();
            String projectUploadType = getProjectUploadType();
            mPresenter.submitVideoTask(context, String.valueOf(userId), covers, videoMaterials, dipCompanyId, projectUploadType);
        });
        // A token starts the upload of the local covers. A null token ends processing and
        // re-enables submit.
        mTaskCoverUploadViewModel.getUploadToken().observe(getViewLifecycleOwner(), token -> {
            if (token != null) {
                mTaskCoverUploadViewModel.uploadCovers(token);
            } else {
                showProcessing(false);
            }
        });

        // Cover grid with at most 9 images in 3 columns. It starts with only the add button until
        // the covers LiveData emits.
        RecyclerView imageGrid = (RecyclerView) findViewById(R.id.docip_create_video_task_choice_image_grid);
        if (imageGrid != null) {
            mImageGridItems = new ArrayList<>();
            ImageGridItem addItem = new ImageGridItem(true);
            mImageGridItems.add(addItem);

            mImageGridAdapter = new ImageGridAdapter(mImageGridItems, 9);
            mImageGridAdapter.setHasStableIds(true);
            imageGrid.setLayoutManager(new GridLayoutManager(context, 3));
            imageGrid.setAdapter(mImageGridAdapter);

            mImageGridAdapter.setOnRecyclerViewItemClickListener(position -> {

                if (position >= 0 && position < mImageGridItems.size()) {
                    ImageGridItem gridItem = mImageGridItems.get(position);
                    if (gridItem.isAddButton()) {
                        // The add button is always last, so lastIndex equals the number of images.
                        // For example, 4 images give lastIndex 4, and the picker is opened with
                        // MaxSize 9 − 4 = 5.
                        int lastIndex = mImageGridItems.size() - 1;
                        int maxImageItem = mImageGridAdapter.getMaxImageItem();
                        if (lastIndex >= maxImageItem) {
                            Toast.makeText(context, "已达最大数量", Toast.LENGTH_SHORT).show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("MaxSize", maxImageItem - lastIndex);
                            FeatureRouter.getInstance().startComponentForResult(
                                    "/photo/picker",
                                    mPhotoPickLauncher,
                                    bundle
                            );
                        }
                    } else {
                        // The browser list leaves out the add button and numbers pictures 0 to
                        // n−1. Because the button is last, the grid position also indexes this
                        // list.
                        ArrayList<PicBean> picBeans = new ArrayList<>();
                        int counter = 0;
                        for (ImageGridItem item : mImageGridItems) {
                            if (!item.isAddButton()) {
                                PicBean picBean = new PicBean();
                                picBean.setPicId(Integer.toString(counter));
                                picBean.setFilepath(item.getLocalFilePath());
                                picBean.setQiniuPath(item.getRemoteUrl());
                                picBeans.add(picBean);
                                counter++;
                            }
                        }
                        if (!picBeans.isEmpty()) {
                            // 用图片浏览器打开本列表
                            Intent intent = PhotoBrowserActivity.createPhotoBrowserIntent(context, picBeans, position);
                            startActivity(intent);
                        }
                    }
                }
            });
            mImageGridAdapter.setOnImageDeleteClickListener(item -> {
                if (item != null) {
                    // 询问用户是否删除
                    FragmentManager fm = getChildFragmentManager();
                    try {
                        Fragment fragment = fm.findFragmentByTag(IMG_DEL_CONFIRM);
                        if (fragment instanceof DialogFragment) {
                            ((DialogFragment) fragment).dismiss();
                        }
                    } catch (Exception ignored) {
                    }
                    DeleteItemConfirmDialog.createInstance(
                            item, "是否确认删除", "提示"
                    ).show(fm, IMG_DEL_CONFIRM);
                }
            });
        }

        if (mChoiceVideoBtn != null) {
            mChoiceVideoBtn.setOnClickListener(v -> {
                // Only new items count toward the sub-video limit, so already uploaded items in
                // append mode do not use up slots.
                int count = 0;
                for (UGCKitResult ugcKitResult : mCreateVideoViewModel.getPendingVideos()) {
                    if (ugcKitResult.isNew) {
                        count++;
                    }
                }
                if (count < BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS) {
                    String projectUploadType = getProjectUploadType();
                    // An empty upload type defaults to "video". Any value containing "audio",
                    // including a JSON array string such as ["audio"], opens the audio recorder
                    // instead.
                    if (TextUtils.isEmpty(projectUploadType)) {
                        projectUploadType = "video";
                    }
                    if (!projectUploadType.contains("audio")) {
                        if (YiKuShortVideoSDK.hasInit(context)) {
                            int remainCount = BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS
                                    - count;
                            // In append mode the recorder receives a copy of the task rather than
                            // mOrigVideoDetail itself.
                            VideoDetail cloneDetail = null;
                            if (mOrigVideoDetail != null) {
                                cloneDetail = new VideoDetail();
                                cloneDetail.copyFrom(mOrigVideoDetail,
                                        BuildConfig.DOCIP_APPEND_SHOW_ORIG);
                            }
                            // 启动模式，录制的视频附加到列表中
                            YiKuShortVideoSDK.startRecordToUpdate(this,
                                    REQUEST_CODE_CHOICE_VIDEO, null,
                                    cloneDetail, remainCount);

                        } else {
                            Toast.makeText(context, "初始化失败，请您尝试退出重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The audio recorder takes its company, sign and enlist values from
                        // VideoServiceUserInfoInterceptor statics. Its result returns under
                        // REQUEST_CODE_CHOICE_AUDIO.
                        AudioRecordActivity.startForResult(this, String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()), String.valueOf(VideoServiceUserInfoInterceptor.sSignType), String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId), "0", "0", "", REQUEST_CODE_CHOICE_AUDIO);
                    }
                } else {
                    String toastText = getString(R.string.docip_create_task_sub_video_max_limit, String.valueOf(BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS));
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The edit-option grid is shown only when the build enables it, and the pane starts hidden
        // until then.
        if (BuildConfig.DOCIP_WITH_EDIT_OPTION) {
            // 添加编辑选项服务
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("option-grid");
                if (null == fragment) {
                    View optionView = findViewById(R.id.docip_create_video_task_option_pane);
                    if (optionView != null) {
                        optionView.setVisibility(View.VISIBLE);
                        EditOptionGridFragment eof = EditOptionGridFragment.createInstance();

                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.docip_create_video_task_option_grid, eof);
                        ft.commit();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Runs after seeding so that script values from the launching intent reach the shared
        // ViewModel before the pending count is displayed.
        syncScriptParamsToSharedVm();
        refreshUI();
    }

    /**
     * Pushes the normalised id and type (defaulting to "0" and "3") and the raw, possibly null,
     * title.
     */
    private void syncScriptParamsToSharedVm() {
        if (mParamViewModel != null) {
            mParamViewModel.setScriptId(getUsageScriptId());
            mParamViewModel.setScriptType(getUsageScriptType());
            mParamViewModel.setScriptTitle(mLastScriptTitle);
        }
    }

    /**
     * Prefills the title from the script only when the field is enabled and blank, so text the
     * user typed is never overwritten.
     */
    private void applyScriptTitleToInput() {
        if (mTextTitle != null && mTextTitle.isEnabled()) {
            if (!mTextTitle.getText().toString().trim().isEmpty()) {
                return;
            }
            mTextTitle.setText(TextUtils.isEmpty(mLastScriptTitle) ? "" : mLastScriptTitle);
        }
    }

    /**
     * Uses the quota response first, turning its types into a JSON array string such as
     * ["video","audio"]. When the quota has not been fetched yet, it reads "project_upload_type"
     * from the cached project as a string or a list. If the quota exists but has no types, it
     * returns "" without checking the project.
     */
    private String getProjectUploadType() {
        SurplusData surplusData = videoQuantityTagViewModel.getSurplusData().getValue();
        if (surplusData != null) {
            String[] projectUploadTypes = surplusData.getProjectUploadTypes();
            if (projectUploadTypes != null && projectUploadTypes.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String projectUploadType : projectUploadTypes) {
                    jsonArray.put(projectUploadType);
                }
                return jsonArray.toString();
            }
        } else {
            Object obj = RuntimeCache.getInstance().get("docip-current-project");
            ProjectInfo pi = (obj instanceof ProjectInfo) ? (ProjectInfo) obj : null;
            if (pi != null) {
                Map<String, Object> configRuleMap = pi.getConfigRuleMap();
                if (configRuleMap != null && configRuleMap.containsKey("project_upload_type")) {
                    Object obj1 = configRuleMap.get("project_upload_type");
                    if (obj1 instanceof String) {
                        return (String) obj1;
                    } else if (obj1 instanceof List) {
                        try {
                            JSONArray jsonArray = new JSONArray((List) obj1);
                            return jsonArray.toString();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 脚本类型转换为提交用的类型值：private=2，special/recommend=1，其他为 null.
     */
    private static String resolveDoctorScriptIdType(String scriptType) {
        if ("private".equals(scriptType)) {
            return "2";
        }
        if ("special".equals(scriptType)
                || "recommend".equals(scriptType)) {
            return "1";
        }
        return null;
    }

    /**
     * 同一账号、同一脚本类型、同一脚本 id 仅提示一次重复拍摄.
     */
    private static String buildRepeatShootPromptKey(int userId, String scriptType, String scriptId) {
        // The ids null, empty and "0" all mean "no script", so no prompt key is built for them.
        if (scriptId == null || scriptId.isEmpty() || "0".equals(scriptId)) {
            return null;
        }
        String docType = resolveDoctorScriptIdType(scriptType);
        if (docType == null) {
            return null;
        }
        return "docip_repeat_shoot_prompted"
                + ":" + userId + ":" + docType + ":" + scriptId;
    }

    /**
     * Validates first. With covers, it only requests a token, and the observers carry on from
     * there. Without covers, it submits at once with an empty cover array.
     */
    private void proceedSubmitAfterSurplus(SurplusData surplusData) {
        if (!checkSubmitFields()) {
            return;
        }

        List<TaskCover> taskCovers = mTaskCoverUploadViewModel.getCovers().getValue();
        if (taskCovers != null && !taskCovers.isEmpty()) {
            showProcessing(true, "图片上传中...");
            mTaskCoverUploadViewModel.refreshToken();
        } else {
            showProcessing(true);
            List<VideoOption> videoMaterials = mTemplateViewModel.getCurrentTemplates().getValue();
            String projectUploadType = getProjectUploadType();
            mPresenter.submitVideoTask(context, String.valueOf(userId), new String[0],
                    videoMaterials, dipCompanyId, projectUploadType);
        }
    }

    /**
     * Opens the system picker for local openable audio. Results go to mAudioPickLauncher.
     */
    private void pickAudioToAppend() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("audio/*")
                .putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                .addCategory(Intent.CATEGORY_OPENABLE);
        mAudioPickLauncher.launch(intent);
    }

    /**
     * Handles the recorder results under the legacy request-code API, then syncs script values and
     * refreshes the pending count for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOICE_VIDEO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra(EXTRA_RECORD_VIDEO)) {
                    // 已经从摄像视频
                    UGCKitResult result = data.getParcelableExtra(EXTRA_RECORD_VIDEO);
                    if (data.hasExtra("extra_script_id")) {
                        String scriptId = data.getStringExtra("extra_script_id");
                        if (scriptId != null) {
                            result.addAdditional("extra_script_id", scriptId);
                            mLastScriptId = scriptId;
                        }
                    }
                    if (data.hasExtra("extra_script_type")) {
                        String scriptType = data.getStringExtra("extra_script_type");
                        if (scriptType != null) {
                            result.addAdditional("extra_script_type", scriptType);
                            mLastScriptType = scriptType;
                        }
                    }
                    if (data.hasExtra("extra_script_title")) {
                        String scriptTitle = data.getStringExtra("extra_script_title");
                        if (scriptTitle != null) {
                            mLastScriptTitle = scriptTitle;
                        }
                    }
                    applyScriptTitleToInput();
                    // The insert index is the size before adding, which is where the new item
                    // lands.
                    int i = mCreateVideoViewModel.getPendingVideos().size();
                    mCreateVideoViewModel.getPendingVideos().add(result);
                    mAdapter.notifyItemInserted(i);
                } else if (!data.hasExtra("local_videos") && data.hasExtra("resuSeleItems")) {
                    List<LocalMediaItem> result = data.getParcelableArrayListExtra("resuSeleItems");
                    if (result != null) {
                        List<UGCKitResult> kitResults = new ArrayList<>();
                        int iBase = mCreateVideoViewModel.getPendingVideos().size();
                        for (LocalMediaItem localMediaItem : result) {
                            UGCKitResult kitResult = new UGCKitResult();
                            kitResult.outputPath = LocalMediaItem.queryVideoFile(requireContext(), localMediaItem.mediaUri).getAbsolutePath();
                            kitResult.isPublish = true;
                            kitResult.errorCode = 0;
                            kitResults.add(kitResult);
                        }
                        mCreateVideoViewModel.getPendingVideos().addAll(kitResults);
                        mAdapter.notifyItemRangeInserted(iBase, kitResults.size());
                    }
                }
                // Cached URIs are appended at the end of the list, so the inserted range starts at
                // size − count; for example, with a size of 7 after adding 2, the range is 5 to 6.
                int cachedCount = processCachedVideoUris(data);
                if (cachedCount > 0 && mAdapter != null) {
                    mAdapter.notifyItemRangeInserted(
                            mCreateVideoViewModel.getPendingVideos().size() - cachedCount,
                            cachedCount);
                }
            }
        } else if (requestCode == REQUEST_CODE_CHOICE_AUDIO) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_RECORD_VIDEO)) {
                UGCKitResult result = data.getParcelableExtra(EXTRA_RECORD_VIDEO);
                if (result != null) {
                    int i = mCreateVideoViewModel.getPendingVideos().size();
                    // Unlike the video result, the audio result is skipped if an equal item is
                    // already pending.
                    if (!mCreateVideoViewModel.getPendingVideos().contains(result)) {
                        mCreateVideoViewModel.getPendingVideos().add(result);
                        if (mAdapter != null) {
                            mAdapter.notifyItemInserted(i);
                        }
                    }
                }
            }
        }
        syncScriptParamsToSharedVm();
        refreshUI();
    }

    /**
     * Consumes the picked URI list from RuntimeCache once, copies each URI to a cache file and
     * appends items not already present. It returns how many were added, and callers must notify
     * the adapter themselves.
     */
    private int processCachedVideoUris(@Nullable Intent dataIntent) {
        if (dataIntent != null && dataIntent.getBooleanExtra("docip_has_cached_video_uris", false)) {
            Object obj = RuntimeCache.getInstance().remove("docip-picked-video-uris");
            List<Uri> uris = obj instanceof List ? (List<Uri>) obj : null;
            if (uris != null) {
                int iBase = mCreateVideoViewModel.getPendingVideos().size();
                for (Uri uri : uris) {
                    File file = ConverterUtils.readUriToCacheFile(requireContext(), uri);
                    if (file != null) {
                        UGCKitResult kitResult = new UGCKitResult();
                        kitResult.outputPath = file.getAbsolutePath();
                        kitResult.isPublish = true;
                        kitResult.errorCode = 0;
                        if (!mCreateVideoViewModel.getPendingVideos().contains(kitResult)) {
                            mCreateVideoViewModel.getPendingVideos().add(kitResult);
                        }
                    }
                }
                return mCreateVideoViewModel.getPendingVideos().size() - iBase;
            }
        }
        return 0;
    }

    /**
     * Shows the total pending count, which includes both new and already uploaded items.
     */
    public void refreshUI() {
        // 更新待上传数量
        if (mUploadNumText != null) {
            mUploadNumText.setText(getString(R.string.docip_create_task_pending_num,
                    mCreateVideoViewModel.getPendingVideos().size()));
        }
    }

    /**
     * Checks run in this order: at least one pending item, a non-blank title, a trimmed note
     * within the limit, and at least one new item. Only the first failure is toasted, and the
     * method returns false whenever the fragment cannot handle messages.
     */
    @Override
    public boolean checkSubmitFields() {
        if (canProcessHandlerMessage()) {
            if ((mCreateVideoViewModel.getPendingVideos() == null
                    || mCreateVideoViewModel.getPendingVideos().isEmpty())) {
                Toast.makeText(context, "请您录制或选择视频进行上传", Toast.LENGTH_SHORT).show();
                return false;
            }
            String inputTitle = mTextTitle.getText().toString().trim();
            if (TextUtils.isEmpty(inputTitle)) {
                Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT).show();
                return false;
            }
            String inputNote = mTextNote.getText().toString().trim();
            if (inputNote.length() > BuildConfig.DOCIP_CREATE_TASK_INTRODUCE_MAX_COUNT) {
                String toastText = String.format(
                        "备注最长支持%d字符",
                        BuildConfig.DOCIP_CREATE_TASK_INTRODUCE_MAX_COUNT
                );
                Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                return false;
            }
            boolean hasNew = false;
            for (UGCKitResult ugcKitResult : mCreateVideoViewModel.getPendingVideos()) {
                if (ugcKitResult.isNew) {
                    hasNew = true;
                    break;
                }
            }
            if (!hasNew) {
                Toast.makeText(context, "请您补充拍摄视频进行上传", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the trimmed title, or null if the view is missing or reading it throws.
     */
    @Override
    public String getInputTitle() {
        if (mTextTitle != null) {
            try {
                return mTextTitle.getText().toString().trim();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public String getInputIntroduce() {
        if (mTextNote != null) {
            try {
                return mTextNote.getText().toString().trim();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Returns a new list of only the isNew items, in pending order, so already uploaded items are
     * never resubmitted.
     */
    @Override
    public List<UGCKitResult> getSelectedNewVideos() {
        List<UGCKitResult> ugcKitResults = new ArrayList<>();
        if (mCreateVideoViewModel.getPendingVideos() != null) {
            for (UGCKitResult ugcKitResult : mCreateVideoViewModel.getPendingVideos()) {
                if (ugcKitResult.isNew) {
                    ugcKitResults.add(ugcKitResult);
                }
            }
        }
        return ugcKitResults;
    }

    /**
     * Only a non-null result leads on to the snackbar, the upload service, the event and finishing
     * the activity. A null result just closes the progress dialog.
     */
    @Override
    public void showCreateResult(VideoRecordCreateResponse result) {
        if (canProcessHandlerMessage()) {
            // 显示创建结果
            showProcessing(false);
            if (result != null) {
                // 显示结果，退出当前页面
                Snackbar snackbar = Snackbar.make(mRecyclerView,
                        R.string.docip_upload_task_toast_add_task, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.docip_task_toast_action_see,
                        v -> DoctorIpRecordsActivity.showRecordActivity(requireActivity(), "uploads"));
                // Grey background with alpha 0x7C, so it is partly transparent.
                snackbar.getView().setBackgroundColor(0x7C999999);
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.show();

                // 执行上传的服务
                DoctorIpUploadService.startUploadWithCreateRecord(context, result);

                // "SATT" is posted when appending to an existing task and "SCNT" when creating a
                // new one.
                if (mOrigVideoDetail != null) {
                    // 发送事件
                    EventBus.getDefault().post(new VideoTaskCreateEvent("SATT"));
                } else {
                    // 发送事件
                    EventBus.getDefault().post(new VideoTaskCreateEvent("SCNT"));
                }
                requireActivity().finish();
            }
        }
    }

    /**
     * Re-enables submit, toasts the message and dismisses whichever progress dialog is found by
     * tag, which may be a different instance from mProgressDialog. The field is then cleared
     * either way.
     */
    @Override
    public void showErrorMessage(String from, int errorType, String message) {
        if (canProcessHandlerMessage()) {
            mSubmitButton.setEnabled(true);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            ProgressDialog progressDialog = null;
            Fragment fragment = getParentFragmentManager().findFragmentByTag(PROGRESS_DIALOG);
            if (fragment instanceof ProgressDialog) {
                progressDialog = (ProgressDialog) fragment;
            }
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignore) {
                }
            }
            mProgressDialog = null;
        }
    }

    /**
     * Titled variant: it creates the dialog with the given title or retitles the one already open.
     */
    private void showProcessing(boolean processing, String title) {
        if (canProcessHandlerMessage()) {
            mSubmitButton.setEnabled(!processing);

            if (processing) {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog();
                    Bundle arguments = new Bundle();
                    arguments.putString("argDialogTitle", title);
                    mProgressDialog.setArguments(arguments);
                    mProgressDialog.show(getParentFragmentManager(), PROGRESS_DIALOG);
                } else {
                    try {
                        mProgressDialog.setTitle(title);
                    } catch (Exception ignore) {
                    }
                }
            } else {
                if (mProgressDialog != null) {
                    try {
                        mProgressDialog.dismissAllowingStateLoss();
                    } catch (Exception ignore) {
                    }
                    mProgressDialog = null;
                }
            }
        }
    }

    /**
     * Untitled variant: a new dialog gets the default submitting title, while an open dialog keeps
     * whatever title it has.
     */
    @Override
    public void showProcessing(boolean processing) {
        if (canProcessHandlerMessage()) {
            mSubmitButton.setEnabled(!processing);
            if (processing) {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog();
                    Bundle arguments = new Bundle();
                    arguments.putString("argDialogTitle", "正在提交...");
                    mProgressDialog.setArguments(arguments);
                    mProgressDialog.show(getParentFragmentManager(), PROGRESS_DIALOG);
                }
            } else {
                if (mProgressDialog != null) {
                    try {
                        mProgressDialog.dismissAllowingStateLoss();
                    } catch (Exception ignore) {
                    }
                    mProgressDialog = null;
                }
            }
        }
    }

    /**
     * Keeps at most one delete dialog. The user's choice comes back as a
     * CreateTaskDeleteConfirmEvent carrying this position.
     */
    public void showDeleteAlertDialog(int itemPosition) {
        FragmentManager fragmentManager = getParentFragmentManager();
        if (mDeleteAlertDialog != null) {
            mDeleteAlertDialog.dismiss();
            mDeleteAlertDialog = null;
        }
        mDeleteAlertDialog = CreateTaskDeleteAlertDialog.createDialog(itemPosition);
        mDeleteAlertDialog.show(fragmentManager, "create_task_create_alert_tag");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConfirmEvent(final CreateTaskDeleteConfirmEvent event) {
        // Handled on the main thread. The position is re-checked because the list may have changed
        // while the dialog was open.
        if (event != null && canProcessHandlerMessage()) {
            int position = event.getPosition();
            int pendingCount = mCreateVideoViewModel.getPendingVideos().size();
            if (position >= 0 && position < pendingCount) {
                UGCKitResult ugcKitResult = mCreateVideoViewModel.getPendingVideos().get(position);
                // Only new items are removed. A full refresh follows because every later index
                // shifts down by one.
                if (ugcKitResult != null && ugcKitResult.isNew) {
                    mCreateVideoViewModel.getPendingVideos().remove(ugcKitResult);
                    mAdapter.notifyDataSetChanged();
                    refreshUI();
                }
            }
        }
    }

    @Override
    public void onDeleteCallback(String type, String tag, Parcelable confirmItem) {
        // Only a confirmation of type "cm" from the cover dialog removes an image. The ViewModel
        // then emits new covers, which rebuilds the grid.
        if ("cm".equals(type) && IMG_DEL_CONFIRM.equals(tag) && (confirmItem instanceof ImageGridItem)) {
            mTaskCoverUploadViewModel.removeImage((ImageGridItem) confirmItem);
        }
    }

    @Override
    public VideoDetail getOrigVideoDetail() {
        return mOrigVideoDetail;
    }

    @Override
    public String getUsageScriptId() {
        // "0" stands for "no script" wherever this value is used.
        return mLastScriptId == null ? "0" : mLastScriptId;
    }

    @Override
    public String getUsageScriptType() {
        // Returns the raw script type, or "3" when none is known, without the mapping applied to
        // the quota query.
        return mLastScriptType == null ? "3" : mLastScriptType;
    }

    /**
     * Closing the multi-contract sign dialog requires no action here.
     */
    @Override
    public void onMultiDialogDismiss(boolean isShow) {
    }
}
