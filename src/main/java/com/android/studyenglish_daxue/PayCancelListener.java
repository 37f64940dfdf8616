/*
 * Dialog button handler that only cancels the dialog; the stored activity is not used.
 */
package com.android.studyenglish_daxue;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnClickListener {
	final PayActivity activity;
	PayCancelListener(PayActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.cancel();
	}
}
