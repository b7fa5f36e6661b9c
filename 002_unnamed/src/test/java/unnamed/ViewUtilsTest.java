/*
 * Robolectric tests of ViewUtils: conversions at hdpi, attribute reads on the attributes the
 * controls take, lenient ints, and enabling a control's view tree.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.mobilesafe.R;
import com.qihoo360.mobilesafe.ui.common.edittext.CommonClearableEditText;
import com.qihoo360.mobilesafe.ui.common.layout.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs at hdpi, which is density 1.5, so the conversions have fixed expected results, and builds a
 * fresh activity before each test. The attribute test passes one hand-built AttributeSet both to
 * the title bar and clearable edit text and to ViewUtils' own attribute readers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class ViewUtilsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void convertsAtDensityRounding() {
        // At 1.5, 24 dp is exactly 36 px. 1 dp is 1.5 px, and the expected 2 shows it rounds to
        // the nearest value rather than truncating.
        assertEquals(36, ViewUtils.dipToPx(activity, 24));
        assertEquals(2, ViewUtils.dipToPx(activity, 1));
        // Going back, 36 / 1.5 = 24 dp, and 2 / 1.5 ≈ 1.33 gives 1.
        assertEquals(24, ViewUtils.pxToDip(activity, 36));
        assertEquals(1, ViewUtils.pxToDip(activity, 2));
    }

    @Test
    public void readsControlAttributes() {
        // One set serves both controls: text is a string reference, hint is a plain string and src
        // is a drawable reference.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "@string/common_close")
                .addAttribute(android.R.attr.hint, "plain")
                .addAttribute(android.R.attr.src, "@drawable/common_clear").build();
        CommonTitleBar bar = new CommonTitleBar(activity, attrs);
        // The reference must be resolved to the string's text, not shown as the raw reference.
        assertEquals(activity.getString(R.string.common_close), ((TextView) bar.getChildAt(1)).getText().toString());
        CommonClearableEditText edit = new CommonClearableEditText(activity, attrs);
        assertEquals("plain", edit.getEditText().getHint().toString());
        // Attributes are looked up by bare name, and "src" resolves to a drawable.
        assertNotNull(ViewUtils.getDrawableAttribute(activity, attrs, "src"));
        // A value that is no reference gives no drawable, and a missing attribute nothing.
        assertNull(ViewUtils.getDrawableAttribute(activity, attrs, "hint"));
        assertNull(ViewUtils.getStringAttribute(activity, attrs, "title"));
    }

    @Test
    public void parsesIntsLeniently() {
        // Whitespace around the digits is trimmed. An invalid string or null gives the default.
        assertEquals(42, ViewUtils.parseIntOrDefault(" 42 ", -1));
        assertEquals(-1, ViewUtils.parseIntOrDefault("4x", -1));
        assertEquals(7, ViewUtils.parseIntOrDefault(null, 7));
        // In radix 16, "ff" is 15 × 16 + 15 = 255. "zz" has no hex digits, so the default comes
        // back.
        assertEquals(255, ViewUtils.parseIntWithRadix("ff", -1, 16));
        assertEquals(-1, ViewUtils.parseIntWithRadix("zz", -1, 16));
    }

    @Test
    public void setsChildrenEnabledThroughTree() {
        LinearLayout group = new LinearLayout(activity);
        CommonClearableEditText edit = new CommonClearableEditText(activity);
        group.addView(edit);
        // The group itself stays enabled. Only its descendants change, down to the edit text's
        // inner field and its clear button.
        ViewUtils.setChildrenEnabled(group, false);
        assertTrue(group.isEnabled());
        assertFalse(edit.isEnabled());
        assertFalse(edit.getEditText().isEnabled());
        assertFalse(edit.clearButton.isEnabled());
    }
}
