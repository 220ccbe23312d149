/*
 * Multi-choice list that mirrors the view model's template list. Each emission replaces both
 * mOptions and the adapter's names, which keeps their indexes aligned, so a checked row maps to
 * the VideoOption at the same index. onCreate starts one load of page 1 with 50 entries, and
 * errors show as toasts. confirm collects the checked rows and finishes with RESULT_OK, even when
 * none are checked.
 */
package com.solvezo.zhenlipai.doctorip.editoptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the edit options (video templates) the backend offers; the checked ones go back to the
 * caller under {@link #RESULT_OPTIONS} when "confirm" is tapped.
 */
@AndroidEntryPoint
public class EditOptionChooseActivity extends Hilt_EditOptionChooseActivity {

    public static final String RESULT_OPTIONS = "selected_options";
    private static final int PAGE_SIZE = 50;

    /**
     * Parallel to the adapter's strings: index i here is row i of the list.
     */
    private final List<VideoOption> mOptions = new ArrayList<>();
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_edit_option_choose_activity);
        setTitle("选择编辑选项");
        View back = findViewById(R.id.docip_common_title_back_icon);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        mListView = findViewById(R.id.docip_edit_option_list);
        // Multiple-choice mode lets the ListView keep the checked rows itself, and confirm reads
        // them back by index.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        findViewById(R.id.docip_edit_option_confirm).setOnClickListener(v -> confirm());

        VideoTemplateViewModel viewModel = new ViewModelProvider(this).get(VideoTemplateViewModel.class);
        viewModel.getTemplates().observe(this, templates -> {
            mOptions.clear();
            mAdapter.clear();
            if (templates != null) {
                mOptions.addAll(templates);
                for (VideoOption template : templates) {
                    // Only the template name is shown, so two templates with the same name appear
                    // as two identical rows.
                    mAdapter.add(template.getTemplateName());
                }
            }
            mAdapter.notifyDataSetChanged();
        });
        viewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo != null) {
                Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // Page 1 with PAGE_SIZE entries. No later page is requested here, so the list shows at
        // most the first 50 templates.
        viewModel.loadTemplates("", 1, PAGE_SIZE);
    }

    private void confirm() {
        ArrayList<VideoOption> chosen = new ArrayList<>();
        // Loops over mOptions rather than the ListView, so each index matches the adapter row
        // filled alongside it in the observer.
        for (int i = 0; i < mOptions.size(); i++) {
            if (mListView.isItemChecked(i)) {
                chosen.add(mOptions.get(i));
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(RESULT_OPTIONS, chosen);
        // RESULT_OK is set even for an empty list, and EditOptionGridFragment ignores an empty
        // result.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
