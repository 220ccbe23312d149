/*
 * Dialog fragment whose result is decided when it closes. The buttons only set mNeedUpdate, and
 * onDismiss passes that flag to the parent fragment or, failing that, to the activity. The message
 * includes a contract count when the argument response holds a non-empty list. A missing bundle,
 * response or list falls back to a message without a number.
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

import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;

/**
 * 多合同待签约提示（拍摄前服务端返回 408 时弹出）。参数："mclr" 合同列表，"uid"/"ut"/"un"
 * 当前用户。选择「去签约」时宿主收到 onMultiDialogDismiss(true)，显示签约入口；取消为 false。
 */
public class MultiToSignDialog extends DialogFragment {

    public interface CloseDialogListener {
        void onMultiDialogDismiss(boolean isNeedUpdate);
    }

    /**
     * Starts false and only the buttons change it, so closing by back press or an outside touch
     * reports false.
     */
    private boolean mNeedUpdate;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        MultiContractResp resp = args != null ? args.getParcelable("mclr") : null;
        // For example, a response with 2 contracts gives count 2 and the numbered message, while
        // an empty list gives 0 and the generic one.
        int count = resp != null && resp.getContractList() != null ? resp.getContractList().size() : 0;
        String message = count > 0
                ? "您有 " + count + " 份项目合同待签约，请先完成签约后再拍摄"
                : "请先完成项目合同签约后再拍摄";
        return new AlertDialog.Builder(requireContext())
                .setTitle("合同签约")
                .setMessage(message)
                .setNegativeButton("取消", (d, w) -> mNeedUpdate = false)
                .setPositiveButton("去签约", (d, w) -> mNeedUpdate = true)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Fragment parent = getParentFragment();
        // Only one host is called: the parent fragment if it implements the listener, otherwise
        // the activity. If neither does, nothing is reported.
        if (parent instanceof CloseDialogListener) {
            ((CloseDialogListener) parent).onMultiDialogDismiss(mNeedUpdate);
        } else if (getActivity() instanceof CloseDialogListener) {
            ((CloseDialogListener) getActivity()).onMultiDialogDismiss(mNeedUpdate);
        }
    }
}
