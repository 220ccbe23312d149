/*
 * Encrypts and decrypts UTF-8 text with AES in the given transformation; the one-argument forms
 * use the built-in KEY. The UTF-8 bytes of the key string are the raw AES key, so they must be 16,
 * 24 or 32 bytes long or init throws. Cipher text is returned as Base64 and expected back in the
 * same form.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in ECB mode with PKCS5 padding; cipher text travels as Base64 (no line breaks). The key is
 * shared with the user service, which decrypts the request parameters.
 */
public class AesecbUtil {

    public static final String KEY = "zhenlipai2024aes";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String Encrypt(String content) throws Exception {
        return Encrypt(content, KEY);
    }

    public static String Encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP gives one Base64 line with no line breaks.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String Decrypt(String content) throws Exception {
        return Decrypt(content, KEY);
    }

    public static String Decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // A wrong key or altered input normally ends in a padding error inside doFinal, which
        // throws rather than returning text.
        byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
