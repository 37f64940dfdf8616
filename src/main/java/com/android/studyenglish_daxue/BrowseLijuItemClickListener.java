/*
 * Handles a tap on a sentence view by index. It moves the lesson manager's position to that index
 * and then plays the audio at the same index.
 */
package com.android.studyenglish_daxue;

import android.util.Log;
import android.view.View;

class BrowseLijuItemClickListener implements OnViewIndexListener {
	final BrowseLijuActivity activity;

	BrowseLijuItemClickListener(BrowseLijuActivity browseLijuActivity) {this.activity = browseLijuActivity;
	}

	@Override
	public void onViewIndexSelected(View view, int index) {
		activity.lessonManager.setPosition(index);
		Log.d("studyenglish", "currentview " +index);
		activity.lessonManager.playAudioAt(index);
	}

}
