/*
 * Names the reference codes 0 to 2 as int constants; describe returns a code's name, or an empty
 * string for any other number.
 */
package unnamed;

public class ReferCode {
	
	public static int kOK = 0;
	public static int kNotFound = 1;
	public static int kNeedFullRefer = 2;

	public static String describe(int key) {
		String value = "";
		switch (key) {
		case 0:
			value = "kOK";
			break;
		case 1:
			value = "kNotFound";
			break;
		case 2:
			value = "kNeedFullRefer";
			break;
		}
		return value;
	}
}
