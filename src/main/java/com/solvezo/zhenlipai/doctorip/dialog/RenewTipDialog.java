/*
 * Reads a RenewTip from its arguments, picks one of three messages from the tip's renew status
 * and, whenever the dialog is dismissed, hands that same tip back to the host. Any status other
 * than 4 or 1, or a missing tip, gets a generic reminder. The single button has no listener, so it
 * just closes the dialog, and onDismiss reports to the host.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.doctorip.bean.RenewTip;

/**
 * 合同续约提醒：状态 1 为即将到期（显示到期时间），状态 4 为已到期。关闭时通知宿主
 * （父 Fragment 或 Activity 实现的 {@link CloseListener}）。
 */
public class RenewTipDialog extends DialogFragment {
    private static final String ARG_TIP = "arg_renew_tip";

    public interface CloseListener {
        void onRenewTipDialogDismiss(RenewTip renewTip);
    }

    /**
     * Filled in onCreateDialog. It is null when the arguments hold no tip, and the host then
     * receives null.
     */
    private RenewTip mRenewTip;

    public static RenewTipDialog createDialog(RenewTip tip) {
        RenewTipDialog dialog = new RenewTipDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TIP, tip);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        mRenewTip = args != null ? args.getParcelable(ARG_TIP) : null;
        String message;
        // Status 4 is tested before status 1. The null checks mean a missing tip falls through to
        // the generic message.
        if (mRenewTip != null && mRenewTip.getRenewStatus() == 4) {
            message = "您的合同已到期，请及时续约";
        } else if (mRenewTip != null && mRenewTip.getRenewStatus() == 1) {
            // The expiry value is inserted exactly as getExpiredTime returns it, with no
            // formatting.
            message = "您的合同将于 " + mRenewTip.getExpiredTime() + " 到期，请及时续约";
        } else {
            message = "请及时续约您的合同";
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("续约提醒")
                .setMessage(message)
                .setPositiveButton("我知道了", null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Fragment parent = getParentFragment();
        // The parent fragment wins over the activity, and only one of them is called. If neither
        // implements CloseListener, no one is told.
        if (parent instanceof CloseListener) {
            ((CloseListener) parent).onRenewTipDialogDismiss(mRenewTip);
        } else if (getActivity() instanceof CloseListener) {
            ((CloseListener) getActivity()).onRenewTipDialogDismiss(mRenewTip);
        }
    }
}
