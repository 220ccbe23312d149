/*
 * Checks that startFeatureComponent, given "/content/report" with featureType "9", returns false,
 * shows MSG_NOT_AVAILABLE as a toast and starts no activity.
 */
package com.solvezo.zhenlipai.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeatureRouterTest {

    @Test
    public void routeWithoutAScreenHereShowsNotAvailable() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("featureType", "9");
        boolean started = FeatureRouter.getInstance().startFeatureComponent(app, "/content/report", bundle);
        assertFalse(started);
        assertEquals(FeatureRouter.MSG_NOT_AVAILABLE, ShadowToast.getTextOfLatestToast());
        // The application's shadow records activities started from the application context. null
        // means the router launched nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
