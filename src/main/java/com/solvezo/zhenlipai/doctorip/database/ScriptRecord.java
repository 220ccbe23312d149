/*
 * Holds one script entry tagged with a user id and a script-type string, filled either from a
 * ScriptItem or through setters, and passed between Android components as a Parcelable.
 * getDoctorScriptIdType returns the stored numeric type when it is positive, and otherwise derives
 * one from the script-type string. Equality and hashing use only the user id, script type and
 * script id, so records that differ only in title, content or other fields count as the same.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;

import java.util.Objects;

public class ScriptRecord implements Parcelable {
    /**
     * These three strings are the values getDoctorScriptIdType recognises; any other mScriptType,
     * including null, maps to 0.
     */
    public static final String SCRIPT_TYPE_SPECIAL = "special";
    public static final String SCRIPT_TYPE_PRIVATE = "private";
    public static final String SCRIPT_TYPE_RECOMMEND = "recommend";

    /**
     * Rebuilds a record through the protected Parcel constructor, which must read fields in the
     * same order writeToParcel writes them.
     */
    public static final Creator<ScriptRecord> CREATOR = new Creator<ScriptRecord>() {
        @Override
        public ScriptRecord createFromParcel(Parcel in) {
            return new ScriptRecord(in);
        }

        @Override
        public ScriptRecord[] newArray(int size) {
            return new ScriptRecord[size];
        }
    };
    private String mUserId;
    private String mScriptType;
    private String mScriptId;
    private String mCategoryId;
    private String mTitle;
    private String mContent;
    private String mCreateTime;
    private String mRelationId;
    /**
     * A value of 0 or below means no numeric type was set, and getDoctorScriptIdType then falls
     * back to mScriptType.
     */
    private int mDoctorScriptIdType;
    /**
     * Not written to the parcel, so a copy made through CREATOR always starts with this false.
     */
    private boolean mShowMore;

    public ScriptRecord() {
    }

    /**
     * Copies only the item's own fields; mUserId, mScriptType and mCategoryId stay null until set,
     * and equals and hashCode depend on the first two.
     */
    public ScriptRecord(ScriptItem item) {
        mScriptId = item.getId();
        mTitle = item.getTitle();
        mContent = item.getContent();
        mCreateTime = item.getCreateTime();
        mRelationId = item.getRelationId();
        mDoctorScriptIdType = item.getScriptType();
    }

    /**
     * Reads eight strings and then one int, in exactly the order writeToParcel writes them;
     * changing one side alone shifts every later field.
     */
    protected ScriptRecord(Parcel in) {
        mUserId = in.readString();
        mScriptType = in.readString();
        mScriptId = in.readString();
        mCategoryId = in.readString();
        mTitle = in.readString();
        mContent = in.readString();
        mCreateTime = in.readString();
        mRelationId = in.readString();
        mDoctorScriptIdType = in.readInt();
    }

    /**
     * The write order here is the contract the Parcel constructor relies on; mShowMore is left
     * out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mScriptType);
        dest.writeString(mScriptId);
        dest.writeString(mCategoryId);
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mCreateTime);
        dest.writeString(mRelationId);
        dest.writeInt(mDoctorScriptIdType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public String getContent() {
        return mContent;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getRelationId() {
        return mRelationId;
    }

    public String getScriptId() {
        return mScriptId;
    }

    public String getScriptType() {
        return mScriptType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isShowMore() {
        return mShowMore;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setDoctorScriptIdType(int doctorScriptIdType) {
        mDoctorScriptIdType = doctorScriptIdType;
    }

    public void setRelationId(String relationId) {
        mRelationId = relationId;
    }

    public void setScriptId(String scriptId) {
        mScriptId = scriptId;
    }

    public void setScriptType(String scriptType) {
        mScriptType = scriptType;
    }

    public void setShowMore(boolean showMore) {
        mShowMore = showMore;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public int getDoctorScriptIdType() {
        // doctor_script_id_type:
        //  1 : 指定的智能话术库脚本
        //  2 : 个人话术库脚本
        if (mDoctorScriptIdType > 0) {
            return mDoctorScriptIdType;
        } else {
            if (SCRIPT_TYPE_PRIVATE.equals(mScriptType)) {
                return 2;
            } else if (SCRIPT_TYPE_SPECIAL.equals(mScriptType) || SCRIPT_TYPE_RECOMMEND.equals(mScriptType)) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact class is required, so an instance of a subclass never equals a plain
        // ScriptRecord; Objects.equals lets null ids match null ids.
        if (obj == null || getClass() != obj.getClass()) return false;
        ScriptRecord record = (ScriptRecord) obj;
        return Objects.equals(mUserId, record.mUserId) && Objects.equals(mScriptType, record.mScriptType) && Objects.equals(mScriptId, record.mScriptId);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so records that are equal also hash alike in sets
        // and maps.
        return Objects.hash(mUserId, mScriptType, mScriptId);
    }
}
