/*
 * Builds a spinner-and-text dialog in code and keeps the title in a field, so setTitle works both
 * before and after the dialog exists. onCreateDialog takes the title from the arguments only if no
 * title was set first. The TextView reference is dropped in onDestroyView, after which setTitle
 * only updates the field for the next creation.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A modal "working" dialog: a spinner and a title (argument "argDialogTitle"), which setTitle
 * changes while it shows. It cannot be cancelled by the user; the screen dismisses it.
 */
public class ProgressDialog extends DialogFragment {

    public static final String ARG_DIALOG_TITLE = "argDialogTitle";

    private TextView mTitleView;
    private String mTitle;

    public static ProgressDialog createDialog(String title) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putString(ARG_DIALOG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A non-null mTitle means setTitle already ran on this instance, so that value wins over
        // the argument.
        if (mTitle == null && getArguments() != null) {
            mTitle = getArguments().getString(ARG_DIALOG_TITLE);
        }
        // Converts 20dp to pixels; on a screen with density 3 this gives 60.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(requireContext()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleView = new TextView(requireContext());
        mTitleView.setPadding(padding, 0, 0, 0);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleView.setText(mTitle);
        content.addView(mTitleView);
        // Set on the fragment, so neither back nor a touch outside closes the dialog.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext()).setView(content).create();
    }

    public void setTitle(String title) {
        mTitle = title;
        // With no view (not yet created or already destroyed), only the field changes, and the
        // next onCreateDialog shows it.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so setTitle never writes to a view from a destroyed dialog.
        mTitleView = null;
    }
}
