/*
 * Builds a popup with two swipeable tabs, an ad detail browser and a showcase, from an Intent
 * assembled by the caller. The intent's data Uri and its EXTRA_PAGE_CONTENT string go to the first
 * tab's fragment. Construction inflates the layout, sets the width from the parent, wires the
 * close button and attaches a fragment adapter to the ViewPager through the activity's support
 * fragment manager.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.widgets;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabBrowserFragment;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.doctorip.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 *     desc   : 需要在调用前进行一个拼装的操作
 *     adContent:intent.getData,
 *     tab.pageContent:intent.getStringExtra(EXTRA_PAGE_CONTENT)
 * </pre>
 */

public class AdsTabPopupWindow extends PopupWindow {
    /**
     * This string extra is the first tab's page content, and the ad location comes from the
     * intent's data Uri.
     */
    public static final String EXTRA_PAGE_CONTENT = "extra_page_content";
    private FragmentActivity mActivity;
    private Intent mIntent;

    public AdsTabPopupWindow(FragmentActivity activity, ViewGroup parent, Intent intent) {
        // All setup runs inside the constructor, so the intent must be fully filled in before the
        // popup is created.
        super(activity);
        initWidget(activity, parent, intent);
    }

    private void initWidget(FragmentActivity activity, ViewGroup parent, Intent intent) {
        // The fields must be set before setupWidgets runs, because that method reads mIntent and
        // mActivity.
        mIntent = intent;
        mActivity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The width is read once, so the parent should already be laid out; before layout
        // getWidth() returns 0.
        setWidth(parent.getWidth());
        // Inflating with attachToRoot false uses the parent's layout params without adding the
        // view to the parent, because the popup hosts it.
        View rootView = inflater.inflate(R.layout.video_manager_ads_tab_activity, parent, false);
        setContentView(rootView);
        setupWidgets(rootView);
    }

    private void setupWidgets(View rootView) {
        View videoManagerAdsCloseBtn = rootView.findViewById(R.id.video_manager_ads_close_btn);
        if (videoManagerAdsCloseBtn != null) {
            videoManagerAdsCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        SlidingTabLayout tabBar = rootView.findViewById(R.id.video_manager_ads_tab_bar);
        ViewPager pagerContainer = rootView.findViewById(R.id.video_manager_ads_tab_pager);

        // If either view is missing from the layout, the popup opens with no tabs or pages.
        if (tabBar != null && pagerContainer != null) {
            Intent argIntent = mIntent;
            String pageContent = argIntent.getStringExtra(EXTRA_PAGE_CONTENT);
            Uri path = argIntent.getData();
            List<Fragment> fragments = new ArrayList<Fragment>();
            // The fragment order must match the title list: the browser tab ("项目介绍", project
            // introduction) comes first and the showcase ("合作案例", cooperation cases) second.
            fragments.add(AdsTabBrowserFragment.newInstance(path, pageContent));
            fragments.add(AdsTabShowcaseFragment.newInstance());
            pagerContainer.setAdapter(new TabTitleAdapter(mActivity.getSupportFragmentManager(), fragments,
                                                          Arrays.asList("项目介绍", "合作案例")
            ));
            // The tab bar is linked after the adapter is set, because it builds its tabs from the
            // adapter's pages and titles.
            tabBar.setViewPager(pagerContainer);
        }
    }
}
