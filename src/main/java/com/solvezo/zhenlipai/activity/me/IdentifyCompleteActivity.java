/*
 * An activity screen that only passes creation on to BaseActivity and sets no layout or views of
 * its own.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;

import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * 个人认证
 * */
public class IdentifyCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
