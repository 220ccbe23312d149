/*
 * Shows a video record awaiting review and lets the user approve it, reject it with a reason, or
 * download the finished video. onViewCreated asks VideoDetailPresenter for the record; showDetail
 * keeps it in mVideoDetail and preloads its finished URL into the embedded player, and the
 * download path later reads the id and URL from that same object. Approve and reject go through
 * VideoReviewPresenter, whose outcome comes back through showReviewStatus or the error callbacks,
 * which lock or re-enable the buttons. Downloads first pass a storage-permission check, then
 * DownloadPresenter, whose result reaches startDownload; progress then arrives as
 * VideoDownloadEvent through EventBus.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solvezo.zhenlipai.activity.home.videomanager.VideoPlayerFragment;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.RejectReasonDialog;
import com.solvezo.zhenlipai.activity.home.videomanager.model.RecordListModel;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.DownloadPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.DownloadView;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.VideoDetailPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.VideoDetailView;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.VideoReviewPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.VideoReviewView;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.network.DownloadRequestResult;
import com.solvezo.zhenlipai.events.VideoDownloadEvent;
import com.solvezo.zhenlipai.events.VideoReviewEvent;
import com.solvezo.zhenlipai.service.VideoDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three presenters and as the submit listener of the reject dialog, so the
 * buttons' enabled states are changed both by click handlers and by presenter callbacks.
 */
public class VideoDetailWaitingFragment extends VideoDetailBaseFragment implements VideoDetailView, VideoReviewView, RejectReasonDialog.OnSubmitClickListener, DownloadView {
    private View mContentView;
    private VideoPlayerFragment mVideoPlayerFragment;
    private View mButtonConfirm;
    private View mButtonReject;
    private TextView mButtonDownloadFinished;
    private View mDownloadTips;

    /**
     * Both review-side presenters are built with the fragment itself as their view, so their
     * results come back through showDetail, showReviewStatus and the error callbacks below.
     */
    private VideoDetailPresenter mDetailPresenter = new VideoDetailPresenter(this);
    private VideoReviewPresenter mReviewPresenter = new VideoReviewPresenter(this);

    /**
     * Created in onCreate rather than as a field initializer because its model needs getContext(),
     * which returns null before the fragment is attached.
     */
    private DownloadPresenter mDownloadPresenter;
    private RecordListModel mModel;

    /**
     * Stays null until showDetail accepts a record; until then startRequestDownload does nothing.
     */
    private VideoDetail mVideoDetail;
    /**
     * Used to post presenter results as UI work; callbacks below post their toasts and button
     * changes through it.
     */
    private Handler mUiHandler;

    /**
     * Cached so repeated reject taps reuse one dialog and keep its listener attached.
     */
    private RejectReasonDialog mRejectReasonDialog;

