/*
 * Holds the same seven code numbers and names as ResultCode. describe maps 0 through 6 back to a
 * field name and returns an empty string for any other value.
 */
package unnamed;

public class ErrorCode {
	
	public static int kOK = 0;
	public static int kNotFound = 1;
	public static int kRequestDataError = 2;
	public static int kVKFailed = 3;
	public static int kRequestPackageTooLarge = 4;
	public static int kServerInternalError = 5;
	public static int kPCSlimitError = 6;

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
			value = "kRequestDataError";
			break;
		case 3:
			value = "kVKFailed";
			break;
		case 4:
			value = "kRequestPackageTooLarge";
			break;
		case 5:
			value = "kServerInternalError";
			break;
		case 6:
			value = "kPCSlimitError";
			break;
		}
		return value;
	}
}
