/*
 * Hosts the AI edit task list: it sets the screen title and places AiTemplateTasksFragment into
 * its container on first creation.
 */
package com.solvezo.zhenlipai.doctorip.template;

import android.os.Bundle;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.template.ui.AiTemplateTasksFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AiTemplateTasksActivity extends Hilt_AiTemplateTasksActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_ai_template_tasks_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("AI 剪辑任务");
        // After a recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.template_tasks_container, AiTemplateTasksFragment.newInstance())
                    .commit();
        }
    }
}
