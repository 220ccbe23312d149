package com.solvezo.zhenlipai.doctorip.script;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.events.StartRecordWithScriptEvent;
import com.solvezo.zhenlipai.doctorip.events.WaitScriptRecordEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Lets the recorder's teleprompter choose a script: hosts ScriptChooserFragment (source
 * "arg_source", default the recorder's tabs). A script chosen through the search
 * ("arg_script_record" in the result) goes to the waiting recorder as a WaitScriptRecordEvent;
 * starting to record with a script from the lists closes this screen as well.
 */
@AndroidEntryPoint
public class ScriptChooserActivity extends Hilt_ScriptChooserActivity implements ScriptChooserFragment.FragmentInterface {
    public static final String EXTRA_SCRIPT_RECORD = "arg_script_record";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_script_chooser_activity);
        if (savedInstanceState == null) {
            String source = getIntent().getStringExtra(ScriptChooserFragment.ARG_SOURCE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.docip_script_chooser_container, ScriptChooserFragment.createInstance(
                            source != null ? source : ScriptChooserFragment.SOURCE_RECORDER_CHOOSE))
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void processChoose(@NonNull Intent intent) {
        ScriptRecord record = intent.getParcelableExtra(EXTRA_SCRIPT_RECORD);
        if (record != null) {
            EventBus.getDefault().post(new WaitScriptRecordEvent(record));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCRIPT_RECORD, record));
            finish();
        }
    }

    @Override
    public void closeView() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptRecord(StartRecordWithScriptEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
