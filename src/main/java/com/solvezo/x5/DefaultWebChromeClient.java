package com.solvezo.x5;

import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 默认WebChromeClient，把页面进度、标题、全屏视频、prompt、权限和文件选择交给BrowserSupport
 */
public class DefaultWebChromeClient extends WebChromeClient {

    /**
     * When null, every callback falls back to the WebChromeClient default.
     */
    private BrowserSupport mBrowserSupport;

    public DefaultWebChromeClient(BrowserSupport browserSupport) {
        mBrowserSupport = browserSupport;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mBrowserSupport != null) {
            mBrowserSupport.updateLoadProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mBrowserSupport != null) {
            mBrowserSupport.updatePageTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mBrowserSupport != null) {
            mBrowserSupport.showCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mBrowserSupport != null) {
            mBrowserSupport.hideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (mBrowserSupport != null && mBrowserSupport.processJsPrompt(view, url, message, defaultValue, result)) {
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (mBrowserSupport != null) {
            mBrowserSupport.onPermissionRequest(request);
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (mBrowserSupport != null) {
            return mBrowserSupport.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
