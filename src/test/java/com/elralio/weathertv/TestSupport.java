/*
 * Holds the fixtures the tests share: sample forecast and index JSON, a reset of the app's static
 * singletons, and saving and reading CityInfo rows through DbHelper. It also starts the
 * WeatherServer behind the HTTP proxy properties, polls the main looper, and hosts a fragment in a
 * bare activity. reset must run before a test touches DbHelper, SharedPrefreUtils or
 * Zn8WindowManager, because those static fields can otherwise outlive a test.
 */
package com.elralio.weathertv;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.widget.FrameLayout;

import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.db.DbHelper;
import com.elralio.weathertv.service.ScrollService;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.SharedPrefreUtils;
import com.elralio.weathertv.view.Zn8WindowManager;
import com.lidroid.xutils.db.sqlite.Selector;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import weatherstub.WeatherServer;

/** Shared test data and the reset of the app's static caches between tests. */
public class TestSupport {

    /** Three days: 阴 / 多云 / 小雨, as the weather service sends them. */
    public static final String FORECAST = "{\"f\":{\"f1\":["
            + "{\"fa\":\"02\",\"fb\":\"02\",\"fc\":\"12\",\"fd\":\"3\",\"fe\":\"4\",\"ff\":\"4\",\"fg\":\"1\",\"fh\":\"0\",\"fi\":\"06:45|17:10\"},"
            + "{\"fa\":\"01\",\"fb\":\"01\",\"fc\":\"10\",\"fd\":\"1\",\"fe\":\"8\",\"ff\":\"8\",\"fg\":\"2\",\"fh\":\"1\",\"fi\":\"06:46|17:10\"},"
            + "{\"fa\":\"07\",\"fb\":\"07\",\"fc\":\"8\",\"fd\":\"-2\",\"fe\":\"2\",\"ff\":\"2\",\"fg\":\"0\",\"fh\":\"0\",\"fi\":\"06:47|17:11\"}]}}";
    /**
     * Holds three index entries, of which ONE_INDEX keeps only the first, 感冒指数.
     */
    public static final String INDEX = "{\"i\":["
            + "{\"i1\":\"gm\",\"i2\":\"感冒指数\",\"i4\":\"易发\",\"i5\":\"昼夜温差大，注意预防感冒。\"},"
            + "{\"i1\":\"ct\",\"i2\":\"穿衣指数\",\"i4\":\"冷\",\"i5\":\"建议穿棉衣加毛衣。\"},"
            + "{\"i1\":\"uv\",\"i2\":\"紫外线指数\",\"i4\":\"弱\",\"i5\":\"辐射较弱，涂擦防晒霜即可。\"}]}";

    /** Only the first day of FORECAST, and only the first entry of INDEX. */
    public static final String ONE_DAY = FORECAST.substring(0, FORECAST.indexOf("},{") + 1) + "]}}";
    /**
     * Both strings are cut at the first "},{". The substring up to that index + 1 keeps the
     * closing brace of the first object, then the array and outer objects are closed again. For
     * FORECAST this adds "]}}" for the f1 array and its two enclosing objects, and for INDEX it
     * adds "]}" for the i array and its one object.
     */
    public static final String ONE_INDEX = INDEX.substring(0, INDEX.indexOf("},{") + 1) + "]}";

    /**
     * Nulls the static handles so they are not carried into the next test. It also sets
     * DensityUtil.Height back to 0 and ScrollService.isRunning back to false.
     */
    public static void reset() throws Exception {
        setStatic(DbHelper.class, "instance", null);
        setStatic(DbHelper.class, "inited", false);
        setStatic(SharedPrefreUtils.class, "sp", null);
        setStatic(Zn8WindowManager.class, "textView", null);
        setStatic(Zn8WindowManager.class, "mWindowManager", null);
        DensityUtil.Height = 0;
        ScrollService.isRunning = false;
    }

    /**
     * Reflection reaches private static fields. field.set with a null target works only for static
     * fields, and a misspelled name throws NoSuchFieldException.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Builds and saves one row. The tests pass null JSON and 0 for updateTime to describe a city
     * with no cached weather.
     */
    public static CityInfo saveCity(Context context, int areaId, String nameCn, String provCn,
                                    String jsonDetail, String jsonIndex, long updateTime) throws Exception {
        CityInfo city = new CityInfo();
        city.setAreaId(areaId);
        city.setNameCn(nameCn);
        city.setProvCn(provCn);
        city.setJsonDetail(jsonDetail);
        city.setJsonIndex(jsonIndex);
        city.setUpdateTime(updateTime);
        DbHelper.getDbUtils(context).save(city);
        return city;
    }

    /**
     * Reads the first row with that areaId back from the database, so tests see what the app wrote
     * rather than their own object.
     */
    public static CityInfo storedCity(Context context, int areaId) throws Exception {
        return DbHelper.getDbUtils(context).findFirst(Selector.from(CityInfo.class).where("areaId", "=", areaId));
    }

    /** The weather service stand-in with its sample table, reached through the proxy settings. */
    public static WeatherServer startWeatherServer() throws Exception {
        // The proxy port is read back with port() after start rather than taken from the 0 passed
        // in. The app's HTTP requests then reach the server through the http.proxyHost and
        // http.proxyPort system properties, which the JVM's HTTP stack reads.
        WeatherServer server = WeatherServer.start(0, Paths.get("stubs/server/weather.tsv"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 10 s deadline is checked only after an idle and a condition call, so the condition
        // always gets at least one try. The 20 ms sleep between rounds lets other threads post
        // their replies to the looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.shadowMainLooper().idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Gives a request that should not be sent the time to arrive. */
    public static void settle() throws Exception {
        // Runs twenty rounds of idle plus a 20 ms sleep, about 400 ms, with no condition to end
        // early. Tests call it before asserting that nothing was sent or changed.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }
    }

    /** A plain activity showing the fragment, as a screen of the app would. */
    public static ActivityController<Activity> host(Fragment fragment) {
        // setup runs the activity to resumed. A FrameLayout with id 1 becomes its content so the
        // fragment can be added to container 1. commitNow runs the transaction at once, so the
        // fragment's view exists when this returns.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout content = new FrameLayout(controller.get());
        content.setId(1);
        controller.get().setContentView(content);
        controller.get().getFragmentManager().beginTransaction().add(1, fragment).commitNow();
        return controller;
    }
}
