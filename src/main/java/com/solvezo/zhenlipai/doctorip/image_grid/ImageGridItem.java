/*
 * Holds one grid cell's state and carries it across Parcel boundaries. The add-button flag is
 * fixed when the cell is constructed, and the three picture sources are set afterwards through
 * setters. writeToParcel and the Parcel constructor (reached through CREATOR) move the four fields
 * in one fixed order, so a cell rebuilt from a Parcel matches the one that was written.
 */
package com.solvezo.zhenlipai.doctorip.image_grid;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cell of the cover-image grid: a picture (local file, local media Uri or remote URL) or the
 * "add" button kept last in the grid.
 */
public class ImageGridItem implements Parcelable {

    /**
     * Final and set only by a constructor, so a cell never switches between picture and add
     * button; a Parcel round trip keeps it as well.
     */
    private final boolean mAddButton;
    private String mLocalFilePath;
    private String mRemoteUrl;
    private Uri mLocalMediaUri;

    /**
     * A plain cell with no source set; all three getters return null until a setter runs.
     */
    public ImageGridItem() {
        this(false);
    }

    public ImageGridItem(boolean addButton) {
        mAddButton = addButton;
    }

    /**
     * Reads in exactly the order writeToParcel writes: flag, file path, URL, Uri. Changing the
     * order on one side only would put values into the wrong fields.
     */
    protected ImageGridItem(Parcel in) {
        mAddButton = in.readInt() != 0;
        mLocalFilePath = in.readString();
        mRemoteUrl = in.readString();
        mLocalMediaUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public boolean isAddButton() {
        return mAddButton;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        mLocalFilePath = localFilePath;
    }

    public String getRemoteUrl() {
        return mRemoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        mRemoteUrl = remoteUrl;
    }

    public Uri getLocalMediaUri() {
        return mLocalMediaUri;
    }

    public void setLocalMediaUri(Uri localMediaUri) {
        mLocalMediaUri = localMediaUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel here carries the boolean as an int (1 or 0), and the constructor turns any
        // non-zero value back into true.
        dest.writeInt(mAddButton ? 1 : 0);
        dest.writeString(mLocalFilePath);
        dest.writeString(mRemoteUrl);
        dest.writeParcelable(mLocalMediaUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageGridItem> CREATOR = new Creator<ImageGridItem>() {
        @Override
        public ImageGridItem createFromParcel(Parcel in) {
            return new ImageGridItem(in);
        }

        @Override
        public ImageGridItem[] newArray(int size) {
            return new ImageGridItem[size];
        }
    };
}
