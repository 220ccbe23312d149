/*
 * Privacy settings menu. Each row opens a destination: the system-permission screen, or
 * X5BrowserActivity with a document address passed in the "url" extra. The back row closes the
 * screen. initViews wires each row that exists in the layout to onViewClicked, which picks the
 * action by view id.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvezo.doctorip.R;
import com.solvezo.x5.X5BrowserActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class MePrivacyActivity extends BaseActivity {

    LinearLayout llBack;
    RelativeLayout top;
    RelativeLayout mePower;
    RelativeLayout meSystem;
    RelativeLayout mePrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_privacy);
        initViews();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.me_system) {
            // Started through the context field inherited from BaseActivity, unlike the browser
            // rows, which use this activity directly.
            Intent intent = new Intent(context, SystemManageAuthorityActivity.class);
            context.startActivity(intent);
        } else if (id == R.id.me_privacy) {
            Intent intent = new Intent(this, X5BrowserActivity.class);
            // X5BrowserActivity reads the page to load from the "url" extra.
            intent.putExtra("url", "https://app.example/docs/privacy");
            startActivity(intent);
        } else if (id == R.id.me_power) {
            Intent intent = new Intent(this, X5BrowserActivity.class);
            intent.putExtra("url", "https://app.example/docs/right");
            startActivity(intent);
        }
    }

    private void initViews() {
        mePower = ((RelativeLayout) findViewById(R.id.me_power));
        if (mePower != null) {
            mePower.setOnClickListener(this::onViewClicked);
        }
        top = ((RelativeLayout) findViewById(com.solvezo.x5.R.id.top));
        meSystem = ((RelativeLayout) findViewById(R.id.me_system));
        if (meSystem != null) {
            meSystem.setOnClickListener(this::onViewClicked);
        }
        mePrivacy = ((RelativeLayout) findViewById(R.id.me_privacy));
        if (mePrivacy != null) {
            mePrivacy.setOnClickListener(this::onViewClicked);
        }
        llBack = ((LinearLayout) findViewById(R.id.ll_back));
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
    }
}
