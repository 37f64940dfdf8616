/*
 * Frees a media player's resources once it finishes playing, skipping a null player.
 */
package com.android.studyenglish_daxue.download;

import android.media.MediaPlayer;

class PlayerReleaseOnCompletion implements android.media.MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp != null) {
			mp.release();
		}
	}
}
