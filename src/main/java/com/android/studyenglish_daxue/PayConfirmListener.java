/*
 * On confirm, maps the first checked of seven options to subjectIndex 1 to 7, reads the entered
 * code, and asks UnlockManager whether the matching level is already open. Indexes 1 to 3 are
 * checked directly; for 4 to 7 only the first level that UnlockManager.activateGroup would open is
 * checked (4 and 5 and 7 check level 1, 6 checks level 2). When not open, subjectIndex is saved as
 * mode0 and submitCode runs.
 */
package com.android.studyenglish_daxue;

import android.util.Log;
import android.view.View;

class PayConfirmListener implements View.OnClickListener {
	final PayTwoActivity activity;
	PayConfirmListener(PayTwoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The chain stops at the first checked option, so a lower option wins if several are
		// checked.
		if (activity.option1.isChecked()) {
			activity.subjectIndex = 1;
		} else if (activity.option2.isChecked()) {
			activity.subjectIndex = 2;
		} else if (activity.option3.isChecked()) {
			activity.subjectIndex = 3;
		} else if (activity.option4.isChecked()) {
			activity.subjectIndex = 4;
		} else if (activity.option5.isChecked()) {
			activity.subjectIndex = 5;
		} else if (activity.option6.isChecked()) {
			activity.subjectIndex = 6;
		} else if (activity.option7.isChecked()) {
			activity.subjectIndex = 7;
		} else {
			activity.showToast("请先选择开通的功能，再点击“确定”！");
		}
		activity.code = activity.codeInput.getText().toString();
		Log.d("studyenglish", "paymode:" + activity.subjectIndex);
		boolean isUnlocked = false;
		if (activity.subjectIndex==4) {
			isUnlocked = activity.manager.isUnlocked(activity, 1);
		} else if (activity.subjectIndex==5) {
			isUnlocked = activity.manager.isUnlocked(activity, 1);
		} else if (activity.subjectIndex==6) {
			isUnlocked = activity.manager.isUnlocked(activity, 2);
		} else if (activity.subjectIndex==7) {
			isUnlocked = activity.manager.isUnlocked(activity, 1);
		} else {
			isUnlocked = activity.manager.isUnlocked(activity, activity.subjectIndex);
		}
		if (isUnlocked) {
			activity.showToast("该类闯关，您已经充过值了！您可以查看“闯关权限”选择“关闭”的闯关进行充值！");
		} else {
			// setMode0 comes first because UnlockManager.activate opens a level only when mode0
			// equals a nonzero mode1.
			activity.manager.setMode0(activity, activity.subjectIndex);
			activity.submitCode(activity.subjectIndex);
		}
	}
}
