package com.solvezo.zhenlipai.common.bindings;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.BindingAdapter;

/**
 * Binding adapter that shows or hides a ContentLoadingProgressBar from a boolean.
 */
public class ContentLoadingProgressBarBinding {

    /**
     * True shows the bar (after its minimum delay); false or null hides it.
     */
    @BindingAdapter("requireShow")
    public static void setRequireShow(ContentLoadingProgressBar view, Boolean show) {
        if (Boolean.TRUE.equals(show)) {
            view.show();
        } else {
            view.hide();
        }
    }
}
