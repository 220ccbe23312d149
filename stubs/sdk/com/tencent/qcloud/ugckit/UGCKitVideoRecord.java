// Stand-in for Tencent UGCKit's UGCKitVideoRecord (com.tencent.qcloud.ugckit, the recorder view over the
// native LiteAV camera SDK, which no registry serves for the JVM). A plain view: a title bar, a dark
// "preview" area, the elapsed time and a record button (tag "ugckit_record_button"). No camera is used:
// a take is timed with the system clock and, when stopped (or at the maximum duration), written as a
// small file (an MP4 header and a note of the take) plus a cover picture into the app's "TXUGC" folder,
// then reported through the OnRecordListener the screen registered.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UGCKitVideoRecord extends FrameLayout implements IVideoRecordKit {

    private static final long TICK_MS = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TitleBarLayout mTitleBar;
    private TextView mTimeText;
    private TextView mRecordButton;

    private UGCKitRecordConfig mConfig = UGCKitRecordConfig.getInstance();
    private OnRecordListener mOnRecordListener;
    private OnMusicChooseListener mOnMusicChooseListener;
    private boolean mPreviewing;
    /** elapsedRealtime at the start of the take in progress, -1 when not recording. */
    private long mRecordStartMs = -1;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRecordStartMs < 0) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - mRecordStartMs;
            if (elapsed >= mConfig.mMaxDuration) {
                finishRecord(mConfig.mMaxDuration);
                return;
            }
            showTime(elapsed);
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public UGCKitVideoRecord(Context context) {
        this(context, null);
    }

    public UGCKitVideoRecord(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UGCKitVideoRecord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        UGCKit.init(context);
        setBackgroundColor(Color.BLACK);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitleBar = new TitleBarLayout(context);
        column.addView(mTitleBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View preview = new View(context);
        preview.setBackgroundColor(0xFF202020);
        column.addView(preview, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        mTimeText = new TextView(context);
        mTimeText.setTextColor(Color.WHITE);
        mTimeText.setGravity(Gravity.CENTER);
        mTimeText.setTag("ugckit_record_time");
        column.addView(mTimeText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mRecordButton = new TextView(context);
        mRecordButton.setTextColor(Color.WHITE);
        mRecordButton.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mRecordButton.setPadding(pad, pad, pad, pad);
        mRecordButton.setTag("ugckit_record_button");
        // Each tap toggles one single take. The UGCKit recorder instead records in segments that
        // can be paused and are joined when recording ends.
        mRecordButton.setOnClickListener(v -> {
            if (mRecordStartMs >= 0) {
                stopRecord();
            } else {
                startRecord();
            }
        });
        column.addView(mRecordButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        updateViews();
    }

    @Override
    public void start() {
        mPreviewing = true;
        updateViews();
    }

    @Override
    public void stop() {
        cancelRecord();
        mPreviewing = false;
        updateViews();
    }

    @Override
    public void release() {
        stop();
        mHandler.removeCallbacksAndMessages(null);
        mOnRecordListener = null;
        mOnMusicChooseListener = null;
    }

    @Override
    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void setRecordConfig(UGCKitRecordConfig config) {
        mConfig = config != null ? config : UGCKitRecordConfig.getInstance();
        updateViews();
    }

    @Override
    public void setOnRecordListener(OnRecordListener listener) {
        mOnRecordListener = listener;
    }

    @Override
    public void setOnMusicChooseListener(OnMusicChooseListener listener) {
        // The listener is stored but never called here, since this view has no music button. In
        // UGCKit the recorder calls it when the user opens music selection.
        mOnMusicChooseListener = listener;
    }

    /** Drops a take in progress and reports the recording as canceled. */
    @Override
    public void backPressed() {
        cancelRecord();
        updateViews();
        if (mOnRecordListener != null) {
            mOnRecordListener.onRecordCanceled();
        }
    }

    @Override
    public void screenOrientationChange() {
        requestLayout();
    }

    private void startRecord() {
        if (!mPreviewing) {
            ToastUtil.toastShortMessage("相机未启动");
            return;
        }
        mRecordStartMs = SystemClock.elapsedRealtime();
        updateViews();
        mHandler.postDelayed(mTick, TICK_MS);
    }

    /** Ends the take, unless it is still shorter than the minimum duration. */
    private void stopRecord() {
        long elapsed = SystemClock.elapsedRealtime() - mRecordStartMs;
        if (elapsed < mConfig.mMinDuration) {
            ToastUtil.toastShortMessage("至少需要录制" + (mConfig.mMinDuration / 1000) + "秒");
            return;
        }
        finishRecord(Math.min(elapsed, mConfig.mMaxDuration));
    }

    private void cancelRecord() {
        mHandler.removeCallbacks(mTick);
        mRecordStartMs = -1;
    }

    private void finishRecord(long durationMs) {
        long startedAt = System.currentTimeMillis() - durationMs;
        cancelRecord();
        updateViews();
        UGCKitResult result = new UGCKitResult();
        try {
            File dir = getContext().getExternalFilesDir("TXUGC");
            if (dir == null) {
                dir = new File(getContext().getFilesDir(), "TXUGC");
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            String name = "TXUGC_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)
                    .format(new Date(startedAt));
            File video = new File(dir, name + ".mp4");
            writeVideo(video, durationMs, startedAt);
            File cover = new File(dir, name + ".jpg");
            writeCover(cover);
            result.errorCode = 0;
            result.descMsg = "record success";
            result.outputPath = video.getAbsolutePath();
            result.coverPath = cover.getAbsolutePath();
            VideoEditerSDK.getInstance().setVideoDuration(durationMs);
        } catch (IOException e) {
            result.errorCode = -1;
            result.descMsg = e.toString();
        }
        if (mOnRecordListener != null) {
            mOnRecordListener.onRecordCompleted(result);
        }
    }

    /** An MP4 "ftyp" box followed by a "free" box that notes the take. */
    private void writeVideo(File file, long durationMs, long startedAt) throws IOException {
        ByteArrayOutputStream ftyp = new ByteArrayOutputStream();
        ftyp.write("isom".getBytes(StandardCharsets.US_ASCII));
        ftyp.write(new byte[] {0, 0, 2, 0});
        ftyp.write("isommp41".getBytes(StandardCharsets.US_ASCII));
        String note = "recording duration=" + durationMs + "ms started=" + startedAt
                + " quality=" + mConfig.mQuality + " resolution=" + mConfig.mResolution;
        try (OutputStream out = new FileOutputStream(file)) {
            writeBox(out, "ftyp", ftyp.toByteArray());
            writeBox(out, "free", note.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void writeBox(OutputStream out, String type, byte[] payload) throws IOException {
        int size = 8 + payload.length;
        out.write(new byte[] {(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size});
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(payload);
    }

    private static void writeCover(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF303030);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            bitmap.recycle();
        }
    }

    private void updateViews() {
        boolean recording = mRecordStartMs >= 0;
        mRecordButton.setText(recording ? "停止录制" : "开始录制");
        mRecordButton.setEnabled(mPreviewing);
        if (!recording) {
            showTime(0);
        }
    }

    private void showTime(long elapsedMs) {
        mTimeText.setText(formatTime(elapsedMs) + " / " + formatTime(mConfig.mMaxDuration));
    }

    private static String formatTime(long ms) {
        long sec = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }
}
