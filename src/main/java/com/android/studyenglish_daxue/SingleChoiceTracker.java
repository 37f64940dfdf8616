/*
 * Records the row index last tapped in the level dialog for LevelDialogListener. getChoice returns
 * 0 until a row is tapped.
 */
package com.android.studyenglish_daxue;

import android.content.DialogInterface;

class SingleChoiceTracker implements android.content.DialogInterface.OnClickListener {
    final StudyEnglishActivity activity;
    private int choice;

    SingleChoiceTracker(StudyEnglishActivity studyEnglishActivity)
    {
        activity = studyEnglishActivity;
        choice = 0;
    }

    public int getChoice()
    {
        return choice;
    }

    public void onClick(DialogInterface dialog, int i)
    {
        choice = i;
    }
}
