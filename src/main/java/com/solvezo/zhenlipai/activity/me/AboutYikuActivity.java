/*
 * Shows the app name and a "V"-prefixed version from AppInfo. Each policy row opens its page in
 * the in-app browser activity, with the page address passed as the "url" extra. The back row just
 * finishes the screen.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.solvezo.doctorip.AppInfo;
import com.solvezo.doctorip.R;
import com.solvezo.doctorip.databinding.AboutYikuActivityBinding;
import com.solvezo.x5.X5BrowserActivity;

/**
 * About the app: name, version, and the agreement, privacy policy, platform rules and personal
 * information list pages.
 */
public class AboutYikuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data-binding layout supplies the views used below through generated fields.
        AboutYikuActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.about_yiku_activity);
        AppInfo appInfo = AppInfo.getAppInfo(this);
        binding.tvName.setText(appInfo.getAppName());
        // For example, a version of 2.3.1 shows as V2.3.1.
        binding.tvVersion.setText("V" + appInfo.getAppVersion());
        binding.llBack.setOnClickListener(v -> finish());
        binding.relYhxy.setOnClickListener(v -> openPage("https://app.example/docs/right"));
        binding.relYszc.setOnClickListener(v -> openPage("https://app.example/docs/privacy"));
        binding.mePtgy.setOnClickListener(v -> openPage("https://app.example/docs/rules"));
        binding.relGpf.setOnClickListener(v -> openPage("https://app.example/docs/personal_info"));
    }

    /**
     * Each tap starts a new browser screen, with the address under the key "url".
     */
    private void openPage(String url) {
        Intent intent = new Intent(this, X5BrowserActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
