/*
 * Supplies the app's side of the UGCKit recording and upload flow. fetchVodSignature asks the app
 * server for an upload signature and hands it to UGCKit in a JSON object under "signature",
 * logging network or API failures as analytics events. Record results arrive in an Intent extra
 * named "record_result". Both shouldProcess checks accept only a result with error code 0 and an
 * output path. receiveRecordResultToCustomCreate caches that Intent in RuntimeCache and opens one
 * of two task creation screens, chosen by shouldUseSegmentVersion from the current project's
 * config rules.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.bean.TencentUploadToken;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.utils.RuntimeCache;
import com.tencent.qcloud.ugckit.TCLogicListener;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorIpTCLogicImpl implements TCLogicListener {

    /**
     * Used as the Context for the signature request and for analytics events.
     */
    private final Application mApplication;

    public DoctorIpTCLogicImpl(Application application) {
        mApplication = application;
    }

    @Override
    public void fetchVodSignature(Map<String, String> params, TCUserMgr.Callback callback) {
        VideoManagerRemoteDataSource.fetchTencentVodSignature(mApplication, params, new VideoNetworkCallback<TencentUploadToken>() {
            @Override
            public void onNetworkError(int httpCode, String message, String errorBody) {
                // This local map shadows the request params and only carries the log message for
                // the analytics event.
                HashMap<String, String> params = new HashMap<>();
                params.put("msg", DoctorIpLogSupport.genLogPrefix() + "get-sign-network-" + httpCode + "-" + message);
                AnalyzeUtil.event(mApplication, "docip_upload_error", params);
                if (callback != null) {
                    callback.onFailure(httpCode, message);
                }
            }

            @Override
            public void onStatusError(int code, String message) {
                // Logs the same way as the network case but tagged get-sign-api, so server status
                // errors can be told apart from transport errors.
                HashMap<String, String> params = new HashMap<>();
                params.put("msg", DoctorIpLogSupport.genLogPrefix() + "get-sign-api-" + code + "-" + message);
                AnalyzeUtil.event(mApplication, "docip_upload_error", params);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onServiceSuccess(TencentUploadToken data) {
                // A null token is reported as failure code -1. A token whose signature is null
                // still counts as success.
                if (data != null) {
                    String sign = data.getSignature();
                    if (callback != null) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("signature", sign);
                            callback.onSuccess(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } else if (callback != null) {
                    callback.onFailure(-1, "empty signature");
                }
            }
        });
    }

    @Override
    public void reportVideoPublished(TCUserMgr.Callback callback) {
    }

    @Override
    public boolean shouldProcessOnlyRecord(Intent intent) {
        // Returns true only for a record result with error code 0 and a non-null output path. A
        // missing Intent or extra gives false.
        if (intent != null && intent.hasExtra("record_result")) {
            UGCKitResult result = intent.getParcelableExtra("record_result");
            if (0 == result.errorCode) {
                if (result.outputPath != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean shouldProcessOnlyPreview(Intent intent) {
        // Applies the same test as shouldProcessOnlyRecord, written with early returns.
        if (intent == null || !intent.hasExtra("record_result")) {
            return false;
        }

        UGCKitResult result = intent.getParcelableExtra("record_result");
        if (0 != result.errorCode || result.outputPath == null) {
            return false;
        }

        return true;
    }

    @Override
    public boolean receiveRecordResultToCustomCreate(Activity caller, Intent recordResult) {
        if (caller == null || recordResult == null) return false;
        // The whole Intent is cached rather than copied into extras; the docip_has_cached_result
        // flag marks that a result is waiting in RuntimeCache under docip-create-task-result.
        RuntimeCache.getInstance().put("docip-create-task-result", recordResult);
        boolean supportSegment = shouldUseSegmentVersion();

        Class<?> toActivity = supportSegment? CreateVideoTaskActivity.class : CreateVideoTaskStandardActivity.class;
        Intent intent  = new Intent(caller, toActivity);
        intent.putExtra("docip_has_cached_result", true);
        // CLEAR_TOP closes the activities above an existing instance of the target in the task
        // instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        caller.startActivity(intent);
        return true;
    }

    @Override
    public boolean shouldGenerateEditedVideo() {
        return false;
    }

    @Override
    public void startVideoPicker(Activity caller, int requestCode, int maxDuration, String srcName) {
    }

    /**
     * The segment version needs both conditions: no upload type mentioning "audio", and
     * enable_doctor_self_ai_clip equal to "1". A missing project, rule map or clip flag gives
     * false.
     */
    private boolean shouldUseSegmentVersion() {
        Object projectInfo = RuntimeCache.getInstance().get("docip-current-project");
        if (!(projectInfo instanceof ProjectInfo)) return false;
        Map<String, Object> configRuleMap = ((ProjectInfo) projectInfo).getConfigRuleMap();
        if (configRuleMap == null) return false;
        Object value = configRuleMap.get("project_upload_type");
        boolean supportSegment = true;
        // project_upload_type may be a single string or a list. The substring test means a value
        // such as "video_audio" also counts as audio. Any other type, or a missing key, leaves
        // segment support on for the next check.
        if (value instanceof String) {
            if (((String) value).contains("audio")) {
                supportSegment = false;
            }
        } else if (value instanceof List) {
            List<?> values = (List<?>) value;
            for (int i = 0; i< values.size(); i++) {
                Object item = values.get(i);
                if (item != null) {
                    if (item.toString().contains("audio")) {
                        supportSegment = false;
                        break;
                    }
                }
            }
        }
        if (supportSegment) {
            value = configRuleMap.get("enable_doctor_self_ai_clip");
            if (value != null) {
                // String.valueOf lets an Integer 1 pass as well as the string "1", but a Double
                // 1.0 becomes "1.0" and fails.
                String stringVal = String.valueOf(value);
                if (!"1".equals(stringVal)) {
                    supportSegment = false;
                }
            } else {
                supportSegment = false;
            }
        }
        return supportSegment;
    }
}
