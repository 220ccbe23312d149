/*
 * Shows the failed tasks page. It takes the activity-scoped AiTemplateTasksViewModel that it
 * shares with the other task screens, and mirrors that model's failed list and selected ids into
 * an AiEditFailedAdapter. Retry and select taps go back to the view model as video list ids. A
 * loading view follows two flags, and the list is fetched when the view is created and again
 * whenever the refresh flag is true.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.template.AiEditTaskItem;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AiEditFailedFragment extends Hilt_AiEditFailedFragment {

    private AiTemplateTasksViewModel mViewModel;
    private AiEditFailedAdapter mAdapter;
    private View mLoadingView;

    public static AiEditFailedFragment newInstance() {
        return new AiEditFailedFragment();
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

        // The view model is scoped to the activity rather than this fragment, so the selection
        // toggled here is the same state the parent's delete button reads.
        mViewModel = new ViewModelProvider(requireActivity()).get(AiTemplateTasksViewModel.class);
        mLoadingView = view.findViewById(R.id.docip_ai_edit_loading);

        RecyclerView list = view.findViewById(R.id.docip_ai_edit_list);
        mAdapter = new AiEditFailedAdapter();
        mAdapter.setOnFailedActionListener(new AiEditFailedAdapter.OnFailedActionListener() {
            @Override
            public void onRetry(AiEditTaskItem item) {
                mViewModel.retryAiEdit(item.getVideoListId());
            }

            @Override
            public void onToggleSelect(AiEditTaskItem item) {
                mViewModel.toggleFailedSelection(item.getVideoListId());
            }
        });
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(mAdapter);

        mViewModel.getFailedList().observe(getViewLifecycleOwner(), items -> mAdapter.setItems(items));
        mViewModel.getSelectedFailedIds().observe(getViewLifecycleOwner(), ids -> mAdapter.setSelectedIds(ids));

        // One observer serves both flags because either can change on its own. It reads both
        // current values instead of the value it is passed, so the loading view stays up while
        // either flag is true.
        Observer<Boolean> loadingObserver = v -> updateLoadingVisibility();
        mViewModel.getLoadingFailed().observe(getViewLifecycleOwner(), loadingObserver);
        mViewModel.getRetrying().observe(getViewLifecycleOwner(), loadingObserver);

        mViewModel.getNeedRefreshFlag().observe(getViewLifecycleOwner(), needRefresh -> {
            if (Boolean.TRUE.equals(needRefresh)) {
                fetchData();
            }
        });

        fetchData();
    }

    private void updateLoadingVisibility() {
        boolean loading = Boolean.TRUE.equals(mViewModel.getLoadingFailed().getValue())
                || Boolean.TRUE.equals(mViewModel.getRetrying().getValue());
        mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void fetchData() {
        // Reads the doctor id stored under this preference key and requests the failed list. It
        // calls requireContext, so it must run only while the fragment is attached.
        int doctorId = SharedPreferenceUtil.getInstance(requireContext()).loadIntPrefer("doctorIdCompanyId");
        mViewModel.fetchList(requireContext(), "failed", doctorId);
    }
}
