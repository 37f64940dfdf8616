/*
 * When playback completes, frees the manager's shared player and clears that field, so later code
 * finds no live player.
 */
package com.android.studyenglish_daxue;

import android.media.MediaPlayer;

class MediaReleaseListener2 implements MediaPlayer.OnCompletionListener {
	final WordStudyManager manager;
	MediaReleaseListener2(WordStudyManager manager) {
		this.manager = manager;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (manager.player != null) {
			 manager.player.release(); // 释放 MediaPlayer
			 manager.player = null; // 设置为 null
		}
	}
}
