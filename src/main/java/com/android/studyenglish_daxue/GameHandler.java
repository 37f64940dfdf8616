/*
 * Unpacks message code 0 into loadQuestion by casting msg.obj to Boolean, so any sender of code 0
 * must set obj to a Boolean.
 */
package com.android.studyenglish_daxue;

import android.os.Handler;
import android.os.Message;

class GameHandler extends Handler{
	
	final GameActivity activity;
	GameHandler(GameActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);		
		switch (msg.what) {
			case 0:
				boolean userInputCompleted = (Boolean) msg.obj;
				activity.loadQuestion(userInputCompleted);
				break;
		}
	}
}
