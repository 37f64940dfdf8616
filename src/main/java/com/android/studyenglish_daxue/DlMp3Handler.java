/*
 * Runs on the handler's thread and applies the download worker's messages to the screen: code 264
 * hides the bar and reports completion, code 265 redraws the bar from activity.progress.
 */
package com.android.studyenglish_daxue;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DlMp3Handler extends Handler{
	final DlMp3Activity activity;
	DlMp3Handler(DlMp3Activity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 264:
				activity.progressBar.setVisibility(View.GONE);
				activity.showMessage("该MP3包下载已经完成！");
				break;
			case 265:
				if (!Thread.currentThread().isInterrupted()) {
					activity.progressBar.setProgress(activity.progress);
				}
				break;
		}
		super.handleMessage(msg);
	}
}
