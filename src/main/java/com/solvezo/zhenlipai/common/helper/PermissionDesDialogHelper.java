/*
 * Shows a short white banner at the top of the screen explaining why a permission is asked for,
 * with the text chosen by a type code, and removes it again. A single shared instance keeps the
 * one open dialog in mDialog. Each showDialog call first dismisses the previous banner, and the
 * last one stays up until dismissDialog is called.
 */
package com.solvezo.zhenlipai.common.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * While the system asks for a permission, shows at the top of the screen why the app needs it.
 * One dialog at a time, app-wide.
 */
public class PermissionDesDialogHelper {

    private static final PermissionDesDialogHelper sInstance = new PermissionDesDialogHelper();

    private Dialog mDialog;

    public static PermissionDesDialogHelper newInstance() {
        return sInstance;
    }

    /**
     * @param type 2: photos/storage, 1: camera, else microphone
     */
    public void showDialog(Context context, int type) {
        // Closes any banner still open before the finishing check, so even a call that stops early
        // leaves no banner behind.
        dismissDialog();
        // Showing a dialog for a finishing Activity can fail, so no banner is made.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        String text;
        // Type 2 gives the storage text, 1 gives the camera text, and every other value, 0
        // included, gives the microphone text.
        if (type == 2) {
            text = "相册/存储权限使用说明：用于选择和上传认证图片。";
        } else if (type == 1) {
            text = "相机权限使用说明：用于拍摄照片或视频。";
        } else {
            text = "麦克风权限使用说明：用于录制声音。";
        }
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(Color.DKGRAY);
        view.setText(text);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Without the dim, the screen behind stays fully visible while the system permission
            // prompt is up.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mDialog = dialog;
    }

    public void dismissDialog() {
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception ignored) {
            }
            // Cleared even when dismiss threw, so a dialog whose window is already gone is not
            // tried again.
            mDialog = null;
        }
    }
}
