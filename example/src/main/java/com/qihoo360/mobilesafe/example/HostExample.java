/*
 * The host app's part, run under Robolectric (the Android host here): it starts the dual-SIM
 * module through DualMainEntry with host utilities of its own and prints what the module reports,
 * then opens an activity with a few of the common controls, the drop-down menu and the time picker
 * dialog, and prints what they report back. Robolectric's phone plays the device, an extension
 * platform: it serves "phoneEx", both SIMs are ready with an IMSI each, and it rings once.
 */
package com.qihoo360.mobilesafe.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemProperties;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mediatek.common.telephony.ITelephonyEx;
import com.qihoo360.mobilesafe.R;
import com.qihoo360.mobilesafe.dual.DualMainEntry;
import com.qihoo360.mobilesafe.dual.IDualModule;
import com.qihoo360.mobilesafe.dual.IHostAppUtils;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.ui.common.edittext.CommonClearableEditText;
import com.qihoo360.mobilesafe.ui.common.layout.CommonTabViewPager;
import com.qihoo360.mobilesafe.ui.common.layout.CommonTitleBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import unnamed.DropDownMenu;
import unnamed.TimePickerDialog;

/**
 * Robolectric's JUnit runner routes the android.* calls below to its shadow classes; run is the
 * only test and drives every step in order, printing as it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /** The host's utilities, kept in SharedPreferences; the module caches its scheme there. */
    static class PrefsHostUtils implements IHostAppUtils {
        /**
         * Every call fetches the same private preferences file, named host; apply() updates the
         * in-memory copy at once, so a getString right after a setString sees the new value.
         */
        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences("host", Context.MODE_PRIVATE);
        }

        @Override
        public String getString(Context context, String key) {
            // A key that was never set gives null, not an empty string.
            return prefs(context).getString(key, null);
        }

        @Override
        public void setString(Context context, String key, String value) {
            prefs(context).edit().putString(key, value).apply();
        }

        @Override
        public String getAppVersion() {
            // A fixed version string, not read from the installed package.
            return "1.0";
        }
    }

    /** The host's screen: a title bar, a clearable edit text and a tab pager. */
    public static class ExampleActivity extends Activity {
        /**
         * Package-private so run can reach these controls directly once the activity is set up.
         */
        CommonTitleBar titleBar;
        CommonClearableEditText editText;
        CommonTabViewPager tabs;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The screen is built in code, with no layout resource, and stacks the three controls
            // top to bottom in the order they are added.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new CommonTitleBar(this);
            titleBar.setTitle("Example host");
            editText = new CommonClearableEditText(this);
            tabs = new CommonTabViewPager(this);
            // Titles and pages pair by index: tab 0, Calls, shows the call log text and tab 1,
            // Messages, the inbox text.
            tabs.setTabs(new String[] {"Calls", "Messages"}, Arrays.asList(page("call log"), page("inbox")));
            root.addView(titleBar);
            root.addView(editText);
            root.addView(tabs);
            setContentView(root);
        }

        private TextView page(String text) {
            TextView page = new TextView(this);
            page.setText(text);
            return page;
        }
    }

    /**
     * Runs the main looper's tasks due within the next 100 ms of its clock, so posted callbacks
     * and the menu's and dialog's show and dismiss work have happened before the next print.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        // ITelephonyEx.Stub.asInterface ignores the binder it gets and answers from its static
        // arrays, so any Binder will do; the service only has to exist under the name phoneEx.
        ShadowServiceManager.addBinderService("phoneEx", IInterface.class, () -> new Binder());
        ShadowServiceManager.setServiceAvailability("phoneEx", true);
        // Both slots report a ready SIM through system properties; the second slot's key carries a
        // .2 suffix.
        SystemProperties.set("gsm.sim.state", "READY");
        SystemProperties.set("gsm.sim.state.2", "READY");
        // Slot 0 and slot 1 get different IMSIs, so each per-card line printed below shows which
        // slot answered.
        ITelephonyEx.Stub.imsi = new String[] {"460001234567890", "460011234567890"};

        IDualModule module = DualMainEntry.init(app, new PrefsHostUtils());
        System.out.println("scheme id: " + module.getDualSchemeId());
        System.out.println("init state: " + module.commonInterface(1));
        // A new PrefsHostUtils reads the same preferences as the one passed to init, since it
        // keeps no state of its own; null here means nothing was stored under that key.
        System.out.println("cached scheme: " + new PrefsHostUtils().getString(app, "dual_init_pkg_key"));
        System.out.println("card count: " + module.getDualEnv().getCardCount());
        // Cards are numbered from 0, so with a count of 2 the loop asks for card 0 and card 1.
        for (int card = 0; card < module.getDualEnv().getCardCount(); card++) {
            BaseDualPhone phone = module.getDualPhone(app, card);
            System.out.println("card " + card + ": IMSI " + phone.getIMSI() + ", available " + phone.isAvailable());
        }
        System.out.println("dual phone needed: " + module.isDualPhoneNeed(app));
        System.out.println("current network card: " + module.getNowNetWorkCard(app));

        module.getDualTelephony().listen((state, number, card) ->
                System.out.println("call state " + state + ", number " + number + ", card " + card),
                PhoneStateListener.LISTEN_CALL_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow goes ringing, then idle, with the number only on the ringing change; the
        // idle() after both lets any work posted to the main thread run before the activity
        // starts.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        idle();

        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and take clicks before the lines below use them.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        activity.editText.getEditText().setText("hello");
        System.out.println("clear button shown after typing: " + (activity.editText.clearButton.getVisibility() == View.VISIBLE));
        ((ViewGroup) activity.tabs.getChildAt(0)).getChildAt(1).performClick();
        // The click goes to child 1 of the pager's first child; the print then gives the pager's
        // page index, 0 for Calls and 1 for Messages as set in onCreate.
        System.out.println("tab clicked, page now: " + CommonTabViewPager.getViewPager(activity.tabs).getCurrentItem());

        DropDownMenu menu = new DropDownMenu(activity, new String[] {"Daily", "Weekly", "Monthly"});
        // position indexes the items array, so a click on the second row, Weekly, reports position
        // 1.
        menu.setOnItemClickListener((parent, view, position, id) ->
                System.out.println("drop-down menu picked: " + menu.getItemText(position)));
        menu.showAsDropDown(activity.titleBar);
        idle();
        // Rows and dividers alternate: child 2 is the second row.
        ((ViewGroup) menu.getContentView()).getChildAt(2).performClick();
        // This idle lets any dismissal that the click posted run before isShowing is read.
        idle();
        System.out.println("drop-down menu showing after the click: " + menu.isShowing());

        TimePickerDialog dialog = new TimePickerDialog(activity, "Quiet hours");
        dialog.setTimeSetListener((hour, minute, second) ->
                System.out.println("time picked: " + hour + ":" + minute + ":" + second));
        // Only hour and minute are set; the third value the listener receives, the second, comes
        // from the dialog's own default.
        dialog.setTime(22, 30);
        dialog.show();
        idle();
        ArrayList<View> confirm = new ArrayList<View>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches text that contains the confirm
        // string, ignoring case, and adds every match to the list.
        dialog.getWindow().getDecorView().findViewsWithText(confirm, activity.getString(R.string.common_confirm),
                View.FIND_VIEWS_WITH_TEXT);
        // An empty list, no view showing the confirm text, makes get(0) throw
        // IndexOutOfBoundsException and fails the test.
        confirm.get(0).performClick();
        System.out.println("time picker showing after confirm: " + dialog.isShowing());
    }
}
