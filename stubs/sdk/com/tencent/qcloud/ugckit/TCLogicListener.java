// Stand-in for Tencent UGCKit's TCLogicListener (com.tencent.qcloud.ugckit): the app-side logic that the
// kit asks (VOD signature, what to do with a finished recording). The app implements it.
package com.tencent.qcloud.ugckit;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;

import java.util.Map;

public interface TCLogicListener {

    void fetchVodSignature(Map<String, String> params, TCUserMgr.Callback callback);

    void reportVideoPublished(TCUserMgr.Callback callback);

    /** True when a finished recording goes straight to the caller instead of the editor. */
    boolean shouldProcessOnlyRecord(Intent intent);

    boolean shouldProcessOnlyPreview(Intent intent);

    /** Hands a recording result to the app's own create screen; true when it took it. */
    boolean receiveRecordResultToCustomCreate(Activity caller, Intent recordResult);

    boolean shouldGenerateEditedVideo();

    void startVideoPicker(Activity caller, int requestCode, int maxDuration, String srcName);
}
