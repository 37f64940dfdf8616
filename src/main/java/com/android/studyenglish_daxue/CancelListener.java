/*
 * Cancels the dialog whose button it is attached to. SuccessActivity uses it as the negative
 * button of its rank list dialog.
 */
package com.android.studyenglish_daxue;

import android.content.DialogInterface;

class CancelListener implements android.content.DialogInterface.OnClickListener {
    final SuccessActivity activity;

    CancelListener(SuccessActivity successActivity)
    {
        activity = successActivity;
    }

    public void onClick(DialogInterface dialog, int i)
    {
        dialog.cancel();
    }
}
