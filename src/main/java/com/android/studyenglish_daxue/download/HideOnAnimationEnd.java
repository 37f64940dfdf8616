/*
 * Hides a view once its animation finishes; INVISIBLE keeps the view's layout space, so the views
 * around it do not shift.
 */
package com.android.studyenglish_daxue.download;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEnd implements android.view.animation.Animation.AnimationListener {
	private final View view;

	HideOnAnimationEnd(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
	}
}
