/*
 * Shows one group of vocabulary words as horizontally paged screens, one per word, each with the
 * word, phonetics, meaning, examples, picture and audio. initDisplayOptions rebuilds the whole
 * pager from WordStudyManager's arrays, and bindPage fills each page through shared view fields.
 * onClick then drives paging, group changes through the action button on the first and last pages,
 * and review marking. The manager holds the shared state (current group, saved position, per-word
 * marks), and the pager's currentScreen indexes every word array.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class BrowseLijuActivity extends BaseActivity implements View.OnClickListener {
    private ScrollLayout scrollLayout;
    View pageView1, pageView2, pageView3, pageView4, pageView5, pageView6,
            pageView7, pageView8, pageView9, pageView10, pageView11,
            pageView12, pageView13, pageView14, pageView15, pageView16,
            pageView17, pageView18, pageView19, pageView20;

    TextView wordText, explanationText, translationText, exampleText;
    TextView exampleTranslationText;
    TextView exampleLabel;
    TextView exampleTranslationLabel;
    /**
     * These view fields point at the most recently inflated page. initDisplayOptions reassigns
     * them for each page just before bindPage writes through them.
     */
    Button prevButton, nextButton, actionButton;
    ImageView pictureView;
    /**
     * Holds the result of isUnlockedNext for the current level. While it is false, advancing from
     * the last page in mode 0 opens the payment screen.
     */
    boolean locked;

    ImageButton favoriteButton;
    ImageButton upVoteButton;
    ImageButton downVoteButton;

    WordStudyManager lessonManager = null;
    UnlockManager progressManager = null;
    TextView progressText;
    TextView pageCounterText;

    /**
     * Twenty slots, one per page. It starts as all nulls because the pageView fields are still
     * null when this initializer runs, and the loop fills one slot for each index below wordCount.
     */
    View pageViews[] = { pageView1, pageView2, pageView3, pageView4, pageView5,
            pageView6, pageView7, pageView8, pageView9, pageView10, pageView11,
            pageView12, pageView13, pageView14, pageView15, pageView16,
            pageView17, pageView18, pageView19, pageView20,};

    private RelativeLayout pageContainer;

    /**
     * Receives screen changes from the pager. It must be set again on each new ScrollLayout that a
     * rebuild creates.
     */
    private OnViewIndexListener pageListener = new BrowseLijuItemClickListener(
            this);

    /**
     * Rebuilds the pager from scratch for the current group. It inflates a new container and one
     * page per word, wires every page's buttons to this activity, binds each page and replaces the
     * content view. It is called from onCreate and again from onClick, and each caller attaches
     * the screen change listener afterwards where needed.
     */
    private void initDisplayOptions() {
        pageContainer = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.activity_word_browse, null);
        scrollLayout = (ScrollLayout) pageContainer
                .findViewById(R.id.scroll_layout);
        // Reset before binding because bindPage reads currentScreen to decide which audio to play.
        scrollLayout.currentScreen = 0;

        lessonManager = WordStudyManager.getInstance(this);
        progressManager = UnlockManager.getInstance(this);

        // Loaded once per rebuild and applied to every page's phonetic text.
        Typeface segoeui_font = Typeface.createFromAsset(getAssets(),
                "segoeui.ttf");

        LayoutInflater inflater = LayoutInflater
                .from(getApplicationContext());
        Log.d("studyenglish", "mGameEng.onebrowSize = " + WordStudyManager.wordCount);

        for (int i = 0; i < WordStudyManager.wordCount; i++) {
            pageViews[i] = inflater.inflate(
                    R.layout.activity_word_browse_content, null);
            RelativeLayout groupLayout = (RelativeLayout) pageViews[i]
                    .findViewById(R.id.word_group_layout);
            pageCounterText = (TextView) pageViews[i]
                    .findViewById(R.id.page_counter);
            wordText = (TextView) pageViews[i].findViewById(R.id.word);
            explanationText = (TextView) pageViews[i]
                    .findViewById(R.id.explanation_phonetic);
            translationText = (TextView) pageViews[i]
                    .findViewById(R.id.translation_text);

             prevButton = (Button) pageViews[i]
                     .findViewById(R.id.activity_word_browse_button_left);
             nextButton = (Button) pageViews[i]
                     .findViewById(R.id.activity_word_browse_button_right);
             actionButton = (Button) pageViews[i]
                     .findViewById(R.id.activity_word_browse_button_action);

            pictureView = (ImageView) pageViews[i]
                    .findViewById(R.id.word_picture);
            exampleLabel = (TextView) pageViews[i]
            	.findViewById(R.id.word_example_left);
            exampleTranslationLabel = (TextView) pageViews[i]
            	.findViewById(R.id.word_example_right);
            exampleText = (TextView) pageViews[i]
                    .findViewById(R.id.example_text);
            exampleTranslationText = (TextView) pageViews[i]
            	.findViewById(R.id.example_translate_text);

            explanationText.setTypeface(segoeui_font);

            prevButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            actionButton.setOnClickListener(this);
            // Hidden by default; bindPage shows it only on the first and last pages.
            actionButton.setVisibility(View.GONE);

            progressText = (TextView) pageViews[i]
                    .findViewById(R.id.activity_word_browse_progress_text);


            favoriteButton = (ImageButton) pageViews[i]
                    .findViewById(R.id.listen_word);
            favoriteButton.setImageResource(R.drawable.favorite_button);
            favoriteButton.setVisibility(View.VISIBLE);
            upVoteButton = (ImageButton) pageViews[i]
                    .findViewById(R.id.activity_word_browse_button_up);
            upVoteButton.setImageResource(R.drawable.free_button);
            downVoteButton = (ImageButton) pageViews[i]
                    .findViewById(R.id.activity_word_browse_button_down);
            downVoteButton.setImageResource(R.drawable.up_button);

            favoriteButton.setOnClickListener(this);
            upVoteButton.setOnClickListener(this);
            downVoteButton.setOnClickListener(this);


            // Adds this page as the next screen, so screen index i matches word index i in the
            // manager's arrays.
            scrollLayout.addView(groupLayout);
            setContentView(pageContainer);

            // Must come after the lookups above, because bindPage writes through the shared fields
            // that were just assigned for this page.
            bindPage(pageViews[i], i);
        }

    }

    /**
     * Fills one page at a word index within the group. Most views come from the shared fields,
     * while the review buttons are looked up from pageView itself.
     */
    private void bindPage(View pageView, int position) {
        int curWordItem = lessonManager.getPage();
        int maxWordItem = lessonManager.getPageCount();
        String testIndexFmt = getString(R.string.format_word_browse_progress);
        // replace swaps each literal %s for the 1-based page from getPage(), so a page of 2 shows
        // 3.
        String testIndexStr = testIndexFmt.replace("%s", curWordItem + 1 + "");
        progressText.setText(testIndexStr);

        prevButton.setEnabled(true);
        nextButton.setEnabled(true);
        // First page: prev is disabled, and the action button (back one group) is disabled on
        // group 0. Next is also disabled when the group has a single word, and such a group only
        // ever takes this branch.
        if (position + 1 == 1) {
            actionButton.setEnabled(true);
            if (curWordItem == 0) {
                actionButton.setEnabled(false);
            }

            if (WordStudyManager.wordCount == 1) {
                nextButton.setEnabled(false);
            }
            prevButton.setEnabled(false);
            prevButton.setText(R.string.word_browse_button_left);
            actionButton.setText(R.string.word_browse_button_action_01);
            actionButton.setVisibility(View.VISIBLE);
        } else if (position + 1 == WordStudyManager.wordCount) {
            actionButton.setEnabled(true);
            if (curWordItem == maxWordItem - 1) {
                actionButton.setEnabled(false);
            }

            nextButton.setEnabled(false);
            prevButton.setText(R.string.word_browse_button_right);
            actionButton.setText(R.string.word_browse_button_action_02);
            actionButton.setVisibility(View.VISIBLE);
            if (curWordItem == maxWordItem - 1) {
                actionButton.setVisibility(View.GONE);
            }
        } else {
            actionButton.setVisibility(View.GONE);
            prevButton.setText(R.string.word_browse_button_left);
        }
        // Example: the third of ten words shows "3/10".
        pageCounterText.setText((position + 1) + "/" + WordStudyManager.wordCount);
        wordText.setText(lessonManager.words[position]);
        explanationText.setText(Html.fromHtml(lessonManager.phonetics[position]));
        translationText.setText(lessonManager.meanings[position]);
        // A label is hidden when its text is null or empty, but the text is still set, so the text
        // view is simply left blank.
        if (lessonManager.phrases[position] == null || lessonManager.phrases[position].equals(""))
        	exampleLabel.setVisibility(View.GONE);
        else
        	exampleLabel.setVisibility(View.VISIBLE);
        exampleText.setText(lessonManager.phrases[position]);
        if (lessonManager.examples[position] == null || lessonManager.examples[position].equals(""))
        	exampleTranslationLabel.setVisibility(View.GONE);
        else
        	exampleTranslationLabel.setVisibility(View.VISIBLE);
        exampleTranslationText.setText(lessonManager.examples[position]);

        // word browse common button handler
        upVoteButton = (ImageButton) pageView
                .findViewById(R.id.activity_word_browse_button_up);
        downVoteButton = (ImageButton) pageView
                .findViewById(R.id.activity_word_browse_button_down);
        upVoteButton.setImageResource(R.drawable.free_button);
        downVoteButton.setImageResource(R.drawable.up_button);
        // The images are reset to their defaults before setSwitchButtons applies the stored mark
        // for this word.
        String fuxiMark = lessonManager.fuxiMarks[position];
        lessonManager.setSwitchButtons(fuxiMark, upVoteButton, downVoteButton);

        // While currentScreen is 0, only the first page's audio plays. A rebuild resets
        // currentScreen to 0 first, so it plays the first word just once. With any other screen,
        // every page that gets bound starts its own audio.
        if (this.scrollLayout.currentScreen == 0 && position == 0) {
            String path = lessonManager.getMp3Directory() + File.separator
                    + lessonManager.audioFiles[0];
            lessonManager.playAudio(path);
        } else if (this.scrollLayout.currentScreen != 0) {
            String path = lessonManager.getMp3Directory() + File.separator
                    + lessonManager.audioFiles[position];
            lessonManager.playAudio(path);
        }

        String imgDir = lessonManager.getPicsDirectory();
        // The path is the pictures directory plus pictures[position]. If createFromPath cannot
        // decode the file, it returns null and the view is left empty.
        Drawable d = Drawable.createFromPath(imgDir + File.separator + lessonManager.pictures[position]);
        pictureView.setImageDrawable(d);
    }

    /**
     * Stores the visible screen as the manager's position, which the review buttons and onClick
     * read back.
     */
    private void saveCurrentPage() {
        int position = this.scrollLayout.currentScreen;
        this.lessonManager.setPosition(position);
    }

    private void openPayActivity() {
        Intent payIntent = new Intent(this, PayActivity.class);
        startActivity(payIntent);
    }

    /**
     * Dispatches by view id. The action button changes group, listen_word replays the word audio,
     * and up or down marks or unmarks the word for review. Any other id is treated as prev or
     * next.
     */
    @Override
    public void onClick(View v) {
        // 1-based form of the saved position, so it equals wordCount when the last page was saved.
        int position = this.lessonManager.getPosition() + 1;
        int curWordItem = this.lessonManager.getPage();
        int maxWordItem = this.lessonManager.getPageCount();
        int curScreen = scrollLayout.currentScreen;
        boolean goNext;
        goNext = false;
        if (v.getId() == R.id.activity_word_browse_button_action) {
            // On the first screen the action steps back one group and saves the new group index
            // for mode 1, 0 or 3. Any other mode changes the page without saving.
            if (curScreen + 1 == 1) {
                if (curWordItem > 0) {
                    this.lessonManager.setPage(curWordItem - 1);
                    // go back words
                    if (this.lessonManager.getMode() == 1) {
                    	 this.lessonManager.saveGroup0Score(this,
                 			 this.lessonManager.getLevel(), curWordItem - 1);
             	    } else if (this.lessonManager.getMode() == 0) {
             		 this.lessonManager.saveGroup2Score(this,
                 			 this.lessonManager.getLevel(), curWordItem - 1);
             	    } else if (this.lessonManager.getMode() == 3) {
            		 this.lessonManager.saveGroup3Score(this,
                			 this.lessonManager.getLevel(), curWordItem - 1);
            	    }
                }
            }
            else if (curScreen + 1 == WordStudyManager.wordCount) {
                // On the last screen the action steps forward one group. In mode 0 with locked
                // false, the page is already advanced when the payment screen opens, and the
                // return skips the rebuild.
                if (curWordItem < maxWordItem) {
                	this.lessonManager.setPage(curWordItem + 1);
                    if (this.lessonManager.getMode() == 0) {
                        if (!locked && curWordItem + 1 >= 1) {
                            openPayActivity();
                            return;
                        }
                    }
               	    if (this.lessonManager.getMode() == 1) {
                        this.lessonManager.saveGroup0Score(this,
                        		this.lessonManager.getLevel(), curWordItem + 1);
               	    } else if (this.lessonManager.getMode() == 0) {
                        this.lessonManager.saveGroup2Score(this,
                        		this.lessonManager.getLevel(), curWordItem + 1);
               	    } else if (this.lessonManager.getMode() == 3) {
            		this.lessonManager.saveGroup3Score(this,
                			 this.lessonManager.getLevel(), curWordItem + 1);
            	    }
                }
            }
            // Runs for every action press, even when the group did not change. The listener is
            // reattached because the rebuild creates a new ScrollLayout.
            initDisplayOptions();
            scrollLayout.setOnScreenChangeListener(pageListener);
        } else if (v.getId() == R.id.listen_word) {
            int index = scrollLayout.currentScreen;
            // Uses the visible screen, not the saved position, to choose which word to replay.
            this.lessonManager.playWordAudio(index);
        }
        else if (v.getId() == R.id.activity_word_browse_button_up) {
            // Saving first makes getPosition() match the visible screen, so the mark is stored
            // against the word shown.
            this.saveCurrentPage();
            this.lessonManager.markFuxiWord(lessonManager.words[scrollLayout.currentScreen]);
            lessonManager.setFuxiMark(this.lessonManager.getPosition(), "1");
            this.lessonManager.showVocabToast("1", this);
            // Looked up through pageViews because the shared button fields point at the last
            // inflated page, not the visible one.
            upVoteButton = (ImageButton) pageViews[scrollLayout.currentScreen]
                    .findViewById(R.id.activity_word_browse_button_up);
            downVoteButton = (ImageButton) pageViews[scrollLayout.currentScreen]
                    .findViewById(R.id.activity_word_browse_button_down);

            // word browse common button handler
            upVoteButton.setImageResource(R.drawable.free_button);
            downVoteButton.setImageResource(R.drawable.up_button);
            String fuxiMark = lessonManager.fuxiMarks[scrollLayout.currentScreen];
            lessonManager.setSwitchButtons(fuxiMark, upVoteButton, downVoteButton);
        } else if (v.getId() == R.id.activity_word_browse_button_down) {
            // Mirror of the up branch, using the value "0" and unmarking the word.
            this.saveCurrentPage();
            this.lessonManager.unmarkFuxiWord(lessonManager.words[scrollLayout.currentScreen]);
            lessonManager.setFuxiMark(this.lessonManager.getPosition(), "0");
            this.lessonManager.showVocabToast("0", this);
            upVoteButton = (ImageButton) pageViews[scrollLayout.currentScreen]
                    .findViewById(R.id.activity_word_browse_button_up);
            downVoteButton = (ImageButton) pageViews[scrollLayout.currentScreen]
                    .findViewById(R.id.activity_word_browse_button_down);

            // word browse common button handler
            upVoteButton.setImageResource(R.drawable.free_button);
            downVoteButton.setImageResource(R.drawable.up_button);

            String fuxiMark = lessonManager.fuxiMarks[scrollLayout.currentScreen];
            lessonManager.setSwitchButtons(fuxiMark, upVoteButton, downVoteButton);
        }
        else {
            // Only the right button id counts as next; every other remaining id steps back.
            goNext = v.getId() == R.id.activity_word_browse_button_right;

            // A prev press while the saved position is the last page rebuilds the pager back to
            // the first screen instead of stepping back, and the listener goes on the new pager.
            if (!goNext && position == WordStudyManager.wordCount) {
                initDisplayOptions();
                scrollLayout.setOnScreenChangeListener(pageListener);
                return;
            }
            if (goNext) {
                // The audio index and the saved position both follow the target screen.
                // saveCurrentPage records whatever currentScreen holds after snapToScreen returns.
                scrollLayout.snapToScreen(curScreen + 1);
                this.lessonManager.playAudioAt(curScreen + 1);
                saveCurrentPage();
            } else {
                scrollLayout.snapToScreen(curScreen - 1);
                this.lessonManager.playAudioAt(curScreen - 1);
                saveCurrentPage();
            }
        }
    }

    /**
     * The order matters: the managers and locked must be set before initDisplayOptions, and the
     * listener is attached only once the pager exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys control the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        lessonManager = WordStudyManager.getInstance(this);
        progressManager = UnlockManager.getInstance(this);
        locked = progressManager.isUnlockedNext(this,
                lessonManager.getLevel());
        initDisplayOptions();

        scrollLayout.setOnScreenChangeListener(pageListener);
    }

	/**
	 * Passes straight through to BaseActivity, which reports the pause to MobclickAgent.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Passes straight through to BaseActivity, which keeps the screen on and reports the resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

}
