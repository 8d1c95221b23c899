/*
 * Drives the city-removal screen under Robolectric by storing two cities, with 广州 as both current
 * and location city, then clicking rows and checking the list, the toast and the saved current
 * city. Removing the current city moves currentCityId to the city that is left, the last city
 * cannot be removed, and the back key finishes the screen with RESULT_OK. TestSupport.reset runs
 * first so static database and preference handles are not carried over from an earlier test.
 */
package com.elralio.weathertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elralio.weathertv.utils.SharedPrefreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityRemoveCityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void clickRemovesACityKeepsTheLastAndBackReturns() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Cities are saved in this order, so the adapter's row 1 is 广州. The null JSON and zero
        // update time mean neither city has cached weather.
        TestSupport.saveCity(context, 101010100, "北京", "北京", null, null, 0);
        TestSupport.saveCity(context, 101280101, "广州", "广东", null, null, 0);
        SharedPrefreUtils.putInt(context, "currentCityId", 101280101);
        SharedPrefreUtils.putInt(context, "locationCityId", 101280101);
        ActivityRemoveCity activity = Robolectric.buildActivity(ActivityRemoveCity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_city);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("广州（广东）", ((TextView) row.findViewById(R.id.tv_city_name)).getText().toString());
        // The location marker shows on the row whose id was stored as locationCityId.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_location_city).getVisibility());

        shadowOf(list).performItemClick(1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("广州已经移除", ShadowToast.getTextOfLatestToast());
        // Removing the current city moves currentCityId to the remaining city, 101010100.
        assertEquals(101010100, (int) SharedPrefreUtils.getInt(context, "currentCityId", 0));

        // With one city left the click is refused: the count stays 1 and only a toast appears.
        shadowOf(list).performItemClick(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("抱歉，请您至少保留一个城市", ShadowToast.getTextOfLatestToast());

        // onKeyDown is called directly rather than through a dispatched key event.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