    /**
     * Only the status and record id are stored; the full record is fetched later by
     * loadVideoDetail.
     */
    public static VideoDetailWaitingFragment createInstance(int status, long recordId) {
        VideoDetailWaitingFragment fragment = new VideoDetailWaitingFragment();
        Bundle args = new Bundle();
        args.putInt("aVTyp", status);
        args.putLong("aViD", recordId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores the whole record parcelled under "avRecorD", with status and id copied out of it
     * under the same keys the other factory uses.
     */
    public static VideoDetailWaitingFragment createInstance(@NonNull VideoDetail videoDetail) {
        VideoDetailWaitingFragment fragment = new VideoDetailWaitingFragment();
        Bundle args = new Bundle();
        args.putParcelable("avRecorD", videoDetail);
        args.putInt("aVTyp", videoDetail.getStatus());
        args.putLong("aViD", videoDetail.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A Handler built with no looper argument binds to the looper of the calling thread, which
        // here is the main thread running onCreate.
        mUiHandler = new Handler();
        mModel = new RecordListModel(getContext(), userId);
        mDownloadPresenter = new DownloadPresenter(this, mModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.video_detail_waiting_fragment, container, false);
        mButtonConfirm = mContentView.findViewById(R.id.video_detail_waiting_confirm_btn);
        mButtonReject = mContentView.findViewById(R.id.video_detail_waiting_reject_btn);
        mButtonDownloadFinished = mContentView.findViewById(R.id.video_detail_waiting_download_btn);

        mDownloadTips = mContentView.findViewById(R.id.video_detail_waiting_download_tips);

        // The player is a child fragment declared in this layout, so it must be looked up through
        // the child fragment manager, not the activity's.
        mVideoPlayerFragment = (VideoPlayerFragment) getChildFragmentManager().findFragmentById(R.id.video_detail_video_player_fragment);

        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so a second tap cannot send a second approval; the
                // error callbacks turn it back on if the request fails.
                mButtonConfirm.setEnabled(false);
                // Approval sends the fixed text as the review value together with the base class's
                // mVideoId.
                mReviewPresenter.confirmSubmit(getContext(), mVideoId, "满意");
            }
        });

        mButtonReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download and confirm are locked while the reject dialog is open; onPopupCancel
                // turns confirm and reject back on.
                mButtonDownloadFinished.setEnabled(false);
                mButtonConfirm.setEnabled(false);
                showRejectReasonPopupWindow();
            }
        });

        mButtonDownloadFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the storage permission is already granted the download starts at once;
                // otherwise one of two explanation dialogs is shown first.
                int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    final FragmentActivity activity = getActivity();
                    // A true rationale flag comes after an earlier denial; in that branch the
                    // dialog only informs and dismisses, without requesting again, so the user has
                    // to grant access from the system settings.
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (shouldShowRequestPermissionRationale) {
                        new AlertDialog.Builder(activity)
                                .setTitle("提醒")
                                .setMessage("选择视频功能需要访问您的本地存储，用于进行视频下载功能，您可以通过应用管理来设置访问权限")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Dismissal failures are swallowed so a closing dialog
                                        // cannot crash the fragment.
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                    }
                                })
                                .show();
                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle("提醒")
                                .setMessage("选择视频功能需要访问您的本地存储，用于进行视频下载功能，应用会请求本地存储访问权限")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Request code 1000 is the one onRequestPermissionsResult
                                        // checks; a different code here would leave the grant
                                        // ignored and the download never started.
                                        VideoDetailWaitingFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                } else {
                    startRequestDownload();
                }
            }
        });

        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded after the view exists, because showDetail hands the URL to the player fragment
        // found in onCreateView.
        mDetailPresenter.loadVideoDetail(getContext(),  mVideoId);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the button and toasts can be
     * touched directly without mUiHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDownloadEvent(VideoDownloadEvent event) {
        // Events for other records are ignored, so several detail screens can listen at once
        // without changing each other's button.
        if (event != null && event.recordId == mVideoId) {
            switch (event.status) {
                // Status 0 locks the button in its downloading state; statuses 1, 2 and 3 all
                // restore it, differing only in the toast, and any other status changes nothing.
                case 0:
                    Toast.makeText(getContext(), "开始下载", Toast.LENGTH_SHORT).show();
                    mButtonDownloadFinished.setEnabled(false);
                    mButtonDownloadFinished.setText(R.string.video_manager_downloading);
                    break;
                case 1:
                    Toast.makeText(getContext(), "下载完成，存储至本地存储", Toast.LENGTH_SHORT).show();
                    mButtonDownloadFinished.setEnabled(true);
                    mButtonDownloadFinished.setText(R.string.video_manager_download_finish);
                    break;
                case 2:
                case 3:
                    mButtonDownloadFinished.setEnabled(true);
                    mButtonDownloadFinished.setText(R.string.video_manager_download_finish);
                    Toast.makeText(getContext(), "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // any denied result makes the combined value non-zero
            int combinedResult = 0;
            for (int result : grantResults) {
                combinedResult |= result;
            }
            // An interrupted request can return an empty array, which would leave combinedResult
            // at 0; the length check stops that from counting as a grant. For results {0, -1} the
            // OR gives -1, so no download starts.
            if (grantResults.length > 0 && combinedResult == 0) {
                startRequestDownload();
            }
        }
    }

    /**
     * Returns silently when the record has not loaded or has no finished URL, so a tap before
     * showDetail has nothing to download.
     */
    private void startRequestDownload() {
        String sdCardState = Environment.getExternalStorageState();
        if (mVideoDetail != null) {
            long recordId = mVideoDetail.getId();
            String finishedUrl = mVideoDetail.getFinishedUrl();
            if (!TextUtils.isEmpty(finishedUrl)) {
                // True only when the external storage state equals MEDIA_MOUNTED; any other state,
                // such as removed or read-only, passes false to the presenter.
                boolean hasSDCard = Environment.MEDIA_MOUNTED.equals(sdCardState);
                mDownloadPresenter.requestDownload(getContext(), recordId, finishedUrl, hasSDCard);
            }
        }
    }

    private void showRejectReasonPopupWindow() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // After a configuration change the child manager may already hold a restored dialog under
        // the tag; reusing it avoids stacking a second copy, and the listener is reattached
        // because it is not kept in the restored fragment.
        if (mRejectReasonDialog == null) {
            Fragment rejectReasonDialog = fragmentManager.findFragmentByTag("rejectReason");
            if (rejectReasonDialog != null && rejectReasonDialog instanceof RejectReasonDialog) {
                mRejectReasonDialog = (RejectReasonDialog) rejectReasonDialog;
            }
            if (mRejectReasonDialog == null) {
                mRejectReasonDialog = new RejectReasonDialog();
                Bundle args = new Bundle();
                // The dialog receives the user id as a string, the token and the record id as its
                // arguments.
                args.putString("userId", String.valueOf(userId));
                args.putString("userToken", token);
                args.putLong("recordId", mVideoId);
                mRejectReasonDialog.setArguments(args);
            }
            mRejectReasonDialog.setOnSubmitClickListener(this);
        }
        // Shown under the same tag that the lookup above searches for.
        mRejectReasonDialog.show(fragmentManager, "rejectReason");
    }

    @Override
    public void showDetail(VideoDetail videodetail) {
        // Guards against a result arriving after the fragment has been removed, when the player
        // fragment and context may be gone.
        if (videodetail != null && !isDetached() && isAdded()) {
            mVideoDetail = videodetail;
            final String videoUrl = mVideoDetail.getFinishedUrl();
            final String videoTitle = mVideoDetail.getTitle();
            final String imageUrl = mVideoDetail.getCover();
            // With an empty finished URL nothing is preloaded, and startRequestDownload will also
            // refuse to download.
            if (!TextUtils.isEmpty(videoUrl)) {
                mVideoPlayerFragment.preloadVideo(videoUrl, videoTitle, imageUrl);
            }
        }
    }

    @Override
    public void showReviewStatus(int commitType, int status, String value) {
        // Results arriving after the activity started finishing are dropped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            switch (commitType) {
                case 2: {
                    // 提交类型2,拒绝提交
                    if (status == -1) {
                        // An error toast needs a non-null value; status -1 with a null value, or
                        // any status other than -1 and 0, falls through and changes nothing.
                        if (value != null) {
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "出现异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                    } else if (status == 0) {
                        // A successful rejection posts VideoReviewEvent, closes the reason dialog
                        // and finishes the activity; the outer catch covers the case where
                        // getActivity() has returned null by the time the runnable runs.
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Activity detailActivity = getActivity();
                                try {
                                    Toast.makeText(detailActivity, "提交成功", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new VideoReviewEvent());
                                    if (mRejectReasonDialog != null) {
                                        try {
                                            mRejectReasonDialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                    }
                                    detailActivity.finish();
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                    break;
                }
                case 1: {
                    // 提交类型1，同意提交
                    if (status == -1) {
                        if (value != null) {
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "出现异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                    } else if (status == 0) {
                        // A successful approval posts VideoReviewEvent, unlocks the download
                        // button and locks both review buttons, which is the state the error
                        // callbacks test through mButtonReject.isEnabled().
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    EventBus.getDefault().post(new VideoReviewEvent());
                                    mButtonDownloadFinished.setEnabled(true);
                                    mButtonDownloadFinished.setText(R.string.video_manager_download_finish);
                                    mButtonConfirm.setEnabled(false);
                                    mButtonReject.setEnabled(false);
                                    Toast.makeText(getActivity(), "提交成功，可以下载", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    if (BuildConfig.VMLOG_ENABLED) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                } break;
            }
        }
    }

    @Override
    public void onSubmit(String reason) {
        // An empty reason sends nothing and leaves the dialog and buttons as they are.
        if (!TextUtils.isEmpty(reason)) {
            mReviewPresenter.rejectSubmit(getContext(), mVideoId, reason);
        }
    }

    @Override
    public void onPopupCancel() {
        // Only the review buttons are restored here; the download button keeps whatever state it
        // had.
        mButtonConfirm.setEnabled(true);
        mButtonReject.setEnabled(true);
    }

    @Override
    public void showNetworkError(int httpCode, String msg, String errorBody) {
        super.showNetworkError(httpCode, msg, errorBody);
        // A failed approval leaves confirm usable again; after approval reject stays disabled.
        if (mButtonReject.isEnabled()) mButtonConfirm.setEnabled(true);
    }

    @Override
    public void showStatusError(int status, String msg) {
        // Status errors from the server follow the same confirm-restoring rule as network errors.
        super.showStatusError(status, msg);
        if (mButtonReject.isEnabled()) mButtonConfirm.setEnabled(true);
    }

    @Override
    public void startDownload(final DownloadRequestResult result, final boolean withSdCard) {
        // A null result or a detached fragment leaves the button state unchanged.
        if (result != null && !isDetached()) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        long recordId = result.getRecordId();
                        final String downloadId = result.getDownloadId();
                        final String finishUrl = result.getFinishUrl();
                        if (BuildConfig.VMLOG_ENABLED) {
                            Log.d("YKAPP", "Start Download for : " + downloadId + " url: " + finishUrl);
                        }
                        // The button is locked before the branch; the cancel path and a failed
                        // browser launch are the ones that put it back.
                        mButtonDownloadFinished.setEnabled(false);
                        mButtonDownloadFinished.setText(R.string.video_manager_downloading);
                        // With mounted storage the file is fetched by VideoDownloadService under
                        // the download id, whose progress returns as VideoDownloadEvent.
                        if (withSdCard) {
                            Toast.makeText(getActivity(), "开始下载", Toast.LENGTH_SHORT).show();
                            VideoDownloadService.startDownload(getContext(), downloadId, recordId, finishUrl);
                        } else {
                            // Without mounted storage the user is offered the finished URL in an
                            // external browser instead.
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setTitle("提示").setMessage("未检测到存储卡，文件较大，需通过浏览器下载")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                                                launchBrowser.setData(Uri.parse(finishUrl));
                                                // NEW_TASK with CLEAR_TOP opens the browser as its
                                                // own task rather than on top of this activity's
                                                // stack.
                                                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(launchBrowser);
                                            } catch (Exception ignored) {
                                                // Reached when no app can handle the URL, for
                                                // example ActivityNotFoundException, so the download
                                                // button is made usable again.
                                                mButtonDownloadFinished.setEnabled(true);
                                                mButtonDownloadFinished.setText(R.string.video_manager_download_finish);
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mButtonDownloadFinished.setEnabled(true);
                                            mButtonDownloadFinished.setText(R.string.video_manager_download_finish);
                                            dialog.dismiss();
                                        }
                                    });
                            try {
                                // Showing the dialog can fail if the activity is already gone; the
                                // failure is ignored and the button stays locked.
                                alert.show();
                            } catch (Exception ignored) {}
                        }
                    } catch (Exception e) {
                        if (BuildConfig.VMLOG_ENABLED) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void updateRejectLayout(String reason) {

    }
}
