/*
 * Handles a tap on a medal-list row and is bound to that row's position. It clears resumed so
 * GroupAdapter stops restoring levelIndex, checks the tapped radio, stores the position and
 * redraws so the other radios uncheck.
 */
package com.android.studyenglish_daxue;

import android.view.View;
import android.widget.RadioButton;

class PositionClickListener implements android.view.View.OnClickListener {
	final GroupAdapter adapter;
	private final int position;

	PositionClickListener(GroupAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		adapter.activity.resumed = false;
		RadioButton radiobutton = (RadioButton) view.findViewById(R.id.radio);
		radiobutton.setChecked(true);
		adapter.activity.selectedItem = position;
		adapter.notifyDataSetChanged();
	}

}
