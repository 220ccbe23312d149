/*
 * Carries the four string fields of the supplement sign request. Each field has the same key under
 * Gson's field names and Jackson's getter names, so either library writes the same JSON keys.
 */
package com.solvezo.zhenlipai.doctorip.network.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Body of api/sign/supplement.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CloudProtocolRequest {
    /**
     * All values are held as text, so numeric ids such as the company id are set as their decimal
     * string.
     */
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("company_id")
    private String mCompanyId;
    @SerializedName("doctor_enlist_type_id")
    private String mDoctorenlistTypeid;
    @SerializedName("sign_type")
    private String mSignType;

    @JsonProperty("user_id")
    public String getUserId() {
        return mUserId;
    }

    @JsonProperty("company_id")
    public String getCompanyId() {
        return mCompanyId;
    }

    @JsonProperty("doctor_enlist_type_id")
    public String getDoctorenlistTypeid() {
        return mDoctorenlistTypeid;
    }

    @JsonProperty("sign_type")
    public String getSignType() {
        return mSignType;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setCompanyId(String companyId) {
        this.mCompanyId = companyId;
    }

    public void setDoctorenlistTypeid(String doctorenlistTypeid) {
        this.mDoctorenlistTypeid = doctorenlistTypeid;
    }

    public void setSignType(String signType) {
        this.mSignType = signType;
    }
}
