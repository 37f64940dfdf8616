/*
 * Stand-in for Umeng's analytics agent, which is not served in the form the app calls.
 * It holds just the members the app calls and does nothing: no network, no reporting.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
