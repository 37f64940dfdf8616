/*
 * Checks the main screen under Robolectric against the settings it reads and writes. These cover
 * the word book and level saved through NetworkChecker, the fuxi review column in worddata.db, the
 * word-sound and challenge-sound switches, the results screen built from gameSetting preferences,
 * and the quit dialog. Each test calls AppReset.singletons before any activity is set up. Tests
 * store their settings before setupActivity, so the start sees them. press and text are shared
 * helpers for dialog buttons and TextView contents.
 */
package com.android.studyenglish_daxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.studyenglish_daxue.download.NetworkChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyEnglishActivityTest {
	Context app;

	@Before
	public void reset() throws Exception {
		AppReset.singletons();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Opens worddata.db read-only at the app's database path and returns the first column of the
	 * first row. sql must therefore yield at least one row, as count(*) does. With no rows, getInt
	 * fails after moveToFirst returns false.
	 */
	private int count(Context c, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(c.getDatabasePath("worddata.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		int n = cursor.getInt(0);
		cursor.close();
		db.close();
		return n;
	}

	@Test
	public void startShowsSavedLevelAndAddsReviewColumn() {
		// Book 六级单词 at level 1 is saved before start, so the input box must show that name. After
		// the start, 155 rows must hold fuxi='0'.
		NetworkChecker.saveBook(app, "六级单词", 1);
		StudyEnglishActivity activity = Robolectric.setupActivity(StudyEnglishActivity.class);
		assertEquals("六级单词", ((EditText) activity.findViewById(R.id.inputbox)).getText().toString());
		assertEquals(155, count(activity, "select count(*) from worddata where fuxi='0'"));
	}

	@Test
	public void firstStartDefaultsAndSecondStartKeepsTheReviewMarks() throws Exception {
		StudyEnglishActivity first = Robolectric.setupActivity(StudyEnglishActivity.class);
		// With nothing saved, the book is 四级单词, sound status is 1, btn_first is shown and
		// btn_second is gone.
		assertEquals("四级单词", ((EditText) first.findViewById(R.id.inputbox)).getText().toString());
		assertEquals(1, first.manager.getSoundStatus(first));
		assertEquals(View.VISIBLE, first.findViewById(R.id.btn_first).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.btn_second).getVisibility());
		first.manager.markFuxiWord("abandon");
		// After marking abandon, a reset and second start must leave exactly one row with
		// fuxi='1', so the start keeps existing marks.
		AppReset.singletons();
		Robolectric.setupActivity(StudyEnglishActivity.class);
		assertEquals(1, count(app, "select count(*) from worddata where fuxi='1'"));
	}

	@Test
	public void levelChoiceIsSavedShownAndCountsThatLevelsGroups() {
		NetworkChecker.saveBook(app, "研究生单词", 2);
		StudyEnglishActivity activity = Robolectric.setupActivity(StudyEnglishActivity.class);
		activity.findViewById(R.id.inputbox).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		// The saved level 2 must be the checked item among three. Picking item 1 and confirming
		// must update the preferences, the input box and manager's level together.
		assertEquals(3, list.getCount());
		assertEquals(2, list.getCheckedItemPosition());
		shadowOf(list).performItemClick(1);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("六级单词", NetworkChecker.getBookName(app));
		assertEquals(1, NetworkChecker.getBookLevel(app));
		assertEquals("六级单词", ((EditText) activity.findViewById(R.id.inputbox)).getText().toString());
		assertEquals(1, activity.manager.getLevel());
		activity.findViewById(R.id.three).performClick();
		// Button three must then list two entries for the newly chosen level.
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
	}

	@Test
	public void wordSoundSwitchSavesTogglesAndSilencesWordAudio() {
		StudyEnglishActivity activity = Robolectric.setupActivity(StudyEnglishActivity.class);
		// Turning sound off saves 0, toasts, and swaps btn_first for btn_second.
		activity.findViewById(R.id.btn_first).performClick();
		assertEquals(0, activity.manager.getSoundStatus(app));
		assertEquals("声音关闭！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_first).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_second).getVisibility());
		// player is cleared first, so a null after playAudio shows that no player was made while
		// the status is 0. The path need not exist.
		activity.manager.player = null;
		activity.manager.playAudio("/no/such.mp3");
		assertNull(activity.manager.player);
		activity.findViewById(R.id.btn_second).performClick();
		assertEquals(1, activity.manager.getSoundStatus(app));
		assertEquals("声音打开！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_first).getVisibility());
	}

	@Test
	public void challengeSoundButtonFlipsItsLabelAndSetting() {
		StudyEnglishActivity activity = Robolectric.setupActivity(StudyEnglishActivity.class);
		Button sound = (Button) activity.findViewById(R.id.sound_button);
		assertEquals("关闭闯关音效", sound.getText().toString());
		// Each click flips both isCloseSound and the label, so two clicks return to the start.
		sound.performClick();
		assertTrue(NetworkChecker.isCloseSound(app));
		assertEquals("打开闯关音效", sound.getText().toString());
		sound.performClick();
		assertFalse(NetworkChecker.isCloseSound(app));
		assertEquals("关闭闯关音效", sound.getText().toString());
	}

	@Test
	public void myResultsShowTitleGradeProgressScoreAndMedals() {
		// commit writes synchronously, so the values are stored before the activity reads them.
		// The screen must show grade 12, progress 50 of 200, score 980, title 2 of 16, and 2 gold
		// and 1 silver medals from the unlockedInfo_1 string.
		app.getSharedPreferences("gameSetting", 0).edit().putInt("grade", 12).putInt("mic_score", 50)
				.putInt("total_score", 980).putString("unlockedInfo_1", "ABAC").commit();
		StudyEnglishActivity main = Robolectric.setupActivity(StudyEnglishActivity.class);
		main.findViewById(R.id.eleven).performClick();
		SuccessActivity activity = Robolectric.buildActivity(SuccessActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("称号：新手上路2/16", text(activity, R.id.rank));
		assertEquals("等级：12", text(activity, R.id.level));
		assertEquals("升级进度：50/200", text(activity, R.id.progress));
		assertEquals("总积分：980", text(activity, R.id.word_count));
		assertTrue(text(activity, R.id.message).startsWith("四级单词\n金牌：2    银牌：1"));
		// le_button lists all 16 titles, with the current one marked at position 1.
		activity.findViewById(R.id.le_button).performClick();
		ListView titles = ShadowAlertDialog.getLatestAlertDialog().getListView();
		assertEquals(16, titles.getCount());
		assertEquals("新手上路2/16-我的称号", titles.getItemAtPosition(1));
	}

	@Test
	public void quitAsksFirstThenCloses() {
		StudyEnglishActivity activity = Robolectric.setupActivity(StudyEnglishActivity.class);
		activity.findViewById(R.id.ten).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Declining must leave the activity running; accepting must finish it.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.ten).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	/**
	 * AlertDialog button clicks reach their listener through a message on the main looper. Idling
	 * it makes the listener's effects visible when press returns.
	 */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the text of the view with this id, which must be a TextView or the cast throws.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
