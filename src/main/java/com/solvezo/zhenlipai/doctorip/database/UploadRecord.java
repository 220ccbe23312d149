/*
 * Represents one video upload identified by a user, task and video id, carrying local paths,
 * remote identifiers, byte counts and a cover URL observed by the UI, and moves between components
 * as a Parcelable. Static factories build records already in a given upload state.
 * copyFromOperationRecord pulls paths, metadata and a legacy status from an OperationRecord and
 * maps that status to an upload state, keeping UPLOADED_UNREPORTED during temporary syncs when
 * remote info is present. The setters for the local URI, image and cover call updateCoverField, so
 * mCoverImageUrl follows getRecordCover's priority. Identity comes from the three ids, while
 * hasUpdate compares the mutable upload fields.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.util.Objects;

public class UploadRecord implements Parcelable, Comparable<UploadRecord> {
    /**
     * STATE_RECORD_* are values of the deprecated mStatus as read from OperationRecord.getStatus;
     * PROGRESSING (-2) has no case of its own in copyFromOperationRecord and falls to the default
     * branch.
     */
    public static final int STATE_RECORD_WAIT = 1;
    public static final int STATE_RECORD_PROGRESSING = -2;
    public static final int STATE_RECORD_SUCCESS = 2;
    public static final int STATE_RECORD_FAIL = 3;
    public static final int STATE_RECORD_CANCELED = 4;
    /**
     * UPLOAD_STATE_* are values of mUploadState; 1 to 4 share numbers with the STATE_RECORD_*
     * family, and PAUSE (-2) equals STATE_RECORD_PROGRESSING, so an int alone does not say which
     * family it belongs to.
     */
    public static final int UPLOAD_STATE_UNKNOWN = 0;    // 未知状态
    public static final int UPLOAD_STATE_WAITING = 1;   // 待上传
    public static final int UPLOAD_STATE_PROCESSING = -1;    // 处理中
    public static final int UPLOAD_STATE_FINISHED = 2;  // 处理成功
    public static final int UPLOAD_STATE_FAIL = 3;  // 处理失败
    public static final int UPLOAD_STATE_CANCELED = 4;  // 取消上传
    public static final int UPLOAD_STATE_PAUSE = -2;
    // 上传已完成但尚未真正执行业务上报的过渡状态
    public static final int UPLOAD_STATE_UPLOADED_UNREPORTED = 5;
    /**
     * Rebuilds a record through the protected Parcel constructor; mChecked and mCoverImageUrl are
     * not carried across.
     */
    public static final Creator<UploadRecord> CREATOR = new Creator<UploadRecord>() {
        @Override
        public UploadRecord createFromParcel(Parcel in) {
            return new UploadRecord(in);
        }

        @Override
        public UploadRecord[] newArray(int size) {
            return new UploadRecord[size];
        }
    };

    /**
     * Assigned only by setId and the Parcel constructor; none of the factories set it.
     */
    private long mId;
    private String mUserId;
    private String mTaskId;
    private String mVideoId;
    private String mTitle;
    private String mLocalUri;
    private String mDeviceModel;
    private String mRemoteUri;

    /**
     * Together with mRemoteId and mCoverUri, this starts as an empty string, so a fresh record
     * fails hasRemoteData and hasCompleteRemoteUploadInfo; TextUtils.isEmpty treats a null read
     * back from a parcel the same way.
     */
    private String mCompressedUri = "";

    private String mRemoteId = "";

    private String mCoverUri = "";

    @Deprecated
    private int mStatus;

    private String mImage;
    private int mUploadState;
    private String mUploadStateMessage;
    private String mCreateTimeStr;
    /**
     * A fraction where 1.0 means complete; getProgressPercent multiplies it by 100, and
     * copyFromOperationRecord sets 1.0 on success.
     */
    private double mProgress;
    private boolean mChecked;//用來判斷有沒有勾選

    /**
     * Written only by updateCoverField for data binding; the Parcel constructor does not call it,
     * so on a parceled copy it stays null until a cover setter or updateCoverField runs.
     */
    public final ObservableField<String> mCoverImageUrl = new ObservableField<>();

    // 远端文件大小
    private String mRemoteFileSize;
    /**
     * Size of the local file in bytes, where 0 means unknown; getFileSizeLabel and
     * copyFromOperationRecord fill it from disk when the file exists.
     */
    private long mFileSize;
    private long mUploadSize;
    // 真实字节级上传速度（bytes/sec）
    private long mUploadSpeed;

    public UploadRecord() {

    }

    /**
     * The fields after mProgress are read in a second block that mirrors the second block of
     * writeToParcel; both sides must change together.
     */
    protected UploadRecord(Parcel in) {
        mId = in.readLong();
        mUserId = in.readString();
        mTaskId = in.readString();
        mVideoId = in.readString();
        mTitle = in.readString();
        mLocalUri = in.readString();
        mDeviceModel = in.readString();
        mRemoteUri = in.readString();
        mImage = in.readString();
        mStatus = in.readInt();
        mUploadState = in.readInt();
        mUploadStateMessage = in.readString();
        mCreateTimeStr = in.readString();
        mProgress = in.readDouble();

        mCompressedUri = in.readString();
        mRemoteId = in.readString();
        mCoverUri = in.readString();
        mFileSize = in.readLong();
        mUploadSize = in.readLong();
        mUploadSpeed = in.readLong();
        mRemoteFileSize = in.readString();
    }

    public static UploadRecord create(String userId, String taskId, String videoId) {
        // Delegates with a null title, leaving the upload state at 0 (UNKNOWN).
        return create(userId, taskId, videoId, null);
    }

    public static UploadRecord create(String userId, String taskId, String videoId, String title) {
        UploadRecord record = new UploadRecord();
        record.setUserId(userId);
        record.setTaskId(taskId);
        record.setVideoId(videoId);
        record.setTitle(title);
        return record;
    }

    /**
     * Because setImage and setLocalUri both refresh the cover field, mCoverImageUrl ends up as
     * localCover when that is non-empty, otherwise as videoUri.
     */
    public static UploadRecord createWaiting(String userId, String taskId, String videoId, String title, String localCover, String videoUri) {
        UploadRecord record = new UploadRecord();
        record.setUserId(userId);
        record.setTaskId(taskId);
        record.setVideoId(videoId);
        record.setTitle(title);
        record.setImage(localCover);
        record.setLocalUri(videoUri);
        record.setUploadState(UPLOAD_STATE_WAITING);
        return record;
    }

    /**
     * Sets no local path or cover, so mCoverImageUrl stays unset, and mProgress stays 0 even
     * though the state is FINISHED.
     */
    public static UploadRecord createFinished(String userId, String taskId, String videoId, String title) {
        UploadRecord record = new UploadRecord();
        record.setUserId(userId);
        record.setTaskId(taskId);
        record.setVideoId(videoId);
        record.setTitle(title);
        record.setUploadState(UPLOAD_STATE_FINISHED);
        return record;
    }

    public static UploadRecord createFailed(String userId, String taskId, String videoId, String title) {
        UploadRecord record = new UploadRecord();
        record.setUserId(userId);
        record.setTaskId(taskId);
        record.setVideoId(videoId);
        record.setTitle(title);
        record.setUploadState(UPLOAD_STATE_FAIL);
        return record;
    }

    public static UploadRecord createPause(String userId, String taskId, String videoId, String title) {
        UploadRecord record = new UploadRecord();
        record.setUserId(userId);
        record.setTaskId(taskId);
        record.setVideoId(videoId);
        record.setTitle(title);
        record.setUploadState(UPLOAD_STATE_PAUSE);
        return record;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same field order the Parcel constructor reads; mChecked and mCoverImageUrl
        // are not written.
        dest.writeLong(mId);
        dest.writeString(mUserId);
        dest.writeString(mTaskId);
        dest.writeString(mVideoId);
        dest.writeString(mTitle);
        dest.writeString(mLocalUri);
        dest.writeString(mDeviceModel);
        dest.writeString(mRemoteUri);
        dest.writeString(mImage);
        dest.writeInt(mStatus);
        dest.writeInt(mUploadState);
        dest.writeString(mUploadStateMessage);
        dest.writeString(mCreateTimeStr);
        dest.writeDouble(mProgress);

        dest.writeString(mCompressedUri);
        dest.writeString(mRemoteId);
        dest.writeString(mCoverUri);
        dest.writeLong(mFileSize);
        dest.writeLong(mUploadSize);
        dest.writeLong(mUploadSpeed);
        dest.writeString(mRemoteFileSize);
    }

    public void setLocalUri(String localUri) {
        // Each of the three cover sources re-runs updateCoverField, so the observable cover tracks
        // whichever source currently has priority.
        mLocalUri = localUri;
        updateCoverField();
    }

    public void setImage(String image) {
        mImage = image;
        updateCoverField();
    }

    public void setCoverUri(String coverUri) {
        mCoverUri = coverUri;
        updateCoverField();
    }

    public boolean hasRemoteData() {
        // Requires all three remote values; hasCompleteRemoteUploadInfo below drops the remote
        // URI, and copyFromOperationRecord uses that looser check to keep UPLOADED_UNREPORTED.
        return !TextUtils.isEmpty(mRemoteId)
                && !TextUtils.isEmpty(mRemoteUri)
                && !TextUtils.isEmpty(mCoverUri);
    }

    public boolean hasCompleteRemoteUploadInfo() {
        return !TextUtils.isEmpty(mRemoteId) && !TextUtils.isEmpty(mCoverUri);
    }

    public String debugState() {
        // Builds a one-line state dump for the upload trace logs, including both remote-data
        // checks.
        return "state=" + mUploadState
                + "(" + stateLabel(mUploadState) + ")"
                + ", uid=" + mUserId
                + ", tid=" + mTaskId
                + ", vid=" + mVideoId
                + ", remoteId=" + mRemoteId
                + ", remoteUri=" + mRemoteUri
                + ", coverUri=" + mCoverUri
                + ", hasRemoteData=" + hasRemoteData()
                + ", hasCompleteRemoteUploadInfo=" + hasCompleteRemoteUploadInfo()
                + ", localUri=" + mLocalUri
                + ", msg=" + mUploadStateMessage;
    }

    public void updateCoverField() {
        String record = mCoverImageUrl.get();
        String cover = getRecordCover();
        // Only sets the field when a cover exists and differs from the current value, so observers
        // are not notified for an unchanged URL; when all three sources are empty, the field keeps
        // its old value rather than being cleared.
        if (cover != null && !cover.equals(record)) {
            mCoverImageUrl.set(cover);
        }
    }

    public String getRecordCover() {
        // Priority is remote cover, then image, then local video path; with mCoverUri "" and
        // mImage "a.jpg", the image is returned.
        if (!TextUtils.isEmpty(mCoverUri)) {
            return mCoverUri;
        } else if (!TextUtils.isEmpty(mImage)) {
            return mImage;
        } else if (!TextUtils.isEmpty(mLocalUri)) {
            return mLocalUri;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCompressedUri() {
        return mCompressedUri;
    }

    public String getCoverUri() {
        return mCoverUri;
    }

    public String getCreateTimeStr() {
        return mCreateTimeStr;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public long getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    public String getLocalUri() {
        return mLocalUri;
    }

    public double getProgress() {
        return mProgress;
    }

    // 进度百分比，优先级：mUploadSize/mFileSize（真实字节级）> mProgress
    public int getProgressPercent() {
        // With the byte counts 512 of 2048, this gives 512*100/2048 = 25; the multiplication is
        // done in long before dividing. Otherwise mProgress 0.375 gives 37, and that fraction path
        // is capped at 100.
        if (mUploadSize > 0 && mFileSize > 0) {
            return (int) (mUploadSize * 100 / mFileSize);
        }
        int percent = (int) (mProgress * 100);
        if (percent > 100) {
            percent = 100;
        }
        return percent;
    }

    // 进度标签（x/y），无本地文件大小时使用服务器文件大小
    public String getProcessLabel() {
        if (mFileSize > 0) {
            // Side effect: a negative uploaded size is reset to 0 in the field itself, not only in
            // the label.
            if (mUploadSize < 0) {
                mUploadSize = 0;
            }
            return String.format("%s/%s",
                    ConverterUtils.convertBytesToLargestUnit(mUploadSize),
                    ConverterUtils.convertBytesToLargestUnit(mFileSize));
        } else if (!TextUtils.isEmpty(mRemoteFileSize)) {
            return mRemoteFileSize;
        } else {
            // With no size known, this returns the not-found text only when a path is set and the
            // file is missing; a null path or an exception from File yields an empty string.
            if (mLocalUri != null) {
                try {
                    if (!new File(mLocalUri).exists()) {
                        return "文件未找到";
                    }
                } catch (Exception e) {

                }
            }
            return "";
        }
    }

    // 速度标签
    public String getUploadSpeedLabel() {
        // mUploadSpeed is bytes per second, formatted with the same unit helper as the sizes.
        return ConverterUtils.convertBytesToLargestUnit(mUploadSpeed) + "/s";
    }

    // 文件大小标签（x），依次使用记录的文件大小、本地文件大小、服务器文件大小
    public String getFileSizeLabel() {
        String label = null;
        // The local file's length is cached into mFileSize, so later calls to getProgressPercent
        // and getProcessLabel can take their byte-based branches; the result is null when no size
        // is known.
        if (mFileSize > 0) {
            label = ConverterUtils.convertBytesToLargestUnit(mFileSize);
        }
        if (label == null && mLocalUri != null) {
            try {
                File file = new File(mLocalUri);
                if (file.exists()) {
                    mFileSize = file.length();
                    label = ConverterUtils.convertBytesToLargestUnit(mFileSize);
                }
            } catch (Exception e) {

            }
        }
        if (label == null && !TextUtils.isEmpty(mRemoteFileSize)) {
            return mRemoteFileSize;
        }
        return label;
    }

    // 从OperationRecord同步字段及上传状态
    public void copyFromOperationRecord(OperationRecord record, boolean isTmp) {
        // For a temporary sync, the existing task and video ids are kept; otherwise they are taken
        // from the operation record's parent id and id.
        if (!isTmp) {
            setTaskId(record.getParentId());
            setVideoId(record.getId());
        }
        // The remote URI and cover are only filled when empty, while the local URI is always
        // overwritten by the temp path and refreshes the observable cover.
        if (TextUtils.isEmpty(mRemoteUri)) {
            setRemoteUri(record.getTempPath());
        }
        setLocalUri(record.getTempPath());
        if(!TextUtils.isEmpty(mLocalUri)) {
            // If the file is missing or File throws, mFileSize keeps its previous value.
            try {
                File file = new File(mLocalUri);
                if (file.exists()) {
                    mFileSize = file.length();
                }
            }catch (Exception e){

            }
        }
        if (TextUtils.isEmpty(mCoverUri)) {
            setCoverUri(record.getCoverPath());
        }

        // These fields are always overwritten, including with null, for example a null remote file
        // size.
        setCreateTimeStr(record.getCreateDate());
        setDeviceModel(record.getDeviceModel());
        int status = record.getStatus();
        setStatus(status);
        setTitle(record.getTitle());
        setRemoteFileSize(record.getVideoFileSize());

        int uploadState;
        switch (status) {
            // Legacy WAIT maps to PAUSE unless this is a temporary sync and either the state was
            // already UPLOADED_UNREPORTED or the remote id and cover are both set. For example,
            // with isTmp true, state WAITING and an empty mRemoteId, the result is PAUSE.
            // beforeState is captured before any change for the log.
            case UploadRecord.STATE_RECORD_WAIT:
                int beforeState = mUploadState;
                boolean protectedByState = (beforeState == UploadRecord.UPLOAD_STATE_UPLOADED_UNREPORTED);
                boolean protectedByRemoteInfo = hasCompleteRemoteUploadInfo();
                if (isTmp && (protectedByState || protectedByRemoteInfo)) {
                    uploadState = UploadRecord.UPLOAD_STATE_UPLOADED_UNREPORTED;
                    if (uploadState != mUploadState) {
                        setUploadState(uploadState);
                    }
                    DoctorIpLogSupport.uploadTrace(
                            "sync-process-protect",
                            "opStatus=PROCESSING update=" + isTmp
                                    + " beforeState=" + beforeState + "(" + stateLabel(beforeState) + ")"
                                    + " protectedByState=" + protectedByState
                                    + " protectedByRemoteInfo=" + protectedByRemoteInfo
                                    + " => keep UPLOADED_UNREPORTED | " + debugState()
                    );
                } else {
                    // This log runs before setUploadState, so its debugState still shows the old
                    // state; the protect branch logs after setting.
                    DoctorIpLogSupport.uploadTrace(
                            "sync-process-downgrade",
                            "opStatus=PROCESSING update=" + isTmp
                                    + " beforeState=" + beforeState + "(" + stateLabel(beforeState) + ")"
                                    + " protectedByState=" + protectedByState
                                    + " protectedByRemoteInfo=" + protectedByRemoteInfo
                                    + " => DOWNGRADE to PAUSE | " + debugState()
                    );
                    uploadState = UPLOAD_STATE_PAUSE;
                    setUploadState(uploadState);
                }
                break;
            case UploadRecord.STATE_RECORD_SUCCESS:
                uploadState = UPLOAD_STATE_FINISHED;
                setUploadState(uploadState);
                // Setting 1.0 makes getProgressPercent's fraction fallback report 100 when byte
                // counts are absent.
                setProgress(1.0);
                break;
            case UploadRecord.STATE_RECORD_FAIL:
                uploadState = UPLOAD_STATE_FAIL;
                setUploadState(uploadState);
                break;
            case UploadRecord.STATE_RECORD_CANCELED:
                uploadState = UPLOAD_STATE_CANCELED;
                setUploadState(uploadState);
                break;
            // Covers STATE_RECORD_PROGRESSING (-2) and any unlisted status, all mapped to
            // PROCESSING (-1).
            default:
                uploadState = UPLOAD_STATE_PROCESSING;
                setUploadState(uploadState);
                break;
        }
    }

    @Override
    public String toString() {
        // Includes only ids, paths and the legacy status; upload state and sizes appear in
        // debugState instead.
        return "UploadRecord{" +
                "mId=" + mId +
                ", mUserId='" + mUserId + '\'' +
                ", mTaskId='" + mTaskId + '\'' +
                ", mVideoId='" + mVideoId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mLocalUri='" + mLocalUri + '\'' +
                ", mDeviceModel='" + mDeviceModel + '\'' +
                ", mRemoteUri='" + mRemoteUri + '\'' +
                ", mStatus='" + mStatus + '\'' +
                '}';
    }

    public boolean isCanceled() {
        // Reads the legacy mStatus, so a record whose upload state is CANCELED but whose mStatus
        // differs returns false.
        return mStatus == STATE_RECORD_CANCELED;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setCanceled() {
        // Changes only mStatus; mUploadState is left as it was.
        mStatus = STATE_RECORD_CANCELED;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setCompressedUri(String compressedUri) {
        mCompressedUri = compressedUri;
    }

    public void setCreateTimeStr(String createTimeStr) {
        mCreateTimeStr = createTimeStr;
    }

    public void setDeviceModel(String deviceModel) {
        mDeviceModel = deviceModel;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setProgress(double progress) {
        mProgress = progress;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public String getRemoteUri() {
        return mRemoteUri;
    }

    @Deprecated
    public int getStatus() {
        return mStatus;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getUploadSize() {
        return mUploadSize;
    }

    public long getUploadSpeed() {
        return mUploadSpeed;
    }

    public int getUploadState() {
        return mUploadState;
    }

    public String getUploadStateMessage() {
        return mUploadStateMessage;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }

    public void setRemoteUri(String remoteUri) {
        mRemoteUri = remoteUri;
    }

    @Deprecated
    public void setStatus(int status) {
        mStatus = status;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUploadSize(long uploadSize) {
        mUploadSize = uploadSize;
    }

    public void setUploadSpeed(long uploadSpeed) {
        mUploadSpeed = uploadSpeed;
    }

    public void setUploadState(int uploadState) {
        mUploadState = uploadState;
    }

    public void setUploadStateMessage(String uploadStateMessage) {
        mUploadStateMessage = uploadStateMessage;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can equal a plain UploadRecord when the three
        // ids match.
        if (!(o instanceof UploadRecord)) return false;
        UploadRecord that = (UploadRecord) o;
        // The ids are compared with String.equals on the receiver's fields, so this record's user,
        // task and video ids must be set before comparing.
        return mUserId.equals(that.mUserId)
                && mTaskId.equals(that.mTaskId)
                && mVideoId.equals(that.mVideoId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUserId, mTaskId, mVideoId);
    }

    @Override
    public int compareTo(UploadRecord other) {
        // Orders by user id, then task id, then video id, lexicographically; for example, task "a"
        // sorts before "b" for the same user. A null argument returns 1, placing this record after
        // null.
        if (other != null) {
            int userCompare = mUserId.compareTo(other.mUserId);
            if (userCompare == 0) {
                int taskCompare = mTaskId.compareTo(other.mTaskId);
                if (taskCompare == 0) {
                    return mVideoId.compareTo(other.mVideoId);
                } else {
                    return taskCompare;
                }
            } else {
                return userCompare;
            }
        }
        return 1;
    }

    public boolean hasUpdate(UploadRecord other) {
        // Boxes primitives for Objects.equals; mUploadSpeed, mStatus, mUploadStateMessage and
        // mChecked are not compared, so a change only in speed returns false.
        if (this == other) return false;
        return !Objects.equals(mUploadState, other.mUploadState)
                || !Objects.equals(mFileSize, other.mFileSize)
                || !Objects.equals(mUploadSize, other.mUploadSize)
                || !Objects.equals(mTitle, other.mTitle)
                || !Objects.equals(mLocalUri, other.mLocalUri)
                || !Objects.equals(mRemoteUri, other.mRemoteUri)
                || !Objects.equals(mCoverUri, other.mCoverUri)
                || !Objects.equals(mRemoteId, other.mRemoteId)
                || !Objects.equals(mProgress, other.mProgress);
    }

    public String getRemoteFileSize() {
        return mRemoteFileSize;
    }

    public void setRemoteFileSize(String remoteFileSize) {
        mRemoteFileSize = remoteFileSize;
    }

    // 输出状态文字，便于日志追踪
    public static String stateLabel(int state) {
        // Returns UNKNOWN for 0 and for any value not listed; the STATE_RECORD_* values 1 to 4
        // also produce labels here because their numbers coincide.
        switch (state) {
            case UPLOAD_STATE_WAITING:
                return "WAITING";
            case UPLOAD_STATE_PROCESSING:
                return "PROCESSING";
            case UPLOAD_STATE_PAUSE:
                return "PAUSE";
            case UPLOAD_STATE_FINISHED:
                return "FINISHED";
            case UPLOAD_STATE_FAIL:
                return "FAIL";
            case UPLOAD_STATE_CANCELED:
                return "CANCELED";
            case UPLOAD_STATE_UPLOADED_UNREPORTED:
                return "UPLOADED_UNREPORTED";
            default:
                return "UNKNOWN";
        }
    }
}
