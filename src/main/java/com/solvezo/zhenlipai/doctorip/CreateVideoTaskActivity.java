/*
 * Hosts the two tabs for creating a video task, a submit fragment and a template fragment. Both
 * sit in one container and are switched by showing and hiding, not by replacing. onCreate gets
 * both activity-scoped view models and, while the template view model reports editing, disables
 * both tabs and hides the segment bar. initView binds the views, restores the selected tab and
 * adds the fragments only on a fresh start. switchTab guards each change, switchFragment flips
 * visibility, and updateTabSelection with applyStyle sets the selected state and the light or dark
 * styling.
 */
package com.solvezo.zhenlipai.doctorip;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.template.AiTemplateVideoFragment;
import com.solvezo.zhenlipai.doctorip.template.AiTemplateVideoViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CreateVideoTaskActivity extends Hilt_CreateVideoTaskActivity {

    private static final int TAB_SUBMIT = 0;
    private static final int TAB_TEMPLATE = 1;

    private TextView mTabSubmit;
    private TextView mTabTemplate;
    private LinearLayout mTitleBarContainer;
    private View mSegmentContainer;
    private ImageView mBackIcon;
    private View mRootView;

    private static final String TAG_SUBMIT_FRAGMENT = "tag_submit_fragment";
    private static final String TAG_TEMPLATE_FRAGMENT = "tag_template_fragment";
    private static final String KEY_CURRENT_TAB = "key_current_tab";

    private int mCurrentTab = TAB_SUBMIT;
    private AiTemplateVideoViewModel mTemplateVideoViewModel;
    private CreateVideoViewModel mCreateVideoViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to this activity, so any fragment that requests them from
        // the activity gets these same instances.
        mTemplateVideoViewModel = new ViewModelProvider(this).get(AiTemplateVideoViewModel.class);
        mCreateVideoViewModel = new ViewModelProvider(this).get(CreateVideoViewModel.class);

        // Each view is null-checked because the fields are assigned only in initView.
        mTemplateVideoViewModel.getEditing().observe(this, editing -> {
            if (editing == null) return;
            boolean isEditing = editing;
            if (mTabSubmit != null) {
                mTabSubmit.setEnabled(!isEditing);
                mTabSubmit.setClickable(!isEditing);
            }
            if (mTabTemplate != null) {
                mTabTemplate.setEnabled(!isEditing);
                mTabTemplate.setClickable(!isEditing);
            }
            if (mSegmentContainer != null) {
                // INVISIBLE rather than GONE keeps the segment bar's space, so the layout does not
                // shift while editing.
                mSegmentContainer.setVisibility(isEditing ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_create_video_task_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTabSubmit = findViewById(R.id.docip_video_create_tab_submit);
        mTabTemplate = findViewById(R.id.docip_video_create_tab_template);
        mTitleBarContainer = findViewById(R.id.docip_video_task_title_bar_container);
        mSegmentContainer = findViewById(R.id.docip_video_create_segment_container);
        mBackIcon = findViewById(R.id.docip_common_title_back_icon);
        mRootView = findViewById(R.id.docip_create_video_task_root);

        // The submit tab is selected first; updateTabSelection below corrects this once any saved
        // tab has been restored.
        mTabSubmit.setSelected(true);
        mTabSubmit.setOnClickListener(v -> switchTab(TAB_SUBMIT));
        mTabTemplate.setOnClickListener(v -> switchTab(TAB_TEMPLATE));
        if (savedInstanceState != null) {
            // After recreation, the FragmentManager restores both fragments with their hidden
            // state, so only the tab index is read here and the fragments are not added again.
            mCurrentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_SUBMIT);
        }
        updateTabSelection(mCurrentTab);

        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            CreateVideoTaskFragment submitFragment = new CreateVideoTaskFragment();
            AiTemplateVideoFragment templateFragment = AiTemplateVideoFragment.newInstance();

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.docip_create_video_task_fragment_container, submitFragment, TAG_SUBMIT_FRAGMENT);
            ft.add(R.id.docip_create_video_task_fragment_container, templateFragment, TAG_TEMPLATE_FRAGMENT);
            // The template fragment starts hidden so the submit tab shows first. commitNow makes
            // both fragments findable by tag as soon as initView returns.
            ft.hide(templateFragment);
            ft.commitNow();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the tab index lets initView restore both the selection and the matching style
        // after recreation.
        outState.putInt(KEY_CURRENT_TAB, mCurrentTab);
    }

    private void switchTab(int tab) {
        // Tab changes are ignored while the template editor is editing, which matches the disabled
        // tabs set by the observer.
        if (mTemplateVideoViewModel.isEditing()) return;

        // The template tab opens only when exactly one video is pending; a count of 0 or 2 shows
        // the toast instead. This check runs before the same-tab test, so tapping the template tab
        // while already on it also shows the toast if the count is not one.
        if (tab == TAB_TEMPLATE && mCreateVideoViewModel.getPendingVideoCount() != 1) {
            Toast.makeText(this, "仅支持1个素材的快剪", Toast.LENGTH_SHORT).show();
            return;
        }
        // Skips a needless transaction when the chosen tab is already showing.
        if (tab == mCurrentTab) return;
        mCurrentTab = tab;
        switchFragment(tab);
        updateTabSelection(tab);
    }

    private void switchFragment(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment submitFragment = fm.findFragmentByTag(TAG_SUBMIT_FRAGMENT);
        Fragment templateFragment = fm.findFragmentByTag(TAG_TEMPLATE_FRAGMENT);

        FragmentTransaction ft = fm.beginTransaction();
        // Each fragment is null-checked on its own, so if one is not found under its tag the other
        // is still toggled.
        if (tab == TAB_SUBMIT) {
            if (submitFragment != null) ft.show(submitFragment);
            if (templateFragment != null) ft.hide(templateFragment);
        } else {
            if (submitFragment != null) ft.hide(submitFragment);
            if (templateFragment != null) ft.show(templateFragment);
        }
        // Unlike the commitNow used at setup, commit is scheduled and the visibility change
        // happens on a later main-thread pass.
        ft.commit();
    }

    private void updateTabSelection(int selectedTab) {
        if (mTabSubmit != null) {
            mTabSubmit.setSelected(selectedTab == TAB_SUBMIT);
        }
        if (mTabTemplate != null) {
            mTabTemplate.setSelected(selectedTab == TAB_TEMPLATE);
        }
        applyStyle(selectedTab);
    }

    private void applyStyle(int selectedTab) {
        boolean isTemplate = selectedTab == TAB_TEMPLATE;
        if (mRootView != null) {
            // Stores the current style as a view tag: "style_dark" on the template tab and
            // "style_light" on the submit tab.
            mRootView.setTag(isTemplate ? "style_dark" : "style_light");
        }
        if (mTitleBarContainer != null) {
            int bgColor = isTemplate
                    ? getResources().getColor(R.color.docip_create_video_dark_title_bar_bg)
                    : getResources().getColor(R.color.docip_common_title_bar_background);
            mTitleBarContainer.setBackgroundColor(bgColor);
        }
        if (mSegmentContainer != null) {
            int segBgRes = isTemplate
                    ? R.drawable.docip_create_video_seg_tab_dark_bg
                    : R.drawable.docip_create_video_seg_tab_light_bg;
            mSegmentContainer.setBackgroundResource(segBgRes);
        }
        if (mBackIcon != null) {
            if (isTemplate) {
                // SRC_IN tints the icon's drawn pixels with the dark back-icon color; clearing the
                // filter on the light tab brings back the icon's own colors.
                mBackIcon.setColorFilter(getResources().getColor(R.color.docip_create_video_dark_back_icon), PorterDuff.Mode.SRC_IN);
            } else {
                mBackIcon.clearColorFilter();
            }
        }
    }
}
