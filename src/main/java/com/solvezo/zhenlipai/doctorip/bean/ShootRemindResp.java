/*
 * Holds the server's answer on whether to show a shooting reminder, deserialized by Jackson with
 * unknown keys ignored. The getters repeat the key annotations from the fields, and canShowRemind
 * combines the flag and the text into the one decision on whether to display. Missing keys leave
 * the flag false, the strings null and the numbers 0.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 拍摄提醒
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShootRemindResp {

    @JsonProperty(value = "should_remind")
    private boolean mShouldRemind;

    @JsonProperty(value = "content")
    private String mContent;

    @JsonProperty(value = "mode")
    private String mMode;

    @JsonProperty(value = "interval_hours")
    private int mIntervalHours;

    @JsonProperty(value = "enabled")
    private int mEnabled;

    @JsonProperty(value = "last_remind_at")
    private long mLastRemindAt;

    /**
     * Shows the reminder only when the flag is set and the content has visible text. For example,
     * should_remind true with content "  " trims to length 0 and returns false, and null content
     * also returns false without throwing.
     */
    public boolean canShowRemind(){
        return mShouldRemind&&mContent!=null&&mContent.trim().length()>0;
    }

    /**
     * These annotations match the field annotations, so serializing the bean writes the same key
     * names it was read from.
     */
    @JsonProperty(value = "should_remind")
    public boolean isShouldRemind() {
        return mShouldRemind;
    }

    @JsonProperty(value = "content")
    public String getContent() {
        return mContent;
    }

    @JsonProperty(value = "mode")
    public String getMode() {
        return mMode;
    }

    @JsonProperty(value = "interval_hours")
    public int getIntervalHours() {
        return mIntervalHours;
    }

    /**
     * Enabled stays an int here and does not affect canShowRemind, which checks only the
     * should_remind flag and the content.
     */
    @JsonProperty(value = "enabled")
    public int getEnabled() {
        return mEnabled;
    }

    @JsonProperty(value = "last_remind_at")
    public long getLastRemindAt() {
        return mLastRemindAt;
    }

    public void setShouldRemind(boolean shouldRemind) {
        mShouldRemind = shouldRemind;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public void setIntervalHours(int intervalHours) {
        mIntervalHours = intervalHours;
    }

    public void setEnabled(int enabled) {
        mEnabled = enabled;
    }

    public void setLastRemindAt(long lastRemindAt) {
        mLastRemindAt = lastRemindAt;
    }
}
