package com.android.studyenglish_daxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner gives each test a simulated Android environment, with a main looper that
 * the test drives by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseWordsTest {
	StudyEnglishActivity main;

	@Before
	public void start() throws Exception {
		// The reset has to come before the main screen is built. Otherwise the position, page and
		// review marks from an earlier test would carry over into this one.
		AppReset.singletons();
		main = Robolectric.setupActivity(StudyEnglishActivity.class);
	}

	/** Clicks a main-screen button, picks a group in its dialog and presses OK; returns the started intent. */
	Intent chooseGroup(int button, int group) {
		// The dialog is taken as the most recent one shown. The list click and the OK press then
		// act on it, in that order, and the study screen is started only on OK.
		main.findViewById(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog.getListView()).performItemClick(group);
		StudyEnglishActivityTest.press(dialog, DialogInterface.BUTTON_POSITIVE);
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Accepts the dialog's preset choice without picking a row. DownloadsTest uses it to open
	 * group 0 of the browse screen.
	 */
	static void pressOk() {
		StudyEnglishActivityTest.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	/** Drags a finger dx pixels to the left over the pager in the given time; returns the scroll halfway. */
	static int swipe(ScrollLayout pager, float dx, long millis) {
		// The drag starts at x=300 and time 0, reaches half the distance at half the time, and is
		// released at the full distance. For swipe(pager, 200, 100), the move lands at x=200 at 50
		// ms, and the test expects a scroll of 100 px at that point.
		pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		pager.onTouchEvent(MotionEvent.obtain(0, millis / 2, MotionEvent.ACTION_MOVE, 300 - dx / 2, 100, 0));
		// The scroll is read before the finger lifts, because the release can move the pager on to
		// a page.
		int scrolled = pager.getScrollX();
		pager.onTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 300 - dx, 100, 0));
		return scrolled;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void browseShowsOnePagePerWordAndPagesForward() {
		// Button three with group 0 gives the Intent for BrowseWordsActivity. A group holds 20
		// words, which the "1/20" counter shows.
		Intent intent = chooseGroup(R.id.three, 0);
		BrowseWordsActivity browse = Robolectric.buildActivity(BrowseWordsActivity.class, intent).setup().get();
		View first = browse.pageViews[0];
		assertEquals("1/20", text(first, R.id.counter));
		assertEquals("abandon", text(first, R.id.word));
		assertEquals("v. 放弃；抛弃", text(first, R.id.translation));
		assertFalse(first.findViewById(R.id.previous).isEnabled());
		first.findViewById(R.id.next).performClick();
		// One press of next moves the stored position from 0 to 1.
		assertEquals(1, browse.wordStore.getPosition());
		// The presses on pages 1 through 18 bring the pager to page 19, the last one, which shows
		// the "20/20" counter.
		for (int i = 1; i < 19; i++) {
			browse.pageViews[i].findViewById(R.id.next).performClick();
		}
		View last = browse.pageViews[19];
		assertEquals("20/20", text(last, R.id.counter));
		// The page button on the last page moves on to group 1 and records a group score of 1. The
		// new first page shows acquire, the 21st word in word order.
		last.findViewById(R.id.page_button).performClick();
		assertEquals(1, browse.wordStore.getPage());
		assertEquals(1, browse.wordStore.getGroup0Score(browse, 0));
		assertEquals("acquire", text(browse.pageViews[0], R.id.word));
		// Runs the work posted to the main thread by the group change before the test pages again.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 19; i++) {
			browse.pageViews[i].findViewById(R.id.next).performClick();
		}
		browse.pageViews[19].findViewById(R.id.previous).performClick();
		ScrollLayout pager = (ScrollLayout) browse.findViewById(R.id.ScrollLayout);
		// A 200 px drag in 100 ms follows the finger: the scroll halfway is 100 px, and the stored
		// position afterwards is 1.
		assertEquals(100, swipe(pager, 200, 100));
		assertEquals(1, browse.wordStore.getPosition());
		shadowOf(Looper.getMainLooper()).idle();
		// A slower drag of 1.2 page widths over 2 seconds moves on one page, from position 1 to 2.
		swipe(pager, pager.getWidth() * 1.2f, 2000);
		assertEquals(2, browse.wordStore.getPosition());
	}

	@Test
	public void knowAndUnknownSetTheReviewMark() {
		BrowseWordsActivity browse = Robolectric.buildActivity(BrowseWordsActivity.class,
				chooseGroup(R.id.three, 0)).setup().get();
		View page = browse.pageViews[0];
		// Marking the word sets fuxiMarks[0] to "1" and shows the undo switch. Pressing that
		// switch sets the mark back to "0", and each step raises its own toast.
		page.findViewById(R.id.switch_know).performClick();
		assertEquals("已加入生词本！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", browse.wordStore.fuxiMarks[0]);
		assertEquals(View.VISIBLE, page.findViewById(R.id.switch_unknown).getVisibility());
		page.findViewById(R.id.switch_unknown).performClick();
		assertEquals("已从生词本删除！", ShadowToast.getTextOfLatestToast());
		assertEquals("0", browse.wordStore.fuxiMarks[0]);
	}

	@Test
	public void reviewOpensOnlyWithMarkedWordsAndLocksLaterGroups() {
		main.findViewById(R.id.two).performClick();
		// With no marked words, the review button opens no dialog at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Marks the 25 words with index 11 to 35. Review group 0 then holds 20 of them, starting
		// at accept.
		main.manager.wordDb.execSQL("update worddata set fuxi='1' where [index] > 10 and [index] <= 35");
		BrowseWordsActivity review = Robolectric.buildActivity(BrowseWordsActivity.class,
				chooseGroup(R.id.two, 0)).setup().get();
		assertEquals(20, WordStudyManager.wordCount);
		assertEquals("accept", text(review.pageViews[0], R.id.word));
		for (int i = 0; i < 19; i++) {
			review.pageViews[i].findViewById(R.id.next).performClick();
		}
		View last = review.pageViews[19];
		// On the last page of a review group, next is disabled, so only the page button leads on.
		assertFalse(last.findViewById(R.id.next).isEnabled());
		last.findViewById(R.id.page_button).performClick();
		// Both leaving review group 0 and choosing review group 1 lead to PayActivity instead of
		// more words.
		assertEquals(PayActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
		assertEquals(PayActivity.class.getName(), chooseGroup(R.id.two, 1).getComponent().getClassName());
	}

	@Test
	public void examplesShowPhraseAndExampleAndLockGroupSix() {
		// Removing the help row for ability gives that word's page (page 1) no example, so its
		// left example view is GONE.
		main.manager.wordHelpDb.delete("wordhdata", "word=?", new String[] { "ability" });
		BrowseLijuActivity liju = Robolectric.buildActivity(BrowseLijuActivity.class,
				chooseGroup(R.id.four, 0)).setup().get();
		View first = liju.pageViews[0];
		assertEquals("abandon", text(first, R.id.word));
		// The first page shows the phrase for abandon with the right-hand example visible. The
		// page for acid, page 19, shows only the left-hand one.
		assertEquals("abandon oneself to 沉溺于", text(first, R.id.example_text));
		assertEquals(View.VISIBLE, first.findViewById(R.id.word_example_right).getVisibility());
		View acid = liju.pageViews[19];
		assertEquals(View.VISIBLE, acid.findViewById(R.id.word_example_left).getVisibility());
		assertEquals(View.GONE, acid.findViewById(R.id.word_example_right).getVisibility());
		assertEquals(View.GONE, liju.pageViews[1].findViewById(R.id.word_example_left).getVisibility());
		// The arrow buttons walk to the last page and back one, then a short swipe is expected to
		// leave the stored position at 1.
		for (int i = 0; i < 19; i++) {
			liju.pageViews[i].findViewById(R.id.activity_word_browse_button_right).performClick();
		}
		liju.pageViews[19].findViewById(R.id.activity_word_browse_button_left).performClick();
		swipe((ScrollLayout) liju.findViewById(R.id.scroll_layout), 200, 100);
		assertEquals(1, liju.lessonManager.getPosition());
		// Group index 4 still opens the examples, while index 5 opens PayActivity.
		assertEquals(BrowseLijuActivity.class.getName(), chooseGroup(R.id.four, 4).getComponent().getClassName());
		assertEquals(PayActivity.class.getName(), chooseGroup(R.id.four, 5).getComponent().getClassName());
	}
}
