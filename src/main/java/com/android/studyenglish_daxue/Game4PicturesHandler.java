/*
 * Turns message code 0 into a showQuestion call with the Integer index held in msg.obj; other
 * codes get only the base handling.
 */
package com.android.studyenglish_daxue;

import android.os.Handler;
import android.os.Message;

class Game4PicturesHandler extends Handler{
	
	final Game4PicturesActivity activity;
	Game4PicturesHandler(Game4PicturesActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);		
		switch (msg.what) {
			case 0:
				activity.showQuestion((Integer) msg.obj);
				break;
		}
	}
}
