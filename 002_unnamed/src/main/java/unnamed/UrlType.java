/*
 * Defines URL kind codes 0 to 5 as public static fields and maps each code to a name with nameOf;
 * other values return an empty string.
 */
package unnamed;

public class UrlType {
	/**
	 * kUnknown = 0;
	 * kRawURL = 1;
	 * kNormalizedURL = 2;
	 * kResourceURL = 3;
	 * kHost = 4;
	 * kDomain = 5;
	 */
	public static int URL_UNKNOWN = 0;
	public static int URL_RAW = 1;
	public static int URL_NORMALIZED = 2;
	public static int URL_RESOURCE = 3;
	public static int URL_HOST = 4;
	public static int URL_DOMAIN = 5;

	
	/**
	 * Cases use literal numbers, so changing the non-final fields does not change the names
	 * returned.
	 */
	public static String nameOf(int value) {
		switch (value) {
		case 0: return "kUnknown";
		case 1: return "kRawURL";
		case 2: return "kNormalizedURL";
		case 3: return "kResourceURL";
		case 4: return "kHost";
		case 5: return "kDomain";
		default : return "";
		}
	}
}
