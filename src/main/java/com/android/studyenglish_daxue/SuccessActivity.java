/*
 * Score screen. onCreate fills five text views once from WordStudyManager getters, and le_button
 * shows a 16-row rank list dialog whose row matching getGradeLevel is marked as the user's own
 * title.
 */
package com.android.studyenglish_daxue;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SuccessActivity extends BaseActivity implements View.OnClickListener {
	TextView rankView;
	TextView levelView;
	TextView progressView;
	TextView wordCountView;
	TextView messageView;
	WordStudyManager store = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);

		store = WordStudyManager.getInstance(this);

		rankView = (TextView) findViewById(R.id.rank);
		levelView = (TextView) findViewById(R.id.level);
		progressView = (TextView) findViewById(R.id.progress);
		wordCountView = (TextView) findViewById(R.id.word_count);
		messageView = (TextView) findViewById(R.id.message);
		findViewById(R.id.le_button).setOnClickListener(this);
		rankView.setText(getString(R.string.score_rank) + store.getGradeTitle(this));
		levelView.setText(getString(R.string.score_level) + store.getGrade(this));
		// Progress is the mic score over the step for the current grade level, so getGradeLevel
		// must be a valid index into scoreSteps.
		progressView.setText(getString(R.string.score_progress)
				+ store.getMicScore(this) + "/"
				+ store.scoreSteps[store.getGradeLevel(this)]);
		wordCountView.setText(getString(R.string.score_word_count)
				+ store.getTotalScore(this));
		messageView.setText(store.buildHonorText(this));
	}

	private void showRankList() {
		String titles[] = { "初学菜鸟1/16", "新手上路2/16", "登堂入室3/16", "略有小成4/16",
				"锋芒初露5/16", "渐入佳境6/16", "自成一派7/16", "出类拔萃8/16", "炉火纯青9/16",
				"脱口而出10/16", "功行圆满11/16", "出神入化12/16", "登峰造极13/16",
				"神功绝世14/16", "独孤求败15/16", "笑傲江湖16/16" };
		String items[] = { "", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "" };
		int gradeLevel = store.getGradeLevel(this);
		// Each of the 16 rows takes its title, and the row equal to gradeLevel gets the my-title
		// suffix. For example, gradeLevel 2 marks the third row, and a level outside 0 to 15 marks
		// none.
		for (int j = 0; j < 16; j++) {
			if (j == gradeLevel) {
				items[j] = titles[j] + "-我的称号";
			} else {
				items[j] = titles[j];
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.success_title);
		builder.setIcon(android.R.drawable.ic_menu_more);
		// Item taps go to RankItemListener, and the negative button goes to CancelListener, which
		// cancels the dialog.
		builder.setItems(items, new RankItemListener(this));
		builder.setNegativeButton(R.string.cancel, new CancelListener(this));
		builder.create();
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.le_button:
			showRankList();
			break;
		default:
			break;
		}

	}

}
