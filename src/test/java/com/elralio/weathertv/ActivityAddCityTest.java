/*
 * Tests the add-city screen under Robolectric, opened with provCn 北京 as the main screen passes it.
 * The tests cover a province with a single area returning at once and another province filling the
 * city list. They also check that a city already saved gives a toast instead of a result. Each
 * test first calls TestSupport.reset().
 */
package com.elralio.weathertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityAddCityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private ActivityAddCity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAddCity.class)
                .putExtra("provCn", "北京");
        return Robolectric.buildActivity(ActivityAddCity.class, intent).setup().get();
    }

    @Test
    public void provinceWithOneAreaReturnsItAtOnce() {
        ActivityAddCity activity = open();
        ListView provinces = activity.findViewById(R.id.listview_province);
        // Six provinces with the requested one first. 北京's single area is already in the city list
        // before any click.
        assertEquals(6, provinces.getAdapter().getCount());
        assertEquals("北京", provinces.getAdapter().getItem(0));
        assertEquals(1, ((ListView) activity.findViewById(R.id.listview_city)).getAdapter().getCount());

        // With one area, the province click itself finishes the screen with that area's id,
        // 101010100.
        shadowOf(provinces).performItemClick(0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(101010100, shadowOf(activity).getResultIntent().getIntExtra("cityId", 0));
    }

    @Test
    public void otherProvinceFillsTheCityListAndACityClickReturnsIt() {
        ActivityAddCity activity = open();
        ListView provinces = activity.findViewById(R.id.listview_province);
        ListView cities = activity.findViewById(R.id.listview_city);

        // Position 4 holds three areas, and the screen stays open; the second area, 101090201, is
        // then returned.
        shadowOf(provinces).performItemClick(4);
        assertFalse(activity.isFinishing());
        assertEquals(3, cities.getAdapter().getCount());

        shadowOf(cities).performItemClick(1);
        assertEquals(101090201, shadowOf(activity).getResultIntent().getIntExtra("cityId", 0));
    }

    @Test
    public void cityAlreadySavedGivesAToastAndStays() throws Exception {
        // Saving 101010100 first turns the same province click into a duplicate. The screen toasts
        // and stays open, so no result is returned.
        TestSupport.saveCity(RuntimeEnvironment.getApplication(), 101010100, "北京", "北京", null, null, 0);
        ActivityAddCity activity = open();

        shadowOf((ListView) activity.findViewById(R.id.listview_province)).performItemClick(0);

        assertEquals("请不要重复添加城市", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
