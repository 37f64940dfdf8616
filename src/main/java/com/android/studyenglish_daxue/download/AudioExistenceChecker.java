/*
 * Looks up resource ids by name through reflection on the app's generated R classes, picks random
 * feedback sounds, and checks whether an address can be opened.
 */
package com.android.studyenglish_daxue.download;

import android.content.Context;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Random;

public class AudioExistenceChecker {

	public static int randomSuffix() {
		Random rnd = new Random();
		// Returns 1 to 4, since nextInt(4) yields 0 to 3.
		return rnd.nextInt(4) + 1;
	}

	public static int goodSoundId(Context context) {
		int anim = 0;
		try {
			// Builds a field name such as ts_good_3; any lookup failure is logged and leaves the
			// returned id at 0.
			Field field = Class.forName(context.getPackageName() + ".R$raw")
					.getField("ts_good_" + randomSuffix());
			// The field is static, so the object passed to getInt is ignored.
			anim = field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return anim;
	}

	/**
	 * 根据资源名称获得资源id
	 */
	public static int getAnimId(Context context, String name) {
		int anim = 0;
		try {
			Field field = Class.forName(context.getPackageName() + ".R$anim")
					.getField(name);
			anim = field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return anim;
	}

	public static boolean urlExists(String url) {
		try {
			// True only if the stream opens; any exception, including a malformed address, yields
			// false.
			new URL(url).openStream().close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static int errorSoundId(Context context){
		int anim = 0;
		try {
			Field field = Class.forName(context.getPackageName() + ".R$raw")
					.getField("ts_error_" + randomSuffix());
			anim = field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return anim;
	}
	
	public static int getRawId(Context context, String name) {
		int anim = 0;
		try {
			Field field = Class.forName(context.getPackageName() + ".R$raw")
					.getField(name);
			anim = field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return anim;
	}
}
