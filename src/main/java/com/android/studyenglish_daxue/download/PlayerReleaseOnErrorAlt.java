/*
 * Releases the good or error player after a playback error, returning false so the error counts as
 * unhandled.
 */
package com.android.studyenglish_daxue.download;

import android.media.MediaPlayer;

class PlayerReleaseOnErrorAlt implements android.media.MediaPlayer.OnErrorListener {
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mp != null) {
			mp.release();
		}
		return false;
	}
}
