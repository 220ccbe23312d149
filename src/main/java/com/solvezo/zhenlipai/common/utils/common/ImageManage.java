package com.solvezo.zhenlipai.common.utils.common;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures to files.
 */
public class ImageManage {

    /**
     * Writes the bitmap as a JPEG. level is the quality in tenths (1..10; 5 gives quality 50).
     *
     * @return true when the file was written
     */
    public static boolean writes(Bitmap bitmap, int level, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        int quality = Math.max(1, Math.min(10, level)) * 10;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.w("ImageManage", "write failed: " + path, e);
            return false;
        }
    }
}
