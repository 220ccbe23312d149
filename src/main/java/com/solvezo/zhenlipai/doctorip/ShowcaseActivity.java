/*
 * Shows the showcase list under its own title by placing an AdsTabShowcaseFragment in the shared
 * home container layout, which is also the layout ProjectInfoActivity uses.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;

import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Cooperation cases ("商务合作" in the home help menu): the showcase list on its own screen.
 */
@AndroidEntryPoint
public class ShowcaseActivity extends Hilt_ShowcaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_home_container_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(getString(R.string.docip_home_showcase_title));
        // Only a fresh start adds the fragment; a recreated activity gets the restored one back
        // from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.docip_home_container, AdsTabShowcaseFragment.newInstance())
                    .commit();
        }
    }
}
