package com.android.studyenglish_daxue;

import android.media.MediaPlayer;

class MediaReleaseListener2 implements MediaPlayer.OnCompletionListener {
	final WordStudyManager activity;
	MediaReleaseListener2(WordStudyManager activity) {
		this.activity = activity;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (activity.player != null) {
			 activity.player.release(); // 释放 MediaPlayer
			 activity.player = null; // 设置为 null
		}
	}
}
