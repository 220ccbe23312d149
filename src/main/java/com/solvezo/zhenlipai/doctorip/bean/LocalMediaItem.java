package com.solvezo.zhenlipai.doctorip.bean;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * A video picked from the device's media store, passed between screens as a Parcelable.
 */
public class LocalMediaItem implements Parcelable {

    public Uri mediaUri;

    public LocalMediaItem() {
    }

    public LocalMediaItem(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    protected LocalMediaItem(Parcel in) {
        mediaUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<LocalMediaItem> CREATOR = new Creator<LocalMediaItem>() {
        @Override
        public LocalMediaItem createFromParcel(Parcel in) {
            return new LocalMediaItem(in);
        }

        @Override
        public LocalMediaItem[] newArray(int size) {
            return new LocalMediaItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mediaUri, flags);
    }

    /**
     * The file behind a media-store Uri, read from its DATA column. A file Uri gives its path.
     * Returns null when the Uri is null or the row has no path.
     */
    public static File queryVideoFile(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        String[] projection = {MediaStore.Video.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                if (idx != -1) {
                    String path = cursor.getString(idx);
                    if (!TextUtils.isEmpty(path)) {
                        return new File(path);
                    }
                }
            }
        } catch (Exception ignore) {
            // no readable row: no file
        }
        return null;
    }
}
