/*
 * Static binding helper that puts an error message on a Material TextInputLayout.
 */
package com.solvezo.doctorip.bindings;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLayoutBinding {

    public static void setErrorMessage(TextInputLayout layout, @Nullable CharSequence errorMessage){
        // A null message leaves any error already shown in place.
        if (layout != null && errorMessage != null) {
            layout.setError(errorMessage);
        }
    }
}
