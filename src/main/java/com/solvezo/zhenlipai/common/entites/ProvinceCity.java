/*
 * Pairs one Province with its list of City entries under the JSON keys province and cities, with
 * Gson using the fields and Jackson the getters. The setter stores the list it is given and the
 * getter returns that same list. Java serialization of a ProvinceCity succeeds only if the list
 * and its entries are serializable too.
 */
package com.solvezo.zhenlipai.common.entites;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProvinceCity implements Serializable {
    @SerializedName("province")
    private Province mProvince;
    @SerializedName("cities")
    private List<City> mCities;

    @JsonProperty("province")
    public Province getProvince() {
        return mProvince;
    }

    @JsonProperty("cities")
    public List<City> getCities() {
        return mCities;
    }

    public void setProvince(Province province) {
        this.mProvince = province;
    }

    public void setCities(List<City> cities) {
        this.mCities = cities;
    }
}
