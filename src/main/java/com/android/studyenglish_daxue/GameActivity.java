/*
 * Runs a two-picture choice quiz on top of the shared WordStudyManager. onCreate binds the views
 * and listeners, then calls loadQuestion(true). loadQuestion fetches the next word, fills the
 * labels, and plays the audio from a local file or fetches it on a background thread. It then
 * shows both pictures from local files or through imageLoader. A picture tap is debounced and
 * compared with manager.isRandom(). A mismatch gives an error cue and records a skip, and a match
 * starts GameDelayTask on a new thread. When the manager returns no word, the activity opens
 * ResultActivity and finishes.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.studyenglish_daxue.download.AppConfig;
import com.android.studyenglish_daxue.download.MessageHelper;
import com.android.studyenglish_daxue.download.NetworkChecker;
import com.android.studyenglish_daxue.download.SoundPlayer;

import java.io.File;

/**
 * This class is an activity for the picture choice game.
 * It shows a word with two pictures and checks which one is picked.
 */
public class GameActivity extends BaseActivity implements android.view.View.OnClickListener
{
    ImageView pictureView;
    ImageView pictureView2;
    TextView titleView;
    TextView subtitleView;
    TextView wordView;
    TextView countView;
    TextView progressView;
    TextView hintView;
    ImageButton replayButton;
    ImageButton trueButton;
    ImageButton falseButton;
    WordStudyManager manager = null;
    private Button downloadButton;
    private Context appContext;
    
    /**
     * Time in milliseconds of the last accepted picture tap. onClick ignores any picture tap
     * within 800 ms of it, so taps at 1000 ms and 1500 ms count only the first.
     */
    private long lastClickTime = 0;
    
    /**
     * A handler that processes messages passed to the UI thread.
     */
    Handler handler = new GameHandler(this);
    
    /**
     * Makes both picture views visible for each new question, so a view hidden after an earlier
     * tap appears again.
     */
    private void showPictures()
    {
        pictureView.setVisibility(View.VISIBLE);
        pictureView2.setVisibility(View.VISIBLE);
    }
    
    /**
     * The auto flag is passed straight to nextRandomWord. The position is incremented before the
     * null check, so it also advances on the call that ends the quiz.
     */
    @SuppressWarnings("deprecation")
    final void loadQuestion(boolean auto)
    {
        PayInfo payInfo = manager.nextRandomWord(auto, this);
        manager.incrementPosition();
        showPictures();
        // A null word means the quiz has no more questions, so the result screen replaces this
        // activity.
        if (payInfo == null)
        {
            this.openResult();
            finish();
        }
        else
        {
            // Sets the review toggle buttons from the word's stored fuxiMark, so a word marked
            // earlier shows its mark again.
            manager.setSwitchButtons(payInfo.fuxiMark, trueButton, falseButton);
            titleView.setText(this.getString(R.string.category_title) + " " + payInfo.correctCount);
            subtitleView.setText(this.getString(R.string.index_title) + " " + payInfo.skipCount);
            wordView.setText(payInfo.level);
            String pointText = this.getString(R.string.game_points);
            // The group number is substituted for every "%s" in the game_points string. For
            // example, a template "%s pts" with group 3 shows "3 pts".
            pointText = pointText.replace("%s", "" + payInfo.group);
            countView.setText(pointText);
            // Shows the word's position over the static total, for example "12/200".
            progressView.setText(payInfo.position + "/" + WordStudyManager.wordCount);
            hintView.setText(payInfo.word);
            String picsDir = manager.getPicsDirectory();
            String mp3Dir = manager.getMp3Directory();
            String mp3Name = mp3Dir + File.separator + payInfo.audioName;
            File mp3File = new File(mp3Name);
            // A local mp3 plays directly; otherwise RemoteAudioTask fetches mp3BaseUrl plus the
            // audio name on a separate thread, keeping the network off the UI thread.
            if (mp3File.exists())
            {
            	manager.playAudio(mp3Name);
            }
            else
            {
            	new Thread(new RemoteAudioTask(manager, AppConfig.mp3BaseUrl + payInfo.audioName, false)).start();
            }
            String pictureName = picsDir + File.separator + payInfo.imageName;
            String pictureName2 = picsDir + File.separator + payInfo.imageName2;
            File pictureFile = new File(pictureName);
            File pictureFile2 = new File(pictureName2);
            // Only the first picture controls the download button. It is shown when that picture
            // is missing locally and the image is loaded from picsBaseUrl instead. A missing
            // second picture loads remotely but leaves the button as it is.
            if (pictureFile.exists())
            {
                Drawable draw1 = Drawable.createFromPath(picsDir + File.separator + payInfo.imageName);
                pictureView.setImageDrawable(draw1);
                downloadButton.setVisibility(View.GONE);
            }
            else
            {
                imageLoader.displayImage(AppConfig.picsBaseUrl + payInfo.imageName, pictureView, displayOptions);
                downloadButton.setVisibility(View.VISIBLE);
            }
            if (pictureFile2.exists())
            {
                Drawable draw2 = Drawable.createFromPath(picsDir + File.separator + payInfo.imageName2);
                pictureView2.setImageDrawable(draw2);
            }
            else
            {
                imageLoader.displayImage(AppConfig.picsBaseUrl + payInfo.imageName2, pictureView2, displayOptions);
            }
        }
    }
    
