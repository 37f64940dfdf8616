/*
 * Shows the outcome of a finished word-game round and routes the player onward. onCreate reads the
 * game type from the launching intent and the percentage score from WordStudyManager, records the
 * score, and sets images, sound and texts, marking the round failed below 60. onClick uses that
 * flag to decide whether the page advances, then reopens the matching game screen, opens the pay
 * screen when the next page is locked, or closes.
 */
package com.android.studyenglish_daxue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.studyenglish_daxue.download.MessageHelper;
import com.android.studyenglish_daxue.download.NetworkChecker;

public class ResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared study state that supplies the score and page; it is set in onCreate, so onClick
     * relies on onCreate having run.
     */
    WordStudyManager manager = null;

    /**
     * True when the score is under 60; onClick then keeps the current page rather than moving on
     * to the next one.
     */
    boolean failed = false;

    /**
     * Replaced in onCreate by the "type" extra; 4 and 5 have their own game screens, while 2 and
     * any other value use GameActivity.
     */
    private int gameType = 2;

    private int stageIndex;

    UnlockManager dataManager;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                int group = manager.getPage();
                if (failed) {
                    manager.setPage(group);
                } else {
                    manager.setPage(group + 1);
                }

                // Page being entered: a pass on page 3 gives 4, while a fail on page 3 stays at 3.
                int indexPage = failed ? group : group + 1;
                // Pages below 5 are always open; from 5 on, the next page needs the unlock check
                // to pass, otherwise the player is sent to PayActivity. Passing page 4 yields 5,
                // so it is the first case that depends on the unlock.
                if (dataManager.isUnlockedNext(this, manager.lastLevel)
                        || indexPage < 5) {
                    Intent intent;
                    if (gameType == 2) {
                        manager.saveGroup1Score(this, stageIndex, indexPage);
                        intent = new Intent(this, GameActivity.class);
                    } else if (gameType == 4) {
                        manager.saveGroup4Score(this, stageIndex, indexPage);
                        intent = new Intent(this, Game4PicturesActivity.class);
                    } else if (gameType == 5) {
                        manager.saveGroup5Score(this, stageIndex, indexPage);
                        intent = new Intent(this, GamePinxieActivity.class);
                    } else {
                        manager.saveGroup1Score(this, stageIndex, indexPage);
                        intent = new Intent(this, GameActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(this, PayActivity.class));
                    this.finish();
                }
                break;

            case R.id.bt_retry:
                // Retry writes back the unchanged page, so the same group is replayed in the game
                // screen matching the type.
                int page = manager.getPage();
                manager.setPage(page);
                if (gameType == 2) {
                    startActivity(new Intent(this, GameActivity.class));
                } else if (gameType == 4) {
                    startActivity(new Intent(this, Game4PicturesActivity.class));
                } else if (gameType == 5) {
                    startActivity(new Intent(this, GamePinxieActivity.class));
                } else {
                    startActivity(new Intent(this, GameActivity.class));
                }
                finish();
                break;
            case R.id.bt_home:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.result);

        manager = WordStudyManager.getInstance(this);
        gameType = this.getIntent().getExtras().getInt("type");

        stageIndex = NetworkChecker.getBookLevel(this);

        ImageView medalImage = (ImageView) findViewById(R.id.medal);
        ImageView roleImage = (ImageView) findViewById(R.id.role_img);
        TextView failText = (TextView) findViewById(R.id.failmsg);
        TextView scoreText = (TextView) findViewById(R.id.score);
        TextView resultNote = (TextView) findViewById(R.id.result_note);
        Button bt1 = (Button) findViewById(R.id.bt_next);
        Button bt2 = (Button) findViewById(R.id.bt_retry);
        Button bt3 = (Button) findViewById(R.id.bt_home);
        dataManager = UnlockManager.getInstance(this);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        int progressPercent = manager.getProgressPercent();
        int[] medal = {R.drawable.medal_s, R.drawable.medal_g};
        int[] note = {R.string.s_medal, R.string.g_medal};
        int[] role = {R.drawable.good, R.drawable.great,
                R.drawable.expression1};

        // When addScore reports true, a toast shows the current grade, and when that grade is a
        // multiple of 10 (10, 20, ...) a second toast shows the grade title.
        if (manager.addScore(this, progressPercent)) {
            int grade = manager.getGrade(this);
            String text = getString(R.string.graduation).replace("%s",
                    grade + "");
            manager.showToast(text, this);

            if (grade % 10 == 0) {
                text = getString(R.string.graduation2).replace("%s",
                        manager.getGradeTitle(this) + "");
                manager.showToast(text, this);
            }
        }

        // Stays 0 unless the score is 90 or more, in which case it becomes 1; it selects matching
        // entries from medal, note and role.
        int level = 0;

        roleImage.setImageResource(role[level]);
        if (progressPercent >= 90) {
            level = 1;
        }
        medalImage.setImageResource(medal[level]);

        // The character ends as role[level] for a pass and role[2] for a fail: for example, 95
        // gives level 1, 75 gives level 0, and 50 shows role[2] and sets failed.
        roleImage.setImageResource(role[level]);
        if (progressPercent < 60) {
            failed = true;
            roleImage.setImageResource(role[2]);
        }

        // Sound choice by score band: 90 and up plays 1, 80 to 89 plays 2, 60 to 79 plays 3, and
        // below 60 plays 4.
        if (progressPercent >= 90) {
            MessageHelper.playChoice(this, 1);
        } else if (progressPercent >= 80) {
            MessageHelper.playChoice(this, 2);
        } else if (progressPercent >= 60) {
            MessageHelper.playChoice(this, 3);
        } else {
            MessageHelper.playChoice(this, 4);
        }

        if (failed) {
            // On failure the medal and the retry button are hidden and bt_next is relabelled
            // retry; since failed keeps the page unchanged, that button replays the same page.
            medalImage.setVisibility(View.GONE);
            bt2.setVisibility(View.GONE);
            failText.setText(getString(R.string.lost));
            resultNote.setText(getString(R.string.oncemore));
            bt1.setText(getString(R.string.retry));
            bt3.setText(getString(R.string.exit));
        } else {
            failText.setText(getString(R.string.win));
            resultNote.setText(getString(R.string.glory) + " "
                    + getString(note[level]));
            bt1.setText(getString(R.string.nextone));
            bt2.setText(getString(R.string.retry));
            bt3.setText(getString(R.string.exit));
        }

        scoreText.setText(getString(R.string.score) + " " + progressPercent
                + getString(R.string.point));
    }
}
