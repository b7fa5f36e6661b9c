/*
 * The code-name tables: each code gives its name, a code outside the table an empty string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.function.IntFunction;

import org.junit.Test;

/**
 * Checks each code-name lookup against its expected names at every index from 0 up, and also at -1
 * and at one past the last name.
 */
public class CodeNamesTest {

    /**
     * ErrorCode and ResultCode are expected to give these same names in this order.
     */
    private static final String[] RESULT_NAMES = { "kOK", "kNotFound", "kRequestDataError", "kVKFailed",
            "kRequestPackageTooLarge", "kServerInternalError", "kPCSlimitError" };

    private static void assertNames(IntFunction<String> names, String... expected) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], names.apply(i));
        }
        // Both out-of-range edges are checked: -1 just below the table and expected.length just
        // above it. Each must return an empty string and not throw.
        assertEquals("", names.apply(-1));
        assertEquals("", names.apply(expected.length));
    }

    @Test
    public void errorCode() {
        // A method reference turns each static int-to-String lookup into an IntFunction, so one
        // helper can check every table.
        assertNames(ErrorCode::describe, RESULT_NAMES);
    }

    @Test
    public void resultCode() {
        assertNames(ResultCode::describe, RESULT_NAMES);
    }

    @Test
    public void showType() {
        assertNames(ShowType::describe, "sNone", "sNumberAttrs", "sPersonalShow", "sShopShow", "sShopShowComments",
                "sShopShowExts", "sPersonalNum");
    }

    @Test
    public void referCode() {
        assertNames(ReferCode::describe, "kOK", "kNotFound", "kNeedFullRefer");
    }

    @Test
    public void referSourceType() {
        assertNames(ReferSourceType::nameOf, "kUnknownSrc", "kRowUrl", "kIframe", "kRefer", "kIm");
    }

    @Test
    public void urlType() {
        assertNames(UrlType::nameOf, "kUnknown", "kRawURL", "kNormalizedURL", "kResourceURL", "kHost", "kDomain");
    }
}
