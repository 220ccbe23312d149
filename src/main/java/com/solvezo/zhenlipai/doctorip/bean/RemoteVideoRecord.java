/*
 * Represents one video record that moves between four forms: JSON through the Jackson and Gson key
 * annotations, a database row through the Cursor constructor and genContentValues, an Android
 * Parcel, and Java serialization. In the database row, the AI edit channel, confirm flag and pay
 * status are packed as one JSON string in column field_1 through VideoContract helpers, and they
 * are unpacked the same way on read. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Equality and hashing depend only on the id, so two records with the
 * same id count as one whatever their status.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solvezo.zhenlipai.activity.home.videomanager.database.VideoContract;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RemoteVideoRecord implements Serializable, Parcelable {

    // 状态-未知
    public static final int STATUS_UNKNOWN = 0;

    // 状态-等待中
    public static final int STATUS_WAIT = 1;
    // 状态-剪辑中
    public static final int STATUS_EDITING = 2;
    // 状态-被驳回
    public static final int STATUS_REJECT = 3;
    // 状态-审核中
    public static final int STATUS_REVIEWING = 4;
    // 状态-待确认
    public static final int STATUS_CONFIRM_WAITING = 5;
    // 状态-审核未通过
    public static final int STATUS_REVIEW_REJECT = 6;
    // 状态-已完成
    public static final int STATUS_FINISHED = 7;
    // 状态-修改中
    public static final int STATUS_MODIFING = 8;
    // 状态-正在上传
    public static final int STATUS_UPLOADING = 9;
    // 状态-拒绝确认
    public static final int STATUS_REJECT_CONFIRM = 10;

    /**
     * List Type Unknown
     */
    public static final int VIDEO_LIST_TYPE_UNKNOWN = 0;
    /**
     * List Type: 等待中
     */
    public static final int VIDEO_LIST_TYPE_WAIT = 1;
    /**
     * List Type: 剪辑中
     */
    public static final int VIDEO_LIST_TYPE_EDITING = 2;
    /**
     * List Type: 已完成
     */
    public static final int VIDEO_LIST_TYPE_FINISHED = 3;
    /**
     * List Type: 原片
     */
    public static final int VIDEO_LIST_TYPE_ORIG = 4;

    /**
     * 视频 Id
     */
    @JsonProperty("video_list_id")
    @SerializedName("video_list_id")
    private long mId;

    /**
     * 视频封面
     */
    @JsonProperty("video_image")
    @SerializedName("video_image")
    private String mCover;

    /**
     * 标题
     */
    @JsonProperty("video_name")
    @SerializedName("video_name")
    private String mTitle;

    /**
     * 状态
     *
     * @see #STATUS_WAIT
     * @see #STATUS_EDITING
     * @see #STATUS_REJECT
     * @see #STATUS_REVIEWING
     * @see #STATUS_CONFIRM_WAITING
     * @see #STATUS_REVIEW_REJECT
     * @see #STATUS_FINISHED
     */
    @JsonProperty("video_status")
    @SerializedName("video_status")
    private int mStatus;

    /**
     * 视频分组类型，不参与序列化：
     * {@link #VIDEO_LIST_TYPE_UNKNOWN}: 无
     * {@link #VIDEO_LIST_TYPE_WAIT}: 等待中
     * {@link #VIDEO_LIST_TYPE_EDITING}: 剪辑中
     * {@link #VIDEO_LIST_TYPE_FINISHED}: 已完成
     * {@link #VIDEO_LIST_TYPE_ORIG}: 原片
     */
    @Expose(serialize = false, deserialize = false)
    @JsonIgnore
    private int mListType;

    /**
     * 状态描述
     */
    @JsonProperty("video_status_desc")
    @SerializedName("video_status_desc")
    private String mStatusMessage;

    /**
     * 时间
     */
    @JsonProperty("video_date")
    @SerializedName("video_date")
    private String mDate;

    /**
     * 智能剪辑渠道
     */
    @SerializedName("ai_edit_channel")
    private int mAiEditChannel;

    /**
     * 是否确认
     */
    @JsonProperty("confirm")
    @SerializedName("confirm")
    private int mConfirm;

    /**
     * 付款状态
     */
    @JsonProperty("pay_status")
    @SerializedName("pay_status")
    private int mPayStatus;

    /**
     * 是否查阅过
     */
    @JsonProperty("is_read")
    @SerializedName("is_read")
    private int mRead = 1;


    /**
     * 是否下载成功
     */
    @JsonProperty("had_download_done")
    @SerializedName("had_download_done")
    private int mHadDownloadDone = 0;


    /**
     * 视频数量
     */
    @JsonProperty("video_list_num")
    @SerializedName("video_list_num")
    private int mVideoNum;




    /**
     * No-argument constructor used when JSON is deserialized, since both libraries need it.
     */
    public RemoteVideoRecord() {
    }

    /**
     * Builds a record from the current cursor row. Each column is optional: getColumnIndex returns
     * -1 for a missing column, and that field then keeps its default. The video count, read flag
     * and download flag are never read here, so a record built from a row has 0, 1 and 0 for them.
     */
    public RemoteVideoRecord(Cursor cursor) {
        if (cursor == null) {
            throw new IllegalArgumentException("Null");
        }

        int idx = cursor.getColumnIndex("_id");
        if (idx != -1) {
            mId = cursor.getLong(idx);
        }

        idx = cursor.getColumnIndex("title");
        if (idx != -1) {
            mTitle = cursor.getString(idx);
        }

        idx = cursor.getColumnIndex("cover");
        if (idx != -1) {
            mCover = cursor.getString(idx);
        }

        idx = cursor.getColumnIndex("status");
        if (idx != -1) {
            mStatus = cursor.getInt(idx);
        }

        idx = cursor.getColumnIndex("list_type");
        if (idx != -1) {
            mListType = cursor.getInt(idx);
        }

        idx = cursor.getColumnIndex("status_msg");
        if (idx != -1) {
            mStatusMessage = cursor.getString(idx);
        }

        idx = cursor.getColumnIndex("create_date");
        if (idx != -1) {
            mDate = cursor.getString(idx);
        }

        // 解析 field_1 中的扩展字段
        idx = cursor.getColumnIndex("field_1");
        // A null or empty field_1 is skipped. Malformed JSON is swallowed, which leaves the
        // channel, confirm and pay status at 0.
        if (idx != -1) {
            String field = cursor.getString(idx);
            if (!TextUtils.isEmpty(field)) {
                try {
                    JSONObject jField = new JSONObject(field);
                    mAiEditChannel = VideoContract.getAiEditChannel(jField);
                    mConfirm = VideoContract.getConfirm(jField);
                    mPayStatus = VideoContract.getPayStatus(jField);
                } catch (JSONException e) {}

            }
        }
    }

    /**
     * Reads in the same sequence writeToParcel writes. Inserting or reordering a field on one side
     * only would shift every value after it.
     */
    protected RemoteVideoRecord(Parcel in) {
        mId = in.readLong();
        mCover = in.readString();
        mTitle = in.readString();
        mStatus = in.readInt();
        mListType = in.readInt();
        mDate = in.readString();
        mStatusMessage = in.readString();
        mVideoNum = in.readInt();
        // The read and download flags travel as single bytes, so only values from -128 to 127
        // survive. For example, 200 is written as (byte) 200 and comes back as -56.
        mRead = in.readByte();
        mHadDownloadDone = in.readByte();

        mAiEditChannel = in.readInt();
        mConfirm = in.readInt();
        mPayStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mCover);
        dest.writeString(mTitle);
        dest.writeInt(mStatus);
        dest.writeInt(mListType);
        dest.writeString(mDate);
        dest.writeString(mStatusMessage);
        dest.writeInt(mVideoNum);
        dest.writeByte((byte) mRead);
        dest.writeByte((byte) mHadDownloadDone);

        dest.writeInt(mAiEditChannel);
        dest.writeInt(mConfirm);
        dest.writeInt(mPayStatus);
    }

    /**
     * Produces the database row that the Cursor constructor reads back, using the same column
     * names. The video count, read flag and download flag have no column and are lost on a
     * database round trip.
     */
    public ContentValues genContentValues() {
        ContentValues v = new ContentValues();
        try {
            v.put("_id", mId);
            v.put("title", mTitle);
            v.put("cover", mCover);
            v.put("status", mStatus);
            v.put("list_type", mListType);
            v.put("status_msg", mStatusMessage);
            v.put("create_date", mDate);
            // 生成 field_1
            v.put("field_1", getFieldJson());
        } catch (NumberFormatException e) {}

        return v;
    }

    /**
     * Packs the three fields that field_1 carries into a JSON string, the inverse of the
     * VideoContract getters used in the Cursor constructor. If building the JSON throws, the
     * result falls back to "{}".
     */
    public String getFieldJson() {
        String fieldJson = "{}";
        try {
            JSONObject jField = new JSONObject();
            VideoContract.setAiEditChannel(jField, mAiEditChannel);
            VideoContract.setConfirm(jField, mConfirm);
            VideoContract.setPayStatus(jField, mPayStatus);
            fieldJson = jField.toString();
        } catch (Exception e) {}

        return fieldJson;
    }

    /**
     * Compares only mId. A list holding an old and a new copy of the same video sees them as equal
     * even if their status differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RemoteVideoRecord that = (RemoteVideoRecord) o;
        return mId == that.mId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * For Jackson the key for this value comes from this getter's annotation, because the field
     * itself carries only the Gson name.
     */
    @JsonProperty("ai_edit_channel")
    public int getAiEditChannel() {
        return mAiEditChannel;
    }

    public int getConfirm() {
        return mConfirm;
    }

    public String getCover() {
        return mCover;
    }

    public String getDate() {
        return mDate;
    }

    public int getHadDownloadDone() {
        return mHadDownloadDone;
    }

    public long getId() {
        return mId;
    }

    public int getListType() {
        return mListType;
    }

    public int getPayStatus() {
        return mPayStatus;
    }

    public int getRead() {
        return mRead;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getVideoNum() {
        return mVideoNum;
    }

    public void setAiEditChannel(int mAiEditChannel) {
        this.mAiEditChannel = mAiEditChannel;
    }

    public void setConfirm(int mConfirm) {
        this.mConfirm = mConfirm;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setHadDownloadDone(int hadDownloadDone) {
        mHadDownloadDone = hadDownloadDone;
    }

    public void setId(long id) {
        mId = id;
    }

    /**
     * The list type is ignored by Jackson, but it is still written to the Parcel and to the
     * list_type database column.
     */
    public void setListType(int listType) {
        mListType = listType;
    }

    public void setPayStatus(int mPayStatus) {
        this.mPayStatus = mPayStatus;
    }

    public void setRead(int read) {
        mRead = read;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setStatusMessage(String statusMessage) {
        mStatusMessage = statusMessage;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setVideoNum(int videoNum) {
        mVideoNum = videoNum;
    }

    /**
     * Android uses this to rebuild records from a Parcel. It delegates to the protected Parcel
     * constructor, so its read order must match writeToParcel.
     */
    public static final Creator<RemoteVideoRecord> CREATOR = new Creator<RemoteVideoRecord>() {
        @Override
        public RemoteVideoRecord createFromParcel(Parcel in) {
            return new RemoteVideoRecord(in);
        }

        @Override
        public RemoteVideoRecord[] newArray(int size) {
            return new RemoteVideoRecord[size];
        }
    };
}
