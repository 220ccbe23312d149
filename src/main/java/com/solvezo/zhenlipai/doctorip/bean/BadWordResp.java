/*
 * Holds the word list of the answer. Gson maps it through the field's SerializedName and Jackson
 * through the getter's JsonProperty, both under "words", and Jackson skips unknown keys.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the bad-word list (tutorial_detail?type=3): the words not to use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BadWordResp {
    @SerializedName("words")
    private List<String> mWords;

    @JsonProperty("words")
    public List<String> getWords() {
        return mWords;
    }

    public void setWords(List<String> words) {
        this.mWords = words;
    }
}
