/*
 * Holds an activity, the reminder content, a base address and a follow-up action. Each call to
 * show() builds and shows a new AlertDialog. Only the positive button runs the follow-up action,
 * while cancel and dismissal run nothing.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * 「拍摄提醒」弹窗：展示项目配置的提醒内容（可含简单 HTML），用户确认后执行后续拍摄动作；
 * 取消则不拍摄。内容中的相对链接以接口地址为基准。
 */
public class ShootRemindDialog {
    private final Activity mActivity;
    private final String mContent;
    private final String mApiPoint;
    private final Runnable mProceed;

    public ShootRemindDialog(Activity activity, String content, String apiPoint, Runnable proceed) {
        mActivity = activity;
        mContent = content;
        mApiPoint = apiPoint;
        mProceed = proceed;
    }

    public void show() {
        // Null or empty content is replaced by a built-in reminder, so the dialog always has a
        // message.
        String content = TextUtils.isEmpty(mContent) ? "拍摄前请确认拍摄环境与内容符合项目要求。" : mContent;
        if (!TextUtils.isEmpty(mApiPoint)) {
            // Turns root-relative src and href attributes into absolute ones, adding a slash to
            // the base only when it is missing. For example, base B turns src="/a.png" into
            // src="B/a.png", and base B/ gives the same result. Only double-quoted attributes that
            // start with a slash are changed, and an empty base skips this step.
            content = content.replace("src=\"/", "src=\"" + (mApiPoint.endsWith("/") ? mApiPoint : mApiPoint + "/"))
                    .replace("href=\"/", "href=\"" + (mApiPoint.endsWith("/") ? mApiPoint : mApiPoint + "/"));
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("拍摄提醒")
                .setMessage(Html.fromHtml(content))
                .setNegativeButton("取消", null)
                .setPositiveButton("我知道了", (d, w) -> {
                    // A null action is allowed, and the button then only closes the dialog.
                    if (mProceed != null) mProceed.run();
                })
                .show();
    }
}
