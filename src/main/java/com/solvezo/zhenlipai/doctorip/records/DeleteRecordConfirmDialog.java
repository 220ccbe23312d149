/*
 * Shows a confirm-or-cancel alert before a deletion. The record travels in the fragment's
 * arguments Bundle, not in a field, and is read back each time onCreateDialog builds the alert.
 * The listener is looked up only when the positive button is clicked, and the negative button only
 * dismisses.
 */
package com.solvezo.zhenlipai.doctorip.records;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.doctorip.R;

/**
 * Asks before records are deleted. Created with a record, the confirmation hands that record back;
 * created without one, it hands back the tag the dialog was shown with. The listener is the parent
 * fragment, or else the activity.
 */
public class DeleteRecordConfirmDialog extends DialogFragment {
    /**
     * Bundle key that createDialog writes and onCreateDialog reads.
     */
    private static final String ARG_RECORD = "record";

    /**
     * Implementers must provide both overloads. A positive click calls exactly one of them, chosen
     * by whether the arguments held a record.
     */
    public interface OnConfirmDeleteListener {
        void onConfirmDeleteRecord(Parcelable record);

        void onConfirmDeleteRecord(String tag);
    }

    /**
     * A null record is accepted and stored as null, which sends the confirmation down the tag
     * overload.
     */
    public static DeleteRecordConfirmDialog createDialog(Parcelable record) {
        DeleteRecordConfirmDialog dialog = new DeleteRecordConfirmDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_RECORD, record);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments are null when the dialog was built with its constructor instead of
        // createDialog. The record is then null, and the tag path is taken.
        final Parcelable record = args != null ? args.getParcelable(ARG_RECORD) : null;
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.docip_records_delete_confirm)
                .setPositiveButton(R.string.docip_records_delete_ok, (dialog, which) -> {
                    OnConfirmDeleteListener listener = findListener();
                    if (listener != null) {
                        if (record != null) {
                            listener.onConfirmDeleteRecord(record);
                        } else {
                            // getTag() is the tag passed to show(), so it is null if the dialog
                            // was shown without one.
                            listener.onConfirmDeleteRecord(getTag());
                        }
                    }
                })
                .setNegativeButton(R.string.docip_records_option_cancel, null)
                .create();
    }

    /**
     * Resolved at click time, not cached, so it sees the current parent fragment and activity. If
     * neither implements the interface, the click only closes the dialog.
     */
    private OnConfirmDeleteListener findListener() {
        Fragment parent = getParentFragment();
        if (parent instanceof OnConfirmDeleteListener) {
            return (OnConfirmDeleteListener) parent;
        }
        if (getActivity() instanceof OnConfirmDeleteListener) {
            return (OnConfirmDeleteListener) getActivity();
        }
        return null;
    }
}
