package com.solvezo.zhenlipai.common.utils.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Shown when a permission was refused: explains it and offers the app's system settings page,
 * where it can be granted.
 */
public class ApplyPermissionDialog {

    private final AlertDialog mDialog;

    /**
     * @param requestCode the permission request that was refused (2: photos, else camera)
     */
    public ApplyPermissionDialog(Context context, int requestCode) {
        String what = requestCode == 2 ? "相册/存储" : "相机";
        mDialog = new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("您拒绝了“" + what + "”权限，该功能无法使用。可在系统设置中为应用开启该权限。")
                .setNegativeButton("取消", (d, w) -> d.dismiss())
                .setPositiveButton("去设置", (d, w) -> {
                    d.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
