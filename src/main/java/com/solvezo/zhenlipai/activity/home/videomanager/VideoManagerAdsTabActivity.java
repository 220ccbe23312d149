/*
 * Shows two swipeable tabs, a project introduction page and a partner-case showcase, and manages a
 * one-time tip dot on the second tab. During onCreate the presenter checks for the tip and calls
 * back into showHeZuoTip, which may show the dot and register this activity as the tab-select
 * listener. A later tab selection asks the presenter to report the tip. The presenter then calls
 * finishHeZuoReport, which clears the dot and the guard flags.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.AdsTabPresenter;
import com.solvezo.zhenlipai.activity.home.videomanager.presenters.AdsTabView;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class VideoManagerAdsTabActivity extends Hilt_VideoManagerAdsTabActivity
        implements AdsTabView,OnTabSelectListener{
    public static final String EXTRA_PAGE_CONTENT = "exPgCN";
    public static final String EXTRA_BASE_URL = "exBaseUrL";

    private AdsTabPresenter mPresenter;
    private SlidingTabLayout mTabLayout;
    private ViewPager mPager;
    /**
     * True while a report request is in progress, so repeated tab selections do not start a second
     * report before finishHeZuoReport runs.
     */
    private boolean mReporting;
    /**
     * Set once the report has completed; showHeZuoTip resets it to false whenever a new dot is
     * shown.
     */
    private boolean mHasReportDot;
    /**
     * Last value passed to showHeZuoTip; any positive value shows the dot, but onTabSelect reports
     * only when it is exactly 1.
     */
    private int mShowDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_manager_ads_tab_activity);

        mPresenter = new AdsTabPresenter(this);

        View v = findViewById(R.id.video_manager_ads_close_btn);
        if(v != null){
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        mTabLayout = (SlidingTabLayout)findViewById(R.id.video_manager_ads_tab_bar);
        mPager = (ViewPager)findViewById(R.id.video_manager_ads_tab_pager);

        // Tabs are built only when both views exist; the fragment list and the title list share
        // the same order, so index 1 is the showcase tab that later carries the dot.
        if(mTabLayout != null && mPager != null){
            Intent i = getIntent();
            String pageContent = i.getStringExtra(EXTRA_PAGE_CONTENT);
            Uri baseUrl = i.getData();

            List<Fragment> fragments = new ArrayList<>();
            fragments.add(ProjectInfoFragment.newInstance());
            fragments.add(AdsTabShowcaseFragment.newInstance());

            List<String> titles = Arrays.asList("项目介绍","合作案例");

            TabTitleAdapter adapter = new TabTitleAdapter(
                    getSupportFragmentManager()
                    , fragments
                    , titles);

            mPager.setAdapter(adapter);

            mTabLayout.setViewPager(mPager);
        }

        // Runs after the tabs are set up, because the callback draws the dot on tab index 1 of the
        // tab layout.
        mPresenter.checkHeZuoTips(this);
    }

    @Override
    public void showHeZuoTip(int dot) {
        mShowDot = dot;
        if(dot > 0 && mTabLayout != null){
            mHasReportDot = false;
            mTabLayout.showDot(1);
            // The listener is registered only when a dot is shown, so without a tip no tab
            // selection ever reaches onTabSelect.
            mTabLayout.setOnTabSelectListener(this);
        }
    }

    @Override
    public void finishHeZuoReport() {
        if(mTabLayout != null) {
            try {
                // Any exception from hiding the dot is ignored, so the flags below are still
                // reset.
                mTabLayout.hideMsg(1);
            }catch(Exception e){

            }
        }
        mHasReportDot = true;
        mReporting = false;
    }

    @Override
    public void onTabSelect(int position) {
        // The position is not checked, so selecting either tab triggers the report. For example,
        // with mShowDot 1 and no report yet, the first selection sets mReporting and calls the
        // presenter, and later selections are skipped.
        if(mShowDot == 1 && !mHasReportDot && !mReporting) {
            mReporting = true;
            mPresenter.reportHeZuoTips(this);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }
}
