/*
 * Callback that reports a chosen view together with its index.
 */
package com.android.studyenglish_daxue;

import android.view.View;

public interface OnViewIndexListener {
	public void onViewIndexSelected(final View view, final int index);

}
