/*
 * Carries the names the server gives for the SMS code request: the interface to call and the JSON
 * keys under which its first and second parameters go. The values are plain strings with no
 * checks. Gson binds them through the fields and Jackson through the getters, ignoring any other
 * key.
 */
package com.solvezo.zhenlipai.doctorip.network.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Names of the SMS request: the interface and the JSON keys of its parameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyCodeConfig {
    @SerializedName("interface_name")
    private String mInterfaceName;
    @SerializedName("param1")
    private String mParam1;
    @SerializedName("param2")
    private String mParam2;

    @JsonProperty("interface_name")
    public String getInterfaceName() {
        return mInterfaceName;
    }

    @JsonProperty("param1")
    public String getParam1() {
        return mParam1;
    }

    @JsonProperty("param2")
    public String getParam2() {
        return mParam2;
    }

    public void setInterfaceName(String interfaceName) {
        this.mInterfaceName = interfaceName;
    }

    public void setParam1(String param1) {
        this.mParam1 = param1;
    }

    public void setParam2(String param2) {
        this.mParam2 = param2;
    }
}
