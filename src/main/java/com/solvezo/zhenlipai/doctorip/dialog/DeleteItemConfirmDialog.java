/*
 * Title, message and item are all read from the bundle that createInstance stores as arguments.
 * Each button calls notifyListener, which prefers the parent fragment and falls back to the
 * activity. The tag handed on is the one the dialog was shown with, which lets a host tell several
 * delete dialogs apart.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Asks to confirm deleting one item. The answer goes to the parent fragment (or the activity) as a
 * {@link DeleteConfirmListener}: type "cm" for confirm, with this dialog's tag and the item.
 */
public class DeleteItemConfirmDialog extends DialogFragment {

    /**
     * Called once per button press, with the type string, this dialog's tag and the item from the
     * arguments.
     */
    public interface DeleteConfirmListener {
        void onDeleteCallback(String type, String tag, Parcelable confirmItem);
    }

    private static final String ARG_ITEM = "item";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";

    /**
     * Null item, message or title values are stored in the bundle as they are.
     */
    public static DeleteItemConfirmDialog createInstance(Parcelable item, String message, String title) {
        DeleteItemConfirmDialog dialog = new DeleteItemConfirmDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Read once while the dialog is built, so both button lambdas hand over the same item
        // object.
        Parcelable item = args.getParcelable(ARG_ITEM);
        // Cancel also notifies, with type "cc", so the host hears both answers. Closing by back
        // press or an outside touch presses no button and sends no callback.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton("确定", (d, which) -> notifyListener("cm", item))
                .setNegativeButton("取消", (d, which) -> notifyListener("cc", item))
                .create();
    }

    private void notifyListener(String type, Parcelable item) {
        // The parent fragment is checked first, so when both the parent and the activity implement
        // the listener, only the parent is told.
        Fragment parent = getParentFragment();
        DeleteConfirmListener listener = null;
        if (parent instanceof DeleteConfirmListener) {
            listener = (DeleteConfirmListener) parent;
        } else if (getActivity() instanceof DeleteConfirmListener) {
            listener = (DeleteConfirmListener) getActivity();
        }
        // With no listener on either host, the answer is dropped.
        if (listener != null) {
            listener.onDeleteCallback(type, getTag(), item);
        }
    }
}
