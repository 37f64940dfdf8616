/*
 * Receives taps on the rank list items. A tap changes no state, and the list dialog closes after
 * any item tap.
 */
package com.android.studyenglish_daxue;

import android.content.DialogInterface;

class RankItemListener implements android.content.DialogInterface.OnClickListener {
    final SuccessActivity activity;

    RankItemListener(SuccessActivity successActivity)
    {
        activity = successActivity;
    }

    public void onClick(DialogInterface dialog, int i)
    {
    }
}
