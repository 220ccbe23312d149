/*
 * Dialog fragment whose single argument, the list position, lives in its arguments bundle, so it
 * survives recreation of the fragment. The positive button posts a CreateTaskDeleteConfirmEvent
 * carrying that position on the default EventBus. The negative button only closes the dialog and
 * posts nothing.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.events.CreateTaskDeleteConfirmEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks whether a pending video of the create-task form is removed; a confirm posts
 * CreateTaskDeleteConfirmEvent with the item's position.
 */
public class CreateTaskDeleteAlertDialog extends DialogFragment {

    private static final String ARG_POSITION = "position";

    public static CreateTaskDeleteAlertDialog createDialog(int position) {
        CreateTaskDeleteAlertDialog dialog = new CreateTaskDeleteAlertDialog();
        Bundle args = new Bundle();
        // Kept in the arguments rather than in a field, because the framework restores the
        // arguments bundle when it recreates the fragment.
        args.putInt(ARG_POSITION, position);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws for a dialog built without createDialog. The -1 default is used
        // only if the bundle lacks the key, and createDialog always sets it.
        int position = requireArguments().getInt(ARG_POSITION, -1);
        return new AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage("是否删除该视频？")
                .setPositiveButton("删除", (d, which) ->
                        EventBus.getDefault().post(new CreateTaskDeleteConfirmEvent(position)))
                .setNegativeButton("取消", null)
                .create();
    }
}
