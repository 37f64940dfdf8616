/*
 * Drives the pay screens under Robolectric. Each test reaches PayActivity through the main
 * screen's nine button. status reads the three texts from the dialog that button3 opens, and
 * activation opens PayTwoActivity through button2. One test checks that a refused activation
 * leaves level 1 locked and all three statuses unchanged. The other checks that submit toasts a
 * choice prompt, then UnlockManager's activation error, then the HTTP status of a missing page.
 */
package com.android.studyenglish_daxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	PayActivity menu;

	@Before
	public void start() throws Exception {
		AppReset.singletons();
		StudyEnglishActivity main = Robolectric.setupActivity(StudyEnglishActivity.class);
		main.findViewById(R.id.nine).performClick();
		// Robolectric only records the Intent the click started, so that Intent is replayed here
		// into a new PayActivity.
		menu = Robolectric.buildActivity(PayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	String[] status() {
		menu.findViewById(R.id.button3).performClick();
		// The latest dialog is read, so each call gets the dialog its own click just opened, with
		// the three status TextViews in its custom view.
		android.view.View v = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		return new String[] { ((TextView) v.findViewById(R.id.pay_title)).getText().toString(),
				((TextView) v.findViewById(R.id.pay_subtitle)).getText().toString(),
				((TextView) v.findViewById(R.id.option)).getText().toString() };
	}

	PayTwoActivity activation() {
		menu.findViewById(R.id.button2).performClick();
		return Robolectric.buildActivity(PayTwoActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	@Test
	public void activationIsRefusedByTheLicenceServerAndTheLevelStaysLocked() throws Exception {
		assertEquals("关闭 关闭 关闭", String.join(" ", status()));
		ContentFolder server = new ContentFolder();
		try {
			PayTwoActivity pay = activation();
			((RadioButton) pay.findViewById(R.id.type_option_1)).setChecked(true);
			((EditText) pay.findViewById(R.id.code)).setText("123456");
			pay.findViewById(R.id.submit).performClick();
		} finally {
			// stop sits in finally, so it runs even when setting up or clicking throws.
			server.stop();
		}
		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		// The result dialog must carry UnlockManager's text for result 0, and level 1 must stay
		// locked.
		assertEquals(UnlockManager.getActivationResultText(0), shadowOf(result).getMessage().toString());
		assertFalse(UnlockManager.getInstance(menu).isUnlocked(menu, 1));
		assertEquals("关闭 关闭 关闭", String.join(" ", status()));
	}

	@Test
	public void activationChecksChoiceReachabilityAndStatus() throws Exception {
		PayTwoActivity pay = activation();
		((EditText) pay.findViewById(R.id.code)).setText("1");
		pay.findViewById(R.id.submit).performClick();
		assertTrue(ShadowToast.showedToast("请先选择开通的功能，再点击“确定”！"));
		((RadioButton) pay.findViewById(R.id.type_option_2)).setChecked(true);
		pay.findViewById(R.id.submit).performClick();
		// With option 2 checked, the same code 1 gets UnlockManager's activation error toast.
		assertEquals(UnlockManager.activationErrorMessage(), ShadowToast.getTextOfLatestToast());
		ContentFolder server = new ContentFolder();
		try {
			// serverUrl is package-visible, so the test can aim submit at a page it expects to
			// answer 404. The activity shows that status as the toast text.
			pay.serverUrl = "http://www.content-host.example/appnum/none.asp";
			pay.findViewById(R.id.submit).performClick();
		} finally {
			server.stop();
		}
		assertEquals("404", ShadowToast.getTextOfLatestToast());
	}
}
