/*
 * Holds one row of the video_items table, keyed by user id plus task id, along with the values the
 * list UI reads. Rows are filled either from a RemoteVideoRecord through copyFrom, or field by
 * field through the setters when read back from the table. On that second path, setFieldJson
 * parses the stored JSON to rebuild pay status, confirm and AI edit channel, which are not
 * columns. checkModify lets a caller compare a stored item with a fresh record before deciding to
 * write it. Identity, hashing and ordering use only the two key fields.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.solvezo.zhenlipai.activity.home.videomanager.database.VideoContract;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The composite key allows the same task id once per user. The table's insert and update
 * statements replace any row that has the same pair, and equals, hashCode and compareTo use that
 * same pair.
 */
@Entity(tableName = "video_items",
        primaryKeys = {"user_id", "task_id"})
public class VideoListItem implements Comparable<VideoListItem> {
    @NonNull
    @ColumnInfo(name = "user_id")
    private String mUserId;
    @NonNull
    @ColumnInfo(name = "task_id")
    private String mTaskId;

    @ColumnInfo(name = "title")
    private String mTitle;
    @ColumnInfo(name = "cover")
    private String mCover;
    @ColumnInfo(name = "list_type")
    private String mListType;
    @ColumnInfo(name = "video_cnt")
    private int mVideoCount;
    @ColumnInfo(name = "has_read")
    private int mHasRead;
    @ColumnInfo(name = "downloaded")
    private int mDownloaded;
    @ColumnInfo(name = "status")
    private int mStatus;
    @ColumnInfo(name = "status_msg")
    private String mStatusMessage;
    @ColumnInfo(name = "date_str")
    private String mDate;
    @ColumnInfo(name = "field_json")
    private String mFieldJson;
    // Not stored and not set by copyFrom, so it stays false until setShowPayStatus is called. It
    // alone decides getPayBadgeVisibility.
    @Ignore
    private boolean mShowPayStatus;

    // Derived from the field JSON, not stored as columns
    @Ignore
    private int mPayStatus;
    @Ignore
    private int mConfirm;
    @Ignore
    private int mAiEditChannel;

