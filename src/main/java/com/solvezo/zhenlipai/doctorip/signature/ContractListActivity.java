/*
 * Shows contracts as plain text rows. An ArrayAdapter of strings is bound to the ListView, and the
 * activity-scoped ContractListViewModel's contract LiveData refills it on each change. refreshList
 * starts the load from onCreate, and describe turns each contract into its row text.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The user's contracts ("我的合同" in the home help menu), one row each with its signing state.
 */
@AndroidEntryPoint
public class ContractListActivity extends Hilt_ContractListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_home_list_activity);
        initCommonTitleBar();
        setTitle(getString(R.string.docip_home_contract_title));
        TextView emptyView = findViewById(R.id.docip_home_list_empty);
        ListView listView = findViewById(R.id.docip_home_list);
        // Starts with an empty list; rows are added only by the observer below.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        ContractListViewModel viewModel = new ViewModelProvider(this).get(ContractListViewModel.class);
        viewModel.getContracts().observe(this, contracts -> {
            // Clears first, so each new value replaces the rows instead of appending to them.
            adapter.clear();
            if (contracts != null) {
                for (MultiContractItem item : contracts) adapter.add(describe(item));
            }
            emptyView.setText(R.string.docip_home_contract_empty);
            // The empty text shows only when there are no rows, which includes a null list.
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        });
        // Runs on every onCreate, so a recreated activity loads again even though the view model
        // is kept.
        viewModel.refreshList();
    }

    /**
     * The row is "合同", then the phone when it is non-empty, then two spaces and the state. For
     * example, status 2 with no phone gives "合同  已完成", and a status outside -1 to 2, such as 5,
     * gives "未知".
     */
    private static String describe(MultiContractItem item) {
        String state;
        switch (item.getStatus()) {
            case -1: state = "已终止"; break;
            case 0: state = "待签约"; break;
            case 1: state = "签约中"; break;
            case 2: state = "已完成"; break;
            default: state = "未知"; break;
        }
        String phone = item.getRegisterPhone();
        return (phone == null || phone.isEmpty() ? "合同" : "合同 " + phone) + "  " + state;
    }
}
