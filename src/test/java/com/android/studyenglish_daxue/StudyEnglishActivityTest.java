package com.android.studyenglish_daxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.android.studyenglish_daxue.download.NetworkChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudyEnglishActivityTest {
	@Before
	public void reset() throws Exception {
		AppReset.singletons();
	}

	@Test
	public void startShowsSavedLevelAndAddsReviewColumn() {
		NetworkChecker.saveBook(RuntimeEnvironment.getApplication(), "六级单词", 1);
		StudyEnglishActivity activity = Robolectric.setupActivity(StudyEnglishActivity.class);
		assertEquals("六级单词", ((EditText) activity.findViewById(R.id.inputbox)).getText().toString());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("worddata.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select count(*) from worddata where fuxi='0'", null);
		assertTrue(c.moveToFirst());
		assertEquals(155, c.getInt(0));
		c.close();
		db.close();
	}
}
