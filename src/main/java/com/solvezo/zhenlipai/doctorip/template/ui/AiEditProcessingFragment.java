/*
 * Shows the processing tasks page. It shares the activity-scoped AiTemplateTasksViewModel, mirrors
 * that model's processing list into an AiEditProcessingAdapter, and shows the loading view while
 * the processing-loading flag is true. The list is fetched when the view is created and again
 * whenever the refresh flag is true. The failed page observes the same flag, so a single raise
 * makes both pages fetch.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.R;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AiEditProcessingFragment extends Hilt_AiEditProcessingFragment {

    private AiTemplateTasksViewModel mViewModel;
    private AiEditProcessingAdapter mAdapter;
    private View mLoadingView;

    public static AiEditProcessingFragment newInstance() {
        return new AiEditProcessingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_ai_edit_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewModel = new ViewModelProvider(requireActivity()).get(AiTemplateTasksViewModel.class);
        mLoadingView = view.findViewById(R.id.docip_ai_edit_loading);

        RecyclerView list = view.findViewById(R.id.docip_ai_edit_list);
        mAdapter = new AiEditProcessingAdapter();
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(mAdapter);

        mViewModel.getProcessingList().observe(getViewLifecycleOwner(), items -> mAdapter.setItems(items));
        // A null loading value counts as false and hides the loading view.
        mViewModel.getLoadingProcessing().observe(getViewLifecycleOwner(), loading ->
                mLoadingView.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));

        mViewModel.getNeedRefreshFlag().observe(getViewLifecycleOwner(), needRefresh -> {
            if (Boolean.TRUE.equals(needRefresh)) {
                fetchData();
            }
        });

        fetchData();
    }

    private void fetchData() {
        // Uses the same preference key as the failed page but asks for the processing list.
        // requireContext means this must run only while attached.
        int doctorId = SharedPreferenceUtil.getInstance(requireContext()).loadIntPrefer("doctorIdCompanyId");
        mViewModel.fetchList(requireContext(), "processing", doctorId);
    }
}
