/*
 * Lists seven show-type codes, 0 to 6, as int constants. describe maps a code back to its field
 * name and returns an empty string for any number outside that range.
 */
package unnamed;

public class ShowType {
	
	public static int sNone = 0;
	public static int sNumberAttrs = 1;
	public static int sPersonalShow = 2;
	public static int sShopShow = 3;
	public static int sShopShowComments = 4;
	public static int sShopShowExts = 5;
	public static int sPersonalNum = 6;

	public static String describe(int key) {
		String value = "";
		switch (key) {
		case 0:
			value = "sNone";
			break;
		case 1:
			value = "sNumberAttrs";
			break;
		case 2:
			value = "sPersonalShow";
			break;
		case 3:
			value = "sShopShow";
			break;
		case 4:
			value = "sShopShowComments";
			break;
		case 5:
			value = "sShopShowExts";
			break;
		case 6:
			value = "sPersonalNum";
			break;
		}
		return value;
	}
}
