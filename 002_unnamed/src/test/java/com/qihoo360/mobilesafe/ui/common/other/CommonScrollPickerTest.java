/*
 * Robolectric tests of the scroll picker shown in an activity: a drag that comes to rest settles
 * on the middle row and reports it, and a held row steps the value until the finger lifts.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Puts a picker with the five rows "a" to "e" in a fresh activity before each test, and records
 * the last value its listener reports along with the number of reports. The row height is read
 * from the picker, so the touch positions scale with it. Tests send synthetic MotionEvents
 * straight to dispatchTouchEvent and then run the paused main looper for a set time, which lets
 * the picker's timed settling and repeated stepping happen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScrollPickerTest {

    private CommonScrollPicker picker;
    private int itemHeight;
    /** The last value reported, and how many reports came. */
    private final int[] reported = {-1, 0};

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new CommonScrollPicker(activity, Arrays.asList("a", "b", "c", "d", "e"));
        picker.setScrollPickerListener((p, value) -> {
            reported[0] = value;
            reported[1]++;
        });
        activity.setContentView(picker);
        itemHeight = CommonScrollPicker.getItemHeight(picker);
        // Lets the first layout and any settling it starts finish before a test touches the
        // picker.
        idle(100);
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock ahead by ms and runs every message that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(long downTime, long time, int action, int y) {
        // x is fixed at 10 and only y changes. The last argument 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, 10, y, 0);
        picker.dispatchTouchEvent(event);
        event.recycle();
    }

    private String middleRow() {
        // Child 1 is read as the middle row, the picked one, with child 0 as the row above it.
        return ((TextView) picker.getChildAt(1)).getText().toString();
    }

    @Test
    public void aDragThatComesToRestSettlesOnTheMiddleRow() {
        assertEquals("a", middleRow());
        long t = SystemClock.uptimeMillis();
        // Starting at 1.5 row heights puts the finger on the centre of the second visible row.
        int y = itemHeight * 3 / 2;
        touch(t, t, MotionEvent.ACTION_DOWN, y);
        // Up by a little over two rows, then still, so the list does not fling.
        for (int i = 1; i <= 5; i++) {
            // Five moves of 0.45 rows each, 20 ms apart, carry the finger 5 × 0.45 = 2.25 rows up.
            touch(t, t + 20 * i, MotionEvent.ACTION_MOVE, y - i * itemHeight * 45 / 100);
        }
        touch(t, t + 400, MotionEvent.ACTION_MOVE, y - itemHeight * 225 / 100);
        touch(t, t + 500, MotionEvent.ACTION_UP, y - itemHeight * 225 / 100);
        idle(100);
        // The 2.25-row offset settles to the nearest whole row, 2, which is index 2 or "c", and
        // the rows come to rest with the top row flush at 0.
        assertEquals(2, reported[0]);
        assertEquals("c", middleRow());
        assertEquals(0, picker.getChildAt(0).getTop());
    }

    @Test
    public void aHeldRowStepsUntilReleaseAndATapDoesNot() {
        int y = itemHeight * 3 / 2;
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, y);
        // A 50 ms press and release counts as a tap. The 1500 ms that follow with no report show
        // that a tap does not start stepping.
        idle(50);
        touch(t, t + 50, MotionEvent.ACTION_UP, y);
        idle(1500);
        assertEquals(0, reported[1]);

        t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, y);
        // Holding for 1500 ms lets the repeats run, and at least three are required. The value
        // wraps over the five rows, so 7 steps would give 7 % 5 = 2, or "c".
        idle(1500);
        int steps = reported[1];
        assertTrue("steps " + steps, steps >= 3);
        assertEquals(steps % 5, reported[0]);
        assertEquals("abcde".substring(steps % 5, steps % 5 + 1), middleRow());
        touch(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, y);
        idle(1500);
        // Another 1500 ms after the lift adds no reports, so stepping ends when the finger lifts.
        assertEquals(steps, reported[1]);
    }
}
