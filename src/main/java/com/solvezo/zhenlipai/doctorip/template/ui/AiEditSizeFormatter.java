/*
 * Turns a size in kilobytes into display text. It returns null for zero or less, whole KB below
 * 1024, and otherwise MB to one decimal; for example, 1536 gives 1.5 MB.
 */
package com.solvezo.zhenlipai.doctorip.template.ui;

import java.util.Locale;

final class AiEditSizeFormatter {

    private AiEditSizeFormatter() {
    }

    static String format(long sizeKb) {
        if (sizeKb <= 0) {
            return null;
        }
        if (sizeKb < 1024) {
            return String.format(Locale.getDefault(), "%d KB", sizeKb);
        }
        return String.format(Locale.getDefault(), "%.1f MB", sizeKb / 1024.0);
    }
}
