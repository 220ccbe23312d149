package com.solvezo.zhenlipai.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.solvezo.doctorip.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a screen by its route string. Each route this program serves maps to its screen; any other
 * route (a feature of the fuller app) is answered by a short "not available" toast and false.
 */
public class FeatureRouter {

    public static final String MSG_NOT_AVAILABLE = "该功能暂不可用";

    /** Version name and app type that the opened pages may read. */
    public static String sAppVerName;
    public static String sAppType;

    private static final FeatureRouter sInstance = new FeatureRouter();

    private final Map<String, String> mRoutes = new HashMap<>();

    private FeatureRouter() {
        mRoutes.put("/web/x5/simple", "com.solvezo.x5.X5BrowserActivity");
        mRoutes.put("/login", "com.solvezo.doctorip.account.LoginActivity");
        // the renew bar's and the record button's several contracts: the contract list
        mRoutes.put("/docip/multicontracts/list", "com.solvezo.zhenlipai.doctorip.signature.ContractListActivity");
        // picture pickers: the paths come back as the "selectedImgs" result
        mRoutes.put("/common/pic/folder", "com.zhy.zhyutil.tools.selectimage.activity.ImageSelectPhotoActivity");
        mRoutes.put("/photo/picker", "com.zhy.zhyutil.tools.selectimage.activity.ImageSelectPhotoActivity");
    }

    public static FeatureRouter getInstance() {
        return sInstance;
    }

    public boolean startFeatureComponent(Context context, String route, Bundle extras) {
        return startFeatureComponent(context, route, extras, null, 0);
    }

    public boolean startFeatureComponent(Context context, String route, int flags) {
        return startFeatureComponent(context, route, null, null, flags);
    }

    /**
     * @return true when the screen was started
     */
    public boolean startFeatureComponent(Context context, String route, Bundle extras, Uri data, int flags) {
        if (context == null) {
            return false;
        }
        attach(context);
        Intent intent = createIntent(context, route, extras, data);
        if (intent == null) {
            notAvailable(context);
            return false;
        }
        if (!(context instanceof Activity)) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        if (flags != 0) {
            intent.addFlags(flags);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            notAvailable(context);
            return false;
        }
    }

    public boolean startComponentForResult(Activity activity, String route, int requestCode, Bundle extras) {
        if (activity == null) {
            return false;
        }
        Intent intent = createIntent(activity, route, extras, null);
        if (intent == null) {
            notAvailable(activity);
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            notAvailable(activity);
            return false;
        }
    }

    /**
     * The launcher must be registered for StartActivityForResult. The route's screen is looked
     * up against the launcher's host, so the route must be known here.
     */
    public boolean startComponentForResult(String route, ActivityResultLauncher<Intent> launcher, Bundle extras) {
        if (launcher == null) {
            return false;
        }
        String className = route == null ? null : mRoutes.get(route);
        Context context = sAppContext;
        if (className == null) {
            if (context != null) {
                notAvailable(context);
            }
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(BuildConfig.APPLICATION_ID, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            launcher.launch(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (context != null) {
                notAvailable(context);
            }
            return false;
        }
    }

    private Intent createIntent(Context context, String route, Bundle extras, Uri data) {
        String className = route == null ? null : mRoutes.get(route);
        if (className == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (data != null) {
            intent.setData(data);
        }
        return intent;
    }

    /**
     * Remembers the application context for the launcher form, which has no context of its own to
     * show the toast with. Called by the base screens when they are created.
     */
    public static void attach(Context context) {
        if (context != null && sAppContext == null) {
            sAppContext = context.getApplicationContext();
        }
    }

    private static Context sAppContext;

    private void notAvailable(Context context) {
        Toast.makeText(context.getApplicationContext(), MSG_NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
    }
}
