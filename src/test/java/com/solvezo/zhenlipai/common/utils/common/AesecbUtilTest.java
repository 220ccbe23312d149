/*
 * Round-trips a small JSON string through AesecbUtil: the cipher text must differ from the input,
 * Decrypt must restore it exactly, and a second Encrypt of the same input must give identical
 * output, so any scheme whose output varied between calls would fail the last check.
 */
package com.solvezo.zhenlipai.common.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesecbUtilTest {

    @Test
    public void encryptedTextDecryptsBackToTheOriginal() throws Exception {
        String json = "{\"phone\":\"13800138000\",\"type\":0}";
        String cipher = AesecbUtil.Encrypt(json);
        assertNotEquals(json, cipher);
        assertEquals(json, AesecbUtil.Decrypt(cipher));
        // ECB: the same text always gives the same cipher text
        assertEquals(cipher, AesecbUtil.Encrypt(json));
    }
}
