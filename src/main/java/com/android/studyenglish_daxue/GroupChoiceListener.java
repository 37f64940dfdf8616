/*
 * Confirms the group dialog that is opened for modes 0, 1 and 3. It stores the chosen group as the
 * manager's page and as the mode's saved score, then opens browsing or the pay screen.
 */
package com.android.studyenglish_daxue;

import android.content.DialogInterface;
import android.util.Log;

class GroupChoiceListener implements android.content.DialogInterface.OnClickListener {
    private final GroupChoiceTracker groupChoice;
    private final boolean isReview;
    final StudyEnglishActivity activity;

    GroupChoiceListener(StudyEnglishActivity studyEnglishActivity, GroupChoiceTracker groupChoice, boolean isReview)
    {
        activity = studyEnglishActivity;
        this.groupChoice = groupChoice;
        this.isReview = isReview;
    }

    public void onClick(DialogInterface dialog, int i)
    {
        int group = groupChoice.getChoice();
        activity.manager.setPage(group);
        activity.savedGroup = group;
        // Each mode writes to the slot that showGroupChoiceDialog reads: mode 1 writes group0,
        // mode 0 writes group2 and mode 3 writes group3. The save happens before the gate below,
        // so a locked group is still remembered.
        if (activity.manager.getMode() == 1) {
            activity.manager.saveGroup0Score(activity, activity.level, activity.savedGroup);
        } else
        if (activity.manager.getMode() == 0) {
            activity.manager.saveGroup2Score(activity, activity.level, activity.savedGroup);
        } else
        if (activity.manager.getMode() == 3) {
            activity.manager.saveGroup3Score(activity, activity.level, activity.savedGroup);
        }
        Log.d("studyenglish", "savegroup:" + activity.savedGroup);
        Log.d("studyenglish", "studytype:" + activity.manager.getMode());
        // Without review unlocked, mode 0 allows only group 0, and mode 3 allows groups 0 to 4.
        // For example, group 1 in mode 0 opens the pay screen. Any other mode always browses
        // words.
        if (activity.manager.getMode() == 0) {
            if (isReview || group < 1) {
                activity.openBrowseWords();
                return;
            } else {
                activity.openPay();
                return;
            }
        }
        if (activity.manager.getMode() == 3) {
            if (isReview || group < 5) {
                activity.openBrowseLiju();
                return;
            } else {
                activity.openPay();
                return;
            }
        } else {
            activity.openBrowseWords();
            return;
        }
    }
}
