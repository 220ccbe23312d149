package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for the reason a video is rejected. Submit passes the typed reason to the listener and
 * leaves the dialog open (the screen closes it once the rejection is sent); closing it tells the
 * listener. The arguments carry userId, userToken and recordId of the review.
 */
public class RejectReasonDialog extends DialogFragment {

    public interface OnSubmitClickListener {
        void onSubmit(String reason);

        void onPopupCancel();
    }

    private OnSubmitClickListener mOnSubmitClickListener;
    private EditText mReasonEdit;

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.mOnSubmitClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        FrameLayout container = new FrameLayout(requireContext());
        container.setPadding(padding, padding / 2, padding, 0);
        mReasonEdit = new EditText(requireContext());
        mReasonEdit.setHint("请输入拒绝原因");
        mReasonEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mReasonEdit.setMinLines(3);
        container.addView(mReasonEdit);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle("拒绝原因")
                .setView(container)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", null)
                .create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (mOnSubmitClickListener != null) {
                    mOnSubmitClickListener.onSubmit(mReasonEdit.getText().toString().trim());
                }
            });
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> dismiss());
        });
        return dialog;
    }

    /**
     * However the dialog closes, the listener hears of it (to enable its buttons again).
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnSubmitClickListener != null) {
            mOnSubmitClickListener.onPopupCancel();
        }
    }
}
