/*
 * Applies download updates on the handler's thread. Message 265 copies the activity's shared
 * downloadProgress into the progress bar, and message 264 hides the bar and shows a completion
 * message.
 */
package com.android.studyenglish_daxue;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final DlActivity activity;

	DownloadHandler(DlActivity dlActivity) {
		activity = dlActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 264:
			activity.progressBar.setVisibility(android.view.View.GONE);
			activity.showMessage("该图片包下载已经完成！");
			break;
		case 265:
			if (!Thread.currentThread().isInterrupted()) {
				activity.progressBar.setProgress(activity.downloadProgress);
			}
			break;

		}
		super.handleMessage(msg);
	}
}
