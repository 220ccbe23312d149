package com.solvezo.zhenlipai.doctorip.bean;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The user's choice for one edit option. choice type 1 needs media: a remote URL, or a local Uri
 * that is uploaded first (the Uri stays in the app).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OptionUpdateItem {
    @SerializedName("choice_type")
    private int mChoiceType;
    @SerializedName("option_media_url")
    private String mOptionMediaUrl;
    /** Local media still to upload; not part of the JSON. */
    private transient Uri mOptionLocalUri;

    @JsonProperty("choice_type")
    public int getChoiceType() {
        return mChoiceType;
    }

    @JsonProperty("option_media_url")
    public String getOptionMediaUrl() {
        return mOptionMediaUrl;
    }

    public void setChoiceType(int choiceType) {
        this.mChoiceType = choiceType;
    }

    public void setOptionMediaUrl(String optionMediaUrl) {
        this.mOptionMediaUrl = optionMediaUrl;
    }

    @JsonIgnore
    public Uri getOptionLocalUri() {
        return mOptionLocalUri;
    }

    @JsonIgnore
    public void setOptionLocalUri(Uri optionLocalUri) {
        this.mOptionLocalUri = optionLocalUri;
    }

    /**
     * Equal when the choice and its media are the same, so a choice is sent once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionUpdateItem that = (OptionUpdateItem) o;
        return mChoiceType == that.mChoiceType
                && Objects.equals(mOptionMediaUrl, that.mOptionMediaUrl)
                && Objects.equals(mOptionLocalUri, that.mOptionLocalUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mChoiceType, mOptionMediaUrl, mOptionLocalUri);
    }
}
