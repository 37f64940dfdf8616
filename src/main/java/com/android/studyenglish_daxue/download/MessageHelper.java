/*
 * Creates and starts short feedback sound players from raw resources. Random good and error sounds
 * go through the static currentPlayer, while choice sounds play on a new player each time. Every
 * started player gets listeners that release it when playback completes or fails.
 */
package com.android.studyenglish_daxue.download;

import android.content.Context;
import android.media.MediaPlayer;

public class MessageHelper {
	/**
	 * Overwritten by each playGoodSound or playErrorSound call.
	 */
	static MediaPlayer currentPlayer;

	public static MediaPlayer createPlayer(Context context, int type) {
		MediaPlayer mp = null;
		// Types 0 and 1 pick a random good or error sound, types 2 to 5 a fixed sound; any other
		// type returns null.
		if (type == 0) {
			// good
			mp = MediaPlayer.create(context, AudioExistenceChecker.goodSoundId(context));
		} else if (type == 1) {
			// error
			mp = MediaPlayer.create(context, AudioExistenceChecker.errorSoundId(context));
		}else if (type == 2){
			//ch_guzhang_1
			mp = MediaPlayer.create(context, AudioExistenceChecker.getRawId(context, "ch_guzhang_1"));
		}else if (type == 3){
			//ch_guzhang_2
			mp = MediaPlayer.create(context, AudioExistenceChecker.getRawId(context, "ch_guzhang_2"));
		}else if (type == 4){
			//ch_guzhang_3
			mp = MediaPlayer.create(context, AudioExistenceChecker.getRawId(context, "ch_guzhang_3"));
		}else if (type == 5){
			//ch_guzhang_4
			mp = MediaPlayer.create(context, AudioExistenceChecker.getRawId(context, "ch_guzhang_4"));
		}
		return mp;
	}
	
	public static void startCurrent(){
		// Exceptions are swallowed, so a null player, which MediaPlayer.create returns when it
		// cannot load the resource, plays nothing instead of crashing.
		try {
			currentPlayer.setLooping(false);
		} catch (Exception e) {
		}

		try {
			currentPlayer.start();
			currentPlayer.setOnCompletionListener(new PlayerReleaseOnCompletionAlt());
			currentPlayer.setOnErrorListener(new PlayerReleaseOnErrorAlt());
		} catch (Exception e) {

		}
	}

	public static void playGoodSound(Context context) {
		currentPlayer = createPlayer(context, 0);
		startCurrent();
	}
	
	public static void startPlayer(MediaPlayer  mp) {
		try {
			mp.setLooping(false);
		} catch (Exception e) {
		}

		try {
			mp.start();
			mp.setOnCompletionListener(new PlayerReleaseOnCompletion());
			mp.setOnErrorListener(new PlayerReleaseOnError());
		} catch (Exception e) {

		}
	}

	public static void playErrorSound(Context context) {
		currentPlayer = createPlayer(context, 1);
		startCurrent();
	}
	
	public static void playChoice(Context context, int position) {
		// Positions 1 to 4 map to player types 2 to 5; any other position plays nothing.
		if (position == 1) {
			MessageHelper.startPlayer(MessageHelper.createPlayer(context, 2));
		} else if (position == 2) {
			MessageHelper.startPlayer(MessageHelper.createPlayer(context, 3));
		} else if (position == 3) {
			MessageHelper.startPlayer(MessageHelper.createPlayer(context, 4));
		} else if (position == 4) {
			MessageHelper.startPlayer(MessageHelper.createPlayer(context, 5));
		}
	}


}
