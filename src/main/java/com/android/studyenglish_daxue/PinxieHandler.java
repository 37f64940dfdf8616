/*
 * Reacts to message code 0 by calling the activity's loadQuestion; no payload is read and other
 * codes get only the base handling.
 */
package com.android.studyenglish_daxue;

import android.os.Handler;
import android.os.Message;

class PinxieHandler extends Handler{

	final GamePinxieActivity activity;
	PinxieHandler(GamePinxieActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);		
		switch (msg.what) {
			case 0:
				activity.loadQuestion();
				break;
		}
	}
	
}
