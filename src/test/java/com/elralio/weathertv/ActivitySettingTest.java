/*
 * Checks the three-row settings list: the version label, the switch rows at positions 0 and 2, and
 * the timer row at position 1. Clicks on the switch rows turn their stored booleans from the
 * default true to false. Each click on row 1 steps the scroll-alert type through 0 to 3 and starts
 * ScrollService.
 */
package com.elralio.weathertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elralio.weathertv.service.ScrollService;
import com.elralio.weathertv.utils.SharedPrefreUtils;
import com.elralio.weathertv.view.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Reads row 1's label from a freshly built view, so it reflects the adapter's current state
     * rather than a recycled row.
     */
    private static String timeLabel(ListView list) {
        return ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_time_type)).getText().toString();
    }

    @Test
    public void rowsSwitchAndCycleAndAreSaved() {
        Context context = RuntimeEnvironment.getApplication();
        ActivitySetting activity = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_set);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("电视天气V1.2", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("2小时", timeLabel(list));

        // The two booleans read afterwards show that row 0 holds the boot alert and row 2 holds
        // auto update.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        assertFalse(SharedPrefreUtils.getBoolean(context, ActivitySetting.SETTING_BOOT_ALERT, true));
        assertFalse(SharedPrefreUtils.getBoolean(context, ActivitySetting.SETTING_AUTO_UPDATE, true));
        assertFalse(((SwitchView) list.getAdapter().getView(2, null, list).findViewById(R.id.switch_button)).isChecked());

        // The type starts at 0, labelled 2小时, and each click adds one mod 4. Four clicks therefore
        // go 1, 2, 3 and back to 0, matching these labels in order.
        String[] labels = {"3小时", "4小时", "关闭", "2小时"};
        for (int i = 0; i < labels.length; i++) {
            shadowOf(list).performItemClick(1);
            assertEquals(labels[i], timeLabel(list));
            assertEquals((i + 1) % 4, (int) SharedPrefreUtils.getInt(context, ActivitySetting.SETTING_DESKTOP_SCROLL_ALERT_TPYE, 0));
            // Each click queues one started-service intent. getNextStartedService removes it, so
            // each loop pass checks its own.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(ScrollService.class.getName(), started.getComponent().getClassName());
        }
    }
}
