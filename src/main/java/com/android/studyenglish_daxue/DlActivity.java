/*
 * Picture packs, one file at a time: each of the seven buttons fetches every picture of its pack
 * from the content server into english_pics/ on a new thread, while the progress bar shows how far
 * it has got; DownloadHandler shows the done message.
 */
package com.android.studyenglish_daxue;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

public class DlActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The first five packs hold 21 words each and packs 6 and 7 hold 25; DlMp3Activity uses these
	 * same arrays as its word lists, so any edit here changes both screens.
	 */
	static String[] picsPack1 = {
			"abandon", "ability", "abroad", "absence", "absolute", "absorb", "abstract",
			"abundant", "academic", "accent", "accept", "access", "accident", "accompany",
			"accomplish", "account", "accurate", "accuse", "achieve", "acid", "acquire" };
	static String[] picsPack2 = {
			"adapt", "addition", "adequate", "adjust", "admire", "admit", "adopt", "adult",
			"advance", "advantage", "adventure", "advertise", "advice", "affair", "affect",
			"afford", "afraid", "agency", "agent", "agree", "aid" };
	static String[] picsPack3 = {
			"aim", "alarm", "alcohol", "alert", "allow", "alter", "amaze", "ambition", "amount",
			"amuse", "analyse", "ancient", "anger", "angle", "announce", "annual", "anxiety",
			"apology", "apparent", "appeal", "appear" };
	static String[] picsPack4 = {
			"apply", "appoint", "appreciate", "approach", "approve", "argue", "arise", "arrange",
			"arrest", "arrival", "article", "artificial", "aspect", "assess", "assist", "assume",
			"atmosphere", "attach", "attack", "attempt", "attend" };
	static String[] picsPack5 = {
			"attitude", "attract", "audience", "author", "automatic", "available", "average",
			"avoid", "award", "aware", "balance", "bargain", "barrier", "behave", "benefit",
			"blame", "brief", "budget", "burden", "campaign", "capable" };
	static String[] picsPack6 = {
			"abolish", "abnormal", "abrupt", "accessory", "acclaim", "accommodate", "accumulate",
			"acknowledge", "adhere", "adjacent", "administer", "adolescent", "advocate",
			"aesthetic", "affiliate", "aggravate", "allege", "alleviate", "allocate", "ambiguous",
			"amend", "anonymous", "anticipate", "applaud", "arbitrary" };
	static String[] picsPack7 = {
			"abide", "absurd", "abuse", "accelerate", "accessible", "acute", "addict", "adverse",
			"affluent", "agenda", "aggressive", "allowance", "ample", "analogy", "antique",
			"apparatus", "appetite", "arouse", "ascend", "assert", "assign", "assurance",
			"attain", "authentic", "autonomy" };
	/**
	 * The order matters: onClick matches button i with pack i and passes pack number i + 1, and
	 * DlMp3Activity reuses this array for its own buttons.
	 */
	static final int[] packButtons = { R.id.pack_1, R.id.pack_2, R.id.pack_3, R.id.pack_4,
			R.id.pack_5, R.id.pack_6, R.id.pack_7 };
	ProgressBar progressBar;
	int downloadProgress;
	Handler handler = new DownloadHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dl);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// All seven buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		for (int id : packButtons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		// Built in the same order as packButtons, so packs[i] is the pack for button i.
		String[][] packs = { picsPack1, picsPack2, picsPack3, picsPack4, picsPack5, picsPack6,
				picsPack7 };
		// At most one entry matches a clicked id, so each click starts at most one download.
		for (int i = 0; i < packButtons.length; i++) {
			if (v.getId() == packButtons[i]) {
				// The bar's maximum is the word count, so it is full once every file is fetched;
				// for example, pack 6 gets a maximum of 25. Progress goes back to 0 on each click.
				progressBar.setMax(packs[i].length);
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
				// For the third button, i is 2, so the runnable gets a count of 21 and pack number
				// 3. The work runs on its own thread, so onClick returns to the UI at once.
				new Thread(new DownloadRunnable(this, packs[i].length, 1, i + 1,
						new Mp3Downloader())).start();
			}
		}
	}
}
