/*
 * Keeps the full hospital list from the intent, plus a second, shown list that the ArrayAdapter
 * displays directly. Each text change rebuilds the shown list from the full one and notifies the
 * adapter, so list positions always refer to the shown list. Both a tap and the confirm button end
 * in select, which returns the name and finishes.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.doctorip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a hospital from "hospitals": typing filters the list, a tap answers RESULT_OK with
 * "selectHospital"; a name not in the list can be confirmed as typed.
 */
public class HospitalSearchActivity extends AppCompatActivity {
    public static final String EXTRA_HOSPITALS = "hospitals";
    public static final String EXTRA_SELECT_HOSPITAL = "selectHospital";

    /**
     * The full list does not change after onCreate. Filtering only rewrites mShown, which the
     * adapter holds by reference.
     */
    private final List<String> mHospitals = new ArrayList<>();
    private final List<String> mShown = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private EditText mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_search_activity);
        ArrayList<String> hospitals = getIntent().getStringArrayListExtra(EXTRA_HOSPITALS);
        if (hospitals != null) {
            mHospitals.addAll(hospitals);
        }
        // A missing extra leaves both lists empty, so only a typed name can be confirmed.
        mShown.addAll(mHospitals);

        findViewById(R.id.hospital_search_back).setOnClickListener(v -> finish());
        mSearch = findViewById(R.id.hospital_search_edit);
        ListView list = findViewById(R.id.hospital_search_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mShown);
        list.setAdapter(mAdapter);
        // The position indexes mShown, the filtered list, not mHospitals.
        list.setOnItemClickListener((parent, view, position, id) -> select(mShown.get(position)));
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The input is trimmed, so leading or trailing spaces do not hide matches.
                filter(s.toString().trim());
            }
        });
        findViewById(R.id.hospital_search_confirm).setOnClickListener(v -> {
            String typed = mSearch.getText().toString().trim();
            // Blank input shows a toast and keeps the screen open.
            if (TextUtils.isEmpty(typed)) {
                Toast.makeText(this, "请输入医院名称", Toast.LENGTH_SHORT).show();
            } else {
                select(typed);
            }
        });
    }

    private void filter(String keyword) {
        mShown.clear();
        for (String name : mHospitals) {
            // Matching is a case-sensitive substring test. For example, keyword "Union" keeps
            // "Union Hospital" but not "union hospital", and an empty keyword restores the whole
            // list.
            if (keyword.isEmpty() || name.contains(keyword)) {
                mShown.add(name);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void select(String hospital) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECT_HOSPITAL, hospital);
        setResult(RESULT_OK, data);
        finish();
    }
}