    // Stores the raw JSON, then refreshes the three derived values from it only when it is
    // non-null and non-empty. On null, empty or unparsable input the derived values keep whatever
    // they held before, which is 0 for a fresh instance.
    public void setFieldJson(String json) {
        mFieldJson = json;
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                mAiEditChannel = VideoContract.getAiEditChannel(jsonObject);
                mConfirm = VideoContract.getConfirm(jsonObject);
                mPayStatus = VideoContract.getPayStatus(jsonObject);
            }catch (Exception e) {
                //不处理
            }
        }
    }
    // Visible only when list type is "finished", has-read is 1 and downloaded is 1. Any other
    // combination, such as a finished, read item with downloaded 0, returns GONE.
    public int getDownloadedVisibility() {
        return (mListType.equals("finished") && mHasRead == 1 && mDownloaded == 1) ? View.VISIBLE : View.GONE;
    }

    // Uses a fixed locale so the number format does not follow the device setting. A count of 3
    // gives "共3个素材".
    public String getNumberDesc() {
        return String.format(Locale.CHINA, "共%d个素材", mVideoCount);
    }

    // Overwrites every field except the user id, which the caller must set separately because it
    // is half of the primary key. The three derived values come straight from the record's getters
    // rather than from parsing its field JSON, and the pay-badge flag is left as it was.
    public void copyFrom(RemoteVideoRecord record, String listType) {
        this.mTaskId = String.valueOf(record.getId());
        this.mTitle = record.getTitle();
        this.mCover = record.getCover();
        this.mVideoCount = record.getVideoNum();
        this.mHasRead = record.getRead();
        this.mStatus = record.getStatus();
        this.mStatusMessage = record.getStatusMessage();
        this.mDate = record.getDate();
        this.mListType = listType;
        this.mDownloaded = record.getHadDownloadDone();
        this.mFieldJson = record.getFieldJson();
        this.mAiEditChannel = record.getAiEditChannel();
        this.mConfirm = record.getConfirm();
        this.mPayStatus = record.getPayStatus();
    }

    // Returns true as soon as the list type or any listed field differs from the record.
    // Objects.equals treats two nulls as equal, and the int fields are boxed and compared by
    // value, so 1 against 1 counts as unchanged.
    public boolean checkModify(RemoteVideoRecord record, String listType) {
        return !Objects.equals(this.mListType, listType)
                || !Objects.equals(this.mTitle, record.getTitle())
                || !Objects.equals(this.mCover, record.getCover())
                || !Objects.equals(this.mHasRead, record.getRead())
                || !Objects.equals(this.mStatus, record.getStatus())
                || !Objects.equals(this.mStatusMessage, record.getStatusMessage())
                || !Objects.equals(this.mDate, record.getDate())
                || !Objects.equals(this.mDownloaded, record.getHadDownloadDone())
                || !Objects.equals(this.mFieldJson, record.getFieldJson())
                || !Objects.equals(this.mConfirm, record.getConfirm())
                || !Objects.equals(this.mPayStatus, record.getPayStatus());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before the key fields are
        // read.
        if (!(obj instanceof VideoListItem)) {
            return false;
        }

        VideoListItem other = (VideoListItem)obj;
        return this.mUserId.equals(other.mUserId) && this.mTaskId.equals(other.mTaskId);
    }
    @Override
    public int hashCode() {
        return Objects.hash(this.mUserId, this.mTaskId);
    }

    @Override
    public int compareTo(VideoListItem other) {
        // Orders by user id, then by task id, comparing both as strings. Task "10" therefore sorts
        // before task "9" for the same user, and a null argument places this item after it.
        return other == null ? 1 : this.mUserId.compareTo(other.mUserId) == 0 ? this.mTaskId.compareTo(other.mTaskId) : this.mUserId.compareTo(other.mUserId);
    }

    public int getPayStatus() {
        return mPayStatus;
    }

    public int getConfirm() {
        return mConfirm;
    }

    public int getAiEditChannel() {
        return mAiEditChannel;
    }

    @NonNull
    public String getUserId() {
        return this.mUserId;
    }

    @NonNull
    public String getTaskId() {
        return this.mTaskId;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getCover() {
        return this.mCover;
    }

    public String getListType() {
        return this.mListType;
    }

    public int getVideoCount() {
        return this.mVideoCount;
    }

    public int getHasRead() {
        return this.mHasRead;
    }

    public int getDownloaded() {
        return this.mDownloaded;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public String getStatusMessage() {
        return this.mStatusMessage;
    }

    public String getDate() {
        return this.mDate;
    }

    public String getFieldJson() {
        return this.mFieldJson;
    }

    public boolean isShowPayStatus() {
        return this.mShowPayStatus;
    }

    // A has-read value of 0 shows the marker; any other value hides it.
    public int getHotVisibility() {
        return (this.mHasRead == 0) ? View.VISIBLE : View.GONE;
    }

    // Only a confirm value of exactly 1 reads as confirmed. The default 0, and any other value,
    // gives the unconfirmed text.
    public String getConfirmBadgeText() {
        return this.mConfirm == 1 ? "已确认" : "未确认";
    }

    // Same rule as the confirm badge: only a pay status of 1 gives the paid text.
    public String getPayBadgeText() {
        return this.mPayStatus == 1 ? "已支付" : "未支付";
    }

    public int getPayBadgeVisibility() {
        return this.mShowPayStatus ? View.VISIBLE : View.GONE;
    }

    public void setUserId(@NonNull String userId) {
        this.mUserId = userId;
    }

    public void setTaskId(@NonNull String taskId) {
        this.mTaskId = taskId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public void setListType(String listType) {
        this.mListType = listType;
    }

    public void setVideoCount(int videoCount) {
        this.mVideoCount = videoCount;
    }

    public void setHasRead(int hasRead) {
        this.mHasRead = hasRead;
    }

    public void setDownloaded(int downloaded) {
        this.mDownloaded = downloaded;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.mStatusMessage = statusMessage;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setShowPayStatus(boolean showPayStatus) {
        this.mShowPayStatus = showPayStatus;
    }

    public void setConfirm(int confirm) {
        this.mConfirm = confirm;
    }

    public void setPayStatus(int payStatus) {
        this.mPayStatus = payStatus;
    }
}
