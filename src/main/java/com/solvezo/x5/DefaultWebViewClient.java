/*
 * Sends WebView navigation and renderer-loss events to a BrowserSupport, and uses WebViewClient's
 * own behaviour when no BrowserSupport was given.
 */
package com.solvezo.x5;

import android.os.Build;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 默认WebViewClient
 */
public class DefaultWebViewClient extends WebViewClient {

    /**
     * May be null; every override checks it before use.
     */
    private BrowserSupport mBrowserSupport;

    public DefaultWebViewClient(BrowserSupport browserSupport) {
        mBrowserSupport = browserSupport;
    }

    /**
     * 回调返回是否拦截地址的加载
     *
     * @param url 地址
     * @return 返回true则会拦截该地址的加载
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The string and request overloads both hand the support a plain string address, so its
        // decision does not depend on which overload the WebView calls.
        if (mBrowserSupport != null) {
            return mBrowserSupport.shouldOverrideUrlLoading(url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mBrowserSupport != null) {
            final String url = request.getUrl().toString();
            return mBrowserSupport.shouldOverrideUrlLoading(url);
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // RenderProcessGoneDetail exists from API 26 (O), so older versions go straight to the
        // superclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("TBBS", "onRenderProcessGone didCrash=" + detail.didCrash());
            if (mBrowserSupport != null) {
                mBrowserSupport.onRenderProcessGone(view);
            } else {
                // With no support to clean up, the dead view is detached from its parent and
                // destroyed here, because a view whose renderer is gone cannot be reused.
                if (view != null) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    view.destroy();
                }
            }
            // Returning true tells the WebView that the app handled the loss, so the app process
            // is not killed along with the renderer.
            return true;
        }
        return super.onRenderProcessGone(view, detail);
    }
}
