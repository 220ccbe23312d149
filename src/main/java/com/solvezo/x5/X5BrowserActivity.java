/*
 * Hosts an in-app browser: onCreate builds a WebView, passes this activity to the client, chrome
 * client and download listener it installs, and registers a NativeObjectForJS bridge with itself
 * as processor. It then loads the address from the intent's data or its "url" extra. Page script
 * calls reach processNativeJsCommand, which moves to the UI thread, ignores calls from pages
 * outside the home site, and either acts at once or starts a camera or verification screen. Those
 * screens' results return through onActivityResult or the verify launcher, which look up the
 * page's callback id in mPendingCallbacks and call it through answerPage.
 */
package com.solvezo.x5;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solvezo.imagecapture.CameraXActivity;
import com.solvezo.zhenlipai.account.verify.BiometricVerifyLauncher;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.utils.MarketSupport;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 内置WebView浏览器页面
 */
public class X5BrowserActivity extends AppCompatActivity implements BrowserSupport, NativeObjectForJS.NativeProcessor {

    /**
     * 在导航栏显示返回按钮
     */
    public final static String EXTRA_SHOW_NAVIGATION_BACK = "show_navigation_back";

    /**
     * Parent of both the normal layout and, during fullscreen video, the custom view added on top
     * of it.
     */
    private ViewGroup mRoot;
    private ViewGroup mNormalLayout;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * The view currently shown by showCustomView, or null; it is kept so it can be removed when
     * replaced or hidden.
     */
    private View mCustomView;

    /** The page's bridge, registered as window.NativeObject; released in onDestroy. */
    private NativeObjectForJS mNativeObject;

    /** The address the browser was opened on; only pages of its site may drive the bridge. */
    private Uri mHomeUri;

    /** Callback ids of the page calls that wait for another screen's result, by request code. */
    private final Map<Integer, String> mPendingCallbacks = new HashMap<>();

    /**
     * Key in mPendingCallbacks shared by video and audio verification; it differs from the photo
     * keys 1, 2 and 11 in the same map. A second verification started before the first returns
     * replaces the stored id, so only the latest call is answered.
     */
    private static final int REQ_CODE_VERIFY = 41;

