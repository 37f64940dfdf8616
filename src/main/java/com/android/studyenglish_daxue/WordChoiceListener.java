/*
 * Confirms the medal dialog. It takes the row from activity.selectedItem, opens the game for the
 * current mode and saves the row as that mode's group score, or it opens the pay screen for locked
 * rows.
 */
package com.android.studyenglish_daxue;

import android.content.DialogInterface;

class WordChoiceListener implements android.content.DialogInterface.OnClickListener {
    final StudyEnglishActivity activity;
    private final GroupChoiceTracker groupChoice;
    private final boolean isReview;

    WordChoiceListener(StudyEnglishActivity studyEnglishActivity, GroupChoiceTracker groupChoice, boolean isReview)
    {
        activity = studyEnglishActivity;
        this.groupChoice = groupChoice;
        this.isReview = isReview;
    }

    public void onClick(DialogInterface dialog, int i)
    {
        groupChoice.getChoice();
        // The dialog's which argument is replaced by selectedItem, the row that GroupAdapter and
        // PositionClickListener keep.
        i = activity.selectedItem;
        // Rows 0 to 4 are free. Without review unlocked, row 5 or later opens the pay screen and
        // saves nothing.
        if (isReview || i < 5)
        {
            activity.manager.setPage(i);
            if ((activity.manager.getMode() == 2))
            {
                activity.openGame();
                activity.manager.saveGroup1Score(activity, activity.level, i);
            } else
            if ((activity.manager.getMode() == 4))
            {
                activity.openGame4Pictures();
                activity.manager.saveGroup4Score(activity, activity.level, i);
            } else
            if ((activity.manager.getMode() == 5))
            {
                activity.openGamePinxie();
                activity.manager.saveGroup5Score(activity, activity.level, i);
            } else
            {
                activity.manager.saveGroup1Score(activity, activity.level, i);
                activity.openGame();
                return;
            }
        } else
        {
            activity.openPay();
        }
    }
}
