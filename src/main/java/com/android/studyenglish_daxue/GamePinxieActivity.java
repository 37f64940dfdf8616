/*
 * Runs a spelling quiz in the same layout style as the picture quiz. loadQuestion asks
 * WordStudyManager for the next word in sequence, passing whether the last answer was right. It
 * then clears the input, fills the labels, plays the word audio and shows one picture. The submit
 * button compares the typed text with the word and plays a sound cue; a wrong spelling also
 * records the miss. After a debounced submit, PinxieDelayTask starts on a new thread, whatever the
 * result. When no word is left, ResultActivity opens and this activity finishes.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.studyenglish_daxue.download.AppConfig;
import com.android.studyenglish_daxue.download.MessageHelper;

import java.io.File;

/**
 * This class is an activity for the spelling game.
 * It shows a word with a picture and checks the typed spelling.
 */
public class GamePinxieActivity extends BaseActivity implements android.view.View.OnClickListener
{
    ImageView pictureView;
    TextView titleView;
    TextView subtitleView;
    TextView wordView;
    TextView countView;
    TextView progressView;
    TextView hintView;
    private Button submitButton;
    ImageButton replayButton;
    ImageButton trueButton;
    ImageButton falseButton;
    WordStudyManager manager = null;
    /**
     * The word currently being spelled, read by the submit check. It becomes null once the
     * sequence is exhausted.
     */
    private PayInfo currentQuestion;
    private EditText valueEdit;
    /**
     * Result of the last submission, handed to nextSequentialWord on the next load. It starts
     * true.
     */
    private boolean right = true;
    private Context appContext;
    
    private long lastClickTime = 0;
    
    /**
     * A handler that processes messages passed to the UI thread.
     */
    Handler handler = new PinxieHandler(this);
    
    @SuppressWarnings("deprecation")
    final void loadQuestion()
    {
        // Passes the previous result, so the manager can choose the next word based on whether the
        // last spelling was correct.
        currentQuestion = manager.nextSequentialWord(right, this);
        manager.incrementPosition();
        // The input is cleared before the null check, so it is empty even on the final call that
        // opens the result screen.
        valueEdit.setText("");
        if (currentQuestion == null)
        {
            this.openResult();
            finish();
        }
        else
        {
            manager.setSwitchButtons(currentQuestion.fuxiMark, trueButton, falseButton);
            titleView.setText(this.getString(R.string.category_title) + " " + currentQuestion.correctCount);
            subtitleView.setText(this.getString(R.string.index_title) + " " + currentQuestion.skipCount);
            // Strips three fixed text fragments from the level name before display; names without
            // them pass through unchanged.
            String level = currentQuestion.level.replace("-人教版", "");
            level = level.replace("新课标高中", "");
            level = level.replace("高中英语", "");
            wordView.setText(level);
            String pointText = this.getString(R.string.game_points);
            // The group number replaces each "%s" in the points text, as in the picture quiz.
            pointText = pointText.replace("%s", "" + currentQuestion.group);
            countView.setText(pointText);
            progressView.setText(currentQuestion.position + "/" + WordStudyManager.wordCount);
            hintView.setText(currentQuestion.word);
            String picsDir = manager.getPicsDirectory();
            String mp3Dir = manager.getMp3Directory();
            String mp3Name = mp3Dir + File.separator + currentQuestion.audioName;
            File mp3File = new File(mp3Name);
            // A local mp3 plays at once; otherwise it is fetched from mp3BaseUrl on a separate
            // thread.
            if (mp3File.exists())
            {
            	manager.playAudio(mp3Name);
            }
            else
            {
            	new Thread(new RemoteAudioTask(manager, AppConfig.mp3BaseUrl + currentQuestion.audioName, false)).start();
            }
            String pictureName = picsDir + File.separator + currentQuestion.imageName;
            File pictureFile = new File(pictureName);
            // This screen has one picture and no download button, so a missing local image just
            // loads remotely from picsBaseUrl.
            if (pictureFile.exists())
            {
                Drawable draw1 = Drawable.createFromPath(picsDir + File.separator + currentQuestion.imageName);
                pictureView.setImageDrawable(draw1);
            }
            else
            {
                imageLoader.displayImage(AppConfig.picsBaseUrl + currentQuestion.imageName, pictureView, displayOptions);
            }
        }
    }
    
    /**
     * The "type" extra 5 tells ResultActivity that the spelling game ended.
     */
    private void openResult()
    {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("type", 5);
        startActivity(intent);
    }
    
