/*
 * Hosts the search over the user's own scripts and answers its callbacks. processChoose reads the
 * chosen ScriptRecord from EXTRA_SCRIPT_RECORD in the result intent, and closeView ends the
 * screen. The fragment is added in initView after super.initView has run.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * "我的脚本": the user's private scripts with their search (ScriptChooserFragment, source
 * home_private). The title bar's menu opens the detail screen on a new script; a script chosen in
 * the search opens in the detail screen.
 */
@AndroidEntryPoint
public class PersonalScriptListActivity extends Hilt_PersonalScriptListActivity implements ScriptChooserFragment.FragmentInterface {

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_script_home_list_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("我的脚本");
        setMenuShow(true, false);
        View menu = findViewById(R.id.docip_common_title_menu_layout);
        // The menu view may be absent from the layout, so the click handler is set only when it is
        // found.
        if (menu != null) {
            // The detail screen is started with no record attached.
            menu.setOnClickListener(v -> startActivity(new Intent(this, ScriptDetailActivity.class)));
        }
        // After recreation the fragment manager restores the fragment, so it is added only on a
        // fresh start; replacing it again would discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.docip_script_home_list_container,
                            ScriptChooserFragment.createInstance(ScriptChooserFragment.SOURCE_HOME_PRIVATE))
                    .commit();
        }
    }

    @Override
    public void processChoose(@NonNull Intent intent) {
        ScriptRecord record = intent.getParcelableExtra(ScriptChooserActivity.EXTRA_SCRIPT_RECORD);
        // A result without a script record is ignored, and the screen stays open.
        if (record != null) {
            ScriptDetailActivity.startScriptDetailActivity(this, record);
        }
    }

    @Override
    public void closeView() {
        // Called by the fragment when it wants to close; this finishes the activity.
        finish();
    }
}
