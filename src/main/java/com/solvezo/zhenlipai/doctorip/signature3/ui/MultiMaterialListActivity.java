/*
 * Fetches the user's supplementable contracts once when the screen is created, keeps them in
 * mItems and shows one numbered label per item through a string ArrayAdapter. Rows and mItems
 * share indexes, which lets a tap at a position send the matching item to SignatureRouter. A
 * failed load empties both the list and the rows and reveals the empty view.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.doctorip.R;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiMaterialSubmitRequest;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The materials library: the user's contracts whose materials can be supplemented
 * (api/multiProject/versionTwo/supplementSignList). Tapping one opens its signing step.
 */
@AndroidEntryPoint
public class MultiMaterialListActivity extends Hilt_MultiMaterialListActivity {

    /**
     * Holds the items behind the rows; showItems refills it and the adapter together so their
     * indexes stay aligned.
     */
    private final List<MultiContractItem> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_multi_project_activity);
        View back = findViewById(R.id.docip_multi_project_back);
        back.setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.docip_multi_project_title);
        title.setText(R.string.docip_multi_material_title);
        mEmptyView = findViewById(R.id.docip_multi_project_empty);
        mEmptyView.setText(R.string.docip_multi_material_empty);
        ListView listView = findViewById(R.id.docip_multi_project_list);
        // Backed by a mutable list so the adapter's clear and addAll in showItems work; it starts
        // empty until the load returns.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        // position indexes mItems directly, which holds only while showItems keeps both in the
        // same order.
        listView.setOnItemClickListener((parent, view, position, id) ->
                SignatureRouter.dispatch(this, mItems.get(position), "material", null));
        loadMaterials();
    }

    private void loadMaterials() {
        // The request body is sent empty; the outcome comes back through the callback below.
        VideoServiceFactory.getVideoService().getMultiMaterialList(new MultiMaterialSubmitRequest())
                .enqueue(new CommonCallback<>(new VideoNetworkCallback<List<MultiContractItem>>() {
                    @Override
                    public void onNetworkError(int code, String msg, String errorBody) {
                        // Drops any earlier items so the empty view shows instead of stale rows.
                        showItems(null);
                        Toast.makeText(MultiMaterialListActivity.this, "网络状况不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStatusError(int status, String status_info) {
                        showItems(null);
                        // The toast appears only when the server sent text; the list is cleared
                        // either way.
                        if (status_info != null) {
                            Toast.makeText(MultiMaterialListActivity.this, status_info, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onServiceSuccess(List<MultiContractItem> items) {
                        showItems(items);
                    }
                }));
    }

    /**
     * Null counts as empty. Labels come from position, not item content: three items give the item
     * string formatted with 1, 2 and 3.
     */
    private void showItems(List<MultiContractItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            names.add(getString(R.string.docip_multi_material_item, i + 1));
        }
        mAdapter.clear();
        mAdapter.addAll(names);
        // Visible only when nothing is left to show.
        mEmptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
