/*
 * Stand-in for the text helper that sdk.common calls, which is not served: an empty test.
 */
package sdk.common;

public class TextUtil {
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
