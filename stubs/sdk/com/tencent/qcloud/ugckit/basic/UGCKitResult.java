// Stand-in for Tencent UGCKit's UGCKitResult (com.tencent.qcloud.ugckit.basic): the result of a recording
// (or a picked/recorded file the app wraps the same way), passed between screens as a Parcelable.
package com.tencent.qcloud.ugckit.basic;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UGCKitResult implements Parcelable {

    /** 0 on success. */
    public int errorCode;
    public String descMsg;
    /** The recorded (or picked) file. */
    public String outputPath;
    public String coverPath;
    public boolean isPublish;
    /** False for videos that already belong to a task, true for new ones. */
    public boolean isNew = true;

    private boolean mAudio;
    private final Bundle mAdditional = new Bundle();

    public UGCKitResult() {
    }

    protected UGCKitResult(Parcel in) {
        errorCode = in.readInt();
        descMsg = in.readString();
        outputPath = in.readString();
        coverPath = in.readString();
        isPublish = in.readInt() != 0;
        isNew = in.readInt() != 0;
        mAudio = in.readInt() != 0;
        Bundle additional = in.readBundle(getClass().getClassLoader());
        if (additional != null) {
            mAdditional.putAll(additional);
        }
    }

    public void setAudio(boolean audio) {
        mAudio = audio;
    }

    /** Extra information carried with the result (e.g. the script it was shot with). */
    public void addAdditional(String key, String value) {
        mAdditional.putString(key, value);
    }

    /** Two results are the same video when they name the same file. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UGCKitResult)) {
            return false;
        }
        return TextUtils.equals(outputPath, ((UGCKitResult) o).outputPath);
    }

    @Override
    public int hashCode() {
        return outputPath == null ? 0 : outputPath.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(descMsg);
        dest.writeString(outputPath);
        dest.writeString(coverPath);
        dest.writeInt(isPublish ? 1 : 0);
        dest.writeInt(isNew ? 1 : 0);
        dest.writeInt(mAudio ? 1 : 0);
        dest.writeBundle(mAdditional);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UGCKitResult> CREATOR = new Creator<UGCKitResult>() {
        @Override
        public UGCKitResult createFromParcel(Parcel in) {
            return new UGCKitResult(in);
        }

        @Override
        public UGCKitResult[] newArray(int size) {
            return new UGCKitResult[size];
        }
    };
}
