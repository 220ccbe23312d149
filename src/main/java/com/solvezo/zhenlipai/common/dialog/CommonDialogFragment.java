package com.solvezo.zhenlipai.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * A message dialog with up to two buttons (an empty text leaves a button out). A tap is reported
 * to the host's CommonDialogCallback with the dialog's tag; the dialog closes when the callback
 * returns true (or when there is no callback).
 */
public class CommonDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_NEGATIVE = "negative";
    private static final String ARG_POSITIVE = "positive";

    public static CommonDialogFragment createDialog(String title, String negativeText, String positiveText) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_NEGATIVE, negativeText);
        args.putString(ARG_POSITIVE, positiveText);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(ARG_TITLE));
        String negative = args.getString(ARG_NEGATIVE);
        String positive = args.getString(ARG_POSITIVE);
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, null);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, null);
        }
        AlertDialog dialog = builder.create();
        // The buttons are wired after show so a tap does not close the dialog on its own.
        dialog.setOnShowListener(d -> {
            wire(dialog, DialogInterface.BUTTON_POSITIVE);
            wire(dialog, DialogInterface.BUTTON_NEGATIVE);
        });
        return dialog;
    }

    private void wire(AlertDialog dialog, int which) {
        if (dialog.getButton(which) == null) {
            return;
        }
        dialog.getButton(which).setOnClickListener(v -> {
            CommonDialogCallback callback = findCallback();
            boolean close = callback == null || callback.onCommonDialogButton(getTag(), which, null);
            if (close) {
                dismissAllowingStateLoss();
            }
        });
    }

    private CommonDialogCallback findCallback() {
        Fragment parent = getParentFragment();
        if (parent instanceof CommonDialogCallback) {
            return (CommonDialogCallback) parent;
        }
        if (getActivity() instanceof CommonDialogCallback) {
            return (CommonDialogCallback) getActivity();
        }
        return null;
    }
}
