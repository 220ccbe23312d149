/*
 * The screen's layout comes from getLayoutRes, and initView sets the title and adds the chooser
 * fragment. As ScriptChooserFragment's FragmentInterface, the activity gets processChoose with the
 * chosen script's intent and closeView when the chooser wants to leave.
 */
package com.solvezo.zhenlipai.doctorip.script2;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.script.ScriptChooserActivity;
import com.solvezo.zhenlipai.doctorip.script.ScriptChooserFragment;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * "精选脚本": the special scripts with their search (ScriptChooserFragment, source home_special).
 * A script chosen in the search opens in the detail screen.
 */
@AndroidEntryPoint
public class SpecialScriptListActivity extends Hilt_SpecialScriptListActivity implements ScriptChooserFragment.FragmentInterface {

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_script_home_list_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("精选脚本");
        // Only on a fresh start, so a restored chooser is not replaced by a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.docip_script_home_list_container,
                            ScriptChooserFragment.createInstance(ScriptChooserFragment.SOURCE_HOME_SPECIAL))
                    .commit();
        }
    }

    @Override
    public void processChoose(@NonNull Intent intent) {
        // The script is read under ScriptChooserActivity's extra key. When it is missing, nothing
        // opens and the list stays shown.
        ScriptRecord record = intent.getParcelableExtra(ScriptChooserActivity.EXTRA_SCRIPT_RECORD);
        if (record != null) {
            ScriptDetailActivity.startScriptDetailActivity(this, record);
        }
    }

    @Override
    public void closeView() {
        // Closing the chooser closes the whole screen, since the chooser is its only content.
        finish();
    }
}
