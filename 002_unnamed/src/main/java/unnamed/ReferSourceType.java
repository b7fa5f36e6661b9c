/*
 * Maps source codes 0 to 4 to names with nameOf; any other value returns an empty string.
 */
package unnamed;

public class ReferSourceType {
	/**
	 * kUnknownSrc = 0;
	 * kRowUrl = 1;
	 * kIframe = 2;
	 * kRefer = 3;
	 * kIm = 4;
	 */

	public static int SRC_UNKNOWN = 0;
	public static int SRC_ROW_URL = 1;
	public static int SRC_IFRAME = 2;
	public static int SRC_REFER = 3;
	public static int SRC_IM = 4;

	
	/**
	 * Switches on literal numbers, not the public fields, so reassigning those non-final fields
	 * leaves the names unchanged.
	 */
	public static String nameOf(int value) {
		switch (value) {
		case 0: return "kUnknownSrc";
		case 1: return "kRowUrl";
		case 2: return "kIframe";
		case 3: return "kRefer";
		case 4: return "kIm";
		default : return "";
		}
	}
}
