/*
 * Asks the user to confirm shooting a script again and shows how many times it was already shot.
 * onProceed runs only from the positive button, or runs at once with no dialog when the context is
 * null.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * 「重复拍摄同一脚本」提醒弹窗。
 */
public final class RepeatShootDialog {

    private RepeatShootDialog() {}

    public static void confirm(Context context, int shotCount, Runnable onProceed) {
        if (context == null) {
            if (onProceed != null) onProceed.run();
            return;
        }
        String message = String.format("您已拍摄过该脚本 %d 次，确定重复拍摄？", shotCount);
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("继续拍摄", (d, w) -> {
                    if (onProceed != null) onProceed.run();
                })
                .show();
    }
}
