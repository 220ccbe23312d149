/*
 * Holds five contract fields filled from JSON and passed between screens as a Parcelable. Gson
 * reads them through SerializedName on the fields, and Jackson through JsonProperty on the
 * getters, with unknown keys ignored. writeToParcel and the Parcel constructor use the same order:
 * status, identity check, version, template, phone.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;

/**
 * One contract of the user: its state, the identity check (1 in review, 2 passed) and the project
 * type version (4: uniform sign page).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiContractItem implements Parcelable {
    /**
     * ContractListActivity shows -1, 0, 1 and 2 as distinct states, and
     * MultiContractLogicViewModel counts 0 as a contract in force.
     */
    @SerializedName("status")
    private int mStatus;
    @SerializedName("identify_check_pass")
    private int mIdentifyCheckPass;
    @SerializedName("version")
    private int mProjectTypeVersion;
    @SerializedName("invite_template")
    private SignatureTemplate mInviteTemplate;
    @SerializedName("register_phone")
    private String mRegisterPhone;

    public MultiContractItem() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A field added in one place but not the
     * other shifts every later value.
     */
    protected MultiContractItem(Parcel in) {
        mStatus = in.readInt();
        mIdentifyCheckPass = in.readInt();
        mProjectTypeVersion = in.readInt();
        // SignatureTemplate's class loader lets the nested parcelable be rebuilt; a null template
        // comes back as null.
        mInviteTemplate = in.readParcelable(SignatureTemplate.class.getClassLoader());
        // readString returns null when null was written, so a missing phone survives the round
        // trip.
        mRegisterPhone = in.readString();
    }

    /**
     * Android finds this by the name CREATOR when it unparcels the class, so the field must stay
     * public static.
     */
    public static final Creator<MultiContractItem> CREATOR = new Creator<MultiContractItem>() {
        @Override
        public MultiContractItem createFromParcel(Parcel in) {
            return new MultiContractItem(in);
        }

        @Override
        public MultiContractItem[] newArray(int size) {
            return new MultiContractItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStatus);
        dest.writeInt(mIdentifyCheckPass);
        dest.writeInt(mProjectTypeVersion);
        dest.writeParcelable(mInviteTemplate, flags);
        dest.writeString(mRegisterPhone);
    }

    /**
     * Jackson needs these key names because the m-prefixed fields would otherwise map to wrong
     * JSON keys.
     */
    @JsonProperty("status")
    public int getStatus() {
        return mStatus;
    }

    @JsonProperty("identify_check_pass")
    public int getIdentifyCheckPass() {
        return mIdentifyCheckPass;
    }

    @JsonProperty("version")
    public int getProjectTypeVersion() {
        return mProjectTypeVersion;
    }

    @JsonProperty("invite_template")
    public SignatureTemplate getInviteTemplate() {
        return mInviteTemplate;
    }

    @JsonProperty("register_phone")
    public String getRegisterPhone() {
        return mRegisterPhone;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setIdentifyCheckPass(int identifyCheckPass) {
        this.mIdentifyCheckPass = identifyCheckPass;
    }

    public void setProjectTypeVersion(int projectTypeVersion) {
        this.mProjectTypeVersion = projectTypeVersion;
    }

    public void setInviteTemplate(SignatureTemplate inviteTemplate) {
        this.mInviteTemplate = inviteTemplate;
    }

    public void setRegisterPhone(String registerPhone) {
        this.mRegisterPhone = registerPhone;
    }
}
