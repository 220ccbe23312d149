/*
 * Hosts two task tabs above a pager that holds the processing and failed pages, and owns the
 * delete button for failed tasks. Tab taps drive the pager, which ignores swipes, and each page
 * change shows the delete button only on the failed page. Leaving the failed tab clears the failed
 * selection. Tab titles show live counts from the activity-scoped view model shared with both
 * pages, and the delete label shows the selected count. Error messages become toasts. The page
 * callback is registered in setupPager and removed in onDestroyView.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.common.adapters.TabTitleAdapter;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.R;

import java.util.Set;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AiTemplateTasksFragment extends Hilt_AiTemplateTasksFragment {

    /**
     * The pager's page order and the tabs' add order must both match these indices.
     */
    private static final int TAB_PROCESSING = 0;
    private static final int TAB_FAILED = 1;

    private AiTemplateTasksViewModel mViewModel;
    private TabLayout mTabBar;
    private ViewPager2 mPager;
    private TextView mDeleteBtn;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    public static AiTemplateTasksFragment newInstance() {
        return new AiTemplateTasksFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_ai_template_tasks_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewModel = new ViewModelProvider(requireActivity()).get(AiTemplateTasksViewModel.class);
        mTabBar = view.findViewById(R.id.docip_ai_edit_tab_bar);
        mPager = view.findViewById(R.id.docip_ai_edit_pager);
        mDeleteBtn = view.findViewById(R.id.docip_ai_edit_delete);

        setupPager();
        setupTabs();
        observeViewModel();

        // Deletion acts on the view model's failed selection, which the failed page fills.
        mDeleteBtn.setOnClickListener(v -> mViewModel.deleteSelectedFailed());
    }

    private void setupPager() {
        mPager.setAdapter(new TabTitleAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                if (position == TAB_FAILED) {
                    return AiEditFailedFragment.newInstance();
                }
                return AiEditProcessingFragment.newInstance();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Swipes are disabled, so tab taps are the only way to change pages and the pager stays in
        // step with the tab bar.
        mPager.setUserInputEnabled(false);

        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateDeleteButtonVisibility(position);
            }
        };
        mPager.registerOnPageChangeCallback(mPageChangeCallback);
    }

    private void setupTabs() {
        TabLayout.Tab processingTab = mTabBar.newTab().setText("剪辑中");
        TabLayout.Tab failedTab = mTabBar.newTab().setText("剪辑失败");
        mTabBar.addTab(processingTab);
        mTabBar.addTab(failedTab);

        mTabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                mPager.setCurrentItem(pos);
                // Selecting any tab other than the failed one drops the failed selection, so it
                // does not carry over to a later return.
                if (pos != TAB_FAILED) {
                    mViewModel.clearFailedSelection();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void observeViewModel() {
        // Replaces the plain label set in setupTabs. For example, a count of 3 appends (3) to the
        // processing label.
        mViewModel.getProcessingCount().observe(getViewLifecycleOwner(), count -> {
            TabLayout.Tab tab = mTabBar.getTabAt(TAB_PROCESSING);
            if (tab != null) {
                tab.setText("剪辑中(" + count + ")");
            }
        });

        mViewModel.getFailedCount().observe(getViewLifecycleOwner(), count -> {
            TabLayout.Tab tab = mTabBar.getTabAt(TAB_FAILED);
            if (tab != null) {
                tab.setText("剪辑失败(" + count + ")");
            }
        });

        mViewModel.getSelectedFailedIds().observe(getViewLifecycleOwner(), ids -> {
            updateDeleteButtonText(ids);
        });

        mViewModel.getErrorInfo().observe(getViewLifecycleOwner(), this::handleErrorInfo);
    }

    private void updateDeleteButtonVisibility(int position) {
        // Visibility must be set before the text update, because updateDeleteButtonText returns
        // early while the button is hidden. The stored selection is then read to apply changes
        // made while the button was hidden.
        mDeleteBtn.setVisibility(position == TAB_FAILED ? View.VISIBLE : View.GONE);
        if (position == TAB_FAILED) {
            updateDeleteButtonText(mViewModel.getSelectedFailedIds().getValue());
        }
    }

    private void updateDeleteButtonText(Set<Long> selected) {
        // The text changes only while the button is visible. Selection changes made while it is
        // hidden are applied when it becomes visible again.
        if (mDeleteBtn.getVisibility() != View.VISIBLE) {
            return;
        }
        // A null set counts as zero. For example, two selected ids give the label followed by (2),
        // and none gives the bare label.
        int count = selected == null ? 0 : selected.size();
        mDeleteBtn.setText(count > 0 ? "删除(" + count + ")" : "删除");
        mDeleteBtn.setEnabled(true);
    }

    private void handleErrorInfo(ErrorInfo info) {
        // Only a non-null message whose type is one of the three listed values is shown. Every
        // other type is dropped without notice.
        if (info != null && info.stateMessage != null && ("success".equals(info.errorType) || "api".equals(info.errorType) || "network".equals(info.errorType))) {
            Toast.makeText(requireActivity(), info.stateMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the callback before the view is destroyed, so the callback, which touches
        // this fragment's view fields, does not stay registered on the pager.
        if (mPager != null && mPageChangeCallback != null) {
            mPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        super.onDestroyView();
    }
}
