/*
 * Shows the project introduction as a titled screen by placing a ProjectInfoFragment in the shared
 * home container layout.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;

import com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The current project's introduction, opened from the home help menu ("项目介绍").
 */
@AndroidEntryPoint
public class ProjectInfoActivity extends Hilt_ProjectInfoActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_home_container_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(getString(R.string.docip_home_project_info_title));
        // The fragment is added only on a fresh start; after a recreation the fragment manager
        // restores the old one, and replacing again would create a second, fresh instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.docip_home_container, ProjectInfoFragment.newInstance())
                    .commit();
        }
    }
}
