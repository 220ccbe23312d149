package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import java.io.File;

/**
 * Paths of files the app keeps in its own storage.
 */
public class FileSDcard {

    /**
     * The path of fileName inside the folder dir of the app's internal files folder; the folder
     * is created when missing.
     */
    public static String pathInner(Context context, String dir, String fileName) {
        File folder = new File(context.getFilesDir(), dir == null ? "" : dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName).getAbsolutePath();
    }
}
