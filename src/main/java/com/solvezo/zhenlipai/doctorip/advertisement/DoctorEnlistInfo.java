/*
 * Carries the doctor's enlist form and its audit result between screens as a Parcelable. Each
 * field is bound to one JSON key for Gson and, through the getter of the same name, for Jackson.
 * The parcel layout is positional: writeToParcel writes fourteen values and the Parcel constructor
 * reads them back in the same sequence, so the two must change together. When the server omits a
 * key, the int fields stay 0 and the strings and image lists stay null.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The doctor's enlist (sign-up) form as the server keeps it (user/getEnlistInfo), with the audit
 * result; n_arms_image / y_arms_image are the certificate photos of a civil / army hospital.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoctorEnlistInfo implements Parcelable {
    @SerializedName("id")
    private int mId;
    @SerializedName("doctor_type")
    private String mDoctorType;
    @SerializedName("user_name")
    private String mUserName;
    @SerializedName("province")
    private String mProvince;
    @SerializedName("city")
    private String mCity;
    @SerializedName("hospital")
    private String mHospital;
    @SerializedName("depart")
    private String mDepart;
    @SerializedName("level")
    private String mLevel;
    @SerializedName("field")
    private String mField;
    /**
     * Kept as the int the server sends rather than a boolean, so it occupies an int slot in the
     * parcel.
     */
    @SerializedName("army_hospital")
    private int mArmyHospital;
    @SerializedName("n_arms_image")
    private List<String> mNArmsImage;
    @SerializedName("y_arms_image")
    private List<String> mYArmsImage;
    @SerializedName("audit_reason")
    private String mAuditReason;
    /**
     * Kept as the raw number from the server; this class neither checks nor interprets its value.
     */
    @SerializedName("audit_status")
    private int mAuditStatus;

    public DoctorEnlistInfo() {
    }

    /**
     * Parcel stores no field names, so this sequence must match writeToParcel exactly. Swapping
     * two string reads would shift values, for example putting the province into user_name with no
     * error.
     */
    protected DoctorEnlistInfo(Parcel in) {
        mId = in.readInt();
        mDoctorType = in.readString();
        mUserName = in.readString();
        mProvince = in.readString();
        mCity = in.readString();
        mHospital = in.readString();
        mDepart = in.readString();
        mLevel = in.readString();
        mField = in.readString();
        mArmyHospital = in.readInt();
        // createStringArrayList pairs with writeStringList and returns null for a list that was
        // written as null. A missing image list therefore stays null after the round trip instead
        // of becoming empty.
        mNArmsImage = in.createStringArrayList();
        mYArmsImage = in.createStringArrayList();
        mAuditReason = in.readString();
        mAuditStatus = in.readInt();
    }

    /**
     * The static CREATOR that Android looks up by name to rebuild a DoctorEnlistInfo from a
     * parcel.
     */
    public static final Creator<DoctorEnlistInfo> CREATOR = new Creator<DoctorEnlistInfo>() {
        @Override
        public DoctorEnlistInfo createFromParcel(Parcel in) {
            return new DoctorEnlistInfo(in);
        }

        @Override
        public DoctorEnlistInfo[] newArray(int size) {
            return new DoctorEnlistInfo[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only ints, strings and string lists, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor reads back. A
     * field added here must be added at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mDoctorType);
        dest.writeString(mUserName);
        dest.writeString(mProvince);
        dest.writeString(mCity);
        dest.writeString(mHospital);
        dest.writeString(mDepart);
        dest.writeString(mLevel);
        dest.writeString(mField);
        dest.writeInt(mArmyHospital);
        dest.writeStringList(mNArmsImage);
        dest.writeStringList(mYArmsImage);
        dest.writeString(mAuditReason);
        dest.writeInt(mAuditStatus);
    }

    @JsonProperty("id")
    public int getId() {
        return mId;
    }

    @JsonProperty("doctor_type")
    public String getDoctorType() {
        return mDoctorType;
    }

    @JsonProperty("user_name")
    public String getUserName() {
        return mUserName;
    }

    @JsonProperty("province")
    public String getProvince() {
        return mProvince;
    }

    @JsonProperty("city")
    public String getCity() {
        return mCity;
    }

    @JsonProperty("hospital")
    public String getHospital() {
        return mHospital;
    }

    @JsonProperty("depart")
    public String getDepart() {
        return mDepart;
    }

    @JsonProperty("level")
    public String getLevel() {
        return mLevel;
    }

    @JsonProperty("field")
    public String getField() {
        return mField;
    }

    @JsonProperty("army_hospital")
    public int getArmyHospital() {
        return mArmyHospital;
    }

    @JsonProperty("n_arms_image")
    public List<String> getnArmsImage() {
        return mNArmsImage;
    }

    @JsonProperty("y_arms_image")
    public List<String> getyArmsImage() {
        return mYArmsImage;
    }

    @JsonProperty("audit_reason")
    public String getAuditReason() {
        return mAuditReason;
    }

    @JsonProperty("audit_status")
    public int getAuditStatus() {
        return mAuditStatus;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setDoctorType(String doctorType) {
        this.mDoctorType = doctorType;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setHospital(String hospital) {
        this.mHospital = hospital;
    }

    public void setDepart(String depart) {
        this.mDepart = depart;
    }

    public void setLevel(String level) {
        this.mLevel = level;
    }

    public void setField(String field) {
        this.mField = field;
    }

    public void setArmyHospital(int armyHospital) {
        this.mArmyHospital = armyHospital;
    }

    public void setnArmsImage(List<String> nArmsImage) {
        this.mNArmsImage = nArmsImage;
    }

    public void setyArmsImage(List<String> yArmsImage) {
        this.mYArmsImage = yArmsImage;
    }

    public void setAuditReason(String auditReason) {
        this.mAuditReason = auditReason;
    }

    public void setAuditStatus(int auditStatus) {
        this.mAuditStatus = auditStatus;
    }
}
