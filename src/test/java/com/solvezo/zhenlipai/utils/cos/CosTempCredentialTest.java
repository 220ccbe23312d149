/*
 * Tests CosTempCredential's expiry buffer and object-key prefixing under Robolectric, where
 * SystemClock can be advanced by hand.
 */
package com.solvezo.zhenlipai.utils.cos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class CosTempCredentialTest {

    /**
     * Records a credential issued now with ttlSeconds left and its receipt on elapsedRealtime. It
     * then advances that clock by ageMs, so isExpired judges a credential ageMs old.
     */
    private static CosTempCredential credential(long ttlSeconds, long ageMs) {
        CosTempCredential c = new CosTempCredential();
        long now = System.currentTimeMillis() / 1000L;
        c.setStartTime(now);
        c.setExpiredTime(now + ttlSeconds);
        c.setReceivedElapsedMs(SystemClock.elapsedRealtime());
        ShadowSystemClock.advanceBy(Duration.ofMillis(ageMs));
        return c;
    }

    @Test
    public void expiresOnceTheRemainingTimeIsInsideTheBuffer() {
        // 200 s TTL: buffer is 20% = 40 s
        assertFalse(credential(200, 150_000L).isExpired());
        // With a 40 s buffer the credential expires after 160 s: 150 s of age is still valid, 165
        // s is expired.
        assertTrue(credential(200, 165_000L).isExpired());
        // 1800 s TTL: buffer is capped at 60 s
        assertFalse(credential(1800, 1_730_000L).isExpired());
        // With the 60 s cap the limit is 1740 s: 1730 s passes, 1745 s is expired.
        assertTrue(credential(1800, 1_745_000L).isExpired());
    }

    @Test
    public void withoutStartTimeAnExpiryOfZeroIsExpired() {
        assertTrue(new CosTempCredential().isExpired());
    }

    @Test
    public void objectKeyGetsThePrefixOnce() {
        CosTempCredential c = new CosTempCredential();
        c.setPathPrefix("v/");
        assertEquals("v/a.mp4", c.buildObjectKey("/a.mp4"));
        // A key that already starts with the prefix is not prefixed again, and the leading slash
        // of "/a.mp4" is dropped.
        assertEquals("v/a.mp4", c.buildObjectKey("v/a.mp4"));
    }
}
