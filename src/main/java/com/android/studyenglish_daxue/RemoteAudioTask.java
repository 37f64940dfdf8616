package com.android.studyenglish_daxue;

import com.android.studyenglish_daxue.download.AudioExistenceChecker;

// Checks a pronunciation on the content server and plays it, off the UI thread.
class RemoteAudioTask implements Runnable {
	final WordStudyManager manager;
	private final String url;
	private final boolean always;
	RemoteAudioTask(WordStudyManager manager, String url, boolean always) {
		this.manager = manager;
		this.url = url;
		this.always = always;
	}
	@Override
	public void run() {
		if (AudioExistenceChecker.urlExists(url)) {
			if (always) {
				manager.playAudioFile(url);
			} else {
				manager.playAudio(url);
			}
		}
	}
}
