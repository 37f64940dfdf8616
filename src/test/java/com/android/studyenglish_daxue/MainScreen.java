/*
 * Starts the main activity under Robolectric and prints each visible leaf view below the content
 * root, depth first, as its resource entry name followed by its text, or by its class name when it
 * is not a TextView.
 */
package com.android.studyenglish_daxue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: launches StudyEnglishActivity in Robolectric and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class MainScreen {
	@Test
	public void show() throws Exception {
		AppReset.singletons();
		StudyEnglishActivity activity = Robolectric.setupActivity(StudyEnglishActivity.class);
		print((ViewGroup) activity.findViewById(android.R.id.content));
	}

	private static void print(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			// Groups are entered whatever their own visibility.
			if (v instanceof ViewGroup) {
				print((ViewGroup) v);
			} else if (v.getVisibility() == View.VISIBLE) {
				// Views with no id print an empty name.
				String name = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
				System.out.println(name + ": " + (v instanceof TextView ? ((TextView) v).getText()
						: v.getClass().getSimpleName()));
			}
		}
	}
}
