/*
 * Sleeps 1.5 seconds in run(), then posts an empty code-0 message to the activity's handler, which
 * PinxieHandler answers by calling loadQuestion.
 */
package com.android.studyenglish_daxue;

import android.os.Handler;
import android.os.Message;

class PinxieDelayTask implements Runnable {
	final GamePinxieActivity activity;
	PinxieDelayTask(GamePinxieActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		try {
			Thread.sleep(1500);
			Handler handler = activity.handler;
			Message msg = handler.obtainMessage();
			msg.what = 0;
			handler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
