/*
 * Downloads one picture pack on a worker thread, one file per index from 0 to count-1, and reports
 * to DlActivity's handler. The type value picks which DlActivity pack array names the files, and
 * each file is saved under english_pics/ as its name plus .jpg. Progress travels through the
 * shared activity.downloadProgress field plus a 265 message every 20 files, and a final 264
 * message marks the end. A count of 0 sends no message at all.
 */
package com.android.studyenglish_daxue;

import android.os.Message;

class DownloadRunnable implements Runnable {
	final DlActivity activity;
	private final Mp3Downloader downloader;
	private final int type;
	private final int divisor;
	private final int count;

	DownloadRunnable(DlActivity dlActivity, int count, int divisor, int type,
			Mp3Downloader mp3Downloader) {
		activity = dlActivity;
		this.count = count;
		this.divisor = divisor;
		this.type = type;
		downloader = mp3Downloader;
	}

	public void run() {
		int j = 0;
		for (int i = 0; i < count; i++) {
			try {
				// This is integer division: with divisor 5, index 9 gives (9+1)/5 = 2. The handler
				// reads this value only when a 265 message arrives.
				activity.downloadProgress = (i + 1) / divisor;
				switch (type) {
				case 1:
					downloader.downloadFile("http://www.pics.example/english_pics/"
							+ DlActivity.picsPack1[i] + ".jpg", "english_pics/", DlActivity.picsPack1[i]
							+ ".jpg");
					break;
				case 2:
					downloader.downloadFile("http://www.pics.example/english_pics/"
							+ DlActivity.picsPack2[i] + ".jpg", "english_pics/", DlActivity.picsPack2[i]
							+ ".jpg");
					break;
				case 3:
					downloader.downloadFile("http://www.pics.example/english_pics/"
							+ DlActivity.picsPack3[i] + ".jpg", "english_pics/", DlActivity.picsPack3[i]
							+ ".jpg");
					break;
				case 4:
					downloader.downloadFile("http://www.pics.example/english_pics/"
							+ DlActivity.picsPack4[i] + ".jpg", "english_pics/", DlActivity.picsPack4[i]
							+ ".jpg");
					break;
				case 5:
					downloader.downloadFile("http://www.pics.example/english_pics/"
							+ DlActivity.picsPack5[i] + ".jpg", "english_pics/", DlActivity.picsPack5[i]
							+ ".jpg");
					break;
				case 6:
					downloader.downloadFile("http://www.pics.example/english_pics/"
							+ DlActivity.picsPack6[i] + ".jpg", "english_pics/", DlActivity.picsPack6[i]
							+ ".jpg");
					break;
				case 7:
					downloader.downloadFile("http://www.pics.example/english_pics/"
							+ DlActivity.picsPack7[i] + ".jpg", "english_pics/", DlActivity.picsPack7[i]
							+ ".jpg");
				}
				// j counts successful downloads since the last report. A failed file skips this
				// increment, so the next report comes later; with count 45 and no failures,
				// reports follow files 20 and 40 and completion follows file 45.
				j++;
				if (i < count - 1) {
					// report progress every 20 files
					if (j == 20) {
						Message message = new Message();
						message.what = 265;
						activity.handler.sendMessage(message);
						j = 0;
					}
				} else {
					Message message1 = new Message();
					message1.what = 264;
					activity.handler.sendMessage(message1);
				}
			} catch (Exception exception) {
				// The loop continues after a failure. If the last file fails, 264 is still sent so
				// the screen learns that the pack has ended.
				exception.printStackTrace();
				if (i == count - 1) {
					activity.handler.sendEmptyMessage(264);
				}
			}
		}
	}
}
