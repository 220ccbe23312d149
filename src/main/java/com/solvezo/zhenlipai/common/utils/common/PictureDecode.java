package com.solvezo.zhenlipai.common.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before they are uploaded.
 */
public class PictureDecode {

    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the picture at srcPath scaled down so its longer side is at most 1280 px and writes
     * it as a JPEG of the given quality to dstPath (which may be the same file).
     *
     * @return true when the file was written
     */
    public static boolean compressToFile(String srcPath, String dstPath, int quality) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dstPath))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.w("PictureDecode", "compress failed: " + srcPath, e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
