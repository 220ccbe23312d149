package com.zhy.zhyutil.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvezo.utils.permissionmgr.PermissionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an action once the given permissions are granted. When some are missing it asks the
 * system for them and shows the message; the user starts the action again after granting.
 * Storage permissions are mapped to the ones of the running Android version.
 */
public class ZhyPermissionsUtils {

    public interface OnListener {
        void onSuccess();
    }

    private static final int REQUEST_CODE = 0x7a;

    public static void start(Activity activity, String deniedMessage, OnListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            String p = map(permission);
            if (p != null && !missing.contains(p)
                    && ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            listener.onSuccess();
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        if (deniedMessage != null) {
            Toast.makeText(activity, deniedMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private static String map(String permission) {
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return PermissionManager.getReadImagesPermission();
        }
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null; // app-specific storage needs no permission
        }
        return permission;
    }
}
