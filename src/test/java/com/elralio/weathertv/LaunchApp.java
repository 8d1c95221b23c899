/*
 * Launches ActivityMain with the package's launch intent, as the system would, against a local
 * WeatherServer. It then prints a text dump of the screen instead of asserting. After five settle
 * rounds for replies to land, it names the background drawable's resource entry and the fragment
 * in R.id.fragment_view. Finally it walks the decor view and prints each visible, non-empty
 * TextView, indented by depth.
 */
package com.elralio.weathertv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric: opens the launcher activity against the weather service
 * stand-in and prints what the main screen shows. Not part of the test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        TestSupport.reset();
        TestSupport.startWeatherServer();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(ActivityMain.class, launch).setup().get();
        // Each settle idles the main looper twenty times with 20 ms sleeps, so five rounds give
        // replies about two seconds to arrive.
        for (int i = 0; i < 5; i++) {
            TestSupport.settle();
        }
        ImageView background = main.findViewById(R.id.back_image);
        // getCreatedFromResId gives the drawable's source resource id, which getResourceEntryName
        // turns into its name.
        System.out.println("== " + main.getClass().getSimpleName() + ", background "
                + (background.getDrawable() == null ? "none" : main.getResources().getResourceEntryName(
                shadowOf(background.getDrawable()).getCreatedFromResId())) + ", scene "
                + main.getFragmentManager().findFragmentById(R.id.fragment_view));
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view returns before its children are visited, so a hidden subtree
        // prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds one space of indent.
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
