/*
 * When the progress dialog is cancelled, resets the download button to its idle background and
 * "下载" label, then cancels the task with interruption allowed.
 */
package com.android.studyenglish_daxue.download;

import android.content.DialogInterface;

import com.android.studyenglish_daxue.R;

class DownloadCancelHandler implements android.content.DialogInterface.OnCancelListener {
	final ZipDownloadTask task;

	DownloadCancelHandler(ZipDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.button.setBackgroundResource(R.drawable.btn_yellow_pressed);
		task.button.setText("下载");
		task.cancel(true);
	}
}
