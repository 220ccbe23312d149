// Stand-in for the Tencent UGC SDK's TXUGCBase (com.tencent.ugc, licence entry point of LiteAVSDK_UGC,
// which no registry serves). It keeps the licence the app sets and reports it back; no native code.
package com.tencent.ugc;

import android.content.Context;

import com.tencent.qcloud.ugckit.UGCKit;

import org.json.JSONException;
import org.json.JSONObject;

public class TXUGCBase {

    private static final TXUGCBase sInstance = new TXUGCBase();

    private volatile String mLicenceUrl;
    private volatile String mLicenceKey;

    public static TXUGCBase getInstance() {
        return sInstance;
    }

    /**
     * Sets the licence of this process. Like the real SDK it only records it; the licence counts
     * as present (getLicenceInfo non-empty) once a URL and a key were given.
     */
    public void setLicence(Context context, String url, String key) {
        if (context != null) {
            UGCKit.init(context);
        }
        mLicenceUrl = url;
        mLicenceKey = key;
    }

    /**
     * The licence set in this process as JSON ({"url", "key"}), or "" when none is set.
     */
    public String getLicenceInfo(Context context) {
        String url = mLicenceUrl;
        String key = mLicenceKey;
        if (url == null || url.isEmpty() || key == null || key.isEmpty()) {
            return "";
        }
        try {
            JSONObject info = new JSONObject();
            info.put("url", url);
            info.put("key", key);
            return info.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
