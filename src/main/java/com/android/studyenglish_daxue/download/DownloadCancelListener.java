/*
 * Undoes a running extraction when its progress dialog is cancelled: the task's button gets its
 * download background and idle label back, then the task is cancelled with interruption.
 */
package com.android.studyenglish_daxue.download;

import android.content.DialogInterface;

import com.android.studyenglish_daxue.R;

class DownloadCancelListener implements DialogInterface.OnCancelListener{

	
	final ZipExtractorTask task;
	DownloadCancelListener(ZipExtractorTask task){
		this.task=task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		this.task.button.setBackgroundResource(R.drawable.bg_download_click);
		this.task.button.setText("\u4e0b\u8f7d");
		this.task.cancel(true);
	}

	
}
