/*
 * Loads the enlist types from the server once the view is built and lists their titles in a plain
 * ListView. The network callback replaces the list contents on success, and it toggles one
 * empty-state text for success, server status errors and network failures alike. A row tap opens
 * MultiProjectActivity with isbackShow set, and the tapped position is not passed on.
 */
package com.solvezo.zhenlipai.doctorip.advertisement.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The recruiting projects (enlist types) the doctor can join, opened from the home banner ad.
 * Picking one opens the project switcher.
 */
@AndroidEntryPoint
public class DoctorIpAdsListActivity extends Hilt_DoctorIpAdsListActivity {

    private ArrayAdapter<String> mAdapter;
    private TextView mEmptyView;

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_home_list_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(getString(R.string.docip_home_ads_title));
        mEmptyView = findViewById(R.id.docip_home_list_empty);
        ListView listView = findViewById(R.id.docip_home_list);
        // The adapter starts empty over its own ArrayList, so loadAds refills it with clear and
        // add rather than replacing the adapter.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new android.content.Intent(this, MultiProjectActivity.class).putExtra("isbackShow", true)));
        loadAds();
    }

    private void loadAds() {
        VideoServiceFactory.getVideoService().getIdAds().enqueue(new CommonCallback<>(new VideoNetworkCallback<List<AdvertisementResp>>() {
            @Override
            public void onServiceSuccess(List<AdvertisementResp> data) {
                // Clearing first stops a repeated load from appending duplicate titles. A null
                // list is treated like an empty one.
                mAdapter.clear();
                if (data != null) {
                    for (AdvertisementResp ad : data) {
                        mAdapter.add(ad.getTitle());
                    }
                }
                // With two ads, getCount is 2 and the empty view is hidden; with none, the view
                // shows docip_home_ads_empty.
                showEmpty(mAdapter.getCount() == 0, getString(R.string.docip_home_ads_empty));
            }

            @Override
            public void onStatusError(int status, String message) {
                showEmpty(true, message);
            }

            @Override
            public void onNetworkError(int statusCode, String message, String errorBody) {
                // Network failures show a fixed message instead of the message passed in.
                showEmpty(true, "网络状况不佳，请稍后再试");
            }
        }));
    }

    private void showEmpty(boolean empty, String text) {
        // The answer can arrive after the user has left the screen; this check stops view updates
        // on a finishing activity.
        if (isFinishing()) return;
        mEmptyView.setText(text);
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
