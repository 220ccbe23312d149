/*
 * An update prompt built from a FeatureUpdate that is passed in the arguments bundle and read back
 * in onCreate. The view shows the newest version in a message. Each button reports the choice on
 * the default EventBus and also decides whether the dialog closes. A cancel reaches listeners
 * either from the cancel button or from onCancel, never from both for one action, because
 * dismissing does not count as cancelling.
 */
package com.solvezo.zhenlipai.doctorip.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvezo.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.events.FeatureUpdateOperationEvent;
import com.solvezo.zhenlipai.utils.MarketSupport;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the user that a newer version exists. What the user does goes out as a
 * FeatureUpdateOperationEvent: "update" (the market page opens), "cancel" or "close". State 3 is a
 * forced update: the dialog cannot be dismissed by Back or outside touches, and its button says
 * "close".
 */
public class FeatureUpdateDialog extends DialogFragment {
    private static final String ARG_UPDATE = "arg_feature_update";

    private FeatureUpdate mUpdate;

    public static FeatureUpdateDialog createUpdateDialog(FeatureUpdate update) {
        FeatureUpdateDialog dialog = new FeatureUpdateDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_UPDATE, update);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUpdate = (FeatureUpdate) args.getSerializable(ARG_UPDATE);
        }
        // Whether Back and outside touches can cancel is fixed here from the update state; a
        // missing update counts as not forced.
        setCancelable(!isForced());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_feature_update_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView message = view.findViewById(R.id.docip_feature_update_message);
        // A missing update or a missing version fills the message placeholder with an empty
        // string.
        String version = mUpdate != null && mUpdate.getNewestVersion() != null ? mUpdate.getNewestVersion() : "";
        message.setText(getString(R.string.docip_feature_update_message, version));
        TextView cancel = view.findViewById(R.id.docip_feature_update_cancel);
        cancel.setText(isForced() ? R.string.docip_feature_update_close : R.string.docip_feature_update_cancel);
        cancel.setOnClickListener(v -> {
            // Dismissing does not call onCancel, so this path posts its event only here; in a
            // forced update it posts "close".
            dismissAllowingStateLoss();
            post(isForced() ? "close" : "cancel");
        });
        view.findViewById(R.id.docip_feature_update_confirm).setOnClickListener(v -> {
            // Posted before the market opens, so listeners hear of it even when the jump throws;
            // that exception is dropped.
            post("update");
            try {
                MarketSupport.jumpToMarketContext(requireContext(), null);
            } catch (Exception ignored) {
            }
            // A forced dialog stays open after the market opens, so the user still cannot get past
            // it.
            if (!isForced()) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached by Back or an outside touch, which setCancelable allows only when the update is
        // not forced.
        post("cancel");
    }

    private boolean isForced() {
        return mUpdate != null && mUpdate.getUpdateState() == 3;
    }

    private void post(String operation) {
        EventBus.getDefault().post(new FeatureUpdateOperationEvent(operation, mUpdate));
    }
}
