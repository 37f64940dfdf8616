/*
 * Shows one group of vocabulary words as horizontally paged cards, each with a word, phonetics,
 * meaning, picture and audio, and lets the user move between cards and groups and mark words as
 * known or unknown. initPages inflates one card per word into a ScrollLayout and calls loadPage
 * right after binding the shared view fields, so loadPage writes into the card just built. Word
 * data, the current group, the saved card position and the marks all live in the shared
 * WordStudyManager singleton, which onClick reads and updates. A group change is shown by calling
 * initPages again and then re-attaching the screen-change listener. Local audio and pictures are
 * used when they exist on disk; otherwise they are fetched from AppConfig URLs.
 */
package com.android.studyenglish_daxue;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.studyenglish_daxue.download.AppConfig;

import java.io.File;

public class BrowseWordsActivity extends BaseActivity implements OnClickListener {

	/**
	 * These view fields are reassigned for every card in initPages, so after the loop they point
	 * at the last card's widgets; loadPage relies on them pointing at the card it is filling.
	 */
	TextView counterText;
	TextView wordText;
	TextView explanationText;
	TextView translationText;
	ImageView pictureView;
	TextView progressText;
	Button prevButton;
	Button nextButton;
	Button pageButton;
	private Button downloadButton;
	ImageButton collectButton;
	ImageButton knowButton;
	ImageButton unknownButton;
	private RelativeLayout pageRoot;
	private ScrollLayout pager;
	
	/**
	 * Never assigned; they only give pageViews its twenty initial null entries.
	 */
	View wordCardR, wordCardS, wordCardT, wordCardU, wordCardV, wordCardW, wordCardX, wordCardY, wordCardZ, wordCardA, 
			 wordCardB, wordCardC, wordCardD, wordCardE, wordCardF, wordCardG, wordCardH, wordCardI, wordCardJ, wordCardK;
	
	/**
	 * Twenty slots, each filled by initPages with one inflated card, so WordStudyManager.wordCount
	 * must not exceed 20 or the loop index runs past the array.
	 */
	View[] pageViews = {
			wordCardR, wordCardS, wordCardT, wordCardU, wordCardV, wordCardW, wordCardX, wordCardY, wordCardZ, wordCardA, 
			wordCardB, wordCardC, wordCardD, wordCardE, wordCardF, wordCardG, wordCardH, wordCardI, wordCardJ, wordCardK
			};
	
	/**
	 * Holds the result of isUnlockedNext for the current level, read once in onCreate; in mode 0
	 * it decides whether the next group opens or the pay screen is shown.
	 */
	boolean locked;

	WordStudyManager wordStore = null;

	UnlockManager settings = null;
	/**
	 * Set on the pager again after every initPages call, because each call creates a new pager.
	 */
	private OnViewIndexListener pagerListener = new BrowseWordsItemClickListener(this);
	
