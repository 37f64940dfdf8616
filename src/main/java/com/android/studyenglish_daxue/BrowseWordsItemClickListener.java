/*
 * Handles a tap on a word view by index. It moves the word store's position to that index and then
 * plays the audio at the same index.
 */
package com.android.studyenglish_daxue;

import android.util.Log;
import android.view.View;

class BrowseWordsItemClickListener implements OnViewIndexListener {
	final BrowseWordsActivity activity;

	BrowseWordsItemClickListener(BrowseWordsActivity browseWordsActivity) {this.activity = browseWordsActivity;
	}

	@Override
	public void onViewIndexSelected(View view, int index) {
		activity.wordStore.setPosition(index);
		Log.d("studyenglish", "currentview " +index);
		activity.wordStore.playAudioAt(index);
	}

}
