/*
 * A Tencent X5 WebView that applies a fixed set of page settings when it is inflated from a
 * layout.
 */
package com.solvezo.library.x5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 基于腾讯X5内核（tbssdk）的WebView，可直接写在布局里。X5内核未加载时由tbssdk自动使用系统WebView。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    /**
     * 页面常用设置：DOM存储、自适应屏幕宽度、UTF-8；JavaScript由使用方按需打开。
     */
    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        if (webSetting == null) {
            return;
        }
        // Pages loaded from file URLs may not read other files or content from other origins.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setDomStorageEnabled(true);
        // With overview mode, the page is laid out at its own viewport width and zoomed out to fit
        // the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
    }
}
