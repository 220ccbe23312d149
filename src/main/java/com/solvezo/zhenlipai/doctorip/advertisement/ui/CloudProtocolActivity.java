/*
 * Shows the page named by the "baseurl" intent extra in an X5 web view, and closes with RESULT_OK
 * once the page navigates to a path containing "callback/yzhSuccessed". The page's requests for
 * camera, microphone or protected media are mapped to Android permissions. When PermissionManager
 * reports that some still need asking, the web request is parked in mLastPermissionRequest and the
 * permissions are requested under code 789. onActivityResult then grants or denies that parked
 * request. onCreate must set the layout and run initInstance before initWidget, so the views exist
 * and baseUrl is filled before loadUrl.
 */
package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.doctorip.R;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CloudProtocolActivity extends Hilt_CloudProtocolActivity {

    private LinearLayout ll_back;
    private X5WebView x5WebView;
    /**
     * Page address from the "baseurl" extra; it is read in initInstance and used by loadUrl at the
     * end of initWidget.
     */
    private String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initWidget, or its findViewById lookups return null.
        setContentView(R.layout.activity_cloud_protocol);
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        baseUrl = getIntent().getStringExtra("baseurl");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        x5WebView = (X5WebView) findViewById(R.id.x5webview);


        // JavaScript is switched on so the page's scripts, including those that lead to the
        // success callback, can run.
        x5WebView.getSettings().setJavaScriptEnabled(true);
        x5WebView.setWebViewClient(new WebViewClient() {
            // 拦截签约成功的回调地址，返回结果并关闭页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                // The outer try covers parse failures and a null path: opaque URIs give getPath()
                // null, so contains throws and the URL falls through to default handling.
                try {
                    Uri uri = Uri.parse(s);
                    uri.getHost();
                    String sPath = uri.getPath();
                    // getPath already undoes one level of percent encoding, so this second decode
                    // only runs when a '%' is still left. A failed decode keeps the raw path.
                    if (sPath.contains("%")){
                        try {
                            sPath = URLDecoder.decode(sPath, "UTF-8");
                        }catch (Exception ignore){}
                    }

                    // Matches the marker anywhere in the path. The result is set before finish so
                    // the caller sees RESULT_OK, and returning true stops the web view from
                    // loading the callback page.
                    if( sPath.contains("callback/yzhSuccessed")){
                        setResult(RESULT_OK);
                        finish();
                        return true;
                    }
                }catch (Exception ignore){}

                return super.shouldOverrideUrlLoading(webView, s);
            }
        });

        x5WebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onPermissionRequest(PermissionRequest request) {

                // Only one web request is kept waiting. An older one is denied and dropped so that
                // onActivityResult answers only the newest.
                if( null != mLastPermissionRequest ){
                    try {
                        mLastPermissionRequest.deny();
                    }catch (Exception ignore){}
                    mLastPermissionRequest = null;
                }

                // VIDEO_CAPTURE maps to CAMERA, AUDIO_CAPTURE to RECORD_AUDIO, and
                // PROTECTED_MEDIA_ID to both. MIDI_SYSEX needs no Android permission and goes
                // straight to nonePermissions, while any other resource is skipped. The web
                // resource name rides along in each PermissionInfo's ext.
                String[] allRes = request.getResources();
                List<PermissionInfo> requirePermissions = new ArrayList<PermissionInfo>();
                Set<String> nonePermissions = new HashSet<String>();
                for( String res : allRes ) {
                    if( res.equals("android.webkit.resource.VIDEO_CAPTURE") ) {
                        PermissionInfo permissionInfo = new PermissionInfo(Manifest.permission.CAMERA,
                                "摄像头权限", true,
                                "访问本功能需要申请\"摄像头\"权限",
                                "访问本功能需要申请\"摄像头\"权限");
                        permissionInfo.setExt(res);
                        requirePermissions.add(permissionInfo);
                    }else if( res.equals("android.webkit.resource.AUDIO_CAPTURE") ){
                        PermissionInfo permissionInfo = new PermissionInfo(Manifest.permission.RECORD_AUDIO,
                                "麦克风权限", true,
                                "访问本功能需要申请\"麦克风\"权限",
                                "访问本功能需要申请\"麦克风\"权限");
                        permissionInfo.setExt(res);
                        requirePermissions.add(permissionInfo);
                    }else if( res.equals("android.webkit.resource.PROTECTED_MEDIA_ID") ){
                        PermissionInfo permissionInfo = new PermissionInfo(Manifest.permission.CAMERA,
                                "摄像头权限", true,
                                "访问本功能需要申请\"摄像头\"权限",
                                "访问本功能需要申请\"摄像头\"权限");
                        permissionInfo.setExt(res);
                        requirePermissions.add(permissionInfo);

                        permissionInfo = new PermissionInfo(Manifest.permission.RECORD_AUDIO,
                                "麦克风权限", true,
                                "访问本功能需要申请\"麦克风\"权限",
                                "访问本功能需要申请\"麦克风\"权限");
                        permissionInfo.setExt(res);
                        requirePermissions.add(permissionInfo);
                    }else if( res.equals("android.webkit.resource.MIDI_SYSEX") ){
                        nonePermissions.add(res);
                    }
                }
                // For each mapped permission that PermissionManager says needs no request, its web
                // resource name is added to nonePermissions.
                if (!requirePermissions.isEmpty()) {
                    for (PermissionInfo permissionInfo : requirePermissions) {
                        if (PermissionManager.needRequirePermissions(CloudProtocolActivity.this, permissionInfo)) {

                        } else {
                            String extStr = permissionInfo.getExt();
                            if (!TextUtils.isEmpty(extStr)) {
                                nonePermissions.add(extStr);
                            }
                        }
                    }
                }
                // If anything was mapped and still needs requesting, the request is parked and
                // allRes travels in the "resources" extra; otherwise every resource is granted.
                // With nothing mapped, {MIDI_SYSEX} alone is granted, and an unmapped resource
                // alone is denied.
                if (!requirePermissions.isEmpty()) {
                    PermissionInfo[] permissionInfos = new PermissionInfo[requirePermissions.size()];
                    requirePermissions.toArray(permissionInfos);
                    if (PermissionManager.needRequirePermissions(CloudProtocolActivity.this, permissionInfos)) {
                        mLastPermissionRequest = request;
                        Bundle extraBundle = new Bundle();
                        extraBundle.putStringArray("resources", allRes);
                        PermissionManager.requirePermissions(CloudProtocolActivity.this, REQUEST_CODE_REQUEST_PERMISSION, extraBundle, permissionInfos);
                    } else {
                        request.grant(allRes);
                    }
                } else if (!nonePermissions.isEmpty()) {
                    request.grant(allRes);
                } else {
                    request.deny();
                }

            }
        });
        // Loaded after both clients are set, so the very first navigation already passes through
        // the callback check.
        x5WebView.loadUrl(this.baseUrl);
    }

    /**
     * Returns false without calling super, so the base activity's key handling is skipped for
     * every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private static final int REQUEST_CODE_REQUEST_PERMISSION = 789;
    /**
     * The web permission request waiting for the PermissionManager result; at most one is held at
     * a time.
     */
    private PermissionRequest mLastPermissionRequest;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores other request codes, and any result that arrives when no request is waiting.
        if( REQUEST_CODE_REQUEST_PERMISSION == requestCode && null != mLastPermissionRequest ){

            Bundle extraBundle = null;
            String[] allRes = null;
            if( resultCode == RESULT_OK && null != data ){

                // The resource list is read from the "resources" array of the "extra_add_extras"
                // bundle. If any piece is missing, allRes stays null and the request is denied.
                if( data.hasExtra( "extra_add_extras" ) ) {
                    extraBundle = data.getBundleExtra("extra_add_extras");
                    if( null != extraBundle ){
                        allRes = extraBundle.getStringArray("resources");
                    }
                }

                // On RESULT_OK with a non-empty list, the full original resource list is granted.
                // A cancelled or failed result denies it.
                if( null != allRes && allRes.length > 0 )
                    mLastPermissionRequest.grant(allRes);
                else
                    mLastPermissionRequest.deny();
            }
            else
                mLastPermissionRequest.deny();

            // Cleared so that a later result or a new web request does not answer the same request
            // twice.
            mLastPermissionRequest = null;
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the reference to the parked request before the activity is torn down.
        if( null != mLastPermissionRequest ){
            try {
                mLastPermissionRequest = null;
            }catch (Exception ignore){}
        }

        super.onDestroy();
    }
}
