/*
 * Main menu screen. Each study button sets the mode of the shared WordStudyManager, and the
 * activity then shows either a group dialog (modes 0, 1 and 3) or a medal dialog (modes 2, 4 and
 * 5). The dialogs' listeners read and write this activity's package-level fields, such as level,
 * group, selectedItem, levelIndex and resumed, and call back into the open methods to start the
 * next screen. The input box opens a level picker, and the other buttons toggle sound or start the
 * pay, download, score and exit flows.
 */
package com.android.studyenglish_daxue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.studyenglish_daxue.download.NetworkChecker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class StudyEnglishActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Obtained through getInstance in onCreate. It holds the mode, level, page and per-mode saved
	 * group scores that the dialogs and listeners use.
	 */
	WordStudyManager manager = null;
	UnlockManager store = null;
	/**
	 * Row currently checked in the medal dialog. GroupAdapter, PositionClickListener and
	 * WordChoiceListener each read or write it.
	 */
	protected int selectedItem = 0;
	ImageButton btnFirst, btnSecond;
	/**
	 * Saved group index for the current mode. GroupChoiceTracker's constructor reads it as the
	 * starting choice.
	 */
	int group;
	int level = 0;
	Context context;
	/**
	 * Saved row for the medal dialog. GroupAdapter copies it into selectedItem while resumed is
	 * true.
	 */
	int levelIndex;
	int savedGroup = 0;
	/**
	 * True after onResume until the first row tap; while it is true, GroupAdapter restores
	 * levelIndex as the selection.
	 */
	boolean resumed = true;
	EditText inputBox;
	private Button soundButton;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = this;
		// Fetches the online config and checks for an app update, which may run on any network and
		// is shown as a popup.
		MobclickAgent.updateOnlineConfig(context);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(true);

		// Makes the hardware volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		findViewById(R.id.three).setOnClickListener(this);
		findViewById(R.id.five).setOnClickListener(this);
		findViewById(R.id.six).setOnClickListener(this);
		findViewById(R.id.two).setOnClickListener(this);
		findViewById(R.id.thirteen).setOnClickListener(this);
		findViewById(R.id.nine).setOnClickListener(this);
		findViewById(R.id.ten).setOnClickListener(this);
		findViewById(R.id.eleven).setOnClickListener(this);
		findViewById(R.id.twelve).setOnClickListener(this);
		findViewById(R.id.seven).setOnClickListener(this);
		findViewById(R.id.four).setOnClickListener(this);

		inputBox = (EditText) findViewById(R.id.inputbox);
		inputBox.setOnClickListener(this);
		inputBox.setText(NetworkChecker.getBookName(context));
		soundButton = (Button) findViewById(R.id.sound_button);
		soundButton.setOnClickListener(this);
		// The label names the action a tap will take: when sound is closed, it offers to open it.
		if (NetworkChecker.isCloseSound(context)) {
			soundButton.setText("打开闯关音效");
		} else {
			soundButton.setText("关闭闯关音效");
		}

		btnFirst = (ImageButton) findViewById(R.id.btn_first);
		btnFirst.setOnClickListener(this);
		btnFirst.setImageResource(R.drawable.green2_off);
		btnSecond = (ImageButton) findViewById(R.id.btn_second);
		btnSecond.setOnClickListener(this);
		btnSecond.setImageResource(R.drawable.green2_on);

		manager = WordStudyManager.getInstance(this);
		store = UnlockManager.getInstance(this);

		manager.getPicsDirectory();
		manager.getMp3Directory();
		manager.setSoundMode(manager.getSoundStatus(this));
		// A stored sound mode of 2 is rewritten as 1 and saved before the switch buttons are
		// drawn.
		if (manager.soundMode == 2) {
			manager.saveSoundStatus(this, 1);
			manager.setSoundMode(1);
		}
		manager.showSwitchButton(manager.soundMode, btnFirst, btnSecond);
		manager.initFuxiColumn(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Makes the next medal-dialog bind restore the saved levelIndex as the checked row.
		resumed = true;
	}

	private void applyModeOff() {
		applyLevelMode(false);
	}

	private void applyModeOn() {
		applyLevelMode(true);
	}

	private void applyModeOnAgain() {
		applyLevelMode(true);
	}

	/**
	 * Reads the current book level into both this.level and the manager before any dialog opens,
	 * because the listeners save scores under activity.level. Passing true shows the group dialog
	 * and false the medal dialog.
	 */
	private void applyLevelMode(boolean mode) {
		if (manager != null) {
			int dlevel = NetworkChecker.getBookLevel(context);
			NetworkChecker.getBookName(context);
			level = dlevel;
			Log.d("studyenglish", "dlevel:" + level);
			manager.setLevel(dlevel);
			showStudyDialog(mode);
		}
	}

	private void showStudyDialog(boolean needselectword) {
		if (needselectword) {
			showGroupChoiceDialog();
		} else {
			showWordChoiceDialog();
		}
	}

	private void showGroupChoiceDialog() {
		if (manager != null) {
			int pageCnt = manager.getPageCount();
			if (pageCnt > 0) {
				CharSequence[] items = new CharSequence[pageCnt];
				for (int i = 0; i < pageCnt; i++) {
					String itemTpl = getString(R.string.group_tpl);
					itemTpl = itemTpl.replace("%s", "" + (i + 1));
					items[i] = itemTpl;
				}
				store = UnlockManager.getInstance(this);
				// When the next level is unlocked, GroupChoiceListener skips the free-group limit.
				boolean reviewMode = store.isUnlockedNext(this, level);

				// The saved group for the current mode is read before the tracker is built,
				// because the tracker copies group as its start. In any other mode, the previous
				// value stays.
				if(manager.getMode()==1){
					group = manager.getGroup0Score(this,level);
				}else if(manager.getMode()==0){
					group = manager.getGroup2Score(this,level);
				}else if(manager.getMode()==3){
					group = manager.getGroup3Score(this,level);
				}
				Log.d("studyenglish", "getgroup:" + group);
				GroupChoiceTracker groupChoice = new GroupChoiceTracker(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setCancelable(true);
				builder.setTitle(R.string.choose_group);
				builder.setSingleChoiceItems(items, group, groupChoice);
				builder.setPositiveButton(R.string.choice_ok,
						new GroupChoiceListener(this, groupChoice, reviewMode));
				builder.show();
			}
		}
	}

	private void showWordChoiceDialog() {
		store = UnlockManager.getInstance(this);
		// Both are reset first. levelIndex is then replaced by the mode's saved row, and
		// selectedItem takes that row when GroupAdapter binds with resumed true.
		selectedItem = 0;
		levelIndex = 0;
		boolean reviewMode;
		IndexScorePair[] items;
		// Mode 4 uses group4 and the second medals, and mode 5 uses group5 and the pinxie medals.
		// Mode 2 and any other mode use group1 and the honor medals.
		if (manager.getMode() == 2) {
			levelIndex = manager.getGroup1Score(context, level);
			items = manager.getHonorMedals(this);
		} else if (manager.getMode() == 4) {
			levelIndex = manager.getGroup4Score(context, level);
			items = manager.getSecondMedals(this);
		} else if (manager.getMode() == 5) {
			levelIndex = manager.getGroup5Score(context, level);
			items = manager.getPinxieMedals(this);
		} else {
			levelIndex = manager.getGroup1Score(context, level);
			items = manager.getHonorMedals(this);
		}

		Context themeContext = new ContextThemeWrapper(this,
				android.R.style.Theme_Light);
		LayoutInflater inflater = (LayoutInflater) themeContext
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		GroupAdapter adapter = new GroupAdapter(this, this, R.layout.group_item,
				items, inflater);

		GroupChoiceTracker groupChoice = new GroupChoiceTracker(this);
		reviewMode = store.isUnlockedNext(this, level);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setCancelable(true);
		builder.setTitle(R.string.choose_group);
		// The confirmed row comes from selectedItem, which WordChoiceListener reads, not from this
		// tracker.
		builder.setSingleChoiceItems(adapter, levelIndex, groupChoice);
		builder.setPositiveButton(R.string.choice_ok, new WordChoiceListener(
				this, groupChoice, reviewMode));
		builder.show();
	}

	private void showLevelChoice() {
		if (manager != null) {
			SingleChoiceTracker singleChoice = new SingleChoiceTracker(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setCancelable(true);
			builder.setTitle(R.string.choose_level);
			// Lists the level names from the array and preselects the stored book level.
			// LevelDialogListener applies the choice.
			builder.setSingleChoiceItems(R.array.goyard,
					NetworkChecker.getBookLevel(context), singleChoice);
			builder.setPositiveButton(R.string.choice_ok,
					new LevelDialogListener(this, singleChoice));
			builder.show();
		}
	}

	/**
	 * These intents carry no extras, so the started screens get no data from them.
	 */
	protected void openBrowseWords() {
		Intent intent = new Intent(this, BrowseWordsActivity.class);
		startActivity(intent);
	}

	protected void openBrowseLiju() {
		Intent intent = new Intent(this, BrowseLijuActivity.class);
		startActivity(intent);
	}

	protected void openGame() {
		Intent intent = new Intent(this, GameActivity.class);
		startActivity(intent);
	}

	protected void openGame4Pictures() {
		Intent intent = new Intent(this, Game4PicturesActivity.class);
		startActivity(intent);
	}

	protected void openGamePinxie() {
		Intent intent = new Intent(this, GamePinxieActivity.class);
		startActivity(intent);
	}

	final void openPay() {
		Intent intent = new Intent(this, PayActivity.class);
		startActivity(intent);
	}

	private void openDl() {
		Intent intent = new Intent(this, DlActivity.class);
		startActivity(intent);
	}

	private void openDlMp3() {
		Intent intent = new Intent(this, DlMp3Activity.class);
		startActivity(intent);
	}

	private void openSuccess() {
		Intent intent = new Intent(this, SuccessActivity.class);
		startActivity(intent);
	}

	private void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setCancelable(true);
		builder.setMessage(R.string.exit_tips);
		builder.setPositiveButton(R.string.choice_ok, new StudyEnglishExitListener(
				this));
		builder.setNegativeButton(R.string.exit_cancel, null);
		builder.show();
	}

	final void hideKeyboard() {
		// Any exception, such as when no view has focus, is swallowed, so a tap on the input box
		// never fails here.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception ex) {
			// ignored
		}
	}

	@Override
	public void onClick(View v) {
		Log.d("studyenglish", "v.getId():" + v.getId());
		switch (v.getId()) {
		// Each switch button saves sound mode 0 or 1, applies it, redraws the pair and shows a
		// toast.
		case R.id.btn_first:
			manager.saveSoundStatus(this, 0);
			manager.setSoundMode(0);
			manager.showSwitchButton(0, btnFirst, btnSecond);
			manager.showSoundToast("1", this);
			break;
		case R.id.btn_second:
			manager.saveSoundStatus(this, 1);
			manager.setSoundMode(1);
			manager.showSwitchButton(1, btnFirst, btnSecond);
			manager.showSoundToast("0", this);
			break;
		case R.id.sound_button:
			// Flips the stored close-sound flag. The label is set from the old value, so it names
			// the next action.
			boolean soundmode = NetworkChecker.isCloseSound(context);
			NetworkChecker.saveCloseSound(context, !soundmode);
			if (soundmode) {
				soundButton.setText("关闭闯关音效");
			} else {
				soundButton.setText("打开闯关音效");
			}
			break;
		case R.id.inputbox:
			showLevelChoice();
			hideKeyboard();
			break;
		// Buttons two, three and four pick modes 0, 1 and 3 with the group dialog; buttons five,
		// six and seven pick modes 2, 4 and 5 with the medal dialog.
		case R.id.two:
			manager.setMode(0);
			applyModeOn();
			break;
		case R.id.three:
			manager.setMode(1);
			applyModeOnAgain();
			break;
		case R.id.four:
			manager.setMode(3);
			applyModeOnAgain();
			break;
		case R.id.five:
			manager.setMode(2);
			applyModeOff();
			break;
		case R.id.six:
			manager.setMode(4);
			applyModeOff();
			break;
		case R.id.seven:
			manager.setMode(5);
			applyModeOff();
			break;
		case R.id.nine:
			openPay();
			break;
		case R.id.ten:
			showQuitDialog();
			break;
		case R.id.eleven:
			openSuccess();
			break;
		case R.id.twelve:
			openDl();
			break;
		case R.id.thirteen:
			openDlMp3();
			break;
		}
	}

}
