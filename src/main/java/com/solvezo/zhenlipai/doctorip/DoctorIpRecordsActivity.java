/*
 * Shows upload and download records as two tabs that swap fragments in one container. initView
 * wires the tab views and picks the first tab from saved state, then the intent extra, and falls
 * back to uploads. showTab keeps both fragments in the FragmentManager under their tab tags and
 * hides the inactive one. mCurrentTab is saved so the same tab returns after recreation.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvezo.zhenlipai.doctorip.records.DownloadRecordsFragment;
import com.solvezo.zhenlipai.doctorip.records.UploadRecordsFragment;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The transport records: an uploads tab (UploadRecordsFragment) and a downloads tab
 * (DownloadRecordsFragment). The tab shown first is the "tab" extra, "uploads" or "downloads".
 */
@AndroidEntryPoint
public class DoctorIpRecordsActivity extends Hilt_DoctorIpRecordsActivity {
    public static final String EXTRA_TAB = "tab";
    public static final String TAB_UPLOADS = "uploads";
    public static final String TAB_DOWNLOADS = "downloads";

    private TextView mUploadsTab;
    private TextView mDownloadsTab;
    private String mCurrentTab;

    public static void showRecordActivity(Context context, String tab) {
        Intent intent = new Intent(context, DoctorIpRecordsActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        // A non-activity context, such as the application, cannot start an activity without a new
        // task, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_records_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(getString(R.string.docip_records_title));
        mUploadsTab = findViewById(R.id.docip_records_tab_uploads);
        mDownloadsTab = findViewById(R.id.docip_records_tab_downloads);
        mUploadsTab.setOnClickListener(v -> showTab(TAB_UPLOADS));
        mDownloadsTab.setOnClickListener(v -> showTab(TAB_DOWNLOADS));
        // Saved state is checked before the intent so a recreated activity reopens the tab last
        // chosen rather than the one it was started with.
        String tab = savedInstanceState != null ? savedInstanceState.getString(EXTRA_TAB) : null;
        if (tab == null) {
            tab = getIntent().getStringExtra(EXTRA_TAB);
        }
        // Any value other than exactly "downloads" falls back to uploads, including null or an
        // unknown string; for example "Downloads" with a capital shows uploads.
        showTab(TAB_DOWNLOADS.equals(tab) ? TAB_DOWNLOADS : TAB_UPLOADS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The extra's key is reused as the bundle key, which initView reads back on recreation.
        outState.putString(EXTRA_TAB, mCurrentTab);
    }

    /**
     * Shows the tab's fragment, created on first use and kept (hidden) while the other tab shows.
     */
    private void showTab(String tab) {
        mCurrentTab = tab;
        mUploadsTab.setSelected(TAB_UPLOADS.equals(tab));
        mDownloadsTab.setSelected(TAB_DOWNLOADS.equals(tab));
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are looked up by tag rather than kept in fields, so after recreation the
        // restored fragments are found and not added a second time.
        Fragment uploads = fm.findFragmentByTag(TAB_UPLOADS);
        Fragment downloads = fm.findFragmentByTag(TAB_DOWNLOADS);
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        if (TAB_UPLOADS.equals(tab)) {
            if (uploads == null) {
                transaction.add(R.id.docip_records_container, new UploadRecordsFragment(), TAB_UPLOADS);
            } else {
                transaction.show(uploads);
            }
            if (downloads != null) {
                transaction.hide(downloads);
            }
        } else {
            if (downloads == null) {
                transaction.add(R.id.docip_records_container, new DownloadRecordsFragment(), TAB_DOWNLOADS);
            } else {
                transaction.show(downloads);
            }
            if (uploads != null) {
                transaction.hide(uploads);
            }
        }
        // commitNow applies the change at once, so a later showTab finds the fragment just added
        // by its tag and does not add a duplicate.
        transaction.commitNow();
    }
}
