/*
 * Runs FragmentWeatherCenter against WeatherServer to check when it fetches. A city without cached
 * JSON makes two requests whose replies are stored and shown. A stale cache is fetched only when
 * auto update is on or the fragment is built with true. No network gives a toast and the cached
 * view, and an empty or failed reply leaves the stored row as it was. server.requests() keeps
 * counting across fragments within one test.
 */
package com.elralio.weathertv.fragment;

import static com.elralio.weathertv.fragment.FragmentWeatherCenterCacheTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.elralio.weathertv.ActivitySetting;
import com.elralio.weathertv.R;
import com.elralio.weathertv.ServedTest;
import com.elralio.weathertv.TestSupport;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.db.DbHelper;
import com.elralio.weathertv.utils.SharedPrefreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentWeatherCenterFetchTest extends ServedTest {
    /**
     * Seven hours is old enough for the cache to count as stale, as shown by the no-request check
     * with auto update off and the request with it on.
     */
    private static final long SEVEN_HOURS = 7 * 60 * 60 * 1000L;

    private CityInfo stored() throws Exception {
        return TestSupport.storedCity(app, 101010100);
    }

    @Test
    public void cityWithoutCacheFetchesStoresAndShowsTheWeather() throws Exception {
        TestSupport.saveCity(app, 101010100, "北京", "北京", null, null, 0);
        FragmentWeatherCenter fragment = new FragmentWeatherCenter(101010100);
        TestSupport.host(fragment);

        // The server saw two requests, and both JSON columns were filled from them.
        TestSupport.waitFor(() -> stored().getJsonDetail() != null && stored().getJsonIndex() != null);
        assertEquals(2, server.requests());
        // updateTime was taken from the clock when the reply was stored, so it falls within the
        // last minute.
        assertTrue(System.currentTimeMillis() - stored().getUpdateTime() < 60000);
        View root = fragment.getView();
        assertEquals("北京", text(root, R.id.tv_city_name));
        // These values come from the server's table, not from FORECAST, whose first day is 阴.
        assertEquals("多云", text(root, R.id.tv_weather1));
        assertEquals("阴", text(root, R.id.tv_weather2));
        assertEquals("3°C ~ -5°C", text(root, R.id.tv_temp3));
        assertEquals("感冒指数：较易发", text(root, R.id.tv_index1));
        assertEquals("紫外线指数：弱", text(root, R.id.tv_index3));
    }

    @Test
    public void staleCacheFollowsAutoUpdateAndTheUpdateButtonAlwaysFetches() throws Exception {
        long stale = System.currentTimeMillis() - SEVEN_HOURS;
        TestSupport.saveCity(app, 101010100, "北京", "北京", TestSupport.FORECAST, TestSupport.INDEX, stale);
        SharedPrefreUtils.putBoolean(app, ActivitySetting.SETTING_AUTO_UPDATE, false);
        TestSupport.host(new FragmentWeatherCenter(101010100));
        // settle gives any request time to arrive before the test asserts that none did.
        TestSupport.settle();
        assertEquals(0, server.requests());
        assertEquals(stale, stored().getUpdateTime());

        // The second argument forces a fetch even though auto update is still off. The wait also
        // requires the index to differ from INDEX, which shows the server's reply replaced it.
        TestSupport.host(new FragmentWeatherCenter(101010100, true));
        TestSupport.waitFor(() -> stored().getUpdateTime() != stale && stored().getJsonIndex() != null
                && !TestSupport.INDEX.equals(stored().getJsonIndex()));
        assertEquals(2, server.requests());

        CityInfo city = stored();
        // Makes the row stale again and turns auto update on, so the plain constructor now fetches
        // and brings the count to 4.
        city.setUpdateTime(stale);
        DbHelper.getDbUtils(app).update(city, "updateTime");
        SharedPrefreUtils.putBoolean(app, ActivitySetting.SETTING_AUTO_UPDATE, true);
        TestSupport.host(new FragmentWeatherCenter(101010100));
        TestSupport.waitFor(() -> server.requests() == 4 && stored().getUpdateTime() != stale);
    }

    @Test
    public void offlineShowsTheCacheAndAToast() throws Exception {
        TestSupport.saveCity(app, 101010100, "北京", "北京", TestSupport.FORECAST, null, 0);
        // With a null active network the fragment shows the toast and the cached forecast, and the
        // server gets no request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentWeatherCenter fragment = new FragmentWeatherCenter(101010100);
        TestSupport.host(fragment);
        TestSupport.settle();

        assertEquals("当前网络不稳定，获取天气数据失败", ShadowToast.getTextOfLatestToast());
        assertEquals("阴", text(fragment.getView(), R.id.tv_weather1));
        assertEquals(0, server.requests());
    }

    @Test
    public void emptyOrRefusedReplyLeavesTheCache() throws Exception {
        // For this id two requests are made, yet jsonDetail stays null, so the replies stored
        // nothing.
        TestSupport.saveCity(app, 101999999, "无数据", "无", null, null, 0);
        TestSupport.host(new FragmentWeatherCenter(101999999));
        TestSupport.waitFor(() -> server.requests() == 2);
        TestSupport.settle();
        assertNull(TestSupport.storedCity(app, 101999999).getJsonDetail());

        TestSupport.saveCity(app, 101010100, "北京", "北京", TestSupport.FORECAST, null, 0);
        // With the server stopped, the forced fetch fails and the cached FORECAST and updateTime 0
        // stay as they were.
        server.stop();
        TestSupport.host(new FragmentWeatherCenter(101010100, true));
        TestSupport.settle();
        assertEquals(TestSupport.FORECAST, stored().getJsonDetail());
        assertEquals(0, stored().getUpdateTime());
    }
}
