/*
 * Applies the book picked in a single-choice dialog: it updates the activity's level and manager,
 * saves the book and level, and shows the saved name in the input box.
 */
package com.android.studyenglish_daxue;

import android.content.DialogInterface;
import android.util.Log;

import com.android.studyenglish_daxue.download.NetworkChecker;

class LevelDialogListener implements android.content.DialogInterface.OnClickListener {
	private final SingleChoiceTracker selector;
	final StudyEnglishActivity activity;

	LevelDialogListener(StudyEnglishActivity activity, SingleChoiceTracker selector) {
		this.activity = activity;
		this.selector = selector;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int tempLevel = selector.getChoice();
		// The choice index is both the index into the book_files array and the saved level, so the
		// dialog's items and that array must stay in the same order.
		String bookName = activity.getResources().getStringArray(
				R.array.book_files)[tempLevel];
		activity.level = tempLevel;
		Log.d("studyenglish", "dlevel:" + activity.level);
		activity.manager.setLevel(tempLevel);
		NetworkChecker.saveBook(activity.context, bookName,
				tempLevel);
		// Reads back the name that saveBook just stored with commit, which writes synchronously,
		// so the box shows the newly chosen book.
		activity.inputBox.setText(NetworkChecker.getBookName(activity.context));
		activity.hideKeyboard();
	}
}
