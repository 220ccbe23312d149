/*
 * Builds the project list from the view model's response. On each emission it rebuilds mProjects
 * from the three lists in a fixed order and mirrors their company names into the adapter, so a row
 * position indexes the same entry in both. Tapping a row stores the project in preferences, in a
 * runtime cache and in static fields of VideoServiceUserInfoInterceptor, then finishes with the
 * project as the result. Errors reported by the view model appear as a toast.
 */
package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.doctorip.R;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Lists the user's projects (in process, finished, rejected) and returns the one tapped:
 * RESULT_OK with "companyid", "companyName" and the project as "esdip_prj". The choice is also
 * remembered as the current project, as the home screens do when they pick one. The back button
 * shows only with the "isbackShow" extra; going back returns RESULT_CANCELED.
 */
@AndroidEntryPoint
public class MultiProjectActivity extends Hilt_MultiProjectActivity {

    /**
     * Must stay in the same order as the adapter's names, because selectProject maps a tapped
     * position straight back to this list.
     */
    private final List<ProjectInfo> mProjects = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_multi_project_activity);
        View back = findViewById(R.id.docip_multi_project_back);
        // Without the extra the flag defaults to false, which hides the button.
        back.setVisibility(getIntent().getBooleanExtra("isbackShow", false) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> finish());
        mEmptyView = findViewById(R.id.docip_multi_project_empty);
        ListView listView = findViewById(R.id.docip_multi_project_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> selectProject(mProjects.get(position)));

        VideoQuantityTagViewModel viewModel = new ViewModelProvider(this).get(VideoQuantityTagViewModel.class);
        viewModel.getProjectResp().observe(this, resp -> {
            // Each response replaces the whole list in the order data1, data3, reject_projects.
            // For example, with 2, 1 and 1 entries, the rejected project lands at position 3.
            mProjects.clear();
            if (resp != null) {
                if (resp.getData1() != null) {
                    mProjects.addAll(resp.getData1());
                }
                if (resp.getData3() != null) {
                    mProjects.addAll(resp.getData3());
                }
                if (resp.getRejectProjects() != null) {
                    mProjects.addAll(resp.getRejectProjects());
                }
            }
            List<String> names = new ArrayList<>();
            for (ProjectInfo project : mProjects) {
                names.add(project.getCompanyName());
            }
            mAdapter.clear();
            mAdapter.addAll(names);
            // A null response, or three null or empty lists, leaves mProjects empty and shows the
            // empty view.
            mEmptyView.setVisibility(mProjects.isEmpty() ? View.VISIBLE : View.GONE);
        });
        viewModel.getErrorMsg().observe(this, msg -> {
            // Null or empty messages are skipped, so no blank toast appears.
            if (msg != null && !msg.isEmpty()) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
        // userId comes from the base activity; the answer arrives later through the observers
        // registered above.
        viewModel.getProjectList(userId);
    }

    private void selectProject(ProjectInfo project) {
        spu.save("doctorIdCompanyId", project.getCompanyId());
        // Joins user id and company id with a hyphen; for example, user 42 and company 7 give
        // "42-7".
        spu.save("dip-user-last-project", userId + "-" + project.getCompanyId());
        spu.save("doctorIdProjectName", project.getCompanyName());
        RuntimeCache.getInstance().put("docip-current-project", project);
        // These static fields are process-wide and outlive this activity, so the choice takes
        // effect even if the caller ignores the result.
        VideoServiceUserInfoInterceptor.sCompanyID = project.getCompanyId();
        VideoServiceUserInfoInterceptor.sSignType = project.getSignType();
        VideoServiceUserInfoInterceptor.sEnlistTypeId = project.getDoctorEnlistTypeId();
        Intent data = new Intent();
        data.putExtra("companyid", project.getCompanyId());
        data.putExtra("companyName", project.getCompanyName());
        // The whole project travels as an extra, which requires ProjectInfo to be a type that
        // putExtra accepts, such as Parcelable or Serializable.
        data.putExtra("esdip_prj", project);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
