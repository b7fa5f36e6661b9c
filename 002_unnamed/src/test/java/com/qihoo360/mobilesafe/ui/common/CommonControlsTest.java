/*
 * Robolectric tests of the tab pager, the title bar, the clearable edit text, the dialog activity
 * and the web view, each used in an activity as a host app would.
 */
package com.qihoo360.mobilesafe.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.qihoo360.mobilesafe.ui.common.edittext.CommonClearableEditText;
import com.qihoo360.mobilesafe.ui.common.layout.CommonTabViewPager;
import com.qihoo360.mobilesafe.ui.common.layout.CommonTitleBar;
import com.qihoo360.mobilesafe.ui.common.other.CommonDialogActivity;
import com.qihoo360.mobilesafe.ui.common.other.CommonWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives each control through Robolectric inside a plain activity that setUp builds fresh before
 * every test, so each test starts from a resumed activity with the control set as its content
 * view. Each test reaches the control's inner views by child index or accessor, fires clicks or
 * client callbacks on them directly, and checks the effect on the activity, the pager or the
 * listener. Tests share no state beyond the activity field, which each setUp replaces.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonControlsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so setContentView and
        // finishing behave as they do on a device.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tabClickSwitchesPage() {
        CommonTabViewPager tabs = new CommonTabViewPager(activity);
        // Two titles and two pages are given; the test expects the tab row as the first child of
        // the control, with one child per title in the same order.
        tabs.setTabs(new String[] {"a", "b"}, Arrays.asList(new View(activity), new View(activity)));
        activity.setContentView(tabs);
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);
        // Clicking the second tab must move the pager to 1, and clicking the first one then brings
        // it back to 0, so the switch is checked both ways and not just away from the starting
        // page.
        row.getChildAt(1).performClick();
        assertEquals(1, CommonTabViewPager.getViewPager(tabs).getCurrentItem());
        row.getChildAt(0).performClick();
        assertEquals(0, CommonTabViewPager.getViewPager(tabs).getCurrentItem());
    }

    @Test
    public void backFinishesActivity() {
        CommonTitleBar bar = new CommonTitleBar(activity);
        activity.setContentView(bar);
        // The back control is expected as the title bar's first child, and its click must finish
        // the hosting activity.
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearButtonFollowsTextAndClears() {
        CommonClearableEditText edit = new CommonClearableEditText(activity);
        activity.setContentView(edit);
        // An empty field starts with the clear button hidden. Setting text must show it, and its
        // click must empty the field and hide the button again.
        assertEquals(View.GONE, edit.clearButton.getVisibility());
        edit.getEditText().setText("abc");
        assertEquals(View.VISIBLE, edit.clearButton.getVisibility());
        edit.clearButton.performClick();
        assertEquals("", edit.getEditText().getText().toString());
        assertEquals(View.GONE, edit.clearButton.getVisibility());
    }

    @Test
    public void closeFinishesDialogActivity() {
        CommonDialogActivity dialog = Robolectric.buildActivity(CommonDialogActivity.class).setup().get();
        // android.R.id.content is the frame that holds the dialog activity's own layout, and its
        // first child is the view whose click must close it.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void webViewHandsEventsAndPromptsToListener() {
        CommonWebView web = new CommonWebView(activity);
        final List<Object> seen = new ArrayList<>();
        web.setWebViewListener(new CommonWebView.WebViewListener() {
            @Override
            public void onWebViewChanged(WebView webView) {
                seen.add(webView);
            }

            @Override
            public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                seen.add(message);
                return true;
            }
        });
        // The client and the chrome client are called by hand, as the WebView would call them when
        // a page finishes and when a script prompts, so no page is ever loaded.
        web.getWebViewClient().onPageFinished(web, "about:blank");
        // A null JsPromptResult is enough because the listener never reads it. A true result means
        // the listener's answer was passed back to the caller.
        assertTrue(web.getWebChromeClient().onJsPrompt(web, "about:blank", "m", "", null));
        // The order is checked too: the page-finished callback reports the web view first, and the
        // prompt then reports its message.
        assertEquals(Arrays.asList(web, "m"), seen);
        // With no listener the prompt gets the default handling.
        web.setWebViewListener(null);
        assertFalse(web.getWebChromeClient().onJsPrompt(web, "about:blank", "m", "", null));
    }
}
