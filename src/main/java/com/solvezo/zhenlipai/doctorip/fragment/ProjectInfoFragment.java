/*
 * Fills the introduction views on every resume from the shared RuntimeCache, so a project that
 * changed while the fragment was paused shows up when it returns. The layout is inflated once, and
 * after that only the text and the web view are updated.
 */
package com.solvezo.zhenlipai.doctorip.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.ArticleUrlInfo;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The introduction of the project the user is in (RuntimeCache "docip-current-project"): its name,
 * its article message and, when it has one, its article page.
 */
@AndroidEntryPoint
public class ProjectInfoFragment extends Hilt_ProjectInfoFragment {

    public static ProjectInfoFragment newInstance() {
        return new ProjectInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_project_info_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        View root = getView();
        if (root == null) return;
        TextView nameView = root.findViewById(R.id.docip_project_info_name);
        TextView messageView = root.findViewById(R.id.docip_project_info_message);
        WebView webView = root.findViewById(R.id.docip_project_info_web);
        Object cached = RuntimeCache.getInstance().get("docip-current-project");
        // Covers both an empty cache entry and an entry of another type. Only the name gets a
        // placeholder; the message and the web view keep what they had.
        if (!(cached instanceof ProjectInfo)) {
            nameView.setText(R.string.docip_home_project_none);
            return;
        }
        ProjectInfo project = (ProjectInfo) cached;
        nameView.setText(project.getCompanyName());
        ArticleUrlInfo article = project.getArticleUrlInfo();
        // Without article info the message stays as it is. The web view is made visible and loaded
        // only when the URL is non-empty; otherwise its visibility stays as the layout or an
        // earlier resume left it.
        if (article != null) {
            messageView.setText(article.getMessage());
            if (!TextUtils.isEmpty(article.getUrl())) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(article.getUrl());
            }
        }
    }
}
