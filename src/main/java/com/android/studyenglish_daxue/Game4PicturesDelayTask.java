/*
 * Sleeps one second in run(), then posts a code-0 message carrying the picture index to the
 * activity's handler. Game4PicturesHandler answers code 0 by calling showQuestion with that index.
 */
package com.android.studyenglish_daxue;

import android.os.Handler;
import android.os.Message;

class Game4PicturesDelayTask implements Runnable {
	final Game4PicturesActivity activity;
	private final int index;
	Game4PicturesDelayTask(Game4PicturesActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
    }
	@Override
	public void run() {
		try {
			Thread.sleep(1000);
			Handler handler = activity.handler;
			Message msg = handler.obtainMessage();
			msg.what = 0;
			msg.obj = index;
			handler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
