/*
 * Records the row index last tapped in a single-choice dialog. It starts from activity.group, so
 * the activity must set group before constructing it.
 */
package com.android.studyenglish_daxue;

import android.content.DialogInterface;

class GroupChoiceTracker implements android.content.DialogInterface.OnClickListener {
    final StudyEnglishActivity activity;
    private int choice;

    GroupChoiceTracker(StudyEnglishActivity studyEnglishActivity)
    {
        activity = studyEnglishActivity;
        choice = activity.group;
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
