/*
 * Hosts only the submit fragment in its own container and adds it on a fresh start only. After
 * recreation the FragmentManager restores the fragment, and the savedInstanceState check keeps a
 * second copy from being added. The fragment tag is the same string the two-tab activity uses.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 标准版上传页：仅使用 {@link CreateVideoTaskFragment}。
 */
@AndroidEntryPoint
public class CreateVideoTaskStandardActivity extends Hilt_CreateVideoTaskStandardActivity {

    private static final String TAG_SUBMIT_FRAGMENT = "tag_submit_fragment";

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_create_video_task_standard_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            CreateVideoTaskFragment submitFragment = new CreateVideoTaskFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.docip_create_video_task_standard_fragment_container, submitFragment, TAG_SUBMIT_FRAGMENT);
            // commitNow adds the fragment synchronously, so it can be found by tag as soon as
            // initView returns.
            ft.commitNow();
        }
    }
}
