/*
 * Stand-in for Umeng's update agent, which is not served in the form the app calls.
 * It holds just the members the app calls and does nothing: no network, no update check.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}
}
