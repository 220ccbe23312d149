/*
 * Sets the static user id and app version on VideoServiceUserInfoInterceptor. It then checks that
 * genLogPrefix starts with those values, "dv", the version again and Build.MANUFACTURER, each
 * followed by a dash.
 */
package com.solvezo.zhenlipai.doctorip.utils;

import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoctorIpLogSupportTest {

    @Test
    public void prefixSeparatesUserIdAndVersionWithADash() {
        VideoServiceUserInfoInterceptor.sUserId = 123;
        VideoServiceUserInfoInterceptor.sAppVerCode = "13.6";
        String prefix = DoctorIpLogSupport.genLogPrefix();
        String expectedStart = "123-13.6-dv-13.6-" + Build.MANUFACTURER + "-";
        assertTrue(prefix, prefix.startsWith(expectedStart));
        // The tail accepts any eight digits and four digits, each followed by a dash, so the test
        // does not depend on the clock.
        assertTrue(prefix, prefix.substring(expectedStart.length()).matches("\\d{8}-\\d{4}-"));
    }
}
