/*
 * Static helpers for custom views: dp and px conversion using display density, reading raw
 * attribute values from an AttributeSet by name, turning "@<number>" references into strings or
 * drawables, lenient integer parsing, and enabling or disabling a whole view tree. The attribute
 * getters chain together: getStringAttribute and getDrawableAttribute read the raw value with
 * getRawAttributeValue, parse the id after "@" with parseIntOrDefault, and fall back to the raw
 * string or to null on any failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    private static final String TAG;

    public ViewUtils() {
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest integer. For example, 24 dp at density
        // 1.5 gives 36.5 → 36, and 10 dp at density 2.75 gives 28.0 → 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int pxToDip(Context context, float px) {
        // Same rounding in the other direction: 36 px at density 1.5 gives 24.5 → 24.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static String getTextAttribute(Context context, AttributeSet attrs) {
        return getStringAttribute(context, attrs, "text");
    }

    public static String getStringAttribute(Context context, AttributeSet attrs, String name) {
        String value = getRawAttributeValue(context, attrs, name);
        // Only values of the form "@<decimal id>" are looked up. A bad id leaves the raw "@..."
        // text, and any other value is returned as written.
        if (!TextUtils.isEmpty(value) && value.startsWith("@")) {
            int resId = parseIntOrDefault(value.substring(1), -1);
            if (resId != -1) {
                try {
                    // A failed lookup is swallowed and the raw value is kept.
                    value = context.getString(resId);
                } catch (Exception e) {
                }
            }
        }

        return value;
    }

    public static Drawable getDrawableAttribute(Context context, AttributeSet attrs, String name) {
        Drawable drawable = null;
        String value = getRawAttributeValue(context, attrs, name);
        // Unlike getStringAttribute, any value that cannot be resolved as a reference gives null
        // rather than the raw text.
        if (!TextUtils.isEmpty(value) && value.startsWith("@")) {
            int resId = parseIntOrDefault(value.substring(1), -1);
            if (resId != -1) {
                try {
                    drawable = context.getResources().getDrawable(resId);
                } catch (Exception e) {
                    ;
                }
            }

        }
        return drawable;
    }

    public static String getRawAttributeValue(Context context, AttributeSet attrs, String name) {
        String value = null;
        if (attrs != null) {
            int count = attrs.getAttributeCount();
            // Only the name is compared, so the first attribute with that name wins whatever its
            // namespace.
            for (int i = 0; i < count; i++) {
                String attributeName = attrs.getAttributeName(i);
                if ((!TextUtils.isEmpty(attributeName)) && (attributeName.equals(name))) {
                    value = attrs.getAttributeValue(i);
                    break;
                }
            }
        }
        return value;
    }

    static {
        TAG = ViewUtils.class.getName();
    }

    /**
     * Returns the default for null, empty or unparsable text. Surrounding whitespace is trimmed
     * first, so " 42 " gives 42.
     */
    public static int parseIntOrDefault(String text, int defaultValue) {
        int result = defaultValue;
        try {
            if (!TextUtils.isEmpty(text)) {
                result = Integer.parseInt(text.trim());
            }
        } catch (Exception e) {
            result = defaultValue;
        }

        return result;
    }

    /**
     * Same as parseIntOrDefault but in the given radix: ("ff", -1, 16) gives 255, and ("zz", -1,
     * 16) gives -1.
     */
    public static int parseIntWithRadix(String text, int defaultValue, int radix) {
        int result = defaultValue;
        try {
            if (!TextUtils.isEmpty(text)) {
                result = Integer.parseInt(text.trim(), radix);
            }
        } catch (Exception e) {
            result = defaultValue;
        }

        return result;
    }

    /**
     * Only the children change; the group passed in keeps its own enabled state.
     */
    public static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        int i = 0;
        while (i < group.getChildCount()) {
            setViewEnabled(group.getChildAt(i), enabled);
            i++;
        }
    }

    private static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            // Nested groups are set and then recursed into, so every descendant at any depth gets
            // the same state.
            if ((view instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) view;
                group.setEnabled(enabled);
                for (int i = 0; i < group.getChildCount(); i++) {
                    setViewEnabled(group.getChildAt(i), enabled);
                }

            } else {
                view.setEnabled(enabled);
            }
        }
    }


}
