/*
 * Holds a project's settings as parsed from JSON, with Gson names on fields and Jackson names on
 * getters, and carries them between Android components as a Parcelable. The free-form config_rule
 * map is the shared state behind most logic. The pay-status flag, the recording-duration limits,
 * the repeat-reminder flag and the shoot_remind object all read it through helpers that accept
 * Boolean, Number or String values. applySurplusConfigRule swaps in a merged copy of it. In a
 * parcel the map travels last as a JSON string, so the parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.solvezo.zhenlipai.doctorip.advertisement;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ignoreUnknown lets Jackson skip JSON keys that match no property instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectInfo implements Parcelable {

    @SerializedName("sign_type")
    private int mSignType;
    @SerializedName("company_id")
    private int mCompanyId;
    @SerializedName("company_name")
    private String mCompanyName;
    @SerializedName("doctor_enlist_type_id")
    private int mDoctorEnlistTypeId;
    @SerializedName("version")
    private int mProjectTypeVersion;
    @SerializedName("protocol_object")
    private String mProtocolObject;
    /**
     * Unlike the fields above it has no Gson name; its JSON name "menus" is given only on
     * getProjectMenus.
     */
    private List<ProjectMenu> mProjectMenus;

    private ArticleUrlInfo mArticleUrlInfo;
    /**
     * Values keep whatever type filled them: Boolean, Number, String, or a nested Map from a JSON
     * parser or setConfigRuleMap. After a parcel round trip, nested objects come back as
     * JSONObject instead of Map, which is why getShootRemindConfig accepts both.
     */
    private Map<String, Object> mConfigRuleMap;
    private ScriptBlockConfig mScriptBlockConfig;
    public static final String CONFIG_KEY_SHOW_PAY_STATUS = "show_pay_status";
    public static final String CONFIG_KEY_MIN_RECORD_DURATION_MS = "min_record_duration_ms";
    public static final String CONFIG_KEY_MAX_RECORD_DURATION_MS = "max_record_duration_ms";
    public static final String CONFIG_KEY_ENABLE_SELF_REPEAT_SHOOT_REMINDER =
            "enable_self_repeat_shoot_reminder";
    /** 自拍/录制请求提醒。结构见 {@link ShootRemindConfig}。 */
    public static final String CONFIG_KEY_SHOOT_REMIND = "shoot_remind";
    /** 最短录制时长配置缺失或小于阈值时使用的默认值：5 秒。 */
    public static final long MIN_RECORD_DURATION_FLOOR_MS = 5 * 1000L;
    /**
     * 配置值小于该阈值时视为未配置，改用默认值。
     */
    public static final long RECORD_DURATION_CONFIGURED_THRESHOLD_MS = 1000L;
    /**
     * Used when the configured maximum is missing or below
     * RECORD_DURATION_CONFIGURED_THRESHOLD_MS; equals 300 seconds.
     */
    public static final long MAX_RECORD_DURATION_DEFAULT_MS = 300 * 1000L;
    /**
     * Hard cap of 1200 seconds applied to both effective durations.
     */
    public static final long RECORD_DURATION_CEILING_MS = 1200L * 1000L;

    public ProjectInfo() {
    }

    protected ProjectInfo(Parcel in) {
        mSignType = in.readInt();
        mCompanyId = in.readInt();
        mDoctorEnlistTypeId = in.readInt();
        mProjectTypeVersion = in.readInt();
        mProtocolObject = in.readString();
        mCompanyName = in.readString();
        mArticleUrlInfo = in.readParcelable(ArticleUrlInfo.class.getClassLoader());
        mScriptBlockConfig = in.readParcelable(ScriptBlockConfig.class.getClassLoader());
        mProjectMenus = in.createTypedArrayList(ProjectMenu.CREATOR);

        // writeToParcel writes null when the map was null, and the map then stays null here; an
        // empty string also leaves it null.
        String ruleJsonStr = in.readString();
        if (null != ruleJsonStr && !TextUtils.isEmpty(ruleJsonStr)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(ruleJsonStr);
            } catch (JSONException e) {
                // Malformed JSON yields an empty map rather than null, so the config helpers
                // return their defaults.
                jsonObject = new JSONObject();
            }
            mConfigRuleMap = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    Object value = jsonObject.get(key);
                    // Values come back as org.json types, so a nested object becomes a JSONObject
                    // and a nested array a JSONArray.
                    mConfigRuleMap.put(key, value);
                } catch (JSONException ex) {
                    // do nothing
                }
            }
        }
    }

    public static final Creator<ProjectInfo> CREATOR = new Creator<ProjectInfo>() {
        @Override
        public ProjectInfo createFromParcel(Parcel in) {
            return new ProjectInfo(in);
        }

        @Override
        public ProjectInfo[] newArray(int size) {
            return new ProjectInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSignType);
        dest.writeInt(mCompanyId);
        dest.writeInt(mDoctorEnlistTypeId);
        dest.writeInt(mProjectTypeVersion);
        dest.writeString(mProtocolObject);
        dest.writeString(mCompanyName);
        dest.writeParcelable(mArticleUrlInfo, flags);
        dest.writeParcelable(mScriptBlockConfig, flags);
        // A null list is written as a marker that createTypedArrayList turns back into null, so
        // null survives the round trip.
        dest.writeTypedList(mProjectMenus);
        String configRuleJsonStr = null;
        if (null != this.mConfigRuleMap) {
            JSONObject jsonObject = new JSONObject();
            Set<String> keySet = this.mConfigRuleMap.keySet();
            for (String key : keySet) {
                Object value = this.mConfigRuleMap.get(key);
                try {
                    // JSONObject.wrap turns nested Maps and collections into JSONObject or
                    // JSONArray, so nested config can be written as JSON text.
                    jsonObject.put(key, JSONObject.wrap(value));
                } catch (JSONException ex) {
                    // do nothing
                }
            }
            // An empty map becomes "{}", which the parcel constructor reads back as an empty map,
            // not null.
            configRuleJsonStr = jsonObject.toString();
        }
        dest.writeString(configRuleJsonStr);
    }

    @JsonProperty("company_id")
    public int getCompanyId() {
        return this.mCompanyId;
    }

    @JsonProperty("company_name")
    public String getCompanyName() {
        return this.mCompanyName;
    }

    @JsonProperty("doctor_enlist_type_id")
    public int getDoctorEnlistTypeId() {
        return this.mDoctorEnlistTypeId;
    }

    @JsonProperty("version")
    public int getProjectTypeVersion() {
        return this.mProjectTypeVersion;
    }

    @JsonProperty("protocol_object")
    public String getProtocolObject() {
        return this.mProtocolObject;
    }

    @JsonProperty("menus")
    public List<ProjectMenu> getProjectMenus() {
        // This getter has a side effect. If there are no menus but the article URL is non-null, it
        // stores a one-entry article menu in the field. Later calls, writeToParcel and Jackson
        // output all see that menu. Without an article URL, a null or empty list is returned
        // unchanged.
        if (mProjectMenus == null || mProjectMenus.isEmpty()) {
            //没有菜单但有文章地址时，动态加入文章菜单
            if (mArticleUrlInfo != null && mArticleUrlInfo.getUrl() != null) {
                mProjectMenus = new ArrayList<>();
                ProjectMenu menuModelArticle = new ProjectMenu();
                menuModelArticle.setTitle("去写文章");
                menuModelArticle.setUrl(mArticleUrlInfo.getUrl());
                menuModelArticle.setLogo(mArticleUrlInfo.getLogo());
                menuModelArticle.setMessage(mArticleUrlInfo.getMessage());
                menuModelArticle.setType("article");
                menuModelArticle.setExpiredAllow(false);
                mProjectMenus.add(menuModelArticle);
            }
        }
        return mProjectMenus;
    }

    @JsonProperty("sign_type")
    public int getSignType() {
        return this.mSignType;
    }

    @JsonProperty("article_url_info")
    public ArticleUrlInfo getArticleUrlInfo() {
        return mArticleUrlInfo;
    }

    @JsonProperty("script_block")
    public ScriptBlockConfig getScriptBlockConfig() {
        return mScriptBlockConfig;
    }

    public void setArticleUrlInfo(ArticleUrlInfo articleUrlInfo) {
        this.mArticleUrlInfo = articleUrlInfo;
    }

    public void setCompanyId(int companyId) {
        this.mCompanyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.mCompanyName = companyName;
    }

    /**
     * Stores the caller's map by reference; applySurplusConfigRule later builds a new map and
     * never mutates this one.
     */
    public void setConfigRuleMap(Map<String, Object> configRuleMap) {
        this.mConfigRuleMap = configRuleMap;
    }

    public void setDoctorEnlistTypeId(int doctorEnlistTypeId) {
        this.mDoctorEnlistTypeId = doctorEnlistTypeId;
    }

    public void setProjectMenus(List<ProjectMenu> projectMenus) {
        this.mProjectMenus = projectMenus;
    }

    public void setProjectTypeVersion(int projectTypeVersion) {
        this.mProjectTypeVersion = projectTypeVersion;
    }

    public void setProtocolObject(String protocolObject) {
        this.mProtocolObject = protocolObject;
    }

    public void setScriptBlockConfig(ScriptBlockConfig scriptBlockConfig) {
        this.mScriptBlockConfig = scriptBlockConfig;
    }

    public void setSignType(int signType) {
        this.mSignType = signType;
    }

    //获取项目配置规则
    @JsonProperty("config_rule")
    public Map<String, Object> getConfigRuleMap() {
        return mConfigRuleMap;
    }

    /**
     * 把剩余配置规则合并进当前配置规则，同名键以传入值为准。
     */
    public void applySurplusConfigRule(Map<String, Object> surplusConfigRule) {
        // Null or empty input leaves the current map, including a null one, untouched.
        if (surplusConfigRule == null || surplusConfigRule.isEmpty()) return;
        // A fresh map keeps the earlier map object unmodified. Example: current {a:1, b:2} plus
        // surplus {b:3} gives {a:1, b:3}.
        Map<String, Object> map = new HashMap<>();
        if (this.mConfigRuleMap != null) {
            map.putAll(this.mConfigRuleMap);
        }
        map.putAll(surplusConfigRule);
        this.mConfigRuleMap = map;
    }

    /**
     * 付费状态开关：读取 config_rule 下 show_pay_status，值为 true 或 1 返回 true。
     */
    public boolean isShowPayStatus() {
        return isConfigRuleFlagOn(CONFIG_KEY_SHOW_PAY_STATUS);
    }

    /**
     * 最短录制时长原始配置值。
     */
    public long getMinRecordDurationMs() {
        // Returns 0 when the key is missing or unparsable; the effective getters treat that as
        // unconfigured.
        return getConfigRuleLong(CONFIG_KEY_MIN_RECORD_DURATION_MS);
    }

    /**
     * 最长录制时长原始配置值。
     */
    public long getMaxRecordDurationMs() {
        return getConfigRuleLong(CONFIG_KEY_MAX_RECORD_DURATION_MS);
    }

    /**
     * 实际生效的最长录制时长。
     * 最大值不能超过 1200 秒；如果配置缺失、非法或小于 1000，统一使用 300 秒。
     */
    public long getEffectiveMaxRecordDurationMs() {
        // Examples: configured 0 or 999 gives 300000; 60000 gives 60000; 2000000 is capped to
        // 1200000.
        long configMaxMs = getMaxRecordDurationMs();
        long maxMs = configMaxMs < RECORD_DURATION_CONFIGURED_THRESHOLD_MS
                ? MAX_RECORD_DURATION_DEFAULT_MS
                : configMaxMs;
        return Math.min(maxMs, RECORD_DURATION_CEILING_MS);
    }

    /**
     * 实际生效的最短录制时长。
     * 不能超过 1200 秒，也不能超过实际生效的最长录制时长；高于最长值时取最长值。
     * 配置缺失、非法或小于 1000，统一取 5 秒。
     */
    public long getEffectiveMinRecordDurationMs() {
        // The maximum is resolved first because the minimum is clamped to it. Example: min 400000
        // with max 300000 gives 300000. Min 0 gives 5000, but with max 3000 it gives 3000.
        long effectiveMaxMs = getEffectiveMaxRecordDurationMs();
        long configMinMs = getMinRecordDurationMs();
        long minMs = configMinMs < RECORD_DURATION_CONFIGURED_THRESHOLD_MS
                ? MIN_RECORD_DURATION_FLOOR_MS
                : configMinMs;
        return Math.min(Math.min(minMs, RECORD_DURATION_CEILING_MS), effectiveMaxMs);
    }

    /**
     * Numbers are truncated by longValue, so 1500.7 becomes 1500. Strings are trimmed and parsed
     * as integers, so "1500.5" or "abc" gives 0. A null map or missing key also gives 0.
     */
    private long getConfigRuleLong(String key) {
        if (mConfigRuleMap == null) return 0L;
        Object value = mConfigRuleMap.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (null != value) {
            try {
                return Long.parseLong(String.valueOf(value).trim());
            } catch (NumberFormatException ignore) {
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * 是否启用“自拍完成后重复提醒”功能。
     */
    public boolean isEnableSelfRepeatShootReminder() {
        // Uses the strict flag rules of isConfigRuleFlagOn, so the string "true" counts as off.
        return isConfigRuleFlagOn(CONFIG_KEY_ENABLE_SELF_REPEAT_SHOOT_REMINDER);
    }

    // ==================== 自拍/录制请求提醒 shoot_remind ====================

    /**
     * 解析嵌套配置对象 {@link #CONFIG_KEY_SHOOT_REMIND}。未配置或格式异常返回 null。
     */
    public ShootRemindConfig getShootRemindConfig() {
        if (mConfigRuleMap == null) return null;
        Object value = mConfigRuleMap.get(CONFIG_KEY_SHOOT_REMIND);
        if (value == null) return null;

        // Accepts a Map, as parsers and setConfigRuleMap supply, or a JSONObject, as the parcel
        // constructor supplies; both branches fill the same four fields.
        ShootRemindConfig config = new ShootRemindConfig();
        if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            config.enabled = isTruthy(m.get("enabled"));
            Object mode = m.get("mode");
            config.mode = mode == null ? null : String.valueOf(mode);
            // toInt truncates numbers, so interval_hours 2.0 becomes 2; unparsable text becomes 0.
            config.intervalHours = toInt(m.get("interval_hours"));
            Object content = m.get("content");
            config.content = content == null ? null : String.valueOf(content);
        } else if (value instanceof JSONObject) {
            JSONObject jo = (JSONObject) value;
            config.enabled = isTruthy(jo.opt("enabled"));
            config.mode = jo.optString("mode", null);
            // optInt falls back to 0 when the key is missing or not numeric.
            config.intervalHours = jo.optInt("interval_hours", 0);
            config.content = jo.optString("content", null);
        } else {
            // Any other value type, such as a plain string or boolean, is treated like a missing
            // config.
            return null;
        }
        return config;
    }

    /**
     * This is looser than isConfigRuleFlagOn. Any number whose intValue is non-zero is on (2 is
     * true, 0.5 is false), and "true" in any case counts. Nested objects and JSONObject.NULL are
     * off.
     */
    private static boolean isTruthy(Object value) {
        if (value == null || value instanceof JSONObject || value == JSONObject.NULL) return false;
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        String s = String.valueOf(value).trim();
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    /**
     * Examples: 2.9 gives 2, " 7 " gives 7, "abc" or null gives 0.
     */
    private static int toInt(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        if (value == null) return 0;
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    /**
     * 判断 config_rule 中某个开关项是否为"开"：Boolean 取其值，Number 为 1 或字符串 "1" 视为开。
     */
    private boolean isConfigRuleFlagOn(String key) {
        // Strict rules: a Number is on only when its intValue is 1, so 2 is off and 1.9 is on. A
        // string is on only when it trims to "1".
        if (mConfigRuleMap == null) return false;
        Object value = mConfigRuleMap.get(key);
        if (value == null) return false;
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        return "1".equals(String.valueOf(value).trim());
    }

    /**
     * 自拍/录制请求提醒配置，来自 config_rule.shoot_remind。
     * <p>
     * JSON 键名：enabled / mode / interval_hours / content。
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ShootRemindConfig implements Parcelable {
        /** 是否开启提醒。 */
        public boolean enabled;
        /** 提醒模式，"each" 表示重复提醒。 */
        public String mode;
        /** 重复提醒间隔小时数。 */
        public int intervalHours;
        /** 后端下发的提醒内容模板。 */
        public String content;

        public ShootRemindConfig() {
        }

        /**
         * Null-safe, case-insensitive check; a null mode is not each mode.
         */
        public boolean isEachMode() {
            return "each".equalsIgnoreCase(mode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean is written as one byte; the parcel constructor must read the four values
            // in this same order.
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeString(mode);
            dest.writeInt(intervalHours);
            dest.writeString(content);
        }

        protected ShootRemindConfig(Parcel in) {
            enabled = in.readByte() != 0;
            mode = in.readString();
            intervalHours = in.readInt();
            content = in.readString();
        }

        public static final Creator<ShootRemindConfig> CREATOR = new Creator<ShootRemindConfig>() {
            @Override
            public ShootRemindConfig createFromParcel(Parcel in) {
                return new ShootRemindConfig(in);
            }

            @Override
            public ShootRemindConfig[] newArray(int size) {
                return new ShootRemindConfig[size];
            }
        };
    }
}
