// Stand-in for Tencent UGCKit's TCUserMgr (com.tencent.qcloud.ugckit.module.upload): the kit's link to the
// app's TCLogicListener, which decides where recordings go.
package com.tencent.qcloud.ugckit.module.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.ugckit.TCLogicListener;
import com.tencent.qcloud.ugckit.UGCKit;

import org.json.JSONObject;

public class TCUserMgr {

    /** Answer of an app-side request (e.g. a VOD signature). */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }

    private static final TCUserMgr sInstance = new TCUserMgr();

    private volatile TCLogicListener mLogicListener;

    public static TCUserMgr getInstance() {
        return sInstance;
    }

    public void initContext(Context context, TCLogicListener listener) {
        UGCKit.init(context);
        mLogicListener = listener;
    }

    /** Asks the app's logic; false while none is set. */
    public boolean shouldProcessOnlyRecord(Intent intent) {
        TCLogicListener listener = mLogicListener;
        return listener != null && listener.shouldProcessOnlyRecord(intent);
    }

    /** Passes the result to the app's create screen; false while no logic is set or it refused. */
    public boolean sendRecordResultToCustomCreate(Activity caller, Intent recordResult) {
        TCLogicListener listener = mLogicListener;
        return listener != null && listener.receiveRecordResultToCustomCreate(caller, recordResult);
    }
}
