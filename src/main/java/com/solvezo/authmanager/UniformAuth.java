package com.solvezo.authmanager;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvezo.zhenlipai.utils.FeatureRouter;

/**
 * Uniform authorisation: a scanned authorisation link (a desktop or partner page asking to use the
 * signed-in account) is opened in the in-app browser with the user's credentials attached, so that
 * the page can confirm the login for that user.
 */
public class UniformAuth {

    private UniformAuth() {
    }

    public static void startUniformAuthPage(Activity activity, String appType, String source, String version,
                                            String userId, String token, String userName, String authUrl) {
        if (activity == null || TextUtils.isEmpty(authUrl)) return;
        Uri.Builder builder = Uri.parse(authUrl).buildUpon();
        appendIfPresent(builder, "app_type", appType);
        appendIfPresent(builder, "source", source);
        appendIfPresent(builder, "version", version);
        appendIfPresent(builder, "user_id", userId);
        appendIfPresent(builder, "usertoken", token);
        appendIfPresent(builder, "username", userName);
        builder.appendQueryParameter("platform", "android");
        Bundle extras = new Bundle();
        extras.putString("url", builder.build().toString());
        extras.putBoolean("extra_with_cache", false);
        FeatureRouter.getInstance().startFeatureComponent(activity, "/web/x5/simple", extras);
    }

    private static void appendIfPresent(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) builder.appendQueryParameter(key, value);
    }
}
