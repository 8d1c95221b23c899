/*
 * Tests the boot screen under Robolectric. With a saved current city and a cached forecast, it
 * shows name, weekday date, weather, temperature range, wind, icon and background for code 2, then
 * closes after five seconds. Without a city, or with a city but no cached forecast, it closes at
 * once.
 */
package com.elralio.weathertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.elralio.weathertv.smartweather.WeatherUtils;
import com.elralio.weathertv.utils.SharedPrefreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityBootTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static String text(ActivityBoot activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCurrentCityForecastAndClosesAfterFiveSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Forecast cached with the current time and a null index.
        TestSupport.saveCity(context, 101010100, "北京", "北京", TestSupport.FORECAST, null, System.currentTimeMillis());
        SharedPrefreUtils.putInt(context, "currentCityId", 101010100);
        ActivityBoot activity = Robolectric.buildActivity(ActivityBoot.class).setup().get();

        assertEquals("北京", text(activity, R.id.tv_city_name));
        assertTrue(text(activity, R.id.tv_date).contains("星期"));
        assertEquals("阴", text(activity, R.id.tv_weather));
        // The cached day and night temperatures are shown as 12°C ~ 3°C.
        assertEquals("12°C ~ 3°C", text(activity, R.id.tv_temp));
        assertEquals("南风3-4级", text(activity, R.id.tv_wind));
        ImageView icon = activity.findViewById(R.id.iv_weather_img);
        assertEquals(R.drawable.detail_weather_ic_yin, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The background is the same large image the main screen uses for code 2, the code behind
        // 阴 here.
        assertEquals(WeatherUtils.getBigImageFromCode(2),
                shadowOf(activity.findViewById(R.id.ll_bg).getBackground()).getCreatedFromResId());

        // 4900 ms leaves the screen open and 200 ms more closes it, bracketing a five-second
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesAtOnceWithoutACityOrACachedForecast() throws Exception {
        // No saved city at all.
        assertTrue(Robolectric.buildActivity(ActivityBoot.class).setup().get().isFinishing());

        Context context = RuntimeEnvironment.getApplication();
        // A saved current city whose forecast is null with time 0 also closes at once.
        TestSupport.saveCity(context, 101010100, "北京", "北京", null, null, 0);
        SharedPrefreUtils.putInt(context, "currentCityId", 101010100);
        assertTrue(Robolectric.buildActivity(ActivityBoot.class).setup().get().isFinishing());
    }
}
