package com.android.studyenglish_daxue;

import java.lang.reflect.Field;

/** Test helper: drops the app's singletons so that each test starts the app afresh. */
final class AppReset {
	static void singletons() throws Exception {
		for (Class<?> c : new Class<?>[] { WordStudyManager.class, UnlockManager.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}
}
