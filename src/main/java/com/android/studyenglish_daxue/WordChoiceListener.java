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
        i = activity.selectedItem;
        if (isReview || i < 5)
        {
            activity.progress.setPage(i);
            if ((activity.progress.getMode() == 2))
            {
                activity.openGame();
                activity.progress.saveGroup1Score(activity, activity.level, i);
            } else
            if ((activity.progress.getMode() == 4))
            {
                activity.openGame4Pictures();
                activity.progress.saveGroup4Score(activity, activity.level, i);
            } else
            if ((activity.progress.getMode() == 5))
            {
                activity.openGamePinxie();
                activity.progress.saveGroup5Score(activity, activity.level, i);
            } else
            {
                activity.progress.saveGroup1Score(activity, activity.level, i);
                activity.openGame();
                return;
            }
        } else
        {
            activity.openPay();
        }
    }
}
