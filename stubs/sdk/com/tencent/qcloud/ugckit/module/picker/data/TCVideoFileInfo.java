// Stand-in for Tencent UGCKit's TCVideoFileInfo (com.tencent.qcloud.ugckit.module.picker.data): a local
// video chosen in the kit's picker, passed back as a Parcelable ("local_videos").
package com.tencent.qcloud.ugckit.module.picker.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only a file path and a thumbnail path, fixed at construction; the parcel writes and reads
 * them in that same order.
 */
public class TCVideoFileInfo implements Parcelable {

    private final String mFilePath;
    private final String mThumbPath;

    public TCVideoFileInfo(String filePath, String thumbPath) {
        mFilePath = filePath;
        mThumbPath = thumbPath;
    }

    protected TCVideoFileInfo(Parcel in) {
        mFilePath = in.readString();
        mThumbPath = in.readString();
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFilePath);
        dest.writeString(mThumbPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TCVideoFileInfo> CREATOR = new Creator<TCVideoFileInfo>() {
        @Override
        public TCVideoFileInfo createFromParcel(Parcel in) {
            return new TCVideoFileInfo(in);
        }

        @Override
        public TCVideoFileInfo[] newArray(int size) {
            return new TCVideoFileInfo[size];
        }
    };
}
