/*
 * Pronunciation packs, one file at a time: each of the seven buttons fetches every pronunciation
 * of its pack from the content server into english_mp3/ on a new thread, while the progress bar
 * shows how far it has got; DlMp3Handler shows the done message. The packs hold the same words
 * as the picture packs.
 */
package com.android.studyenglish_daxue;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

public class DlMp3Activity extends BaseActivity implements View.OnClickListener {
	static String[] wordList1 = DlActivity.picsPack1;
	static String[] wordList2 = DlActivity.picsPack2;
	static String[] wordList3 = DlActivity.picsPack3;
	static String[] wordList4 = DlActivity.picsPack4;
	static String[] wordList5 = DlActivity.picsPack5;
	static String[] wordList6 = DlActivity.picsPack6;
	static String[] wordList7 = DlActivity.picsPack7;
	ProgressBar progressBar;
	int progress;
	Handler handler = new DlMp3Handler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dl_mp3);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		for (int id : DlActivity.packButtons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		String[][] lists = { wordList1, wordList2, wordList3, wordList4, wordList5, wordList6,
				wordList7 };
		for (int i = 0; i < DlActivity.packButtons.length; i++) {
			if (v.getId() == DlActivity.packButtons[i]) {
				progressBar.setMax(lists[i].length);
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
				new Thread(new Mp3DownloadTask(this, lists[i].length, 1, i + 1,
						new Mp3Downloader())).start();
			}
		}
	}
}
