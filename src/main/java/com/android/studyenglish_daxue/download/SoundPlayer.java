/*
 * Plays view animations loaded by resource name: a flop that hides the view when it ends, and a
 * shake that leaves the view visible.
 */
package com.android.studyenglish_daxue.download;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class SoundPlayer {
	
	public static void flopAndHide(Context context, View view) {
		Animation mShowAction = AnimationUtils.loadAnimation(context,
				AudioExistenceChecker.getAnimId(context, "flop"));
		// Hiding waits for onAnimationEnd, so the view stays visible while the flop plays.
		mShowAction.setAnimationListener(new HideOnAnimationEnd(view));
		view.startAnimation(mShowAction);
	}
	
	public static void shake(Context context, View view) {
		android.view.animation.Animation a = android.view.animation.AnimationUtils
				.loadAnimation(context, AudioExistenceChecker.getAnimId(context, "shake"));
		view.startAnimation(a);
	}

}
