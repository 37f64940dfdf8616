/*
 * Stand-in for the log helper that sdk.common calls, which is not served: writes to Log.e.
 */
package sdk.common;

import android.util.Log;

public class SdkLog {
	public static void error(String tag, String message) {
		Log.e(tag, message);
	}
}
