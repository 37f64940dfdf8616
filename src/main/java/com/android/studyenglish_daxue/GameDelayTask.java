/*
 * Sleeps one second in run(), then posts a code-0 message with the boxed result flag to the
 * activity's handler. An interrupt during the sleep drops the message.
 */
package com.android.studyenglish_daxue;

import android.os.Handler;
import android.os.Message;

class GameDelayTask implements Runnable {
	final GameActivity activity;
	private final boolean result;
	GameDelayTask(GameActivity activity, final boolean result) {
		this.activity = activity;
		this.result = result;
    }
	@Override
	public void run() {
	  try {
	    Thread.sleep(1000); //1 second
	    Handler handler = activity.handler;
	    Message msg = handler.obtainMessage();
	    msg.what = 0;
	    msg.obj = result;
	    handler.sendMessage(msg);
	  } catch (InterruptedException e) {
	    e.printStackTrace();
	  }
	}
}
