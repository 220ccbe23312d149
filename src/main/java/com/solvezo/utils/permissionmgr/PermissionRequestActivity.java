package com.solvezo.utils.permissionmgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A window-less screen that asks for the permissions PermissionManager hands it. It first shows
 * why they are needed, then asks the system; RESULT_OK when every required permission is granted,
 * RESULT_CANCELED otherwise (with the refusal text shown first).
 */
public class PermissionRequestActivity extends Activity {

    private static final int REQUEST_CODE = 1001;

    private static final String STATE_REQUESTED = "requested";

    private ArrayList<PermissionInfo> mPermissions;
    private boolean mRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissions = getIntent().getParcelableArrayListExtra(PermissionManager.EXTRA_PERMISSIONS);
        if (mPermissions == null) {
            mPermissions = new ArrayList<>();
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_REQUESTED)) {
            mRequested = true;
            return;
        }
        List<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            finishWith(true);
            return;
        }
        StringBuilder reason = new StringBuilder();
        for (PermissionInfo info : mPermissions) {
            if (missing.contains(info.getPermission()) && !TextUtils.isEmpty(info.getDescription())) {
                if (reason.length() > 0) reason.append('\n');
                reason.append(info.getDescription());
            }
        }
        if (reason.length() == 0) {
            request(missing);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(reason)
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> request(missing))
                .setNegativeButton("取消", (d, w) -> finishWith(false))
                .show();
    }

    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (PermissionInfo info : mPermissions) {
            String p = info.getPermission();
            if (p != null && !missing.contains(p)
                    && ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    private void request(List<String> missing) {
        mRequested = true;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_REQUESTED, mRequested);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        StringBuilder denied = new StringBuilder();
        boolean ok = true;
        for (PermissionInfo info : mPermissions) {
            String p = info.getPermission();
            if (p == null || ActivityCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (info.isRequired()) {
                ok = false;
                if (!TextUtils.isEmpty(info.getDeniedDescription())) {
                    if (denied.length() > 0) denied.append('\n');
                    denied.append(info.getDeniedDescription());
                }
            }
        }
        if (ok || denied.length() == 0) {
            finishWith(ok);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(denied)
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> finishWith(false))
                .show();
    }

    private void finishWith(boolean granted) {
        Intent data = new Intent();
        Bundle extras = getIntent().getBundleExtra(PermissionManager.EXTRA_ADD_EXTRAS);
        if (extras != null) {
            data.putExtra(PermissionManager.EXTRA_ADD_EXTRAS, extras);
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
