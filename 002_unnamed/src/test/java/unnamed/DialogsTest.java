/*
 * Robolectric tests of the drop-down menu, the custom toast, the loading dialog and the
 * single-choice list, each shown in an activity as a host app would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.mobilesafe.ui.common.layout.CommonListRowRadioButton;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shows each dialog-like control from a fresh activity and reads what it displays through
 * Robolectric's shadows for the latest popup window, toast and dialog. The main looper stays
 * paused under Robolectric, so each show or change is followed by frame() before any view is read
 * for layout, size or visibility. Inner views are found by fixed resource ids and by child
 * positions.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper long enough for a layout pass. */
    private static void frame() {
        // Without this, posted show and layout work would not have run yet when a test reads sizes
        // or visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean checkShown(View row) {
        // A row counts as checked when the view with this id inside it is visible.
        return row.findViewById(2131428404).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dropDownMenuShowsRowsAndARowClickSelects() {
        // The anchor is placed in the activity's content so the drop-down has an attached window
        // to hang from.
        View anchor = new View(activity);
        activity.setContentView(anchor);
        final int[] clicked = {-1};
        DropDownMenu menu = new DropDownMenu(activity, new String[] {"a", "b", "c"});
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = position;
            }
        });
        // The selection is set before showing, so row 0 must carry the check once the rows are
        // built.
        menu.setSelectedIndex(0);
        menu.showAsDropDown(anchor);
        frame();

        assertTrue(menu.isShowing());
        // The menu must be the latest popup the application recorded, which shows that
        // showAsDropDown opened this one.
        assertSame(menu, shadowOf(activity.getApplication()).getLatestPopupWindow());
        LinearLayout rows = (LinearLayout) menu.getContentView();
        // Three rows and the two dividers between them.
        assertEquals(5, rows.getChildCount());
        // Dividers sit between rows, so item n is child 2n, and "c", item 2, is child 4.
        assertEquals("c", ((TextView) rows.getChildAt(4).findViewById(2131428403)).getText().toString());
        assertTrue(checkShown(rows.getChildAt(0)));
        // While showing, a new selection moves the check at once.
        menu.setSelectedIndex(1);
        assertFalse(checkShown(rows.getChildAt(0)));
        assertTrue(checkShown(rows.getChildAt(2)));
        // New items while showing: the window takes the new height.
        menu.setItems(new String[] {"a", "b", "c", "d"});
        frame();
        // Four items need 4 + 3 dividers = 7 children in the same container object, so the rows
        // are rebuilt in place and the container is not replaced.
        assertEquals(7, rows.getChildCount());
        // After a frame the window's height must equal its root view's height, which shows the
        // popup was resized for the new row.
        assertEquals(menu.getHeight(), rows.getRootView().getHeight());

        // Child 4 is item 2. Its click must set the selection to 2, close the menu and pass the
        // item position 2, not the child index 4, to the listener.
        rows.getChildAt(4).performClick();
        frame();
        assertEquals(2, menu.getSelectedIndex());
        assertFalse(menu.isShowing());
        assertEquals(2, clicked[0]);
    }

    @Test
    public void customToastShowsTextAndStringResource() {
        CustomToast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();
        frame();
        // The text is read from the toast's own view by this id, which checks the custom layout
        // and not a default toast.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(2131428425);
        assertEquals("Saved", text.getText().toString());

        // This overload takes a string resource id. The resolved text must be shown and the long
        // duration kept.
        CustomToast.makeText(activity, 2131166558, Toast.LENGTH_LONG).show();
        frame();
        Toast toast = ShadowToast.getLatestToast();
        text = toast.getView().findViewById(2131428425);
        assertEquals(activity.getString(2131166558), text.getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }

    @Test
    public void loadingViewShowsTitleAndMessage() {
        LoadingView loading = new LoadingView(activity);
        loading.setLoadingTitle("Loading");
        loading.setLoadingMessage("Please wait");
        loading.show();
        frame();

        // show must register this LoadingView itself as the latest dialog.
        assertSame(loading, ShadowDialog.getLatestDialog());
        TextView title = loading.findViewById(2131428407);
        TextView message = loading.findViewById(2131428408);
        assertEquals("Loading", title.getText().toString());
        assertEquals("Please wait", message.getText().toString());
        // isShown is true only when a view and every one of its ancestors are visible and
        // attached.
        assertTrue(title.isShown() && message.isShown() && loading.getProgressBar().isShown());
        // getMessageView must not be shown here, while the title, the message text and the
        // progress bar are.
        assertFalse(loading.getMessageView().isShown());
    }

    @Test
    public void singleChoiceListChecksTappedAndSetRow() {
        SingleChoiceList list = new SingleChoiceList(activity, "Pick");
        list.setItems(new String[] {"red", "green", "blue"});
        list.show();
        frame();

        // All three rows are laid out after the frame, so a child's index equals its list
        // position.
        assertEquals(3, list.listView.getChildCount());
        ArrayList<View> found = new ArrayList<>();
        list.listView.getChildAt(1).findViewsWithText(found, "green", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        // performItemClick is given the row view, its position and an id, as a real tap would
        // supply.
        list.listView.performItemClick(list.listView.getChildAt(1), 1, 1);
        frame();
        assertEquals(1, list.getCheckedPosition());
        assertChecked(list, 1);

        // Setting the position in code must move the check the same way a tap does.
        list.setCheckedPosition(2);
        frame();
        assertEquals(2, list.getCheckedPosition());
        assertChecked(list, 2);
    }

    private static void assertChecked(SingleChoiceList list, int position) {
        for (int i = 0; i < list.listView.getChildCount(); i++) {
            CommonListRowRadioButton row = (CommonListRowRadioButton) list.listView.getChildAt(i);
            // Exactly one row may be checked: the given position is checked and every other row is
            // not.
            assertEquals("row " + i, i == position, row.isChecked());
        }
    }
}
