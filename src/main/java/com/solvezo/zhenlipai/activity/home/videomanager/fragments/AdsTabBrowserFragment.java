/*
 * Hosts a WebView that shows either a remote page or inline HTML, both passed in the arguments,
 * with the address taking precedence. JavaScript is on, and links open inside the same WebView.
 * The WebView is destroyed along with the fragment's view.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.doctorip.R;

/**
 * The project introduction page of the ads tabs: the page at the given address, or, without one,
 * the given HTML content.
 */
public class AdsTabBrowserFragment extends Fragment {
    private static final String ARG_PATH = "argPath";
    private static final String ARG_PAGE_CONTENT = "argPageContent";

    private WebView mWebView;

    public static AdsTabBrowserFragment newInstance(Uri path, String pageContent) {
        AdsTabBrowserFragment fragment = new AdsTabBrowserFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PATH, path);
        args.putString(ARG_PAGE_CONTENT, pageContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_manager_ads_browser_fragment, container, false);
        mWebView = view.findViewById(R.id.video_manager_ads_browser_web);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        Bundle args = getArguments();
        Uri path = args == null ? null : args.getParcelable(ARG_PATH);
        String content = args == null ? null : args.getString(ARG_PAGE_CONTENT);
        // With neither a path nor non-empty content, nothing is loaded and the page stays blank.
        if (path != null) {
            mWebView.loadUrl(path.toString());
        } else if (!TextUtils.isEmpty(content)) {
            // With a null base URL, relative links and images in the content have nothing to
            // resolve against.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView before the view goes away, then clears the field so the destroyed
        // instance is not used again.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
