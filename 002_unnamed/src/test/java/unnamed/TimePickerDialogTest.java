/*
 * Robolectric test of the time picker dialog shown in an activity: it opens with its picker and
 * confirm button, setTime shows that time, and confirm reports the picked time and dismisses.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimePickerDialogTest {

    /** The text of a picker's middle row, the one it has picked. */
    private static String picked(View picker) {
        return ((TextView) ((ViewGroup) picker).getChildAt(1)).getText().toString();
    }

    @Test
    public void setTimeShowsItAndConfirmReportsThePickedTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerDialog dialog = new TimePickerDialog(activity, "time");
        final int[] time = {-1, -1, -1};
        dialog.setTimeSetListener((hour, minute, second) -> {
            time[0] = hour;
            time[1] = minute;
            time[2] = second;
        });
        dialog.setTime(13, 45);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(dialog.timePicker.isShown());
        assertEquals("13", picked(dialog.timePicker.getChildAt(0)));
        assertEquals("45", picked(dialog.timePicker.getChildAt(1)));
        assertEquals("00", picked(dialog.timePicker.getChildAt(2)));
        ArrayList<View> confirm = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(confirm, activity.getString(2131166558),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, confirm.size());
        confirm.get(0).performClick();
        assertArrayEquals(new int[] {13, 45, 0}, time);
        assertFalse(dialog.isShowing());
    }
}
