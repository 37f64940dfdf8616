/*
 * Runs a picture quiz: each question shows a word and four pictures, and the user taps the
 * matching picture. showQuestion takes the next PictureQuestion from the shared WordStudyManager,
 * advances its position and fills the screen, playing the word's audio from disk or from a URL.
 * When nextWord returns null, it opens ResultActivity with type 4 and closes. onClick handles
 * audio replay, know/unknown marks and picture taps. A wrong tap is recorded and the missed count
 * redrawn; a right tap is handed to a Game4PicturesDelayTask on a new thread.
 */
package com.android.studyenglish_daxue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.studyenglish_daxue.model.PictureQuestion;
import com.android.studyenglish_daxue.download.AppConfig;
import com.android.studyenglish_daxue.download.MessageHelper;
import com.android.studyenglish_daxue.download.NetworkChecker;
import com.android.studyenglish_daxue.download.SoundPlayer;

import java.io.File;

public class Game4PicturesActivity extends BaseActivity implements
		OnClickListener {

	TextView scoreText;
	TextView countText;
	TextView roundText;
	TextView wordText;
	TextView titleText;
	TextView questionText;

	ImageView pictureOne;
	ImageView pictureTwo;
	ImageView pictureThree;
	ImageView pictureFour;

	ImageButton favoriteButton;
	ImageButton yesButton;
	ImageButton noButton;

	WordStudyManager wordStore = null;

	private Context context;
	
	/**
	 * Time of the last accepted picture tap, used to drop repeated taps.
	 */
	private long lastClickTime = 0;

	Handler handler = new Game4PicturesHandler(this);

	private void showPictureViews() {
		pictureOne.setVisibility(View.VISIBLE);
		pictureTwo.setVisibility(View.VISIBLE);
		pictureThree.setVisibility(View.VISIBLE);
		pictureFour.setVisibility(View.VISIBLE);
	}

	/**
	 * The position is incremented even when q is null, just before the result screen opens.
	 */
	final void showQuestion(int position) {
		PictureQuestion q = wordStore.nextWord(position, this);
		wordStore.incrementPosition();
		// All four pictures are made visible again before each question.
		showPictureViews();
		if (q == null) {
			openResult();
			finish();
		} else {
			wordStore.setSwitchButtons(q.fuxiMark, yesButton, noButton);
			titleText.setText(this.getString(R.string.label_quiz_title) + " "
					+ q.correctCount);
			scoreText.setText(this.getString(R.string.missed_score) + " "
					+ q.skipCount);
			// Removes three fixed substrings from the level name before showing it.
			String level = q.level.replace("-人教版", "").replace("新课标高中", "")
					.replace("高中英语", "");
			questionText.setText(level);

			String label = getString(R.string.group_number).replace("%s",
					"" + q.group);
			countText.setText(label);

			// Shows progress as question position over word count, for example 3/10.
			roundText.setText(q.position + "/" + WordStudyManager.wordCount);

			wordText.setText(q.word);

			String picsdir = wordStore.getPicsDirectory();

			String audioFile = q.audioName;
			String filename = wordStore.getMp3Directory()
					+ File.separator + audioFile;
			File mp3file = new File(filename);
			if (mp3file.exists()) {
				wordStore.playAudio(filename);
			} else {
				String url = AppConfig.mp3BaseUrl
						+ audioFile;
				new Thread(new RemoteAudioTask(wordStore, url, false)).start();
			}
			// Each of the four pictures is drawn from picsdir when its file exists; otherwise
			// imageLoader loads it from picsBaseUrl.
			File pictureFile01 = new File(picsdir + File.separator
					+ q.imageName);
			File pictureFile02 = new File(picsdir + File.separator
					+ q.imageName2);
			File pictureFile03 = new File(picsdir + File.separator
					+ q.imageName3);
			File pictureFile04 = new File(picsdir + File.separator
					+ q.imageName4);

			if (pictureFile01.exists()) {
				Drawable d = Drawable.createFromPath(picsdir
						+ File.separator + q.imageName);
				pictureOne.setImageDrawable(d);
			} else {
				String url = AppConfig.picsBaseUrl
						+ q.imageName;
				imageLoader.displayImage(url, pictureOne,
						displayOptions);
			}

			if (pictureFile02.exists()) {
				Drawable d = Drawable.createFromPath(picsdir
						+ File.separator + q.imageName2);
				pictureTwo.setImageDrawable(d);
			} else {
				String url = AppConfig.picsBaseUrl
						+ q.imageName2;
				imageLoader.displayImage(url, pictureTwo,
						displayOptions);
			}

			if (pictureFile03.exists()) {
				Drawable d = Drawable.createFromPath(picsdir
						+ File.separator + q.imageName3);
				pictureThree.setImageDrawable(d);
			} else {
				String url = AppConfig.picsBaseUrl
						+ q.imageName3;
				imageLoader.displayImage(url, pictureThree,
						displayOptions);
			}

			if (pictureFile04.exists()) {
				Drawable d = Drawable.createFromPath(picsdir
						+ File.separator + q.imageName4);
				pictureFour.setImageDrawable(d);
			} else {
				String url = AppConfig.picsBaseUrl+ q.imageName4;
				imageLoader.displayImage(url, pictureFour,
						displayOptions);
			}
		}
	}

	private void openResult() {
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("type", 4);
		startActivity(intent);
	}

	/**
	 * Runs the answer check for the chosen picture index on a new thread.
	 */
	private void checkAnswerAsync(int choice) {
		Thread thread = new Thread(new Game4PicturesDelayTask(this, choice));
		thread.start();
	}

	@Override
	public void onClick(final View button) {
		Log.d("studyenglish", "getId = " + button.getId());    
		if (button.getId() == R.id.switch_audio) {
			wordStore.playCurrentAudio();
		} else if (button.getId() == R.id.switch_know) {
			// Marks the word from getLastWord, since showQuestion has already advanced the
			// position past the word on screen.
			wordStore.markFuxiWord(wordStore.getLastWord());
			wordStore.setPreviousFuxiMark("1");
			wordStore.showVocabToast("1", this);
			wordStore.setSwitchButtons("1", yesButton, noButton);
		} else if (button.getId() == R.id.switch_unknown) {
			wordStore.unmarkFuxiWord(wordStore.getLastWord());
			wordStore.setPreviousFuxiMark("0");
			wordStore.showVocabToast("0", this);
			wordStore.setSwitchButtons("0", yesButton, noButton);
		} else {
			 	// Ignore taps that come within 800 ms of the previous one.
			 	if (System.currentTimeMillis() - lastClickTime > 800) {
			        lastClickTime = System.currentTimeMillis();
			   
					// Only the four picture views reach this branch, so index ends as 1 to 4.
					int index = 0;
						
					if (button.getId() == R.id.picture_one) {
						index = 1;
					} else if (button.getId() == R.id.picture_two) {
						index = 2;
					} else if (button.getId() == R.id.picture_three) {
						index = 3;
					} else if (button.getId() == R.id.picture_four) {
						index = 4;
					}
					
					// Set before the check and cleared again on a wrong answer.
					wordStore.autoPlay = true;
					
					// A tap counts as right only when its index equals getChoiceType().
					if (wordStore.getChoiceType() != index) {		
						if (!NetworkChecker.isCloseSound(context)) {
							MessageHelper.playErrorSound(context);
						}
						SoundPlayer.shake(context, button);
						wordStore.showToast(wordStore.getLastWord() + " 选错了！",
								this);
						wordStore.autoPlay = false;
	
						// Records the wrong index before the missed count below is redrawn from
						// getSkipCount.
						wordStore.recordMove(index);
	
						wordStore.lastWord = wordStore.getLastWord();
	
						scoreText.setText(getString(R.string.missed_score) + " "
								+ wordStore.getSkipCount());
					} else {
						if (!NetworkChecker.isCloseSound(context)) {
							MessageHelper.playGoodSound(context);
						}
						SoundPlayer.flopAndHide(context, button);
						checkAnswerAsync(index);
						Log.d("studyenglish", "index = " + index);
					}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scoped_game_4pictures);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		wordStore = WordStudyManager.getInstance(this);
		context=this;

		titleText = (TextView) findViewById(R.id.game_title);
		scoreText = (TextView) findViewById(R.id.score_count);
		questionText = (TextView) findViewById(R.id.game_question);
		countText = (TextView) findViewById(R.id.question_count);
		roundText = (TextView) findViewById(R.id.counter);
		wordText = (TextView) findViewById(R.id.word);
		pictureOne = (ImageView) findViewById(R.id.picture_one);
		pictureTwo = (ImageView) findViewById(R.id.picture_two);
		pictureThree = (ImageView) findViewById(R.id.picture_three);
		pictureFour = (ImageView) findViewById(R.id.picture_four);
		favoriteButton = (ImageButton) findViewById(R.id.switch_audio);
		favoriteButton.setImageResource(R.drawable.button_audio);
		favoriteButton.setVisibility(View.VISIBLE);
		yesButton = (ImageButton) findViewById(R.id.switch_know);
		yesButton.setImageResource(R.drawable.button_know);
		noButton = (ImageButton) findViewById(R.id.switch_unknown);
		noButton.setImageResource(R.drawable.button_unknown);
		favoriteButton.setOnClickListener(this);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		pictureOne.setOnClickListener(this);
		pictureTwo.setOnClickListener(this);
		pictureThree.setOnClickListener(this);
		pictureFour.setOnClickListener(this);
		// Shows the first question only after every view has been bound and every listener set.
		showQuestion(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
