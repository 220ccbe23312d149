/*
 * Opens the video or audio verification screen through an ActivityResultLauncher that the caller
 * registers, and turns the activity's reply back into a JSON string. Options go in as a JSON
 * string under EXTRA_OPTIONS, and the result comes back as a JSON string under EXTRA_RESULT. The
 * caller calls takeVideoVerify or takeAudioVerify, then passes the ActivityResult from its
 * callback to readResult.
 */
package com.solvezo.zhenlipai.account.verify;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.solvezo.zhenlipai.account.verify.model.VerifyResult;

import org.json.JSONObject;

/**
 * 活体验证 Activity 启动器
 *
 * 隐藏具体 Activity 类。
 */
public final class BiometricVerifyLauncher {

    /** options JSON，Activity 内解析 */
    public static final String EXTRA_OPTIONS = "verify_options_json";
    /** result JSON，Activity 通过此 Extra 返回 */
    public static final String EXTRA_RESULT  = "verify_result_json";

    /**
     * Holds only static helpers, so instances are never created.
     */
    private BiometricVerifyLauncher() {}

    // ── 启动方法 ──────────────────────────────────────────

    public static void takeVideoVerify(Context ctx,
                                       ActivityResultLauncher<Intent> launcher,
                                       JSONObject options) {
        // The result arrives later through the launcher's registered callback, not from this call.
        launcher.launch(buildIntent(ctx, ModalVideoVerifyActivity.class, options));
    }

    public static void takeAudioVerify(Context ctx,
                                       ActivityResultLauncher<Intent> launcher,
                                       JSONObject options) {
        launcher.launch(buildIntent(ctx, ModalAudioVerifyActivity.class, options));
    }

    // ── 结果解析 ──────────────────────────────────────────

    /**
     * 从 ActivityResult 中取出结果 JSON。
     *
     * 若无 EXTRA_RESULT，返回取消结果。
     *
     * @param result ActivityResult
     * @return 结果 JSON 字符串
     */
    public static String readResult(ActivityResult result) {
        // A null result or an Intent with no data, such as when the user backs out, is treated as
        // a cancel.
        if (result == null || result.getData() == null)
            return VerifyResult.cancelJson();
        String json = result.getData().getStringExtra(EXTRA_RESULT);
        // An empty string is treated like a missing extra, so both give the same cancel JSON.
        return (json != null && !json.isEmpty()) ? json : VerifyResult.cancelJson();
    }

    // ── 内部工具 ──────────────────────────────────────────

    private static Intent buildIntent(Context ctx,
                                      Class<?> cls,
                                      JSONObject options) {
        Intent intent = new Intent(ctx, cls);
        // With null options no extra is added, and the activity finds no EXTRA_OPTIONS.
        if (options != null)
            intent.putExtra(EXTRA_OPTIONS, options.toString());
        return intent;
    }
}
