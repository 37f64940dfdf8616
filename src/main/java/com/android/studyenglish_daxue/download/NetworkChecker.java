/*
 * Reads and writes the chosen book and the sound-off flag in the private "common_share"
 * preferences file. Each call opens the file again, and each setter commits synchronously.
 */
package com.android.studyenglish_daxue.download;

import android.content.Context;
import android.content.SharedPreferences;

public class NetworkChecker {
	public static void saveBook(Context context, String bname, int dlevel) {
		SharedPreferences sharePrefer = context.getSharedPreferences(
				"common_share", 0);
		SharedPreferences.Editor editor = sharePrefer.edit();
		editor.putString("book_name", bname);
		editor.putInt("book_level", dlevel);
		// commit blocks until the write finishes, so a following getBookName sees the new name.
		editor.commit();
	}

	public static void saveCloseSound(Context context, boolean closeSound) {
		SharedPreferences sharePrefer = context.getSharedPreferences(
				"common_share", 0);
		SharedPreferences.Editor editor = sharePrefer.edit();
		editor.putBoolean("close_sound", closeSound);
		editor.commit();
	}

	public static boolean isCloseSound(Context context) {
		SharedPreferences sharePrefer = context.getSharedPreferences(
				"common_share", 0);
		// Sound stays on until saveCloseSound stores true.
		return sharePrefer.getBoolean("close_sound", false);
	}

	public static String getBookName(Context context) {
		SharedPreferences sharePrefer = context.getSharedPreferences(
				"common_share", 0);
		// Until a book is saved, the name defaults to "四级单词" and getBookLevel returns 0.
		return sharePrefer.getString("book_name", "四级单词");
	}

	public static int getBookLevel(Context context) {
		SharedPreferences sharePrefer = context.getSharedPreferences(
				"common_share", 0);
		return sharePrefer.getInt("book_level", 0);
	}
}
