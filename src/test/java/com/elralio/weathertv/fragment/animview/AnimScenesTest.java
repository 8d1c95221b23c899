/*
 * Hosts each weather animation fragment and checks its moving views through their public isRunning
 * field. After eight seconds of looper time every collected view must be running, and after pause,
 * stop and destroy none may be. A second test traces two WeatherCloudMoveView instances in
 * FragmentAnimDuoyunDay. Each 100 ms of looper time moves x by one pixel, and a cloud that reaches
 * width + 1 wraps back to minus its image width.
 */
package com.elralio.weathertv.fragment.animview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elralio.weathertv.TestSupport;
import com.elralio.weathertv.fragment.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimScenesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** The scene's moving views: each with a running flag. */
    private static void collect(View view, List<View> out) {
        // Only these view types are collected. The search walks the whole tree, so views inside
        // nested groups are found.
        if (view instanceof WeatherCloudMoveView || view instanceof WeatherViewRain
                || view instanceof WeatherViewSnow || view instanceof WeatherViewRainAndSnow
                || view instanceof WeatherViewStar || view instanceof WeatherViewDust
                || view instanceof WeatherViewHaze) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean running(View view) throws Exception {
        // getField finds only public fields, so each collected class must expose a public boolean
        // isRunning, or NoSuchFieldException is thrown.
        return view.getClass().getField("isRunning").getBoolean(view);
    }

    @Test
    public void eachSceneStartsItsViewsAndStopsThemWhenDestroyed() throws Exception {
        Fragment[] scenes = {new FragmentAnimClearDay(), new FragmentAnimClearNight(),
                new FragmentAnimDuoyunDay(), new FragmentAnimDuoyunNight(), new FragmentAnimYinDay(),
                new FragmentAnimYinNight(), new FragmentAnimFogDay(), new FragmentAnimFogNight(),
                new FragmentAnimRain(), new FragmentAnimRainAndSnow(), new FragmentAnimSnow(),
                new FragmentAnimThunder(), new FragmentAnimDust(), new FragmentAnimHaze()};
        for (Fragment scene : scenes) {
            ActivityController<Activity> controller = TestSupport.host(scene);
            // Eight seconds of looper time runs any posted or delayed work before the running
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            List<View> views = new ArrayList<View>();
            collect(scene.getView(), views);
            // An empty list fails with the scene's name, so every scene must contain at least one
            // moving view.
            assertFalse(scene.getClass().getSimpleName(), views.isEmpty());
            for (View view : views) {
                assertTrue(scene.getClass().getSimpleName(), running(view));
            }
            // Taking the host activity through pause, stop and destroy destroys the fragment too.
            // After that, every view must report not running.
            controller.pause().stop().destroy();
            for (View view : views) {
                assertFalse(scene.getClass().getSimpleName(), running(view));
            }
        }
    }

    @Test
    public void cloudsStartedOneImageWidthApartFollowEachOther() {
        FragmentAnimDuoyunDay scene = new FragmentAnimDuoyunDay();
        TestSupport.host(scene);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<View>();
        collect(scene.getView(), views);
        WeatherCloudMoveView first = (WeatherCloudMoveView) views.get(0);
        WeatherCloudMoveView second = (WeatherCloudMoveView) views.get(1);
        // The second cloud starts at -imageWidth, so its right edge meets the first cloud's left
        // edge at 0.
        int imageWidth = first.bitmap.getWidth();
        assertEquals(-imageWidth, second.x);
        int width = first.getWidth();
        assertTrue(width > 0);

        // Runs width + 1 steps of 100 ms. The first cloud moves from 0 to width + 1 and wraps to
        // -imageWidth, while the second goes from -imageWidth to width + 1 - imageWidth.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L * (width + 1)));
        assertEquals(-imageWidth, first.x);
        assertEquals(width + 1 - imageWidth, second.x);

        // Runs imageWidth more steps. The second cloud reaches width + 1 and wraps, and the first
        // climbs from -imageWidth to 0, so the two have traded places.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100L * imageWidth));
        assertEquals(-imageWidth, second.x);
        assertEquals(0, first.x);
    }
}
