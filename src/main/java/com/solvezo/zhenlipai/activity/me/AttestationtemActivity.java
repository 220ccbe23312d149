/*
 * Reads the profession code from the "type" extra and shows the matching certificate instructions
 * in a single text view.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.doctorip.R;

/**
 * Shows what certificate pictures the sign-up form wants for a profession ("type": 0 doctor,
 * 1 nurse, 8 technician, 9 pharmacist, 10 doctor of an army hospital).
 */
public class AttestationtemActivity extends AppCompatActivity {
    public static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attestation_template_activity);
        findViewById(R.id.attestation_template_back).setOnClickListener(v -> finish());
        TextView text = findViewById(R.id.attestation_template_text);
        // A missing extra defaults to 0, which gives the doctor text.
        text.setText(templateText(getIntent().getIntExtra(EXTRA_TYPE, 0)));
    }

    /**
     * Reads no activity state, so the mapping can be called without an activity. Code 0 and any
     * unlisted value, such as 5, share the doctor text.
     */
    static String templateText(int type) {
        switch (type) {
            case 1:
                return "请上传护士执业证书（含照片页与执业注册页），要求信息清晰、完整、无遮挡。";
            case 8:
                return "请上传技师资格证书或职称证书，要求信息清晰、完整、无遮挡。";
            case 9:
                return "请上传药师资格证书或执业药师注册证，要求信息清晰、完整、无遮挡。";
            case 10:
                return "请上传军官证或文职干部证，以及医师执业证书，要求信息清晰、完整、无遮挡。";
            case 0:
            default:
                return "请上传医师执业证书（含照片页与执业注册页），要求信息清晰、完整、无遮挡。";
        }
    }
}
