package com.android.studyenglish_daxue;

import static org.junit.Assert.assertEquals;
import static com.android.studyenglish_daxue.StudyEnglishActivityTest.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.studyenglish_daxue.download.NetworkChecker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	Context app;
	StudyEnglishActivity main;
	/**
	 * Counts MediaPlayer creations through the listener registered in start(). Tests set it to 0
	 * before the tap they measure.
	 */
	int players;
	ContentFolder content;

	@Before
	public void start() throws Exception {
		AppReset.singletons();
		app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players++);
	}

	@After
	public void stop() {
		// Only the four-picture test creates a content folder.
		if (content != null) {
			content.stop();
		}
	}

	/** Starts the main screen on 六级单词 with the given medal string saved for a game. */
	void startOnSecondLevel(String medalKey, String medals) {
		// Saved before the main screen is built, so it starts on the given book and level and with
		// those medals.
		NetworkChecker.saveBook(app, "六级单词", 1);
		app.getSharedPreferences("gameSetting", 0).edit().putString(medalKey, medals).commit();
		main = Robolectric.setupActivity(StudyEnglishActivity.class);
	}

	/** Clicks a game button, taps a group row in the medal list and presses OK; returns what starts. */
	Intent chooseGroup(int button, int group) {
		main.findViewById(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		// The medal list's rows must exist before one can be clicked. This picks by the row's
		// click rather than by an item click on the list.
		shadowOf(list).populateItems();
		list.getChildAt(group).performClick();
		StudyEnglishActivityTest.press(dialog, DialogInterface.BUTTON_POSITIVE);
		return shadowOf(main).getNextStartedActivity();
	}

	static void waitForNext(long millis) throws InterruptedException {
		// The sleep lets the game's delayed move to the next word fall due; idle() then runs it on
		// the main looper.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pictureGameCountsAMissOnceAndEndsOnTheResultScreen() throws Exception {
		startOnSecondLevel("unlockedInfo_2", "AC");
		// Group 1 of this level starts at amend and has 5 words, as the "1/5" counter shows.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, chooseGroup(R.id.five, 1)).setup().get();
		assertEquals("amend", text(game, R.id.hint));
		assertEquals("1/5", text(game, R.id.process));
		// isRandom() decides which of the two picture views holds the right answer.
		View right = game.findViewById(game.manager.isRandom() ? R.id.picture : R.id.picture2);
		View wrong = game.findViewById(game.manager.isRandom() ? R.id.picture2 : R.id.picture);
		wrong.performClick();
		assertEquals("amend 选错了！", ShadowToast.getTextOfLatestToast());
		// Two wrong taps 850 ms apart on the same word add only one miss.
		Thread.sleep(850);
		wrong.performClick();
		assertEquals(1, game.manager.getSkipCount());
		Thread.sleep(850);
		players = 0;
		// A right tap plays exactly one sound.
		right.performClick();
		assertEquals(1, players);
		waitForNext(1200);
		assertEquals("anonymous", text(game, R.id.hint));
		// Once sound is switched off, the next four right taps create no player.
		NetworkChecker.saveCloseSound(app, true);
		for (int i = 0; i < 4; i++) {
			players = 0;
			game.findViewById(game.manager.isRandom() ? R.id.picture : R.id.picture2).performClick();
			assertEquals(0, players);
			waitForNext(1200);
		}
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		// The result is type 2. amend, the word that was missed, is now marked for review in
		// worddata.
		assertEquals(2, result.getIntExtra("type", 0));
		assertEquals(1, game.manager.wordDb.rawQuery("select * from worddata where fuxi='1' and word='amend'", null).getCount());
		ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
		// One miss in 5 words scores 80 and gives the medal_s drawable. The saved medal string
		// goes from AC to AB.
		assertEquals("得分： 80分", text(screen, R.id.score));
		assertEquals(R.drawable.medal_s, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.medal)).getDrawable()).getCreatedFromResId());
		assertEquals("AB", app.getSharedPreferences("gameSetting", 0).getString("unlockedInfo_2", ""));

		// Deleting four of group 1's five rows leaves a one-word game, shown as "1/1".
		game.manager.wordDb.execSQL("delete from worddata where [index] > 126 and [index] <= 130");
		GameActivity single = Robolectric.buildActivity(GameActivity.class, chooseGroup(R.id.five, 1)).setup().get();
		assertEquals("1/1", text(single, R.id.process));
	}

	@Test
	public void fourPictureGameTakesTheChosenPositionAndKeepsItsOwnMedals() throws Exception {
		startOnSecondLevel("unlockedInfo_4image_2", "AC");
		content = new ContentFolder();
		content.put("www.content-host.example/english_mp3_dx/amend.mp3");
		List<Thread> playing = new CopyOnWriteArrayList<>();
		// Records the thread of every player creation. The wait below passes once a player is
		// created off the main thread, where amend's served sound is played.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> playing.add(Thread.currentThread()));
		Game4PicturesActivity game = Robolectric.buildActivity(Game4PicturesActivity.class,
				chooseGroup(R.id.six, 1)).setup().get();
		DownloadsTest.waitUntil(() -> playing.stream().anyMatch(t -> t != Looper.getMainLooper().getThread()));
		int[] pictures = { R.id.picture_one, R.id.picture_two, R.id.picture_three, R.id.picture_four };
		for (int i = 0; i < 5; i++) {
			assertEquals((i + 1) + "/5", text(game, R.id.counter));
			// getChoiceType() gives the right picture as 1 to 4, so pictures[right - 1] is the
			// right view. pictures[right % 4] is always a different one: for right=4 it is
			// picture_one, and for right=1 it is picture_two.
			int right = game.wordStore.getChoiceType();
			if (i == 0) {
				game.findViewById(pictures[right % 4]).performClick();
				assertEquals("amend 选错了！", ShadowToast.getTextOfLatestToast());
				Thread.sleep(850);
			}
			game.findViewById(pictures[right - 1]).performClick();
			waitForNext(1200);
		}
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(4, result.getIntExtra("type", 0));
		// The four-picture game updates its own medal key, and the picture game's key stays unset.
		assertEquals("AB", app.getSharedPreferences("gameSetting", 0).getString("unlockedInfo_4image_2", ""));
		assertEquals("", app.getSharedPreferences("gameSetting", 0).getString("unlockedInfo_2", ""));
	}

	@Test
	public void spellingGameAcceptsItsVariantsAndCountsAWrongOrEmptyAnswer() throws Exception {
		startOnSecondLevel("unlockedInfo_pinxie_2", "AC");
		GamePinxieActivity game = Robolectric.buildActivity(GamePinxieActivity.class,
				chooseGroup(R.id.seven, 1)).setup().get();
		assertEquals("amend", text(game, R.id.hint));
		// The bracketed and hyphenated variants count as right. The empty answer and the
		// misspelling count as misses, 2 in all.
		String[] answers = { "amend(s)", "", "anti-cipate", "applaud", "arbitary" };
		for (String answer : answers) {
			((EditText) game.findViewById(R.id.value)).setText(answer);
			game.findViewById(R.id.pictureButton).performClick();
			waitForNext(1700);
		}
		// The last toast names the correct spelling of the misspelled word.
		assertEquals("arbitrary 拼写错了！", ShadowToast.getTextOfLatestToast());
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(5, result.getIntExtra("type", 0));
		assertEquals(2, game.manager.getSkipCount());
	}

	@Test
	public void lockedGroupsOpenThePayScreen() {
		// With level 0's string AAAAAC, group index 4 opens the game and index 5 opens
		// PayActivity.
		app.getSharedPreferences("gameSetting", 0).edit().putString("unlockedInfo_1", "AAAAAC").commit();
		main = Robolectric.setupActivity(StudyEnglishActivity.class);
		assertEquals(GameActivity.class.getName(), chooseGroup(R.id.five, 4).getComponent().getClassName());
		assertEquals(PayActivity.class.getName(), chooseGroup(R.id.five, 5).getComponent().getClassName());
	}

	/** Opens the result screen of a game type after a group played with the given misses of 20. */
	ResultActivity result(int type, int group, int misses) {
		main = Robolectric.setupActivity(StudyEnglishActivity.class);
		main.manager.setMode(type);
		main.manager.setLevel(0);
		main.manager.setPage(group);
		main.manager.setPosition(20);
		main.manager.skipCount = misses;
		main.manager.lastLevel = 0;
		return Robolectric.buildActivity(ResultActivity.class,
				new Intent(app, ResultActivity.class).putExtra("type", type)).setup().get();
	}

	@Test
	public void resultScreenAwardsByScoreAndMovesOn() {
		// grade starts at 9, so the gold medal below raises it to 10 and shows the new-title
		// toast.
		app.getSharedPreferences("gameSetting", 0).edit().putInt("grade", 9).putInt("mic_score", 50).commit();
		// Type 4 with 1 miss of 20 scores 95 and earns gold.
		ResultActivity gold = result(4, 0, 1);
		assertEquals("得分： 95分", text(gold, R.id.score));
		assertEquals("恭喜获得 金牌", text(gold, R.id.result_note));
		assertEquals(R.drawable.medal_g, shadowOf(((android.widget.ImageView) gold.findViewById(R.id.medal)).getDrawable()).getCreatedFromResId());
		assertEquals("恭喜获得新称号：新手上路2/16", ShadowToast.getTextOfLatestToast());
		assertEquals(10, gold.manager.getGrade(app));
		// Next opens the four-picture game for group 1 and records 1 as the level-0 group score.
		gold.findViewById(R.id.bt_next).performClick();
		assertEquals(Game4PicturesActivity.class.getName(), shadowOf(gold).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, gold.manager.getPage());
		assertEquals(1, gold.manager.getGroup4Score(app, 0));

		// 9 misses of 20 fail the group. The screen hides the medal and the retry button, and the
		// next button shows its replay label.
		ResultActivity failed = result(2, 0, 9);
		assertEquals("闯关失败", text(failed, R.id.failmsg));
		assertEquals(View.GONE, failed.findViewById(R.id.medal).getVisibility());
		assertEquals(View.GONE, failed.findViewById(R.id.bt_retry).getVisibility());
		assertEquals("重玩", text(failed, R.id.bt_next));
		// The home button finishes the result screen.
		failed.findViewById(R.id.bt_home).performClick();
		assertTrue(failed.isFinishing());
		ResultActivity retry = result(2, 4, 9);
		// Next on a failed group 4 restarts GameActivity, and the level-0 group score reads 4.
		retry.findViewById(R.id.bt_next).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(retry).getNextStartedActivity().getComponent().getClassName());
		assertEquals(4, retry.manager.getGroup1Score(app, 0));

		ResultActivity lastFree = result(5, 4, 0);
		// Finishing group 4 of the spelling game leads to PayActivity, because the group after it
		// is locked.
		lastFree.findViewById(R.id.bt_next).performClick();
		assertEquals(PayActivity.class.getName(), shadowOf(lastFree).getNextStartedActivity().getComponent().getClassName());
	}
}
