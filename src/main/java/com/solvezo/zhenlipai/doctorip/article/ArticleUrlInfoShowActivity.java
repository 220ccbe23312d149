/*
 * Opens a screen for one ProjectMenu passed as a Parcelable intent extra. showArticleInfo packs
 * the menu and starts the activity, and onCreate unpacks it under the same key. It sets the title,
 * shows the message only when it has text, and loads the menu's address into a WebView. A start
 * without the extra closes the screen at once.
 */
package com.solvezo.zhenlipai.doctorip.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectMenu;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Shows a project menu of type "article": its title, message and page.
 */
@AndroidEntryPoint
public class ArticleUrlInfoShowActivity extends Hilt_ArticleUrlInfoShowActivity {
    private static final String EXTRA_MENU = "docip_article_menu";

    public static void showArticleInfo(Activity activity, ProjectMenu menu) {
        // A null activity or menu returns without starting anything, so callers need no checks of
        // their own.
        if (activity == null || menu == null) return;
        Intent intent = new Intent(activity, ArticleUrlInfoShowActivity.class);
        intent.putExtra(EXTRA_MENU, menu);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_article_show_activity);
        initCommonTitleBar();
        ProjectMenu menu = getIntent().getParcelableExtra(EXTRA_MENU);
        if (menu == null) {
            finish();
            return;
        }
        setTitle(menu.getTitle());
        TextView messageView = findViewById(R.id.docip_article_message);
        // The message view is only ever made visible here; with an empty or null message it keeps
        // the visibility set by the layout.
        if (!TextUtils.isEmpty(menu.getMessage())) {
            messageView.setText(menu.getMessage());
            messageView.setVisibility(View.VISIBLE);
        }
        WebView webView = findViewById(R.id.docip_article_web);
        // Setting a plain WebViewClient makes link taps load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(menu.getUrl())) webView.loadUrl(menu.getUrl());
    }
}
