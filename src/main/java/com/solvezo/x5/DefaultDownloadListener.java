package com.solvezo.x5;

import android.webkit.DownloadListener;

/**
 * 默认下载监听，把页面发起的下载交给BrowserSupport
 */
public class DefaultDownloadListener implements DownloadListener {

    /**
     * When null, downloads started by the page are ignored.
     */
    private BrowserSupport mBrowserSupport;

    public DefaultDownloadListener(BrowserSupport browserSupport) {
        mBrowserSupport = browserSupport;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (mBrowserSupport != null) {
            mBrowserSupport.requestDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }
}
