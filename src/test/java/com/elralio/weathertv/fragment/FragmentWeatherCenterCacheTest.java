/*
 * Checks that FragmentWeatherCenter renders from the CityInfo cache. A fresh cache fills the city
 * name, three forecast days and three index lines without changing updateTime. A fragment restored
 * from saved state still shows its city, and one-day, one-index JSON fills the first slots.
 */
package com.elralio.weathertv.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elralio.weathertv.R;
import com.elralio.weathertv.TestSupport;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.utils.SharedPrefreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentWeatherCenterCacheTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Package-private and static so the fetch test can reuse it through a static import.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void freshCacheIsShownWithoutARequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The row was updated one minute ago, so the cache counts as fresh. The final check
        // compares updateTime with this exact value to show it was not rewritten.
        long updated = System.currentTimeMillis() - 60000;
        TestSupport.saveCity(context, 101010100, "北京", "北京", TestSupport.FORECAST, TestSupport.INDEX, updated);
        SharedPrefreUtils.putInt(context, "currentCityId", 101010100);

        FragmentWeatherCenter fragment = new FragmentWeatherCenter(101010100);
        TestSupport.host(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();

        assertEquals("北京", text(root, R.id.tv_city_name));
        assertEquals("今天", text(root, R.id.tv_date1));
        assertEquals("阴", text(root, R.id.tv_weather1));
        assertEquals("多云", text(root, R.id.tv_weather2));
        // FORECAST's third day has fc 8 and fd -2, shown here as high ~ low.
        assertEquals("8°C ~ -2°C", text(root, R.id.tv_temp3));
        // Each index line joins i2 and i4 with a full-width colon. The second slot's description
        // is i5 of 穿衣指数.
        assertEquals("感冒指数：易发", text(root, R.id.tv_index1));
        assertEquals("建议穿棉衣加毛衣。", text(root, R.id.tv_index2_description));
        assertEquals("紫外线指数：弱", text(root, R.id.tv_index3));
        CityInfo stored = TestSupport.storedCity(context, 101010100);
        assertEquals(updated, stored.getUpdateTime());
    }

    @Test
    public void restoredFragmentShowsTheSameCity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.saveCity(context, 101010100, "北京", "北京", TestSupport.FORECAST, TestSupport.INDEX, System.currentTimeMillis());
        FragmentWeatherCenter fragment = new FragmentWeatherCenter(101010100);
        // saveFragmentInstanceState captures the state while the fragment is hosted. The restored
        // instance uses the no-argument constructor, so the city it shows can only come from that
        // state.
        Fragment.SavedState state = TestSupport.host(fragment).get().getFragmentManager().saveFragmentInstanceState(fragment);

        FragmentWeatherCenter restored = new FragmentWeatherCenter();
        restored.setInitialSavedState(state);
        TestSupport.host(restored);
        assertEquals("北京", text(restored.getView(), R.id.tv_city_name));
    }

    @Test
    public void shortCachedListsShowWhatTheyHold() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // ONE_DAY and ONE_INDEX hold one entry each, and the fragment still fills the first day
        // and the first index line.
        TestSupport.saveCity(context, 101010100, "北京", "北京", TestSupport.ONE_DAY, TestSupport.ONE_INDEX, System.currentTimeMillis());
        FragmentWeatherCenter fragment = new FragmentWeatherCenter(101010100);
        TestSupport.host(fragment);
        View root = fragment.getView();
        assertEquals("阴", text(root, R.id.tv_weather1));
        assertEquals("感冒指数：易发", text(root, R.id.tv_index1));
    }
}
