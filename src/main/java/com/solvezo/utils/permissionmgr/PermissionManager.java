package com.solvezo.utils.permissionmgr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks runtime permissions and asks for the missing ones through PermissionRequestActivity,
 * which answers RESULT_OK when every required permission was granted. The caller's extras come
 * back in the result under EXTRA_ADD_EXTRAS.
 */
public class PermissionManager {

    public static final String EXTRA_PERMISSIONS = "extra_permissions";
    public static final String EXTRA_ADD_EXTRAS = "extra_add_extras";

    /**
     * True when at least one of the permissions is not granted yet.
     */
    public static boolean needRequirePermissions(Context context, PermissionInfo... permissions) {
        if (permissions == null) {
            return false;
        }
        for (PermissionInfo info : permissions) {
            if (info == null || info.getPermission() == null) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(context, info.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static void requirePermissions(ActivityResultLauncher<Intent> launcher, Context context, PermissionInfo... permissions) {
        launcher.launch(createRequestIntent(context, null, permissions));
    }

    public static void requirePermissions(Activity activity, int requestCode, PermissionInfo... permissions) {
        requirePermissions(activity, requestCode, null, permissions);
    }

    public static void requirePermissions(Activity activity, int requestCode, Bundle extras, PermissionInfo... permissions) {
        activity.startActivityForResult(createRequestIntent(activity, extras, permissions), requestCode);
    }

    /**
     * The permission that reads pictures on this Android version.
     */
    public static String getReadImagesPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return "android.permission.READ_MEDIA_IMAGES";
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * The permission that reads videos on this Android version.
     */
    public static String getReadVideosPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return "android.permission.READ_MEDIA_VIDEO";
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private static Intent createRequestIntent(Context context, Bundle extras, PermissionInfo... permissions) {
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        ArrayList<PermissionInfo> list = new ArrayList<>();
        if (permissions != null) {
            for (PermissionInfo info : permissions) {
                if (info != null) {
                    list.add(info);
                }
            }
        }
        intent.putParcelableArrayListExtra(EXTRA_PERMISSIONS, list);
        if (extras != null) {
            intent.putExtra(EXTRA_ADD_EXTRAS, extras);
        }
        return intent;
    }
}
