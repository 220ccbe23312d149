/*
 * Sets up the history screen in onCreate: the common title bar gets its text and a back button
 * that finishes the activity, and on first creation ScriptHistoryListFragment goes into the
 * container. The renew tip from the intent is passed to the fragment.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The history of shot scripts: hosts ScriptHistoryListFragment, with the renew tip of the
 * "e_renew_tip" extra when there is one.
 */
@AndroidEntryPoint
public class ScriptHistoryListActivity extends Hilt_ScriptHistoryListActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_script_history_list_activity);
        TextView title = findViewById(R.id.docip_common_title_text);
        // The title bar views are checked for null, so a layout without them still opens.
        if (title != null) {
            title.setText("历史脚本");
        }
        View back = findViewById(R.id.docip_common_title_back_icon);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        // Only on a fresh start; after recreation the fragment manager restores the list itself,
        // and replacing it again would lose its state.
        if (savedInstanceState == null) {
            // Null when the extra is absent, and createFragment then gets null.
            RenewTip renewTip = getIntent().getParcelableExtra("e_renew_tip");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.docip_script_history_container, ScriptHistoryListFragment.createFragment(renewTip))
                    .commit();
        }
    }
}