    /**
     * PinxieDelayTask receives only the activity and runs on its own thread, separate from the
     * click handler.
     */
    private void startCheckThread()
    {
        Runnable runnable = new PinxieDelayTask(this);
        new Thread(runnable).start();
    }
    
    /** 当Activity第一次被创建以时，该方法被调用 */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinxie);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        manager = WordStudyManager.getInstance(this);
        appContext = this;
        // right is reset to true so the first load behaves as if the previous answer had been
        // correct.
        this.right = true;
        titleView = (TextView)findViewById(R.id.title);
        subtitleView = (TextView)findViewById(R.id.subtitle);
        wordView = (TextView)findViewById(R.id.word);
        countView = (TextView)findViewById(R.id.count);
        progressView = (TextView)findViewById(R.id.process);
        hintView = (TextView)findViewById(R.id.hint);
        pictureView = (ImageView)findViewById(R.id.pinxie_picture);
        valueEdit = (EditText)findViewById(R.id.value);
        submitButton = (Button)findViewById(R.id.pictureButton);
        replayButton = (ImageButton)findViewById(R.id.replayButton);
        replayButton.setImageResource(R.drawable.replay);
        replayButton.setVisibility(View.VISIBLE);
        trueButton = (ImageButton)findViewById(R.id.trueButton);
        trueButton.setImageResource(R.drawable.stop);
        falseButton = (ImageButton)findViewById(R.id.falseButton);
        falseButton.setImageResource(R.drawable.next);
        replayButton.setOnClickListener(this);
        trueButton.setOnClickListener(this);
        falseButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The first word is loaded only after all views are bound, since loadQuestion writes to
        // them.
        loadQuestion();
    }
    
    @Override
    public void onClick(View v)
    {
        Log.d("studyenglish", "getId = " + v.getId());
	            if (v.getId() == R.id.replayButton)
	            {
	            	manager.playCurrentAudio();
	            }
	            else if (v.getId() == R.id.trueButton)
	            {
	            	manager.markFuxiWord(manager.getLastWord());
	            	manager.setPreviousFuxiMark("1");
	            	manager.showVocabToast("1", this);
	        		manager.setSwitchButtons("1",trueButton,falseButton);
	            }
	            else if (v.getId() == R.id.falseButton)
	            {
	            	manager.unmarkFuxiWord(manager.getLastWord());
	            	manager.setPreviousFuxiMark("0");
	            	manager.showVocabToast("0", this);
	        		manager.setSwitchButtons("0",trueButton,falseButton);
	            }
	            else		// 如果点击其他键则继续        	
	            {
	            	// Debounce: a submit within 800 ms of the last accepted one is ignored.
	            	if (System.currentTimeMillis() - lastClickTime > 800) {
	        	        lastClickTime = System.currentTimeMillis();

	                    // autoPlay is set true before checking and cleared only on a wrong
	                    // spelling.
	                    manager.autoPlay = true;
	                    if (v.getId() == R.id.pictureButton)
		                {
		                    String value = valueEdit.getText().toString();
		                    // Three matches are accepted: exact, typed text with "(s)" removed, or
		                    // both sides with spaces and hyphens removed. For example, "ice cream"
		                    // matches "ice-cream" because both become "icecream". The comparison
		                    // is case-sensitive, so "Book" fails for "book".
		                    if (value.equals(currentQuestion.word) || value.replace("(s)", "").equals(currentQuestion.word)
		                    		|| value.replace(" ", "").replace("-", "").equals(currentQuestion.word.replace(" ", "").replace("-", "")))
		                    {
		                        right = true;
		                        MessageHelper.playGoodSound(appContext);
		                    }
		                    else
		                    {
		                        MessageHelper.playErrorSound(appContext);
		                        right = false;
		                        manager.autoPlay = false;
		                    	manager.showToast(manager.getLastWord() + " 拼写错了！", this);
		                        // Records the miss against the previous word and refreshes the
		                        // skip count shown in the subtitle.
		                        manager.recordPrevious(false);
		                        manager.lastWord = manager.getLastWord();
		                        subtitleView.setText(this.getString(R.string.index_title) + " " + manager.getSkipCount());
		                    }
		                }
	                    // The check thread starts after every accepted submit, right or wrong. The
	                    // right flag set above decides what the next load receives.
	                    startCheckThread();
		            }
            }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
}
