package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.utils.FeatureRouter;

/**
 * The uniform signing flow (projects of type version 4) runs in a web page: this opens the
 * contract's sign page with the user's id, token and name, which the page needs to sign in.
 */
public class UniformPageTransfer {

    private UniformPageTransfer() {
    }

    public static void startUniformSignTransferPage(Activity activity, MultiContractItem item, String uid,
                                                    String token, String userName) {
        String url = item != null && item.getInviteTemplate() != null
                ? item.getInviteTemplate().getSignTemplateUrl() : null;
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, FeatureRouter.MSG_NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("url", url);
        extras.putBoolean("extra_with_cache", false);
        extras.putString("uid", uid);
        extras.putString("ut", token);
        extras.putString("un", userName);
        extras.putParcelable("mcli", item);
        FeatureRouter.getInstance().startFeatureComponent(activity, "/web/x5/simple", extras);
    }
}
