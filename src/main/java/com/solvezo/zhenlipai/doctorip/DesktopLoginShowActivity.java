package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;
import android.widget.Toast;

import com.solvezo.zhenlipai.utils.FeatureRouter;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Explains the desktop login (scan the QR code the desktop page shows). The code scanner is not
 * part of this program, so its button answers that the feature is not available.
 */
@AndroidEntryPoint
public class DesktopLoginShowActivity extends Hilt_DesktopLoginShowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_desktop_login_activity);
        initCommonTitleBar();
        setTitle(getString(R.string.docip_home_desktop_login_title));
        findViewById(R.id.docip_desktop_login_scan_btn).setOnClickListener(v ->
                Toast.makeText(this, FeatureRouter.MSG_NOT_AVAILABLE, Toast.LENGTH_SHORT).show());
    }
}
