/*
 * Robolectric tests of a SwitchView built from code, which laidOut measures and lays out at 200 by
 * 40. The switch must draw in both checked states without throwing. A press that ends in a cancel
 * must neither check it nor call its listener.
 */
package com.elralio.weathertv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888));

    /** A switch built in code and laid out 200 x 40. */
    private static SwitchView laidOut() {
        SwitchView view = new SwitchView(RuntimeEnvironment.getApplication());
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 40);
        return view;
    }

    @Test
    public void switchBuiltInCodeDrawsBothStates() {
        SwitchView view = laidOut();
        // Draws unchecked and then checked; the test has no asserts, so it fails only if a draw
        // throws.
        view.draw(canvas);
        view.setChecked(true);
        view.draw(canvas);
    }

    @Test
    public void cancelledTouchLeavesTheSwitch() {
        SwitchView view = laidOut();
        // A one-element array lets the lambda count its calls, because a lambda may only capture
        // effectively final locals.
        final int[] changes = {0};
        view.setOnCheckedChangeListener((button, checked) -> changes[0]++);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 20, 20, 0));
        assertFalse(view.isChecked());
        assertEquals(0, changes[0]);
    }
}
