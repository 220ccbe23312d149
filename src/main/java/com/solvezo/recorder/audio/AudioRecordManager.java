package com.solvezo.recorder.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Records one audio session as a list of segments with Android's MediaRecorder: every start or
 * resume opens a new segment file, every pause or stop closes it. Segments are AAC in ADTS framing
 * (each frame carries its own header), so the session's file is the segments' bytes one after
 * another ({@link #mergeSegments()}). One process-wide instance; the screens drive it from the main
 * thread.
 */
public final class AudioRecordManager {

    private static final String TAG = "AudioRecordManager";
    private static final String CACHE_DIR = "audio_record";

    /** Told when another app takes the audio focus (e.g. a phone call) while recording. */
    public interface OnAudioFocusLostListener {
        void onAudioFocusLost();
    }

    private static final AudioRecordManager sInstance = new AudioRecordManager();

    private final List<File> mSegments = new ArrayList<>();
    private Context mAppContext;
    private MediaRecorder mRecorder;
    private boolean mRecording;
    private boolean mPaused;
    /** Duration of the closed segments. */
    private long mClosedDurationMs;
    /** elapsedRealtime when the open segment started, -1 when none is open. */
    private long mSegmentStartMs = -1;
    private OnAudioFocusLostListener mOnAudioFocusLostListener;
    private AudioFocusRequest mFocusRequest;

    private final AudioManager.OnAudioFocusChangeListener mFocusChangeListener = focusChange -> {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            OnAudioFocusLostListener listener = mOnAudioFocusLostListener;
            if (listener != null) {
                listener.onAudioFocusLost();
            }
        }
    };

    private AudioRecordManager() {
    }

    public static AudioRecordManager getInstance() {
        return sInstance;
    }

    public void setOnAudioFocusLostListener(OnAudioFocusLostListener listener) {
        mOnAudioFocusLostListener = listener;
    }

    /** True from the start of a session until it is stopped, also while paused. */
    public boolean isRecording() {
        return mRecording;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public int getSegmentCount() {
        return mSegments.size();
    }

    /** Recorded time of the session so far, the open segment included. */
    public long getRecordDurationMs() {
        long open = mSegmentStartMs >= 0 ? SystemClock.elapsedRealtime() - mSegmentStartMs : 0;
        return mClosedDurationMs + open;
    }

    /**
     * Starts a new session in the app's cache folder and returns its first segment.
     *
     * @throws IllegalStateException when the recorder cannot be started (no permission, mic busy,
     *                               no storage)
     */
    public File startRecordToCache(Context context) {
        resetSession();
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File segment = openSegment();
        mRecording = true;
        mPaused = false;
        requestFocus();
        return segment;
    }

    /** Closes the open segment; the session stays open for {@link #resumeRecord()}. */
    public void pauseRecord() {
        if (!mRecording || mPaused) {
            return;
        }
        closeSegment();
        mPaused = true;
    }

    /** Opens the next segment of a paused session; false when the recorder cannot start. */
    public boolean resumeRecord() {
        if (!mRecording || !mPaused) {
            return false;
        }
        try {
            openSegment();
        } catch (IllegalStateException e) {
            Log.w(TAG, "resume failed", e);
            return false;
        }
        mPaused = false;
        return true;
    }

    /** Ends the session; its segments are kept for {@link #mergeSegments()}. */
    public void stopRecord() {
        if (!mPaused) {
            closeSegment();
        }
        mRecording = false;
        mPaused = false;
        abandonFocus();
    }

    /** Ends the session and drops what it recorded (the screen went away). */
    public void interruptRecord() {
        stopRecord();
        deleteSegments();
    }

    /** Drops a session left over from an earlier screen. */
    public void resetSession() {
        if (mRecording) {
            interruptRecord();
        } else {
            deleteSegments();
        }
        mClosedDurationMs = 0;
    }

    /**
     * The session's audio as one file: the single segment itself, or a new file with all segments
     * in recording order. Null when nothing was recorded or writing failed.
     */
    public File mergeSegments() {
        List<File> segments = new ArrayList<>(mSegments);
        if (segments.isEmpty()) {
            return null;
        }
        if (segments.size() == 1) {
            return segments.get(0);
        }
        File first = segments.get(0);
        File merged = new File(first.getParentFile(), "merged_" + System.currentTimeMillis() + ".aac");
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(merged)) {
            for (File segment : segments) {
                if (!segment.exists()) {
                    continue;
                }
                try (InputStream in = new FileInputStream(segment)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "merge failed", e);
            merged.delete();
            return null;
        }
        return merged;
    }

    /**
     * Forgets the submitted session. Segment files that went into a merged file are deleted; a
     * single segment is the submitted file itself and stays.
     */
    public void clearSessionAfterSubmit() {
        if (mSegments.size() > 1) {
            deleteSegments();
        }
        mSegments.clear();
        mClosedDurationMs = 0;
    }

    private File openSegment() {
        File dir = new File(mAppContext.getCacheDir(), CACHE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        File file = new File(dir, "seg_" + System.currentTimeMillis() + "_" + mSegments.size() + ".aac");
        MediaRecorder recorder = new MediaRecorder();
        try {
            // The file exists from the start, so a segment is never lost as missing.
            if (!file.exists() && !file.createNewFile()) {
                throw new IOException("cannot create " + file);
            }
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setAudioChannels(1);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            file.delete();
            throw new IllegalStateException("cannot start recording", e);
        }
        mRecorder = recorder;
        mSegments.add(file);
        mSegmentStartMs = SystemClock.elapsedRealtime();
        return file;
    }

    private void closeSegment() {
        if (mSegmentStartMs >= 0) {
            mClosedDurationMs += SystemClock.elapsedRealtime() - mSegmentStartMs;
            mSegmentStartMs = -1;
        }
        MediaRecorder recorder = mRecorder;
        mRecorder = null;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no data was captured; the segment is then empty.
                Log.w(TAG, "stop failed", e);
            }
            recorder.release();
        }
    }

    private void deleteSegments() {
        for (File segment : mSegments) {
            segment.delete();
        }
        mSegments.clear();
    }

    private void requestFocus() {
        AudioManager am = mAppContext == null ? null : (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                    .setOnAudioFocusChangeListener(mFocusChangeListener)
                    .build();
            am.requestAudioFocus(mFocusRequest);
        } else {
            am.requestAudioFocus(mFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void abandonFocus() {
        AudioManager am = mAppContext == null ? null : (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mFocusRequest != null) {
                am.abandonAudioFocusRequest(mFocusRequest);
                mFocusRequest = null;
            }
        } else {
            am.abandonAudioFocus(mFocusChangeListener);
        }
    }
}
