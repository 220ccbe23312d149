/*
 * Plain AlertDialog built entirely in its constructor. The message is the text passed in, or a
 * built-in fallback when that text is null or empty, and the single button closes the dialog.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * 视频名额不足等无法拍摄的提示：展示服务端返回的原因（为空时给出默认说明）。
 */
public class InsufficientQuantityDialog extends AlertDialog {

    public InsufficientQuantityDialog(Context context, String message) {
        super(context);
        setTitle("提示");
        setMessage(TextUtils.isEmpty(message) ? "您的视频名额不足，暂时无法拍摄" : message);
        setButton(BUTTON_POSITIVE, "我知道了", (d, w) -> dismiss());
    }
}
