/*
 * Dialog button handler that finishes the activity when the user confirms exit.
 */
package com.android.studyenglish_daxue;

import android.content.DialogInterface;

class StudyEnglishExitListener implements DialogInterface.OnClickListener {
	final StudyEnglishActivity activity;
	StudyEnglishExitListener(StudyEnglishActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}
}
