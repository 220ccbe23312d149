package com.solvezo.zhenlipai.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

/**
 * Small conversions shared by the screens and services: sizes, MIME types, URLs, hashes, files.
 */
public class ConverterUtils {

    private static final String TAG = "ConverterUtils";

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A byte count in its largest whole unit with one decimal, e.g. 1536 -> "1.5KB",
     * 3145728 -> "3.0MB"; below 1 KB in bytes ("512B").
     */
    public static String convertBytesToLargestUnit(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /**
     * The MIME type of a file extension, with or without its dot ("mp4", ".jpg");
     * "application/octet-stream" when unknown.
     */
    public static String convertFileExtToMime(String ext) {
        if (ext == null) {
            return "application/octet-stream";
        }
        String e = ext.startsWith(".") ? ext.substring(1) : ext;
        e = e.toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(e);
        if (mime == null) {
            switch (e) {
                case "mp4":
                case "m4v":
                    mime = "video/mp4";
                    break;
                case "mov":
                    mime = "video/quicktime";
                    break;
                case "3gp":
                    mime = "video/3gpp";
                    break;
                case "jpg":
                case "jpeg":
                    mime = "image/jpeg";
                    break;
                case "png":
                    mime = "image/png";
                    break;
                case "m4a":
                case "aac":
                    mime = "audio/mp4";
                    break;
                case "mp3":
                    mime = "audio/mpeg";
                    break;
                case "wav":
                    mime = "audio/wav";
                    break;
                default:
                    mime = "application/octet-stream";
            }
        }
        return mime;
    }

    /**
     * Appends the map's entries to the URL as query parameters (after an existing query with "&").
     * With encode set, names and values are URL-encoded. Null values are left out.
     */
    public static String urlAppendQueryMap(String url, Map<String, String> params, boolean encode) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        String fragment = null;
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            sb.setLength(hash);
        }
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            char last = sb.charAt(sb.length() - 1);
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            sb.append(encode ? encode(entry.getKey()) : entry.getKey())
                    .append('=')
                    .append(encode ? encode(entry.getValue()) : entry.getValue());
        }
        if (fragment != null) {
            sb.append(fragment);
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * The MD5 of the text's UTF-8 bytes in lower-case hex.
     */
    public static String md5Hex(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * count random hex characters.
     */
    public static String randomHex(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(HEX[RANDOM.nextInt(16)]);
        }
        return sb.toString();
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * The name with every character that is not a letter, digit, '-' or '_' replaced by '_';
     * "file" when nothing is left.
     */
    public static String safeFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "file";
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            sb.append(Character.isLetterOrDigit(c) || c == '-' || c == '_' ? c : '_');
        }
        return sb.toString();
    }

    /**
     * Copies the file; returns the number of bytes written, or -1 when the copy failed.
     */
    public static long copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return -1;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            return copy(in, out);
        } catch (IOException e) {
            Log.w(TAG, "copyFile failed: " + src + " -> " + dst, e);
            return -1;
        }
    }

    /**
     * Copies an asset to the file (once: an existing non-empty file is kept). Returns the file, or
     * null when the asset cannot be copied.
     */
    public static File copyAssetsFile(Context context, String assetName, File target) {
        if (context == null || target == null) {
            return null;
        }
        if (target.isFile() && target.length() > 0) {
            return target;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return target;
        } catch (IOException e) {
            Log.w(TAG, "copyAssetsFile failed: " + assetName, e);
            target.delete();
            return null;
        }
    }

    /**
     * Copies the content behind the Uri into the app's cache folder, keeping its display name.
     * Returns the copy, or null when the Uri cannot be read.
     */
    public static File readUriToCacheFile(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            return file.isFile() ? file : null;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        String ext = "";
        if (name != null && name.lastIndexOf('.') > 0) {
            ext = name.substring(name.lastIndexOf('.'));
            name = name.substring(0, name.lastIndexOf('.'));
        }
        File dir = new File(context.getCacheDir(), "uri-files");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, safeFileName(name) + "-" + md5Hex(uri.toString()).substring(0, 8) + ext);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return target;
        } catch (Exception e) {
            Log.w(TAG, "readUriToCacheFile failed: " + uri, e);
            target.delete();
            return null;
        }
    }

    /**
     * Puts an empty ".nomedia" file in the folder, so the gallery does not list its media.
     */
    public static void createNoMediaInfo(File dir) {
        if (dir == null) {
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File noMedia = new File(dir, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                Log.w(TAG, "createNoMediaInfo failed: " + dir, e);
            }
        }
    }

    /**
     * The largest centred square of the bitmap (the avatar crop), or null for no bitmap.
     */
    public static Bitmap imageCrop(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int size = Math.min(w, h);
        if (size <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, (w - size) / 2, (h - size) / 2, size, size);
    }

    private static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        out.flush();
        return total;
    }
}
