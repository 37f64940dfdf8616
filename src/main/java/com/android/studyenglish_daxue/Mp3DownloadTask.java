/*
 * Fetches one word list's MP3s in order and reports back through the activity's handler. listType
 * picks one of seven static word arrays in DlMp3Activity, and each entry is saved by Mp3Downloader
 * under "english_mp3/" as word + ".mp3". activity.progress is written before every file; every 20
 * files a code-265 message asks the UI to redraw from that field, and after the last index a
 * code-264 message reports completion.
 */
package com.android.studyenglish_daxue;

import android.os.Message;

class Mp3DownloadTask implements Runnable {
	final DlMp3Activity activity;
	private final int listType;
	private final int timesOfCount;
	private final int count;
	private final Mp3Downloader downloader;
	/**
	 * Entries 0 to count-1 of the chosen list are read; timesOfCount divides the file number to
	 * give the progress value.
	 */
	Mp3DownloadTask(final DlMp3Activity activity,final int count,final int timesOfCount,final int listType,final Mp3Downloader downloader) {
        this.activity = activity;
        this.count = count;
        this.timesOfCount = timesOfCount;
        this.listType = listType;
        this.downloader = downloader;
    }
	@Override
	public void run() {
		int k = 0;
		for (int i = 0; i < count; i++) {
			try {
				// Integer division: with timesOfCount 5, files 1 to 4 give 0 and file 10 gives 2.
				activity.progress = (i + 1) / timesOfCount;
				// A listType outside 1 to 7 matches no case, so nothing is downloaded but counting
				// and messages still run.
				switch (listType) {
				case 1:
					downloader
							.downloadFile("http://www.audiofiles.example/english_mp3/"
									+ DlMp3Activity.wordList1[i] + ".mp3",
									"english_mp3/",
									DlMp3Activity.wordList1[i] + ".mp3");
					break;
				case 2:
					downloader
							.downloadFile("http://www.audiofiles.example/english_mp3/"
									+ DlMp3Activity.wordList2[i] + ".mp3",
									"english_mp3/",
									DlMp3Activity.wordList2[i] + ".mp3");
					break;
				case 3:
					downloader
							.downloadFile("http://www.audiofiles.example/english_mp3/"
									+ DlMp3Activity.wordList3[i] + ".mp3",
									"english_mp3/",
									DlMp3Activity.wordList3[i] + ".mp3");
					break;
				case 4:
					downloader
							.downloadFile("http://www.audiofiles.example/english_mp3/"
									+ DlMp3Activity.wordList4[i] + ".mp3",
									"english_mp3/",
									DlMp3Activity.wordList4[i] + ".mp3");
					break;
				case 5:
					downloader
							.downloadFile("http://www.audiofiles.example/english_mp3/"
									+ DlMp3Activity.wordList5[i] + ".mp3",
									"english_mp3/",
									DlMp3Activity.wordList5[i] + ".mp3");
					break;
				case 6:
					downloader
							.downloadFile("http://www.audiofiles.example/english_mp3/"
									+ DlMp3Activity.wordList6[i] + ".mp3",
									"english_mp3/",
									DlMp3Activity.wordList6[i] + ".mp3");
					break;
				case 7:
					downloader
							.downloadFile("http://www.audiofiles.example/english_mp3/"
									+ DlMp3Activity.wordList7[i] + ".mp3",
									"english_mp3/",
									DlMp3Activity.wordList7[i] + ".mp3");
					break;
				}
				// The return code of downloadFile is not examined, so files already present or not
				// found are counted like saved ones.
				k++;
				// 每下载20个文件更新一次进度，最后一个文件下载后通知完成
				if (i < count - 1) {
					// Example: count 45 sends 265 after i = 19 and i = 39, then 264 at i = 44.
					if (k == 20) {
						Message msg = new Message();
						msg.what = 265;
						activity.handler.sendMessage(msg);
						k = 0;
					}
				} else {
					Message msg = new Message();
					msg.what = 264;
					activity.handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If the last file throws, completion is still posted here; with count 0 the loop
				// never runs and no message is sent.
				if (i == count - 1) {
					activity.handler.sendEmptyMessage(264);
				}
			}
		}
	}
}
