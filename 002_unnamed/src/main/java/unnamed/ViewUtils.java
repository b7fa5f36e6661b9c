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

    public static int dipToPx(Context paramContext, float paramFloat) {
        // Adding 0.5 before the cast rounds to the nearest integer. For example, 24 dp at density
        // 1.5 gives 36.5 → 36, and 10 dp at density 2.75 gives 28.0 → 28.
        return (int) (paramFloat * paramContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int pxToDip(Context paramContext, float paramFloat) {
        // Same rounding in the other direction: 36 px at density 1.5 gives 24.5 → 24.
        return (int) (paramFloat / paramContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static String getTextAttribute(Context paramContext, AttributeSet paramAttributeSet) {
        return getStringAttribute(paramContext, paramAttributeSet, "text");
    }

    public static String getStringAttribute(Context paramContext, AttributeSet paramAttributeSet, String paramString) {
        String str = getRawAttributeValue(paramContext, paramAttributeSet, paramString);
        // Only values of the form "@<decimal id>" are looked up. A bad id leaves the raw "@..."
        // text, and any other value is returned as written.
        if (!TextUtils.isEmpty(str) && str.startsWith("@")) {
            int i = parseIntOrDefault(str.substring(1), -1);
            if (i != -1) {
                try {
                    // A failed lookup is swallowed and the raw value is kept.
                    str = paramContext.getString(i);
                } catch (Exception localException) {
                }
            }
        }

        return str;
    }

    public static Drawable getDrawableAttribute(Context paramContext, AttributeSet paramAttributeSet, String paramString) {
        Drawable localDrawable = null;
        String str = getRawAttributeValue(paramContext, paramAttributeSet, paramString);
        // Unlike getStringAttribute, any value that cannot be resolved as a reference gives null
        // rather than the raw text.
        if (!TextUtils.isEmpty(str) && str.startsWith("@")) {
            int i = parseIntOrDefault(str.substring(1), -1);
            if (i != -1) {
                try {
                    localDrawable = paramContext.getResources().getDrawable(i);
                } catch (Exception localException) {
                    ;
                }
            }

        }
        return localDrawable;
    }

    public static String getRawAttributeValue(Context paramContext, AttributeSet paramAttributeSet, String paramString) {
        String str1 = null;
        if (paramAttributeSet != null) {
            int i = paramAttributeSet.getAttributeCount();
            // Only the name is compared, so the first attribute with that name wins whatever its
            // namespace.
            for (int j = 0; j < i; j++) {
                String str2 = paramAttributeSet.getAttributeName(j);
                if ((!TextUtils.isEmpty(str2)) && (str2.equals(paramString))) {
                    str1 = paramAttributeSet.getAttributeValue(j);
                    break;
                }
            }
        }
        return str1;
    }

    static {
        TAG = ViewUtils.class.getName();
    }

    /**
     * Returns the default for null, empty or unparsable text. Surrounding whitespace is trimmed
     * first, so " 42 " gives 42.
     */
    public static int parseIntOrDefault(String paramString, int paramInt) {
        int i = paramInt;
        try {
            if (!TextUtils.isEmpty(paramString)) {
                i = Integer.parseInt(paramString.trim());
            }
        } catch (Exception localException) {
            i = paramInt;
        }

        return i;
    }

    /**
     * Same as parseIntOrDefault but in the given radix: ("ff", -1, 16) gives 255, and ("zz", -1,
     * 16) gives -1.
     */
    public static int parseIntWithRadix(String paramString, int paramInt1, int paramInt2) {
        int i = paramInt1;
        try {
            if (!TextUtils.isEmpty(paramString)) {
                i = Integer.parseInt(paramString.trim(), paramInt2);
            }
        } catch (Exception localException) {
            i = paramInt1;
        }

        return i;
    }

    /**
     * Only the children change; the group passed in keeps its own enabled state.
     */
    public static void setChildrenEnabled(ViewGroup paramViewGroup, boolean paramBoolean) {
        int i = 0;
        while (i < paramViewGroup.getChildCount()) {
            setViewEnabled(paramViewGroup.getChildAt(i), paramBoolean);
            i++;
        }
    }

    private static void setViewEnabled(View paramView, boolean paramBoolean) {
        if (paramView != null) {
            // Nested groups are set and then recursed into, so every descendant at any depth gets
            // the same state.
            if ((paramView instanceof ViewGroup)) {
                ViewGroup localViewGroup = (ViewGroup) paramView;
                localViewGroup.setEnabled(paramBoolean);
                for (int i = 0; i < localViewGroup.getChildCount(); i++) {
                    setViewEnabled(localViewGroup.getChildAt(i), paramBoolean);
                }

            } else {
                paramView.setEnabled(paramBoolean);
            }
        }
    }


}