    /**
     * Registered as a field so it exists before the activity starts, which
     * registerForActivityResult requires. If no id is waiting, remove gives null and answerPage
     * does nothing.
     */
    private final ActivityResultLauncher<Intent> mVerifyLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> answerPage(mPendingCallbacks.remove(REQ_CODE_VERIFY), BiometricVerifyLauncher.readResult(result)));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x5_browser_activity);
        mRoot = findViewById(R.id.x5_browser_root_layout);
        mNormalLayout = findViewById(R.id.x5_browser_normal_layout);

        Toolbar toolbar = findViewById(R.id.x5_browser_title_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar arrow shows only when the extra is true, and it closes the activity
            // rather than stepping back in history as the back button does.
            boolean navBack = getIntent().getBooleanExtra(EXTRA_SHOW_NAVIGATION_BACK, false);
            if (navBack) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                }
                toolbar.setNavigationOnClickListener(v -> finish());
            }
        }
        // A fixed title until updatePageTitle replaces it with the page's title.
        setTitle(R.string.x5_browser_title);

        ViewGroup webContainer = findViewById(R.id.x5_browser_web_container);
        if (webContainer != null) {
            // The WebView is created only when the container exists; otherwise mWebView stays
            // null, and the buttons and bridge commands skip their work.
            mWebView = new WebView(this);
            mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setupWebView(mWebView);
            webContainer.addView(mWebView);
        }
        mProgressBar = findViewById(R.id.x5_browser_progress_bar);

        View btnBack = findViewById(R.id.x5_browser_btn_back);
        if (btnBack != null) {
            // Steps back in history while there is one, otherwise closes the browser.
            btnBack.setOnClickListener(v -> {
                if (mWebView != null) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
        View btnReload = findViewById(R.id.x5_browser_btn_refresh);
        if (btnReload != null) {
            btnReload.setOnClickListener(v -> {
                if (mWebView != null) {
                    mWebView.reload();
                }
            });
        }
        View btnForward = findViewById(R.id.x5_browser_btn_forward);
        if (btnForward != null) {
            btnForward.setOnClickListener(v -> {
                if (mWebView != null && mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            });
        }
        // Intent data takes precedence over the "url" extra. Whichever is used becomes mHomeUri,
        // the only site whose pages can drive the bridge; with neither, mHomeUri stays null and
        // every bridge command is ignored.
        final Intent intent = getIntent();
        final Uri uri = intent.getData();
        if (uri != null) {
            mHomeUri = uri;
            if (mWebView != null) {
                mWebView.loadUrl(uri.toString());
            }
        } else if (intent.hasExtra("url")) {
            String url = intent.getStringExtra("url");
            if (url != null) {
                // Surrounding whitespace is removed so it does not become part of the address.
                url = url.trim();
                try {
                    final Uri parseUri = Uri.parse(url);
                    mHomeUri = parseUri;
                    mWebView.loadUrl(parseUri.toString());
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing first makes bridge calls that arrive during teardown find no processor.
        if (mNativeObject != null) {
            mNativeObject.release();
        }
        // Each step has its own try so that one failure, for example mWebView being null after the
        // renderer was lost, does not skip the rest or super.onDestroy.
        try {
            hideCustomView();
        } catch (Exception ignored) {
        }
        try {
            mWebView.stopLoading();
        } catch (Exception ignored) {
        }
        try {
            mWebView.destroy();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * 初始化WebView
     * @param webView WebView实例
     */
    private void setupWebView(WebView webView) {
        final WebSettings webSetting = webView.getSettings();
        // Pages loaded from file URLs get no script access to other files or origins.
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setDefaultTextEncodingName("UTF-8");    //设置编码格式
        webSetting.setLoadWithOverviewMode(true);   //页面缩放至适应屏幕宽度
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许https网页访问http资源
        // Script is needed for the NativeObject bridge and for callbacks run through
        // evaluateJavascript.
        webSetting.setJavaScriptEnabled(true);

        webView.setWebViewClient(new DefaultWebViewClient(this));
        webView.setWebChromeClient(new DefaultWebChromeClient(this));
        webView.setDownloadListener(new DefaultDownloadListener(this));
        // Stored so onDestroy can release it; this is the only place the bridge is created.
        mNativeObject = new NativeObjectForJS(this);
        webView.addJavascriptInterface(mNativeObject, "NativeObject");
    }

    @Override
    public boolean processNativeJsCommand(JSONObject formatSting, JsPromptResult promptResult) {
        // Prompts are not used as a channel here; the WebView handles them its default way.
        return false;
    }

    @Override
    public void processNativeJsCommand(String command, String[] parameters, String callback) {
        // Page script calls arrive on the WebView's bridge thread. A page of another site than the
        // one the browser was opened on (reached by a link) gets no answer and starts nothing.
        runOnUiThread(() -> {
            // Also returns when the home address is null, because sameSite then gives false.
            if (mWebView == null || !sameSite(mHomeUri, mWebView.getUrl())) {
                return;
            }
            // Only the first parameter is used; commands sent with null parameters get a null
            // param.
            final String param = parameters != null && parameters.length > 0 ? parameters[0] : null;
            try {
                // A null command or a failing case (package lookup, JSON building) throws into the
                // catch below, so one bad page call does not crash the activity.
                switch (command) {
                    case NativeObjectForJS.CMD_CLOSE_BROWSER:
                        finish();
                        break;
                    case NativeObjectForJS.CMD_CLEAR_HISTORY:
                        if (mWebView != null) {
                            mWebView.clearHistory();
                        }
                        break;
                    case NativeObjectForJS.CMD_SHOW_TOAST:
                        Toast.makeText(this, param, Toast.LENGTH_SHORT).show();
                        break;
                    case NativeObjectForJS.CMD_SHOW_APP_UPGRADE_DIALOG:
                        new AlertDialog.Builder(this).setTitle("发现新版本").setMessage(param)
                                .setNegativeButton("取消", null)
                                .setPositiveButton("升级", (d, w) -> MarketSupport.jumpToMarketContext(this, null)).show();
                        break;
                    case NativeObjectForJS.CMD_REQUIRE_YK_IDENTIFY:
                        // The identified info completes the page's flow for the screen that opened it.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("info", param));
                        break;
                    case NativeObjectForJS.CMD_REQUIRE_GET_APP_INFO: {
                        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(this);
                        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                        // The answer is a JSON string; versionCode becomes a string (27 → "27"),
                        // while user_id stays a number.
                        answerPage(callback, new JSONObject().put("pkg_name", getPackageName())
                                .put("platform", "android").put("ver_name", info.versionName)
                                .put("ver_code", String.valueOf(info.versionCode))
                                .put("user_id", spu.loadIntPrefer("userId"))
                                .put("usertoken", spu.loadStrPrefer("token")).toString());
                        break;
                    }
                    case NativeObjectForJS.CMD_TAKE_VIDEO_VERIFY:
                        // The id is stored before the launch so the launcher's result callback can
                        // find it.
                        mPendingCallbacks.put(REQ_CODE_VERIFY, callback);
                        BiometricVerifyLauncher.takeVideoVerify(this, mVerifyLauncher, verifyOptions("title", param));
                        break;
                    case NativeObjectForJS.CMD_TAKE_AUDIO_VERIFY:
                        mPendingCallbacks.put(REQ_CODE_VERIFY, callback);
                        BiometricVerifyLauncher.takeAudioVerify(this, mVerifyLauncher, verifyOptions("readText", param));
                        break;
                    case NativeObjectForJS.CMD_TAKE_ID_FRONT:
                        // The photo type also serves as the key under which the page's callback id
                        // is kept.
                        takePhoto(1, callback);
                        break;
                    case NativeObjectForJS.CMD_TAKE_ID_BACK:
                        takePhoto(2, callback);
                        break;
                    case NativeObjectForJS.CMD_TAKE_BANK:
                        takePhoto(11, callback);
                        break;
                    case NativeObjectForJS.CMD_ENTER_FULLSCREEN:
                        // Toggles only the window's fullscreen flag, which is separate from the
                        // custom-view fullscreen used for video.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        break;
                    case NativeObjectForJS.CMD_EXIT_FULLSCREEN:
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        break;
                    default:
                        break;
                }
            } catch (Exception ignored) {
            }
        });
    }

    @Override
    public JSONObject checkFeatureSupport(JSONObject feature) {
        // A feature is supported when the bridge has a page-callable method of that name.
        String name = feature.optString("feature");
        boolean support = false;
        // getMethods also returns inherited public methods, but only annotated ones count, so
        // "release" or "toString" report false. A missing "feature" key gives "" and therefore
        // false.
        for (Method method : NativeObjectForJS.class.getMethods()) {
            support |= method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class);
        }
        try {
            return new JSONObject().put("feature", name).put("support", support);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Same scheme, host and port (scheme and host in any case). */
    private static boolean sameSite(Uri home, String url) {
        // getPort is -1 when no port is written, so a home without a port does not match a page
        // that writes the default port explicitly.
        Uri page = url == null ? null : Uri.parse(url);
        return home != null && page != null && home.getScheme() != null && home.getHost() != null
                && home.getScheme().equalsIgnoreCase(page.getScheme())
                && home.getHost().equalsIgnoreCase(page.getHost()) && home.getPort() == page.getPort();
    }

    /** The options of a verification: the page's value under the given key and the logged-in user. */
    private JSONObject verifyOptions(String key, String value) throws Exception {
        SharedPreferenceUtil spu = SharedPreferenceUtil.getInstance(this);
        // The stored int user id is sent as a string, for example 1024 → "1024".
        return new JSONObject().put(key, value)
                .put("userId", String.valueOf(spu.loadIntPrefer("userId")))
                .put("token", spu.loadStrPrefer("token"));
    }

    /** ID card sides (1, 2) and bank card (11) are photographed and uploaded by CameraXActivity. */
    private void takePhoto(int type, String callback) {
        // The callback id is stored under the type, so onActivityResult answers it only if the
        // returned request code equals that type.
        mPendingCallbacks.put(type, callback);
        CameraXActivity.startTakePhotoWithUpload(this, 3, type, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the entry answers each waiting call at most once; request codes with no stored
        // id are ignored.
        String callback = mPendingCallbacks.remove(requestCode);
        if (callback != null) {
            // A cancelled or failed capture, or a result without an address, answers the page with
            // an empty string.
            String url = resultCode == Activity.RESULT_OK && data != null
                    ? data.getStringExtra(CameraXActivity.RESULT_REMOTE_URL) : null;
            answerPage(callback, url != null ? url : "");
        }
    }

    /** Calls the page's callback function with the answer as a string argument. */
    private void answerPage(String callback, String answer) {
        if (callback != null && mWebView != null) {
            // For callback "onFront" and answer a"b, this runs onFront("a\"b"). The answer is
            // JSON-quoted so it stays one string argument, while the callback id is inserted as
            // given and must name a function the page can call.
            mWebView.evaluateJavascript(callback + "(" + JSONObject.quote(answer) + ")", null);
        }
    }

    @Override
    public void updateLoadProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    @Override
    public void updatePageTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // A custom view already shown is replaced rather than stacked.
        if (mCustomView != null) {
            try {
                mRoot.removeView(mCustomView);
            } catch (Exception ignored) {

            }
        }
        mCustomView = view;
        // INVISIBLE keeps the normal layout's size, so the page does not re-lay out while hidden.
        mNormalLayout.setVisibility(View.INVISIBLE);
        mRoot.addView(view);
    }

    @Override
    public void hideCustomView() {
        // With no custom view shown, this only makes the normal layout visible again; onDestroy
        // also relies on that.
        try {
            if (mCustomView != null) {
                try {
                    mRoot.removeView(mCustomView);
                } catch (Exception ignored) {

                }
                mCustomView = null;
            }
            mNormalLayout.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Empty, so downloads the page starts are not carried out.
     */
    @Override
    public void requestDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

    }

    @Override
    public boolean processJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Returning false leaves every prompt to the WebView's default handling.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Returning false lets the WebView load every address itself, including other sites'
        // pages, whose bridge calls the sameSite check then ignores.
        return false;
    }

    /**
     * Empty, so the request is neither granted nor denied here.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {

    }

    @Override
    public void onRenderProcessGone(WebView view) {
        // Detaches and destroys the dead view, since its renderer cannot be restarted.
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            try {
                view.destroy();
            } catch (Throwable ignored) {
            }
        }
        // Clearing the field makes later bridge commands and buttons skip their work, and the
        // onDestroy calls throw into their catches.
        if (mWebView == view) {
            mWebView = null;
        }
        Toast.makeText(this, "页面加载异常，请重新进入", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning false means no chooser is shown, and the BrowserSupport contract then forbids
        // calling filePathCallback.
        return false;
    }
}