	/**
	 * Every call inflates a fresh container and pager with currentScreen reset to 0, so a rebuild
	 * always starts at the first card.
	 */
	private void initPages() {
		pageRoot = (RelativeLayout) LayoutInflater.from(BrowseWordsActivity.this)
                .inflate(R.layout.pageview_container, null);
		pager = (ScrollLayout) pageRoot.findViewById(R.id.ScrollLayout);
		pager.currentScreen = 0;
		wordStore = WordStudyManager.getInstance(this);
		settings = UnlockManager.getInstance(this);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"segoeui.ttf");
	    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		Log.d("studyenglish", "mGameEng.onebrowSize = " + WordStudyManager.wordCount);
	    // For each word: bind the shared fields to this card's widgets, wire the listeners, add
	    // the card to the pager, then fill it.
	    for (int i = 0; i < WordStudyManager.wordCount; i++) {
	    	pageViews[i] = inflater.inflate(R.layout.scoped_browse_words, null);
	    	RelativeLayout container = (RelativeLayout) pageViews[i].findViewById(R.id.word_card_container);
		    counterText = (TextView) pageViews[i].findViewById(R.id.counter);
		    wordText = (TextView) pageViews[i].findViewById(R.id.word);
			explanationText = (TextView) pageViews[i].findViewById(R.id.sentence);
		    translationText = (TextView) pageViews[i].findViewById(R.id.translation);
		    prevButton = (Button) pageViews[i].findViewById(R.id.previous);
		    nextButton = (Button) pageViews[i].findViewById(R.id.next);
		    pageButton = (Button) pageViews[i].findViewById(R.id.page_button);
		    pictureView = (ImageView) pageViews[i].findViewById(R.id.image);
		    downloadButton = (Button) pageViews[i].findViewById(R.id.download_button);
			downloadButton.setOnClickListener(this);
			
			explanationText.setTypeface(tf);
			prevButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			pageButton.setOnClickListener(this);
			// Hidden by default; loadPage shows it only on the first and last card.
			pageButton.setVisibility(View.GONE);

			progressText = (TextView) pageViews[i].findViewById(R.id.progress_text);
			collectButton = (ImageButton) pageViews[i].findViewById(R.id.switch_audio);
			collectButton.setImageResource(R.drawable.button_audio);
			collectButton.setVisibility(View.VISIBLE);
			knowButton = (ImageButton) pageViews[i].findViewById(R.id.switch_know);
			knowButton.setImageResource(R.drawable.button_know);
			unknownButton = (ImageButton) pageViews[i].findViewById(R.id.switch_unknown);
			unknownButton.setImageResource(R.drawable.button_unknown);

		    collectButton.setOnClickListener(this);
		    knowButton.setOnClickListener(this);
		    unknownButton.setOnClickListener(this);

			// The card's inner container is added to the pager, not the inflated root.
			pager.addView(container);
			setContentView(pageRoot);
			// This must run after the field assignments above, because loadPage writes through
			// those fields.
			loadPage(pageViews[i], i);
	    }
	}
	
	/**
	 * Fills card j from wordStore's parallel arrays and sets the button states by position.
	 * Example: with 10 words in group 0 of 5, card 0 has Previous disabled and a previous-page
	 * button that is shown but disabled. Card 9 has Next disabled, Previous relabelled as finish,
	 * and the next-page button shown. Cards 1 to 8 hide the page button.
	 */
	private void loadPage(View scopedView, int j) {
		int group = wordStore.getPage();
		int total = wordStore.getPageCount();
		// The group is shown 1-based, so group 2 replaces %s with 3.
		String progressStr = getString(R.string.group_number).replace("%s", "" + (group + 1));
		progressText.setText(progressStr);
		prevButton.setEnabled(true);
		nextButton.setEnabled(true);
		if (j + 1 == 1) {
			pageButton.setEnabled(true);
			if (group == 0) {
				pageButton.setEnabled(false);
			}
			// With a single word the first card is also the last, and the else-if below never
			// runs, so Next is disabled here.
			if(WordStudyManager.wordCount==1) {
				nextButton.setEnabled(false);
			}
			prevButton.setEnabled(false);
			prevButton.setText(R.string.label_previous);
			pageButton.setText(R.string.label_previous_page);
			pageButton.setVisibility(View.VISIBLE);
		} else if(j + 1 == WordStudyManager.wordCount) { 
			pageButton.setEnabled(true);
			if (group == total - 1) {
				pageButton.setEnabled(false);
			}
			nextButton.setEnabled(false);
			prevButton.setText(R.string.label_finish);
			pageButton.setText(R.string.label_next_page);
			pageButton.setVisibility(View.VISIBLE);
			// On the final group the next-page button is hidden, not merely disabled.
			if (group == total - 1) {
				pageButton.setVisibility(View.GONE);
			}
		}
		else {
			pageButton.setVisibility(View.GONE);
			prevButton.setText(R.string.label_previous);
		}
		counterText.setText((j + 1) + "/" + WordStudyManager.wordCount);
		wordText.setText(wordStore.words[j]);
    	explanationText.setText(Html.fromHtml(wordStore.phonetics[j]));
	    translationText.setText(wordStore.meanings[j]);
	    knowButton = (ImageButton) scopedView.findViewById(R.id.switch_know);
		unknownButton = (ImageButton) scopedView.findViewById(R.id.switch_unknown);
	    knowButton.setImageResource(R.drawable.button_know);
		unknownButton.setImageResource(R.drawable.button_unknown);
		String switchState = wordStore.fuxiMarks[j];
		wordStore.setSwitchButtons(switchState, knowButton, unknownButton);
		// While the pages are being built currentScreen is 0, so only card 0's audio is requested;
		// when currentScreen is nonzero, every card loaded requests its own audio.
		if (pager.currentScreen == 0 && j == 0) {
			String filename = wordStore.getMp3Directory()
					+ File.separator + wordStore.audioFiles[0];
			File file = new File(filename);
			if (file.exists()) {
				wordStore.playAudio(filename);
			} else {
				String url = AppConfig.mp3BaseUrl
						+ wordStore.audioFiles[0];
				// A missing file is fetched by URL on a new thread so the UI thread is not
				// blocked.
				new Thread(new RemoteAudioTask(wordStore, url, false)).start();
			}
		}
		else if(pager.currentScreen !=0) {
			String filename = wordStore.getMp3Directory()
					+ File.separator + wordStore.audioFiles[j];
			File file = new File(filename);
			if (file.exists()) {
				wordStore.playAudio(filename);
			} else {
				String url = AppConfig.mp3BaseUrl
						+ wordStore.audioFiles[j];
				new Thread(new RemoteAudioTask(wordStore, url, false)).start();
			}
		}

		String picsdir = wordStore.getPicsDirectory();

		String imageFile = picsdir + File.separator
				+ wordStore.pictures[j];

		File file = new File(imageFile);
		// A local picture hides the download button; otherwise imageLoader loads the picture from
		// the URL and the download button is offered, which opens DlZipActivity.
		if (file.exists()) {
			Drawable d = Drawable
					.createFromPath(picsdir + File.separator
							+ wordStore.pictures[j]);
			pictureView.setImageDrawable(d);
			downloadButton.setVisibility(View.GONE);
		} else {
			imageLoader
					.displayImage(AppConfig.picsBaseUrl
							+ wordStore.pictures[j], pictureView,
							displayOptions);
			downloadButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Stores the visible card index as the position that onClick and the mark calls read back.
	 */
	private void savePageIndex() {
		wordStore.setPosition(pager.currentScreen);
	}
	
	private void openPayActivity() {
		Intent intent = new Intent(this, PayActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(final View button) {
		int offset = 1;
		int position = wordStore.getPosition() + offset;
		int group = wordStore.getPage();
		int total = wordStore.getPageCount();
		int j = pager.currentScreen;
		// Opens the archive download screen and closes this one.
		if (button.getId() == R.id.download_button) {
			Intent it = new Intent().setClass(
					BrowseWordsActivity.this, DlZipActivity.class);
			startActivity(it);
			finish();
		} else if (button.getId() == R.id.page_button) {
			// On the first card the page button moves back a group; on the last card it moves
			// forward.
			if (j + 1 == 1) {
				if (group > 0) {
					wordStore.setPage(group - offset);	
					// Mode 1 saves through saveGroup0Score and mode 0 through saveGroup2Score, for
					// the group being opened; any other mode saves nothing.
					if (wordStore.getMode()==1) {
						wordStore.saveGroup0Score(this, wordStore.getLevel(), group-1);
					} else if (wordStore.getMode()==0) {
						wordStore.saveGroup2Score(this, wordStore.getLevel(), group-1);
					}		
				}
			} else if(j + 1 == WordStudyManager.wordCount) {
				if (group < total) {
					wordStore.setPage(group + offset);	
					if (wordStore.getMode()==0) {
						// In mode 0 the next group is scored only if locked is true or group + 1 <
						// 1. Otherwise the pay screen opens and the method returns before
						// rebuilding, with setPage already holding group + 1.
						if (locked || group + 1 < 1) {
							if (wordStore.getMode()==1) {
								wordStore.saveGroup0Score(this, wordStore.getLevel(), group+1);
							} else if (wordStore.getMode()==0) {
								wordStore.saveGroup2Score(this, wordStore.getLevel(), group+1);
							}	
						} else {
							openPayActivity();
							return;
						}
					} else {
						if (wordStore.getMode()==1) {
							wordStore.saveGroup0Score(this, wordStore.getLevel(), group+1);
						} else if (wordStore.getMode()==0) {
							wordStore.saveGroup2Score(this, wordStore.getLevel(), group+1);
						}	
					}	
				}
			}
			// Rebuilds the cards for the page now stored in wordStore, starting again at card 0.
			initPages();
			pager.setOnScreenChangeListener(pagerListener);
		} else if (button.getId() == R.id.switch_audio) {
			wordStore.playWordAudio(pager.currentScreen);
		} else if (button.getId() == R.id.switch_know) {
			savePageIndex();
			wordStore.markFuxiWord(wordStore.words[pager.currentScreen]);
			// Uses the saved position, which savePageIndex has just set to currentScreen.
			wordStore.setFuxiMark(wordStore.getPosition(), "1");
			wordStore.showVocabToast("1", this);
		    knowButton = (ImageButton) pageViews[pager.currentScreen].findViewById(R.id.switch_know);
			unknownButton = (ImageButton) pageViews[pager.currentScreen].findViewById(R.id.switch_unknown);
		    knowButton.setImageResource(R.drawable.button_know);
			unknownButton.setImageResource(R.drawable.button_unknown);
			// Reads the mark for the visible card again and redraws both switch images from it.
			String switchState = wordStore.fuxiMarks[pager.currentScreen];
			wordStore.setSwitchButtons(switchState, knowButton, unknownButton);
		} else if (button.getId() == R.id.switch_unknown) {
			savePageIndex();
			wordStore.unmarkFuxiWord(wordStore.words[pager.currentScreen]);
			wordStore.setFuxiMark(wordStore.getPosition(), "0");
			wordStore.showVocabToast("0", this);
		    knowButton = (ImageButton) pageViews[pager.currentScreen].findViewById(R.id.switch_know);
			unknownButton = (ImageButton) pageViews[pager.currentScreen].findViewById(R.id.switch_unknown);
		    knowButton.setImageResource(R.drawable.button_know);
			unknownButton.setImageResource(R.drawable.button_unknown);
			String switchState = wordStore.fuxiMarks[pager.currentScreen];
			wordStore.setSwitchButtons(switchState, knowButton, unknownButton);
		} else {
			final boolean isNextButton = button.getId() == R.id.next;
			// position is the saved index plus one. Example: with 10 words and a saved index of 9,
			// position is 10, so tapping Previous (labelled finish on the last card) rebuilds the
			// group from card 0 instead of stepping back.
			if (!isNextButton && position == WordStudyManager.wordCount) {
				initPages();
				pager.setOnScreenChangeListener(pagerListener);
			}
			else {
				if (isNextButton) {
			    // Next moves one card forward, plays that card's audio and saves the new index;
			    // Previous below does the same one card back.
			    pager.snapToScreen(j + 1);
			    wordStore.playAudioAt(j + 1); 
				savePageIndex();
			}
			else {
				pager.snapToScreen(j - 1);
				wordStore.playAudioAt(j - 1); 
				savePageIndex();
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		wordStore = WordStudyManager.getInstance(this);
		settings = UnlockManager.getInstance(this);
		locked = settings.isUnlockedNext(this, wordStore.getLevel());
		initPages();	
		pager.setOnScreenChangeListener(pagerListener);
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
