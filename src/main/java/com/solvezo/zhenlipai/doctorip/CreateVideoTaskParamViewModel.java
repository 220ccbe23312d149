/*
 * Holds the script and account parameters for a video task; scriptId defaults to "0", scriptType
 * to "3", and the ids default to 0. resolveProjectUploadType reads the current project from the
 * runtime cache and returns its upload-type config as a string, turning a list into JSON array
 * text.
 */
package com.solvezo.zhenlipai.doctorip;

import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CreateVideoTaskParamViewModel extends ViewModel {

    private String scriptId = "0";
    private String scriptType = "3";
    private String scriptTitle;
    private int companyId;
    private int userId;

    /**
     * 解析当前三方项目配置规则中的 {@code project_upload_type}，
     * 可能为字符串或 JSON 数组字符串。
     *
     * @return 原始字符串，未配置时返回空串
     */
    public String resolveProjectUploadType() {
        // If the cache entry is not a ProjectInfo, including when it is null, the method returns
        // the empty string.
        Object obj = RuntimeCache.getInstance().get(Constants.CACHE_KEY_DOCIP_CURRENT_PROJECT);
        if (obj instanceof ProjectInfo) {
            ProjectInfo info = (ProjectInfo) obj;
            Map<String, Object> configRule = info.getConfigRuleMap();
            if (configRule != null && configRule.containsKey("project_upload_type")) {
                Object value = configRule.get("project_upload_type");
                // A string value is returned unchanged, whether it is plain text or already JSON
                // array text.
                if (value instanceof String) {
                    return (String) value;
                }
                if (value instanceof List) {
                    //noinspection unchecked
                    List<Object> list = (List<Object>) value;
                    try {
                        // A list becomes JSON array text; for example, a list holding "a" and "b"
                        // gives ["a","b"]. A failed conversion gives the empty string.
                        return new JSONArray(list).toString();
                    } catch (Exception e) {
                        return "";
                    }
                }
            }
        }
        // This is also reached when the config map is null, the key is missing, or the value is
        // null or is neither a String nor a List, such as a number.
        return "";
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getScriptId() {
        return scriptId;
    }

    public String getScriptTitle() {
        return scriptTitle;
    }

    public String getScriptType() {
        return scriptType;
    }

    public int getUserId() {
        return userId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    public void setScriptTitle(String scriptTitle) {
        this.scriptTitle = scriptTitle;
    }

    public void setScriptType(String scriptType) {
        this.scriptType = scriptType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
