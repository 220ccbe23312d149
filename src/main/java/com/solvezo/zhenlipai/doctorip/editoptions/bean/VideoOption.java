package com.solvezo.zhenlipai.doctorip.editoptions.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An edit template chosen for a task (api/video/template), kept in a task's video_material.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoOption implements Parcelable {
    public VideoOption() {
    }

    protected VideoOption(Parcel in) {
    }

    public static final Creator<VideoOption> CREATOR = new Creator<VideoOption>() {
        @Override
        public VideoOption createFromParcel(Parcel in) {
            return new VideoOption(in);
        }

        @Override
        public VideoOption[] newArray(int size) {
            return new VideoOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
