package com.solvezo.zhenlipai.common.dialog;

/**
 * Receives the button taps of a CommonDialogFragment. Implemented by the activity (or parent
 * fragment) that shows the dialog.
 */
public interface CommonDialogCallback {

    /**
     * @param optionName the tag the dialog was shown with
     * @param button     DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE
     * @param result     extra data of the dialog, null for a plain dialog
     * @return true to close the dialog
     */
    boolean onCommonDialogButton(String optionName, int button, Object result);
}
