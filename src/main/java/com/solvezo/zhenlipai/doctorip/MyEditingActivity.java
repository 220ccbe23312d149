/*
 * Shows one video task (name, upload time, status, remark, a player, a strip of sub-videos, cover
 * images and a material grid) and lets the user start a supplementary recording for it. The task
 * id from the intent goes to VideoDetailPresenter, whose showVideoDetail callback fills the views
 * and feeds the cover and template view models; their LiveData observers then rebuild the image
 * grid and the material fragment. The add button checks permissions and then runs
 * appendVideoStart, which sets mSupplementFlowActive and the pending fields. A cached or fetched
 * script then leads to a quota request, and the quota observer finally picks audio or video
 * recording. A successful return for request code 965 finishes this screen with RESULT_OK.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.activity.photo.PhotoBrowserActivity;
import com.solvezo.zhenlipai.activity.photo.PicBean;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity;
import com.solvezo.zhenlipai.doctorip.bean.ScriptDetailData;
import com.solvezo.zhenlipai.doctorip.bean.SurplusData;
import com.solvezo.zhenlipai.doctorip.bean.TaskCover;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.bean.VideoItem;
import com.solvezo.zhenlipai.doctorip.dialog.RepeatShootDialog;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridAdapter;
import com.solvezo.zhenlipai.doctorip.image_grid.ImageGridItem;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.doctorip.presenter.VideoDetailPresenter;
import com.solvezo.zhenlipai.doctorip.presenter.VideoDetailView;
import com.solvezo.zhenlipai.doctorip.record.YiKuShortVideoSDK;
import com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.zhyutil.tools.imageload.ImageLoad;
import com.zhy.zhyutil.view.recycleview.ZhyRecycleView;
import com.zhy.zhyutil.view.recycleview.adapter.RecycleHolder;
import com.zhy.zhyutil.view.recycleview.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyEditingActivity extends Hilt_MyEditingActivity implements VideoDetailView {

    /**
     * Intent key for the task id; initView finishes the activity at once when it is absent.
     */
    public static final String EXTRA_VIDEO_TASK_ID = "extra_video_task_id";


    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward and removes the
     * activities above it, instead of stacking a second detail screen.
     */
    public static void startNeedAddDetailActivity(Context context, long videoId) {

        Intent intent = new Intent(context, MyEditingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_VIDEO_TASK_ID, videoId);
        context.startActivity(intent);
    }

    View mStatusBar;
    private ActivityResultLauncher<Intent> mPermissionLauncher;
    /**
     * id="m_title_return"
     */
    ImageView mTitleReturn;
    /**
     * id="m_title_title"
     */
    TextView mTitleTitle;
    /**
     * id="m_player"
     */
    StandardGSYVideoPlayer mPlayer;
    /**
     * id="m_video_list"
     */
    ZhyRecycleView mVideoList;
    /**
     * id="m_describe"
     */
    TextView mDescribe;
    /**
     * id="docip_video_need_add_button"
     */
    TextView mVideo;
    /**
     * id="m_video_name"
     */
    TextView mVideoName;
    /**
     * id="m_remark"
     */
    TextView mRemark;
    /**
     * id="m_time"
     */
    TextView mTime;
    /**
     * id="m_remark_num"
     */
    TextView mRemarkNum;
    /**
     * Read by onBackPressed to tell whether the player is in landscape fullscreen.
     */
    OrientationUtils mOrientationUtils;
    /**
     * Built on the first showData call; later calls only notify it, because it holds mDataList by
     * reference.
     */
    private RecyclerBaseAdapter<VideoItem> mAdapter;

    /**
     * Set only when the intent carries the extra; defaults to -1 if the extra cannot be read as a
     * long.
     */
    private long mVideoTaskId;

    private VideoDetailPresenter mPresenter;
    private TaskCoverUploadViewModel mTaskCoverUploadViewModel;

    private VideoTemplateViewModel mVideoTemplateViewModel;

    private VideoQuantityTagViewModel mVideoQuantityTagViewModel;
    private VideoScriptViewModel mVideoScriptViewModel;

    // Image grid
    private View mImageGridTitle;
    private View mImageGridLayout;
    private View mMaterialGridTitle;
    /**
     * The adapter shares mImageGridItems, so the cover observer clears and refills that same list
     * instead of replacing it.
     */
    private ImageGridAdapter mImageGridAdapter;
    private List<ImageGridItem> mImageGridItems;

    // Pending append data (saved before async script fetch)
    private VideoDetail mPendingVdAdditional;
    /**
     * Script data collected for the current supplementary flow: an empty string means no script.
     * clearPendingScript resets these at the start of every flow, and they are passed to the quota
     * request and to the recorder.
     */
    private com.solvezo.zhenlipai.doctorip.database.ScriptRecord mPendingScriptRecord;
    private String mPendingScriptType = "";
    private String mPendingScriptId = "";
    private String mPendingScriptContent = "";

    private VideoDetail mVideoDetail;

    /**
     * URL currently loaded into the player; item clicks compare against it so the loaded video is
     * not set up again.
     */
    private String mUrl;
    /**
     * Only sub-videos with a non-null URL; the adapter renders this list directly.
     */
    private final List<VideoItem> mDataList = new ArrayList<>();
    /**
     * True only between a tap on the add button and the quota answer. The script, error and quota
     * observers ignore every emission while it is false, for example a value LiveData redelivers
     * to a freshly registered observer, and the quota observer resets it so one tap starts at most
     * one recording.
     */
    private boolean mSupplementFlowActive;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_editing;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mStatusBar = findViewById(R.id.m_status_bar);
        mTitleReturn = findViewById(R.id.m_title_return);
        mTitleTitle = findViewById(R.id.m_title_title);
        mPlayer = findViewById(R.id.m_player);
        mVideoList = findViewById(R.id.m_video_list);
        mDescribe = findViewById(R.id.m_describe);
        mVideo = findViewById(R.id.docip_video_need_add_button);
        mVideoName = findViewById(R.id.m_video_name);
        mRemark = findViewById(R.id.m_remark);
        mTime = findViewById(R.id.m_time);
        mRemarkNum = findViewById(R.id.m_remark_num);

        mImageGridTitle = findViewById(R.id.docip_video_task_image_title);
        mImageGridLayout = findViewById(R.id.docip_video_task_image_layout);
        mMaterialGridTitle = findViewById(R.id.docip_video_task_material_title);

        // Each listed view is wired only if the layout contains it.
        int[] click = {R.id.m_title_return, R.id.docip_video_need_add_button};
        for (int click_id : click) {
            View v = findViewById(click_id);
            if (v != null) {
                v.setOnClickListener(this::onViewClicked);
            }
        }

        mTitleTitle.setText("视频详情");

        ViewModelProvider provider = new ViewModelProvider(this);
        mTaskCoverUploadViewModel = provider.get(TaskCoverUploadViewModel.class);
        mVideoTemplateViewModel = provider.get(VideoTemplateViewModel.class);
        mVideoQuantityTagViewModel = provider.get(VideoQuantityTagViewModel.class);
        mVideoScriptViewModel = provider.get(VideoScriptViewModel.class);

        mImageGridItems = new ArrayList<>();
        mImageGridAdapter = new ImageGridAdapter(mImageGridItems, 9, false);

        RecyclerView imageGrid = findViewById(R.id.docip_video_task_image_grid);
        if (imageGrid != null) {
            mImageGridAdapter.setHasStableIds(true);
            // 单图预览
            mImageGridAdapter.setOnRecyclerViewItemClickListener(position -> {
                if(position < 0 || position >= mImageGridItems.size()) return;
                ImageGridItem gi = mImageGridItems.get(position);
                if(gi.isAddButton()) return;
                // build ArrayList<PicBean> and start PhotoBrowserActivity
                ArrayList<PicBean> picBeans = new ArrayList<>();
                int id=0;
                for (ImageGridItem item : mImageGridItems) {
                    if (item.isAddButton()) {
                        continue;
                    }
                    PicBean pb = new PicBean();
                    pb.setPicId(Integer.toString(id++));
                    pb.setFilepath(item.getLocalFilePath());
                    pb.setQiniuPath(item.getRemoteUrl());
                    picBeans.add(pb);
                }
                if(!picBeans.isEmpty()){
                    Intent intent = PhotoBrowserActivity.createPhotoBrowserIntent(this, picBeans, position);
                    startActivity(intent);
                }
            });
            // Three columns per row.
            imageGrid.setLayoutManager(new GridLayoutManager(this, 3));
            imageGrid.setAdapter(mImageGridAdapter);
        }

        // Each emission rebuilds the grid from scratch; a null or empty cover list hides the whole
        // image block.
        mTaskCoverUploadViewModel.getCovers().observe(this, coverRecords -> {
            mImageGridItems.clear();
            boolean needShow = false;
            if (coverRecords != null && !coverRecords.isEmpty()) {
                needShow = true;
                for (TaskCover record : coverRecords) {
                    ImageGridItem gi = new ImageGridItem();
                    gi.setLocalFilePath(record.getLocalFilePath());
                    gi.setRemoteUrl(record.getRemoteUrl());
                    mImageGridItems.add(gi);
                }
            }
            mImageGridAdapter.notifyDataSetChanged();
            if (mImageGridLayout != null) {
                mImageGridLayout.setVisibility(needShow ? View.VISIBLE : View.GONE);
            }
        });


        // A non-empty template list shows the material title and puts an EditOptionGridFragment
        // into the material container. An exception from the transaction is swallowed, so the
        // title stays visible. A null or empty list hides only the title.
        mVideoTemplateViewModel.getCurrentTemplates().observe(this, templates -> {
            if (templates != null && !templates.isEmpty()) {
                mMaterialGridTitle.setVisibility(View.VISIBLE);
                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag("material_grid");
                if (fragment == null) {
                    try {
                        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                        fragment = EditOptionGridFragment.createInstance(1, true);
                        transaction.replace(R.id.docip_video_task_material_grid, fragment);
                        transaction.commit();
                    } catch (Exception e) {
                        // Fragment not available
                    }
                }
            } else {
                mMaterialGridTitle.setVisibility(View.GONE);
            }
        });

        // Ties orientation changes to mPlayer; it is released in onDestroy.
        mOrientationUtils = new OrientationUtils(this, mPlayer);

        Intent intent = getIntent();
        // The presenter is created only on this branch, and getData relies on it; without a task
        // id the screen closes.
        if (intent.hasExtra(EXTRA_VIDEO_TASK_ID)) {
            mVideoTaskId = intent.getLongExtra(EXTRA_VIDEO_TASK_ID, -1);
            mPresenter = new VideoDetailPresenter(this);
            getData();
        } else {
            finish();
        }

        // Result of the permission screen: only RESULT_OK continues into appendVideoStart, and any
        // other result ends the tap with nothing started.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        appendVideoStart();
                    }
                });

        // Async script fetch finished: store the script, then ask for the quota.
        mVideoScriptViewModel.getScriptDetailData().observe(this, scriptData -> {
            if (scriptData == null || !mSupplementFlowActive) {
                return;
            }
            applyPendingScript(scriptData);
            requestSurplusForSupplement();
        });

        // Script fetch failed: continue without a script, so the quota request and recording still
        // happen with empty script fields.
        mVideoScriptViewModel.getFetchError().observe(this, hasError -> {
            if (!Boolean.TRUE.equals(hasError) || !mSupplementFlowActive) {
                return;
            }
            clearPendingScript();
            requestSurplusForSupplement();
        });

        // Last step of the flow. The flag is reset first, and the pending fields are copied into
        // finals so that the runnable, which may run only after the dialog is confirmed, keeps
        // this flow's values even if a new flow overwrites the fields. Example: a self-shot count
        // of 2 shows the repeat-shoot confirmation; 0 or null starts recording at once.
        mVideoQuantityTagViewModel.getSurplusData().observe(this, surplusData -> {
            if (!mSupplementFlowActive) {
                return;
            }
            mSupplementFlowActive = false;
            final VideoDetail vdAdditional = mPendingVdAdditional;
            final com.solvezo.zhenlipai.doctorip.database.ScriptRecord scriptRecord = mPendingScriptRecord;
            final String scriptType = mPendingScriptType;
            final String scriptId = mPendingScriptId;
            final String scriptContent = mPendingScriptContent;
            Runnable startRecordRunnable = () -> {
                startRecordingWithScript(vdAdditional, scriptRecord, scriptType, scriptId, scriptContent);
            };
            if (surplusData != null && surplusData.getSelfShotCount() > 0) {
                RepeatShootDialog.confirm(this, surplusData.getSelfShotCount(), startRecordRunnable);
            } else {
                startRecordRunnable.run();
            }
        });
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_title_return) {
            finish();
        } else if (id == R.id.docip_video_need_add_button) {
            // Permissions needed by the short-video recorder; when some are missing, the
            // launcher's result decides whether the flow goes on.
            PermissionInfo[] needRequirePermissionInfos = YiKuShortVideoSDK.getShortVideoPermissions();
            if (PermissionManager.needRequirePermissions(this, needRequirePermissionInfos)) {
                PermissionManager.requirePermissions(mPermissionLauncher, this, needRequirePermissionInfos);
            } else {
                appendVideoStart();
            }
        }
    }

    /**
     * Starts a supplementary flow: it clears old script data and sets the flag. If the detail has
     * loaded, it stores a copy of it in RuntimeCache under "docip-need-add-additional"; otherwise
     * vdAdditional stays null.
     */
    private void appendVideoStart() {
        clearPendingScript();
        mSupplementFlowActive = true;
        VideoDetail vdAdditional = null;
        if (mVideoDetail != null) {
            vdAdditional = new VideoDetail();
            vdAdditional.copyFrom(mVideoDetail, BuildConfig.DOCIP_APPEND_SHOW_ORIG);  // 补录拍时，也展示列表的原视频
            RuntimeCache.getInstance().put("docip-need-add-additional", vdAdditional);
        }
        mPendingVdAdditional = vdAdditional;

        VideoItem scriptVideoItem = null;
        if (mVideoDetail != null) {
            List<VideoItem> videoItems = mVideoDetail.getVideoItems();
            if (videoItems != null && !videoItems.isEmpty()) {
                // Scans from the last item backwards to pick the most recent sub-video with a
                // script. Example: script ids [5, 0, 7, 0] select the item at index 2 (id 7).
                for (int i = videoItems.size() - 1; i >= 0; --i) {
                    VideoItem vi = videoItems.get(i);
                    if (vi.getDoctorScriptId() > 0) {
                        scriptVideoItem = vi;
                        break;
                    }
                }
            }
        }
        if (scriptVideoItem != null) {
            long itemId = scriptVideoItem.getId();
            // A cached ScriptDetailData for this item continues synchronously. On a miss, the
            // fetch result arrives through the script or error observer, which then continue the
            // flow.
            String cacheKey = "video-detail-script-" + itemId;
            Object cached = RuntimeCache.getInstance().get(cacheKey);
            if (cached instanceof ScriptDetailData) {
                applyPendingScript((ScriptDetailData) cached);
                requestSurplusForSupplement();
            } else {
                mVideoScriptViewModel.fetchScriptDetail(itemId);
            }
        } else {
            requestSurplusForSupplement();
        }
    }

    /**
     * Requests the remaining quota for this user and company. Empty script id and type mean no
     * script; the answer arrives through the surplus observer.
     */
    private void requestSurplusForSupplement() {
        mVideoQuantityTagViewModel.getQuantity(
                userId,
                VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId(),
                mPendingScriptId,
                mPendingScriptType);
    }

    /**
     * Id and type are always stored as strings, e.g. id 0 becomes "0". A ScriptRecord for the
     * video recorder is built only when the id is positive and the content is non-empty; otherwise
     * it is null, while the audio path still receives the raw strings.
     */
    private void applyPendingScript(ScriptDetailData sd) {
        mPendingScriptId = String.valueOf(sd.getDoctorScriptId());
        mPendingScriptType = String.valueOf(sd.getDoctorScriptIdType());
        mPendingScriptContent = sd.getDoctorScriptContent();
        if (sd.getDoctorScriptId() > 0 && !TextUtils.isEmpty(mPendingScriptContent)) {
            com.solvezo.zhenlipai.doctorip.database.ScriptRecord sr =
                    new com.solvezo.zhenlipai.doctorip.database.ScriptRecord();
            sr.setScriptId(mPendingScriptId);
            sr.setScriptType(mPendingScriptType);
            sr.setContent(mPendingScriptContent);
            sr.setTitle(sd.getDoctorScriptTitle());
            mPendingScriptRecord = sr;
        } else {
            mPendingScriptRecord = null;
        }
    }

    /**
     * Reads the quota from the LiveData's current value. If it allows audio only, it opens
     * AudioRecordActivity with the script and task data; otherwise it opens the short-video
     * recorder with request code 965. videoId and videoTitle stay empty when the detail has not
     * loaded.
     */
    private void startRecordingWithScript(VideoDetail vdAdditional,
            com.solvezo.zhenlipai.doctorip.database.ScriptRecord scriptRecord,
            String scriptType, String scriptId, String scriptContent) {
        String videoId = "";
        String videoTitle = "";
        if (mVideoDetail != null) {
            videoId = String.valueOf(mVideoDetail.getId());
            videoTitle = mVideoDetail.getTitle();
        }

        SurplusData quantityInfo = mVideoQuantityTagViewModel.getSurplusData().getValue();
        if (quantityInfo != null && quantityInfo.onlyUploadAudio()) {
            AudioRecordActivity.startSupplement(this,
                    String.valueOf(VideoServiceUserInfoInterceptor.getCompanyIdOrEnlistId()), String.valueOf(VideoServiceUserInfoInterceptor.sSignType),
                    String.valueOf(VideoServiceUserInfoInterceptor.sEnlistTypeId),
                    // 脚本
                    scriptType, scriptId, scriptContent,
                    // 补录拍
                    videoId, videoTitle);
        } else {
            YiKuShortVideoSDK.startRecordToUpdate(this,
                    965,
                    "to_create_task",
                    vdAdditional,
                    BuildConfig.DOCIP_CREATE_TASK_MAX_SUB_VIDEOS,
                    scriptRecord);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 上传子视频
        if (requestCode == 965 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * description：初始化数据
     */
    private void getData() {
        // The result arrives asynchronously through showVideoDetail, or through showErrorMessage.
        mPresenter.loadVideoDetail(this, mVideoTaskId);
    }

    /**
     * Creates the adapter on the first call and only refreshes it afterwards, so repeated detail
     * loads reuse one adapter.
     */
    private void showData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new RecyclerBaseAdapter<VideoItem>(mActivity, mVideoList, mDataList, R.layout.item_video_list) {
                @Override
                public void convert(RecycleHolder holder, VideoItem videoItem, final int position) {
                    // The edge spacers appear only around the ends of the strip. Example: with
                    // three items, position 0 shows the left spacer and position 2 the right one;
                    // a single item shows both.
                    holder.getView(R.id.m_left_view).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    holder.getView(R.id.m_right_view).setVisibility(position == mDataList.size() - 1 ? View.VISIBLE : View.GONE);
                    holder.setText(R.id.docip_video_add_sub_video_title, videoItem.getTitle());
                    Glide.with(MyEditingActivity.this)
                            .load(videoItem.getCover())
                            .into((ImageView) holder.getView(R.id.m_image));

                }

                @Override
                protected void OnItemClick(RecycleHolder holder, VideoItem videoItem, int position) {
                    String url = videoItem.getUrl();
                    // Tapping the item already loaded starts it only when it is not playing yet, so
                    // playback is not restarted.
                    if (TextUtils.equals(mUrl, url)) {
                        if (mPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_NORMAL) {
                            mPlayer.startPlayLogic();
                        }
                        return;
                    }
                    // A different URL replaces the player's source and starts it from the
                    // beginning.
                    mUrl = url;
                    mPlayer.setUp(mUrl, true, "");
                    mPlayer.startPlayLogic();
                }
            };
            mVideoList.setAdapter(mAdapter);
        }
    }

    /**
     * Does nothing when no URL was chosen. Otherwise it sets up the player, uses an image loaded
     * from the video URL itself as the thumbnail, and makes the fullscreen button open a landscape
     * window directly.
     */
    private void initVideo() {
        if (mUrl != null && !mUrl.isEmpty()) {
            mPlayer.setUp(mUrl, true, "");

            //增加封面
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoad.loadImgDefault(mActivity, imageView, mUrl);
            mPlayer.setThumbImageView(imageView);

            //增加title
            mPlayer.getTitleTextView().setVisibility(View.VISIBLE);
            //设置返回键
            mPlayer.getBackButton().setVisibility(View.GONE);

            mPlayer.getFullscreenButton().setOnClickListener((View v) -> {
                //直接横屏
                mPlayer.startWindowFullscreen(MyEditingActivity.this, true, true);
            });

            // Enables the player's touch gestures in the normal, non-fullscreen view.
            mPlayer.setIsTouchWiget(true);
            //设置返回按键功能
            mPlayer.getBackButton().setOnClickListener(v -> onBackPressed());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the screen is not in the foreground; onResume resumes it.
        mPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayer.onVideoResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not just mPlayer, and detaches the
        // orientation listener.
        GSYVideoManager.releaseAllVideos();
        if (mOrientationUtils != null) {
            mOrientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape fullscreen, Back leaves fullscreen through the fullscreen button instead of
        // closing the screen.
        if (mOrientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mPlayer.getFullscreenButton().performClick();
            return;
        }
        // Drops the player's callbacks before the activity goes away.
        mPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void showErrorMessage(String fromDesc, int errorId, String log) {
        if (!canProcessHandlerMessage()) {
            return;
        }
    }

    @Override
    public void showProcessing(boolean showLoading) {
        if (!canProcessHandlerMessage()) {
            return;
        }

    }

    @Override
    public void showVideoDetail(VideoDetail videoDetail) {
        // Ignores null details and calls that arrive when the activity can no longer handle
        // messages.
        if (videoDetail == null || !canProcessHandlerMessage()) {
            return;
        }
        mVideoDetail = videoDetail;
        if (mVideoName != null) {
            mVideoName.setText(String.format("视频名称：%s", videoDetail.getTitle()));
        }
        if (mTime != null) {
            mTime.setText(String.format("上传时间：%s", videoDetail.getCreateTime()));
        }
        if (mDescribe != null) {
            mDescribe.setText(videoDetail.getStatusMessage());
        }
        if (mRemark != null) {
            mRemark.setText(videoDetail.getIntroduce());
        }
        List<VideoItem> videoItems = videoDetail.getVideoItems();
        // The player prefers the finished video URL and falls back to the first sub-video's URL.
        // Example: an empty finished URL with items [a, b] plays a.
        String url = videoDetail.getFinishedUrl();
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        } else if (videoItems != null && !videoItems.isEmpty()) {
            VideoItem videoItem = videoItems.get(0);
            if (videoItem != null) {
                mUrl = videoItem.getUrl();
            }
        }
        initVideo();

        // Items with a null URL are left out of the strip.
        mDataList.clear();
        // 过滤掉url为空的项目
        if (videoItems != null) {
            for (VideoItem videoItem : videoItems) {
                if (videoItem.getUrl() != null) {
                    mDataList.add(videoItem);
                }
            }
        }
        showData();
        // cover
        String[] shotUrls = videoDetail.getCovers();
        // Covers are pushed only when present, so a detail without covers leaves the grid as it
        // was. Materials are refreshed on every call, even when null.
        if (shotUrls != null && shotUrls.length > 0) {
            mTaskCoverUploadViewModel.initRemoteCovers(shotUrls);
        }
        List<VideoOption> videoMaterials = videoDetail.getVideoMaterials();
        mVideoTemplateViewModel.refreshCurrentTemplates(videoMaterials);
    }

    /**
     * Resets the script fields to "no script". mPendingVdAdditional is not touched here;
     * appendVideoStart overwrites it.
     */
    private void clearPendingScript() {
        mPendingScriptId = "";
        mPendingScriptType = "";
        mPendingScriptContent = "";
        mPendingScriptRecord = null;
    }
}
