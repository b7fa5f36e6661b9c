/*
 * Robolectric test of the settings pager adapter shown in a ViewPager of a support
 * FragmentActivity.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.qihoo360.mobilesafe.my.ui.settings.NetTrafficNewSettingsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that an adapter built with type 2 gives a NetTrafficNewSettingsView at position 0 and
 * returns the same fragment on a second call. Once the adapter is set on a ViewPager, that
 * fragment must be attached and visible inside the pager. An adapter built with type 1 gives no
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagerAdapterTest {

    @Test
    public void typeTwoShowsOneNetTrafficPageOthersNone() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A fragment manager adds fragments into a container by its id, so the pager gets one
        // before the adapter is set.
        pager.setId(1);
        activity.setContentView(pager);
        SettingsPagerAdapter adapter = new SettingsPagerAdapter(activity, activity.getSupportFragmentManager(), 2);
        Fragment page = adapter.getItem(0);
        assertTrue(page instanceof NetTrafficNewSettingsView);
        // The second getItem call must return the same instance, not build a new fragment.
        assertSame(page, adapter.getItem(0));
        pager.setAdapter(adapter);
        // Idling runs the pending fragment transaction, which attaches the page and makes it
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isVisible());
        assertSame(pager, page.getView().getParent());

        // With type 1, position 0 gives null.
        assertNull(new SettingsPagerAdapter(activity, activity.getSupportFragmentManager(), 1).getItem(0));
    }
}
