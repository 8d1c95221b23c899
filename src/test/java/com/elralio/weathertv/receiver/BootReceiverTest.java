/*
 * Sends BOOT_COMPLETED to the app and checks what gets started. With a cached forecast it opens
 * ActivityBoot and starts ScrollService without any request. Without one, it fetches and stores a
 * forecast before opening ActivityBoot. With the boot alert setting off it opens no activity but
 * still starts ScrollService.
 */
package com.elralio.weathertv.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elralio.weathertv.ActivityBoot;
import com.elralio.weathertv.ActivitySetting;
import com.elralio.weathertv.ServedTest;
import com.elralio.weathertv.TestSupport;
import com.elralio.weathertv.service.ScrollService;
import com.elralio.weathertv.utils.SharedPrefreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest extends ServedTest {
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        // JUnit runs superclass @Before methods first, so ServedTest has already set app when this
        // runs.
        shadowApp = shadowOf(app);
    }

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    }

    private void assertStarted(Intent intent, Class<?> type) {
        // Null means nothing was started. The getNext calls also remove the intent from the
        // shadow's queue.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void cachedForecastOpensTheBootScreenAndStartsTheReminder() throws Exception {
        TestSupport.saveCity(app, 101010100, "北京", "北京", TestSupport.FORECAST, null, 0);
        boot();
        TestSupport.settle();
        assertStarted(shadowApp.getNextStartedActivity(), ActivityBoot.class);
        assertStarted(shadowApp.getNextStartedService(), ScrollService.class);
        // No requests are made, since the cached FORECAST is enough for the boot path.
        assertEquals(0, server.requests());
    }

    @Test
    public void missingForecastIsFetchedAndCachedFirst() throws Exception {
        TestSupport.saveCity(app, 101010100, "北京", "北京", null, null, 0);
        boot();
        // The activity starts only after the fetch finishes, so the test polls the looper until
        // one is queued. peek leaves the intent in place for the get that follows.
        TestSupport.waitFor(() -> shadowApp.peekNextStartedActivity() != null);
        assertStarted(shadowApp.getNextStartedActivity(), ActivityBoot.class);
        assertNotNull(TestSupport.storedCity(app, 101010100).getJsonDetail());
    }

    @Test
    public void bootAlertOffOpensNothingButStillStartsTheReminder() throws Exception {
        TestSupport.saveCity(app, 101010100, "北京", "北京", TestSupport.FORECAST, null, 0);
        SharedPrefreUtils.putBoolean(app, ActivitySetting.SETTING_BOOT_ALERT, false);
        boot();
        TestSupport.settle();
        // With the alert off no activity intent is queued, yet the reminder service still starts.
        assertNull(shadowApp.getNextStartedActivity());
        assertStarted(shadowApp.getNextStartedService(), ScrollService.class);
    }
}
