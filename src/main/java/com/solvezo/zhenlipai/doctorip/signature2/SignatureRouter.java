package com.solvezo.zhenlipai.doctorip.signature2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.utils.FeatureRouter;

/**
 * Opens the signing step for one contract through FeatureRouter: the signing screens, the
 * invitation page of a contract's sign template (a web page) and identity filling. "from" tells
 * the step where it was started ("outSingle", "mainSingle"). With a launcher the step's result
 * comes back to it.
 */
public class SignatureRouter {

    public static final String ROUTE_SIGN = "/docip/signature/multi";
    public static final String ROUTE_IDENTIFY = "/docip/identify/fill";
    public static final String ROUTE_WEB = "/web/x5/simple";

    private SignatureRouter() {
    }

    /** Signing without an invitation template. */
    public static void dispatch(Activity activity, MultiContractItem item, String from, ActivityResultLauncher<Intent> launcher) {
        start(activity, ROUTE_SIGN, extras(item, from), launcher);
    }

    /** Signing through the contract's invitation template page. */
    public static void dispatchInvite(Activity activity, MultiContractItem item, String from, ActivityResultLauncher<Intent> launcher) {
        Bundle extras = extras(item, from);
        if (item != null && item.getInviteTemplate() != null) {
            extras.putString("url", item.getInviteTemplate().getSignTemplateUrl());
            extras.putBoolean("extra_with_cache", false);
        }
        start(activity, ROUTE_WEB, extras, launcher);
    }

    /** Identity filling, which comes before signing. */
    public static void dispatchIdentify(Activity activity, MultiContractItem item, ActivityResultLauncher<Intent> launcher) {
        start(activity, ROUTE_IDENTIFY, extras(item, "identify"), launcher);
    }

    private static Bundle extras(MultiContractItem item, String from) {
        Bundle extras = new Bundle();
        extras.putParcelable("mcli", item);
        extras.putString("from", from);
        return extras;
    }

    private static void start(Activity activity, String route, Bundle extras, ActivityResultLauncher<Intent> launcher) {
        if (launcher != null) {
            FeatureRouter.attach(activity);
            FeatureRouter.getInstance().startComponentForResult(route, launcher, extras);
        } else {
            FeatureRouter.getInstance().startFeatureComponent(activity, route, extras);
        }
    }
}