    /**
     * Tells ResultActivity which game ended through the "type" extra, 2 for this quiz.
     */
    private void openResult()
    {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }
    
    /**
     * The answer result is handed to GameDelayTask, which runs on its own thread rather than on
     * the UI thread.
     */
    private void submitAnswer(boolean right)
    {
        Runnable runnable = new GameDelayTask(this, right);
        new Thread(runnable).start();
    }
    
    /** 当Activity第一次被创建以时，该方法被调用 */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        // Volume keys adjust the music stream while this screen is shown, which is the stream the
        // word audio plays on.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        manager = WordStudyManager.getInstance(this);
        appContext = this;
        titleView = (TextView)findViewById(R.id.title);
        subtitleView = (TextView)findViewById(R.id.subtitle);
        wordView = (TextView)findViewById(R.id.word);
        countView = (TextView)findViewById(R.id.count);
        progressView = (TextView)findViewById(R.id.process);
        hintView = (TextView)findViewById(R.id.hint);
        pictureView = (ImageView)findViewById(R.id.picture);
        pictureView2 = (ImageView)findViewById(R.id.picture2);
        this.downloadButton = (Button)this.findViewById(R.id.download);
        downloadButton.setOnClickListener(this);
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
        pictureView.setOnClickListener(this);
        pictureView2.setOnClickListener(this);
        // The first question is loaded only after every view is bound, because loadQuestion writes
        // to all of them.
        loadQuestion(true);
    }
    
    @Override
    public void onClick(View v)
    {
        Log.d("studyenglish", "getId = " + v.getId());
            // The download button leaves the game for DlZipActivity and finishes this activity.
            if (v.getId() == R.id.download)
            {
            	Intent i = new Intent().setClass(appContext, DlZipActivity.class);
                startActivity(i);
            	this.finish();
            }
            else if (v.getId() == R.id.replayButton)
            {
            	manager.playCurrentAudio();
            }
            else if (v.getId() == R.id.trueButton)
            {
            	// Marks the last word for review, stores "1" as the previous mark, and updates the
            	// toggle buttons. The falseButton branch does the reverse with "0".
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
            else	// 如果点击其他键则继续        	
            {		
            	// Debounce: only picture taps pass here, and a second tap within 800 ms is dropped
            	// so one answer is not counted twice.
            	if (System.currentTimeMillis() - lastClickTime > 800) {
        	        lastClickTime = System.currentTimeMillis();

	                boolean right = false;
	                // right is true only for the first picture; a tap on pictureView2 leaves it
	                // false.
	                if (v.getId() == R.id.picture)
	                {
	                    right = true;
	                }
	                manager.autoPlay = true;
	                // The answer is wrong when the manager's isRandom() value differs from right.
	                // For example, isRandom() true with a tap on pictureView2 (right false) counts
	                // as wrong.
	                if (manager.isRandom() != right)
	                {
	                    // The error cue plays only when NetworkChecker reports sound is not
	                    // switched off; the shake and toast happen either way.
	                    if (!NetworkChecker.isCloseSound(appContext))
	                    {
	                        MessageHelper.playErrorSound(appContext);
	                    }
	                    SoundPlayer.shake(appContext, v);
	                	manager.showToast(manager.getLastWord() + " 选错了！", this);
	                    manager.autoPlay = false;
	                    // A wrong answer records a skip and refreshes the skip count, but loads no
	                    // new question, so the same word stays on screen.
	                    manager.recordSkip(right);
	                    manager.lastWord = manager.getLastWord();
	                    subtitleView.setText(this.getString(R.string.index_title) + " " + manager.getSkipCount());
	                }
	                else
	                {
	                	Log.d("studyenglish", "right = " + right);
	                	if (!NetworkChecker.isCloseSound(appContext))
	                    {
	                        MessageHelper.playGoodSound(appContext);
	                    }
	                    SoundPlayer.flopAndHide(appContext, v);
	                    // Only a correct answer moves on, through submitAnswer on a background
	                    // thread.
	                    submitAnswer(right);
	                }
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
