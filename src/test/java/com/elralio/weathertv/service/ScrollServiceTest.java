/*
 * Runs ScrollService's refresh task by hand and checks the text Zn8WindowManager shows in its
 * scrolling window. The cases cover today's and tomorrow's weather from the cached JSON with
 * clothing advice, a fetch when the cache is empty, and the period set by the alert type. They
 * also cover the day wind chosen by local time and the shorter text when only one day is cached.
 * Static fields of ScrollService and Zn8WindowManager are read directly, and ServedTest's reset
 * clears them between tests.
 */
package com.elralio.weathertv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.elralio.weathertv.ActivitySetting;
import com.elralio.weathertv.ServedTest;
import com.elralio.weathertv.TestSupport;
import com.elralio.weathertv.utils.SharedPrefreUtils;
import com.elralio.weathertv.view.ScrollTextView;
import com.elralio.weathertv.view.Zn8WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ScrollServiceTest extends ServedTest {
    private static final long HOUR = 60 * 60 * 1000L;

    /** Starts the service as the settings screen does and runs one tick of its timer. */
    private void startAndTick(int type) throws Exception {
        SharedPrefreUtils.putInt(app, ActivitySetting.SETTING_DESKTOP_SCROLL_ALERT_TPYE, type);
        ScrollService service = Robolectric.buildService(ScrollService.class).create().startCommand(0, 1).get();
        Field task = ScrollService.class.getDeclaredField("refreshWeatherTask");
        task.setAccessible(true);
        ((TimerTask) task.get(service)).run();
    }

    private static String windowText() throws Exception {
        Field field = Zn8WindowManager.class.getDeclaredField("textView");
        field.setAccessible(true);
        // textView is the static TextView the window manager shows, reached through reflection
        // because it is private.
        return ((TextView) field.get(null)).getText().toString();
    }

    @Test
    public void tickShowsTheCachedWeatherInTheScrollWindowUntilItsPassesEnd() throws Exception {
        TestSupport.saveCity(app, 101010100, "北京", "北京", TestSupport.FORECAST, TestSupport.INDEX, 0);
        startAndTick(1);
        // Type 1 sets both static periods to three hours.
        assertEquals(3 * HOUR, ScrollService.SCROLL_TIME_INTERVEL);
        assertEquals(3 * HOUR, ScrollService.START_SCROLL_TIME);
        // Idling the main looper runs the UI work the tick posted, after which the window is
        // showing.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Zn8WindowManager.isWindowShowing());
        String text = windowText();
        assertTrue(text, text.startsWith("电视天气温馨提示： 北京，"));
        // The INDEX advice is followed by tomorrow from FORECAST's second day, with fc 10 and fd
        // 1.
        assertTrue(text, text.contains("建议穿棉衣加毛衣。明天，多云，白天最高气温10°C，晚间最低气温1°C，北风4-5级。"));
        assertEquals(0, server.requests());

        // Five minutes of looper time carry the scroll past its end, after which the window is
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(Zn8WindowManager.isWindowShowing());
    }

    @Test
    public void tickWithoutCacheFetchesAndCachesTheForecastFirst() throws Exception {
        TestSupport.saveCity(app, 101010100, "北京", "北京", null, null, 0);
        // Type 0 gives two hours. With no cache the tick fetches first, so the window appears only
        // after the reply, which waitFor polls for.
        startAndTick(0);
        assertEquals(2 * HOUR, ScrollService.SCROLL_TIME_INTERVEL);
        TestSupport.waitFor(Zn8WindowManager::isWindowShowing);
        assertTrue(windowText().contains("明天，阴，白天最高气温2°C"));
        // The stored detail is the raw forecast JSON object, which starts with its "f" key.
        assertTrue(TestSupport.storedCity(app, 101010100).getJsonDetail().startsWith("{\"f\""));
    }

    @Test
    public void typeSetsThePeriod() throws Exception {
        // Types 0 to 3 give 2, 3 and 4 hours and then 365 days, the last matching the 关闭 label in
        // the settings list.
        long[] periods = {2 * HOUR, 3 * HOUR, 4 * HOUR, 365 * 24 * HOUR};
        for (int type = 0; type < periods.length; type++) {
            // A new service is built on each pass, and only the static fields are checked.
            startAndTick(type);
            assertEquals(periods[type], ScrollService.SCROLL_TIME_INTERVEL);
            assertEquals(periods[type], ScrollService.START_SCROLL_TIME);
        }
    }

    @Test
    public void daytimeTickReportsTheDayWind() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Picks an offset that puts local time at noon. For example, at 05 UTC the offset is (24 -
        // 5) % 24 - 12 = 7, giving 12:00. Every UTC hour yields an offset from -12 to +11.
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((24 - utcHour) % 24 - 12)));
        try {
            TestSupport.saveCity(app, 101010100, "北京", "北京", TestSupport.FORECAST, TestSupport.INDEX, 0);
            startAndTick(1);
            shadowOf(Looper.getMainLooper()).idle();
            String text = windowText();
            // At local noon the daytime part is used: high 12 and low 3 from FORECAST's first day,
            // with the day wind.
            assertTrue(text, text.contains("北京，阴，白天最高气温12°C，晚间最低气温3°C，南风3-4级，"));
        } finally {
            // The default zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void oneDayForecastLeavesTomorrowOut() throws Exception {
        TestSupport.saveCity(app, 101010100, "北京", "北京", TestSupport.ONE_DAY, TestSupport.INDEX, 0);
        startAndTick(1);
        shadowOf(Looper.getMainLooper()).idle();
        String text = windowText();
        // With ONE_DAY the text goes straight from the advice to the closing settings hint, with
        // no part for tomorrow.
        assertTrue(text, text.endsWith("建议穿棉衣加毛衣。设置定时天气提醒，请到设置（右上角）—定时天气播报进行更改。"));
    }

    @Test
    public void scrollTextDrawsStyledText() {
        // Checks only that draw runs on a styled SpannableString without throwing; nothing is
        // asserted.
        ScrollTextView view = new ScrollTextView(app);
        SpannableString text = new SpannableString("北京，阴");
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
        view.setText(text);
        view.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
    }
}
