package com.solvezo.x5;

import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 浏览器支持接口，定义一些WebView辅助回调
 */
public interface BrowserSupport {

    /**
     * 文件下载事件回调
     *
     * @param url                下载地址
     * @param userAgent          User Agent
     * @param contentDisposition ContentDisposition
     * @param mimetype           资源的媒体类型
     * @param contentLength      文件长度
     */
    void requestDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    /**
     * 处理JavaScript端发送的prompt消息
     *
     * @param view          a WebView that initiated the callback.
     * @param url           the url of the page requesting the dialog.
     * @param message       Message to be displayed in the window.
     * @param defaultValue  in prompt, 默认值
     * @param result        A JsPromptResult used to send the user's response to
     *                      the page.
     * @return boolean 如果需要覆盖系统的实现则返回true
     */
    boolean processJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);


    /**
     * Return true to stop the WebView from loading the url itself; false lets it load normally.
     */
    boolean shouldOverrideUrlLoading(String url);

    void updateLoadProgress(int progress);

    void updatePageTitle(String title);

    /**
     * Called to show a fullscreen view, for example video, in place of the normal page.
     */
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    /**
     * Undoes showCustomView and must be safe to call when no custom view is shown.
     */
    void hideCustomView();

    void onPermissionRequest(PermissionRequest request);

    /**
     * The WebView's renderer is gone, so the view cannot be used again; the implementation should
     * detach and destroy it.
     */
    void onRenderProcessGone(WebView view);

    /**
     * Tell the client to open a file chooser.
     * @param webView   The WebView instance that is initiating the request.
     * @param filePathCallback Invoke this callback to supply the list of paths to files to upload, or NULL
     *                         to cancel. Must only be called if the implementation returns true.
     * @param fileChooserParams Describes the mode of file chooser to be opened, and options to be used with it.
     * @return true if filechooser requested, false if default handling is not available
     */
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
