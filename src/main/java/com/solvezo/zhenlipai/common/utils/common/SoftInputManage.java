package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.widget.EditText;

/**
 * Closes the soft keyboard of an edit field.
 */
public class SoftInputManage {

    public static void close(Context context, EditText editText) {
        InputMethodUtil.hideInputMethod(context, editText);
    }
}
