/*
 * Tests ActivityMain under Robolectric, started through the launcher intent and using app and
 * server from ServedTest. The tests cover cached cities shown without requests, switching and
 * refreshing, adding and removing through the real screens, storing a located city, and the
 * mapping from weather code to scene and background. After each step that commits fragments,
 * TestSupport.settle() runs before any view is read.
 */
package com.elralio.weathertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.bean.DetailWeather;
import com.elralio.weathertv.fragment.*;
import com.elralio.weathertv.service.ScrollService;
import com.elralio.weathertv.smartweather.WeatherUtils;
import com.elralio.weathertv.utils.SharedPrefreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest extends ServedTest {

    @After
    public void clearLocation() {
        // One test sets this system property; clearing it after every test keeps the others from
        // locating a city.
        System.clearProperty("baidu.location.city");
    }

    /** Starts the app as the launcher does. */
    private ActivityMain start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Also proves that the launcher entry is ActivityMain.
        assertEquals(ActivityMain.class.getName(), launch.getComponent().getClassName());
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, launch).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity) {
        return ((GridView) activity.findViewById(R.id.gird_view)).getAdapter().getCount();
    }

    private static Fragment scene(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_view);
    }

    /** Runs the screen main started, as the user would, and hands its result back. */
    private static void finish(ActivityMain main, Activity started) {
        ShadowActivity shadow = shadowOf(started);
        // Hands the started screen's result code and intent to onActivityResult under the request
        // it was started with. The looper is then idled so the resulting fragment commit runs.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenShowsTheCitiesAndTheCurrentWeatherAndSwitchesCity() throws Exception {
        long now = System.currentTimeMillis();
        TestSupport.saveCity(app, 101010100, "北京", "北京", TestSupport.FORECAST, TestSupport.INDEX, now);
        TestSupport.saveCity(app, 101280101, "广州", "广东", TestSupport.FORECAST, TestSupport.INDEX, now);
        SharedPrefreUtils.putInt(app, "currentCityId", 101280101);
        ActivityMain main = start();

        // Two cities plus the "+" tile.
        assertEquals(3, count(main));
        assertEquals("+", ((GridView) main.findViewById(R.id.gird_view)).getAdapter().getItem(2));
        // The stored current city 101280101 is shown, not the first city in the list.
        assertEquals("广州", text(main, R.id.tv_city_name));
        assertEquals("阴", text(main, R.id.tv_weather1));
        assertEquals("感冒指数：易发", text(main, R.id.tv_index1));
        assertEquals(WeatherUtils.getBigImageFromCode(2),
                shadowOf(((ImageView) main.findViewById(R.id.back_image)).getDrawable()).getCreatedFromResId());
        assertEquals(WeatherUtils.isDayOrNight() ? FragmentAnimYinDay.class : FragmentAnimYinNight.class,
                scene(main).getClass());
        assertTrue(text(main, R.id.tv_update_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d 更新"));
        assertEquals(ScrollService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With both forecasts cached at the current time, showing makes no request; the update
        // button below then causes two.
        assertEquals(0, server.requests());

        GridView grid = main.findViewById(R.id.gird_view);
        // Position 0 is 北京, and the click rewrites currentCityId.
        grid.performItemClick(null, 0, 0);
        TestSupport.settle();
        assertEquals(101010100, (int) SharedPrefreUtils.getInt(app, "currentCityId", 0));
        assertEquals("北京", text(main, R.id.tv_city_name));

        main.findViewById(R.id.ib_top_update).performClick();
        TestSupport.waitFor(() -> server.requests() == 2);
        main.findViewById(R.id.ib_top_setting).performClick();
        assertEquals(ActivitySetting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addAndRemoveCityThroughTheirScreens() throws Exception {
        TestSupport.saveCity(app, 101010100, "北京", "北京", TestSupport.FORECAST, TestSupport.INDEX, System.currentTimeMillis());
        ActivityMain main = start();

        ((GridView) main.findViewById(R.id.gird_view)).performItemClick(null, 1, 1);
        // With one saved city, position 1 is the "+" tile, and provCn comes from the current city
        // 北京.
        Intent addIntent = shadowOf(main).peekNextStartedActivity();
        assertEquals("北京", addIntent.getStringExtra("provCn"));
        ActivityAddCity add = Robolectric.buildActivity(ActivityAddCity.class, addIntent).setup().get();
        // Province 5 and then city 1 select 101280601, whose stored row is checked field by field
        // once the result is handed back.
        shadowOf((ListView) add.findViewById(R.id.listview_province)).performItemClick(5);
        shadowOf((ListView) add.findViewById(R.id.listview_city)).performItemClick(1);
        finish(main, add);

        CityInfo saved = TestSupport.storedCity(app, 101280601);
        assertEquals("深圳", saved.getNameCn());
        assertEquals("广东", saved.getProvCn());
        assertEquals("shenzhen", saved.getNameEn());
        assertEquals("中国", saved.getMationCn());
        // Saving also makes the city current, and the grid grows to two cities plus "+".
        assertEquals(101280601, (int) SharedPrefreUtils.getInt(app, "currentCityId", 0));
        assertEquals(3, count(main));
        // The new city has no cached forecast, so the test waits for its weather text.
        TestSupport.waitFor(() -> "雨夹雪".equals(text(main, R.id.tv_weather1)));
        assertEquals("深圳", text(main, R.id.tv_city_name));

        main.findViewById(R.id.ib_top_remove).performClick();
        ActivityRemoveCity remove = Robolectric.buildActivity(ActivityRemoveCity.class,
                shadowOf(main).peekNextStartedActivity()).setup().get();
        // Removes position 1, 深圳, and backs out. onActivityResult reloads, and the current city
        // falls back to 北京.
        shadowOf((ListView) remove.findViewById(R.id.listview_city)).performItemClick(1);
        remove.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        finish(main, remove);

        assertEquals(2, count(main));
        assertEquals("北京", text(main, R.id.tv_city_name));
    }

    @Test
    public void locatedCityIsStoredMarkedAndAddedWhenNoneIsSaved() throws Exception {
        // No city is saved and the location property is unset: only the "+" tile shows and no
        // province is stored.
        ActivityMain main = start();
        assertEquals(1, count(main));
        assertNull(SharedPrefreUtils.getString(app, "locationCityName", null));

        // The located 广州市 is trimmed to 广州 and matched to 101280101. Its id and province are
        // stored, and it is saved because the list was empty.
        System.setProperty("baidu.location.city", "广州市");
        main = start();
        assertEquals(101280101, (int) SharedPrefreUtils.getInt(app, "locationCityId", 0));
        assertEquals("广东", SharedPrefreUtils.getString(app, "locationCityName"));
        assertEquals(2, count(main));
        // Waits until the added city's index has been fetched and stored.
        TestSupport.waitFor(() -> TestSupport.storedCity(app, 101280101).getJsonIndex() != null);
        assertEquals("广州", text(main, R.id.tv_city_name));
        // The marker shows because the current city is the located one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_location_city).getVisibility());
    }

    @Test
    public void weatherCodeChoosesTheBackgroundAndScene() throws Exception {
        ActivityMain main = start();
        boolean day = WeatherUtils.isDayOrNight();
        Object[][] cases = {
                {0, day ? FragmentAnimClearDay.class : FragmentAnimClearNight.class},
                {1, day ? FragmentAnimDuoyunDay.class : FragmentAnimDuoyunNight.class},
                {18, day ? FragmentAnimFogDay.class : FragmentAnimFogNight.class},
                {9, FragmentAnimRain.class}, {5, FragmentAnimThunder.class},
                {6, FragmentAnimRainAndSnow.class}, {27, FragmentAnimSnow.class},
                {31, FragmentAnimDust.class}, {53, FragmentAnimHaze.class}, {99, null}};
        for (Object[] c : cases) {
            DetailWeather weather = new DetailWeather();
            // An empty day code makes changeImageBg use the night code under test.
            weather.setWeatherDay("");
            weather.setWeatherNight(String.valueOf(c[0]));
            main.changeImageBg(weather);
            TestSupport.settle();
            // Code 99 has no scene, so the slot must be empty; every case also checks the
            // background against getBigImageFromCode.
            assertEquals("code " + c[0], c[1], scene(main) == null ? null : scene(main).getClass());
            assertEquals(WeatherUtils.getBigImageFromCode((Integer) c[0]),
                    shadowOf(((ImageView) main.findViewById(R.id.back_image)).getDrawable()).getCreatedFromResId());
        }
    }
}
