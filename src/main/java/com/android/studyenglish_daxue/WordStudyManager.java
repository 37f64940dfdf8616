/*
 * Runs one shared word-study session for a vocabulary app. On first use it copies two SQLite
 * databases out of the app assets and opens them. It then serves one 20-word page of a single word
 * level at a time, as parallel arrays. Callers choose the mode, level and page (setMode, then
 * setLevel, then setPage), then step through the page with nextWord, nextRandomWord or
 * nextSequentialWord, advancing with incrementPosition; a mismatched answer counts the previous
 * word as a skip and flags it in the database. Per-page medal strings for three quiz kinds share
 * the medalStates array and are stored in the "gameSetting" preferences, along with a
 * points-to-grade ladder, sound settings and group scores; audio plays from a folder on external
 * storage, or is fetched by a background RemoteAudioTask when the file is missing.
 */
package com.android.studyenglish_daxue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.studyenglish_daxue.model.PictureQuestion;
import com.android.studyenglish_daxue.download.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class WordStudyManager {
	/**
	 * Row count of the page most recently loaded by loadWords; being static, it is shared across
	 * the class rather than kept per instance.
	 */
	public static int wordCount = 0;
	/**
	 * Sixteen titles, one per grade level; getGradeTitle picks one with grade/10, capped at 15.
	 */
	public static final String gradeTitles[] = {
		"初学菜鸟1/16",
		"新手上路2/16",
		"登堂入室3/16",
		"略有小成4/16",
		"锋芒初露5/16",
		"渐入佳境6/16",
		"自成一派7/16",
		"出类拔萃8/16",
		"炉火纯青9/16",
		"脱口而出10/16",
		"功行圆满11/16",
		"出神入化12/16",
		"登峰造极13/16",
		"神功绝世14/16",
		"独孤求败15/16",
		"笑傲江湖16/16"
};
	/**
	 * Values of the wordtype column: levelIndex picks one for the SQL filters, and the next*
	 * methods map a row's wordtype back to its index here.
	 */
	public static final String wordLevels[] = {
		"四级单词",
		"六级单词",
		"研究生单词"
	};
	public static final String[] honorLevels = {
		"四级六级单词",
		"四级研究生单词",
		"六级研究生单词",
		"四级六级研究生单词",
	};
	UnlockManager honorHelper = null;
	private int currentLevel = 0;
	private int pageNumber = 0;
	private int loadedValue = 0;
	/**
	 * Preference keys for the main medal strings, one per level index, read by loadUnlockedInfo
	 * and buildHonorText and written by saveMedals.
	 */
	private static final String unlockedInfoKeys[] = {
		"unlockedInfo_1",
		"unlockedInfo_2",
		"unlockedInfo_3"
	};
	/**
	 * Preference keys for the picture-quiz medal strings, read by loadImageMedalStates and
	 * buildHonorText and written by saveImageMedals.
	 */
	private static final String unlockedInfo4ImageKeys[] = {
		"unlockedInfo_4image_1",
		"unlockedInfo_4image_2",
		"unlockedInfo_4image_3",
		"unlockedInfo_4image_4",
		"unlockedInfo_4image_5",
		"unlockedInfo_4image_6",
		"unlockedInfo_4image_7",
		"unlockedInfo_4image_8",
		"unlockedInfo_4image_9",
		"unlockedInfo_4image_10",
		"unlockedInfo_4image_11",
		"unlockedInfo_4image_12",
		"unlockedInfo_4image_13",
		"unlockedInfo_4image_14",
		"unlockedInfo_4image_15",		
	};
	
	/**
	 * Preference keys for the medal strings that nextSequentialWord saves through
	 * savePinxieMedals.
	 */
	private static final String unlockedInfoPinxieKeys[] = {
		"unlockedInfo_pinxie_1",
		"unlockedInfo_pinxie_2",
		"unlockedInfo_pinxie_3",
		"unlockedInfo_pinxie_4",
		"unlockedInfo_pinxie_5",
		"unlockedInfo_pinxie_6",
		"unlockedInfo_pinxie_7",
		"unlockedInfo_pinxie_8",
		"unlockedInfo_pinxie_9",
		"unlockedInfo_pinxie_10",
		"unlockedInfo_pinxie_11",
		"unlockedInfo_pinxie_12",
		"unlockedInfo_pinxie_13",
		"unlockedInfo_pinxie_14",
		"unlockedInfo_pinxie_15",
		"unlockedInfo_pinxie_16",
		"unlockedInfo_pinxie_17",
		"unlockedInfo_pinxie_18",
		"unlockedInfo_pinxie_19",
		"unlockedInfo_pinxie_20",
		"unlockedInfo_pinxie_21",
		"unlockedInfo_pinxie_22",
		"unlockedInfo_pinxie_23",
		"unlockedInfo_pinxie_24",
		"unlockedInfo_pinxie_25",
		"unlockedInfo_pinxie_26",
		"unlockedInfo_pinxie_27",
		"unlockedInfo_pinxie_28",
		"unlockedInfo_pinxie_29",
		"unlockedInfo_pinxie_30",
		"unlockedInfo_pinxie_31",
		"unlockedInfo_pinxie_32",
		"unlockedInfo_pinxie_33",
		"unlockedInfo_pinxie_34",
		"unlockedInfo_pinxie_35",
		"unlockedInfo_pinxie_36",
		"unlockedInfo_pinxie_37",
		"unlockedInfo_pinxie_38",
		"unlockedInfo_pinxie_39",
		"unlockedInfo_pinxie_40",
		"unlockedInfo_pinxie_41",
		"unlockedInfo_pinxie_42"	
	};
	/**
	 * Keys for saveGroup0Score and getGroup0Score; keyIndex must be 0 to 2, and the other group
	 * arrays work the same way.
	 */
	public static final String selectGroup0Keys[] = {
		"select_goup0",
		"select_goup1",
		"select_goup2",
	};
	public static final String selectGroup2Keys[] = {
		"select_goup2_0",
		"select_goup2_1",
		"select_goup2_2",
	};
	
	public static final String selectGroup3Keys[] = {
		"select_goup3_0",
		"select_goup3_1",
		"select_goup3_2",
	};
	public static final String selectGroup4Keys[] = {
		"select_goup4_0",
		"select_goup4_1",
		"select_goup4_2",
	};
	public static final String selectGroup1Keys[] = {
		"select_goup1_0",
		"select_goup1_1",
		"select_goup1_2",
	};
	/**
	 * Keys for the group-5 scores; valid keyIndex values are 0 to 41.
	 */
	public static final String selectGroup5Keys[] = {
		"select_goup5_0",
		"select_goup5_1",
		"select_goup5_2",
		"select_goup5_3",
		"select_goup5_4",
		"select_goup5_5",
		"select_goup5_6",
		"select_goup5_7",
		"select_goup5_8",
		"select_goup5_9",
		"select_goup5_10",
		"select_goup5_11",
		"select_goup5_12",
		"select_goup5_13",
		"select_goup5_14",
		"select_goup5_15",
		"select_goup5_16",
		"select_goup5_17",
		"select_goup5_18",
		"select_goup5_19",
		"select_goup5_20",
		"select_goup5_21",
		"select_goup5_22",
		"select_goup5_23",
		"select_goup5_24",
		"select_goup5_25",
		"select_goup5_26",
		"select_goup5_27",
		"select_goup5_28",
		"select_goup5_29",
		"select_goup5_30",
		"select_goup5_31",
		"select_goup5_32",
		"select_goup5_33",
		"select_goup5_34",
		"select_goup5_35",
		"select_goup5_36",
		"select_goup5_37",
		"select_goup5_38",
		"select_goup5_39",
		"select_goup5_40",
		"select_goup5_41",

	};
	/**
	 * Per-page medal characters: 'A' and 'B' are tallied as gold and silver, and a 'D' page turns
	 * into 'C' once the page before it earns 'A' or 'B'. One array serves all three medal kinds
	 * and buildHonorText, so it holds whatever was loaded or parsed last.
	 */
	char medalStates[];
	public boolean mp3DirCreated = false;
	public int lastLevel=100;
	/**
	 * recordSkip and recordMove count a skip only when this differs from getLastWord.
	 */
	public String lastWord = "1";
	public boolean autoPlay = true;

	/**
	 * Parallel arrays indexed by position within the current page, filled by loadWords; phrases
	 * and examples are filled only in mode 3.
	 */
	public  String[] words = null;
	public  String[] phonetics = null;
	public  String[] meanings = null;
	public String wordTypes[] = null;
	public String pictures[] = null;
	public String audioFiles[] = null;
	public String fuxiMarks[] = null;
	public MediaPlayer player = null;	
	public String phrases[] = null;
	public String examples[] = null;
	/**
	 * playAudio plays only when this is 1, so the default of 2 stays silent until setSoundMode(1).
	 */
	public int soundMode = 2;
	private int grade = 0;
	private int micScore = 0;
	private int totalScore = 0;
	/**
	 * Points needed for each single grade step, indexed by grade/10 capped at 15; see addScore.
	 */
	public int scoreSteps[] = {
		100,200,300,400,500,600,700,800,900,1000,1100,1200,1300,2000,3000,5000
	};
	public String honorText = "";
	/**
	 * Indexes wordLevels and every medal key array; set by setLevel.
	 */
	int levelIndex;	
	int page;	// 第几页
	int position; // 加载进来的表中的第几条记录
	/**
	 * Word count of the current level from countWords; getPageCount derives the page count from
	 * it.
	 */
	int totalWords;
	/**
	 * Whether the last nextRandomWord put the matching picture in picA; the next call compares the
	 * caller's answer against it.
	 */
	boolean randomState;
	/**
	 * Slot 1 to 4 that held the matching picture in the last nextWord; compared against the
	 * caller's lastChoice.
	 */
	int choiceType;
	public boolean fuxiEnabled;
	public int mode;
	/**
	 * Words on this page counted as skips; position minus this is the correct count used for
	 * progress.
	 */
	int skipCount;
	public int goldCount = 0;
	public int silverCount = 0;
	public int secondGoldCount = 0;
	public int secondSilverCount = 0;
	public int totalGold = 0;
	public int totalSilver = 0;
	private static WordStudyManager instance;
	SQLiteDatabase wordDb = null;
	SQLiteDatabase wordHelpDb = null;
	/**
	 * Order matters here. copyWordDatabase creates the database directory that
	 * copyWordHelpDatabase writes into without checking. Both copies must also finish before
	 * openDatabases, because openOrCreateDatabase would otherwise create empty files at those
	 * paths.
	 */
	private WordStudyManager(Context context)
	{
		copyWordDatabase(context);
		copyWordHelpDatabase(context);
		openDatabases(context);		
	}
	/**
	 * Creates the single instance lazily; only the context from the first call is used to copy and
	 * open the databases.
	 */
	public static WordStudyManager getInstance(Context context)
	{
		if(null == instance)
		{
			instance = new WordStudyManager(context);
		}
		return instance;
	}
	/**
	 * Tallies 'A' and 'B' in a picture-quiz medal string into the second and overall counters. It
	 * resets no counter itself, so buildHonorText zeroes them first, and it overwrites medalStates
	 * with the parsed characters.
	 */
	private void countSecondMedals(String unlockedInfo)
	{
		medalStates = unlockedInfo.toCharArray();
		for(int i=0;i<medalStates.length;i++)
		{
			if(medalStates[i] == 'A')
			{
				secondGoldCount++;
				totalGold++;
			}
			else if(medalStates[i] == 'B')
			{
				secondSilverCount++;
				totalSilver++;
			}
		}
	}
	/**
	 * Same tally as countSecondMedals, but into goldCount and silverCount; it also overwrites
	 * medalStates.
	 */
	private void countFirstMedals(String unlockedInfo)
	{
		medalStates = unlockedInfo.toCharArray();
		for(int i=0;i<medalStates.length;i++)
		{
			if(medalStates[i] == 'A')
			{
				goldCount++;
				totalGold++;
			}
			else if(medalStates[i] == 'B')
			{
				silverCount++;
				totalSilver++;
			}
		}
	}	
	/**
	 * Opens both files in the app database directory; on SQLiteException the trace is printed, and
	 * any field not yet assigned stays null, which loadWords checks for wordDb.
	 */
	private void openDatabases(Context ctx)
	{
		try
		{
			wordDb = SQLiteDatabase.openOrCreateDatabase(
					ctx.getDatabasePath("worddata.db").getPath(),null);
			wordHelpDb = SQLiteDatabase.openOrCreateDatabase(
					ctx.getDatabasePath("wordhdata.db").getPath(),null);			
		}	
		catch(SQLiteException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Uses the same wordtype filter, plus fuxi='1' in mode 0, as loadWords, so totalWords matches
	 * the pages that loadWords serves; mode must therefore be set before setLevel calls this.
	 */
	private int countWords()
	{
		String sql = "select count(*) from worddata where wordtype='"+wordLevels[levelIndex]+"'";
		if(mode == 0)
		{
			sql += " and fuxi='1'";
		}
		Cursor cursor = wordDb.rawQuery(sql, null);
		// count(*) always returns exactly one row, so moveToFirst lands on it.
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;		
	}
	private void resetPosition()
	{
		// Called by setPage, so each newly loaded page starts at its first word with no skips.
		position = 0;
		skipCount = 0;
		
	}
	/**
	 * Copies the asset worddata.jet byte for byte to worddata.db, but only when that file is
	 * absent, so later starts keep the copied database and its fuxi marks.
	 */
	private void copyWordDatabase(Context ctx)
	{
		File dir = ctx.getDatabasePath("worddata.db").getParentFile();
		if(!dir.exists())
		{
			try{
				dir.mkdir();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		File destFile = ctx.getDatabasePath("worddata.db");	
		if(!destFile.exists())
		{
			try
			{
				InputStream is = ctx.getAssets().open("worddata.jet");
				FileOutputStream fos = new FileOutputStream(destFile);
			
				int count = -1;
				byte[] buffer = new byte[1024];
				while((count=is.read(buffer))>0)
				{
					fos.write(buffer,0,count);
				}
				fos.flush();
				fos.close();
				is.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// Deletes a partly written file so the next start retries the copy instead of
				// opening a truncated database.
				destFile.delete();
			}
		}	
	}
	/**
	 * Loads up to 20 rows of the current level, ordered by the index column, with offset page*20,
	 * so page 2 reads rows 40 to 59. In mode 0 only rows with fuxi='1' qualify. When the query
	 * returns no rows, wordCount becomes 0 but the arrays keep the previous page's contents.
	 */
	private void loadWords()
	{
		if(null != wordDb)
		{
			String sql = "select * from worddata where wordtype='"+wordLevels[levelIndex]+"'";
			if(mode == 0)
			{
				sql += " and fuxi='1'";			
			}
			// Square brackets quote the column name index in the ORDER BY clause.
			sql += " order by [index] asc limit "+page*20+",20";
			Cursor cursor = wordDb.rawQuery(sql, null);
			if(null != cursor)
			{
				int totalCount = cursor.getCount();
				wordCount = totalCount;
				if(totalCount>0)
				{
					words = new String[totalCount];
					phonetics = new String[totalCount];
					meanings = new String[totalCount];
					wordTypes = new String[totalCount];
				    pictures = new String[totalCount];
				    audioFiles = new String[totalCount];
				    fuxiMarks = new String[totalCount];
				    // Only mode 3 uses phrases and examples, so only then are those arrays
				    // allocated and the help database queried per word.
				    if(mode == 3)
				    {
					    phrases = new String[totalCount];
					    examples = new String[totalCount];
				    }

					int i_word = cursor.getColumnIndex("word");
					int i_symbol = cursor.getColumnIndex("yinbiao");
					int i_description = cursor.getColumnIndex("ciyi");
					int i_level =cursor.getColumnIndex("wordtype");
					int i_picName = cursor.getColumnIndex("pic");
					int i_duyinName = cursor.getColumnIndex("duyin");
					int i_fuxiName = cursor.getColumnIndex("fuxi");
					Log.v("i_word",""+i_word);
					Log.v("i_symbol",""+i_symbol);
					Log.v("i_description",""+i_description);
					Log.v("i_level",""+i_level);
					Log.v("i_picName",""+i_picName);
					Log.v("i_duyinName",""+i_duyinName);
					Log.v("i_fuxiName",""+i_fuxiName);
					int i = 0;					
					try
					{
						// The cursor starts before the first row, so moveToNext visits each row
						// once and i stays in step with it.
						while(cursor.moveToNext())
						{
							words[i] = cursor.getString(i_word);
							
							phonetics[i] = cursor.getString(i_symbol);
							meanings[i] = cursor.getString(i_description);
							wordTypes[i] = cursor.getString(i_level);
							pictures[i] = cursor.getString(i_picName);
							audioFiles[i] = cursor.getString(i_duyinName);
							fuxiMarks[i] = cursor.getString(i_fuxiName);
							if(mode == 3&&wordHelpDb!=null)
							{
								String tmpSql = "select * from wordhdata where word=?";
								// Looks the word up in wordhdata with a bound parameter and uses
								// only the first matching row; with no match, the entries stay
								// null.
								Cursor cursor2 = wordHelpDb.rawQuery(tmpSql, new String[]{String.valueOf(words[i])});
								if(null != cursor2)
								{
									int i_example = cursor2.getColumnIndex("example");
									int i_phrase = cursor2.getColumnIndex("phrase");
									cursor2.getColumnIndex("word");
									cursor2.getColumnIndex("jiyi");
									if(cursor2.moveToNext())
									{
										examples[i] = cursor2.getString(i_example);
										phrases[i] = cursor2.getString(i_phrase);
									}
									Log.v("mDuanyu_array[i]",""+phrases[i]);
									Log.v("mLiju_array[i]",""+examples[i]);
									cursor2.close();
								}
							}
							else if(mode == 3)
							{
									phrases[i] = "";
									examples[i] = "";
								
							}
							i++;
						}
					}
					finally
					{
						// Closes the page cursor even if reading a column throws.
						cursor.close();
					}
				}
			}
		}		
	}
	/**
	 * Same copy as copyWordDatabase for wordhdata.jet, except it does not create the parent
	 * directory; it relies on copyWordDatabase having run first.
	 */
	private void copyWordHelpDatabase(Context ctx)
	{
		File destFile = ctx.getDatabasePath("wordhdata.db");	
		if(!destFile.exists())
		{
			try
			{
				InputStream is = ctx.getAssets().open("wordhdata.jet");
				FileOutputStream fos = new FileOutputStream(destFile);
			
				int count = -1;
				byte[] buffer = new byte[1024];
				while((count=is.read(buffer))>0)
				{
					fos.write(buffer,0,count);
				}
				fos.flush();
				fos.close();
				is.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				destFile.delete();
			}
		}	
	}	
	private void logUnlockedInfo()
	{
		int length = medalStates.length;
		// Writes the shared medal array to the debug log after each save.
		Log.d("studyenglish","dumpUnlockedInfo = "+new String(medalStates));
	}
	/**
	 * Reads the main medal string for the current level. If it is shorter than the page count (an
	 * empty first-use value included), it is replaced by page 0 as 'C' and all others 'D'; stored
	 * "AB" with 3 pages becomes "CDD". Longer strings are kept as they are. totalWords must
	 * already be set by setLevel.
	 */
	private void loadUnlockedInfo(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);		
		String unlockedInfo = settings.getString(unlockedInfoKeys[levelIndex], "");
		medalStates = unlockedInfo.toCharArray();
		int pageCount = getPageCount();
		if (null == medalStates||medalStates.length<pageCount)
		{
			medalStates = new char[pageCount];
			for(int i=0;i<pageCount;i++)
			{
				medalStates[i]='D';
			}
			medalStates[0] = 'C';
		}
	}
	// 更新解锁信息
	private void updateMedalState()
	{
		
		int iOldState;
		// Grades the current page from getProgressPercent: 90 or more gives 'A', 60 or more gives
		// 'B', anything else 'D'. For example, 20 words at position 20 with 2 skips gives 90, so
		// 'A'.
		if (null != words)
		{
			int iNewState2= 'D';
			if(getProgressPercent()>=90)
			{
				iNewState2='A';
			}
			else if(getProgressPercent()>=60)
			{
				iNewState2='B';
			}
			else
			{
				iNewState2='D';
			}
			iOldState = (int)medalStates[page];
			// A stored 'A' to 'C' is kept and anything else counts as 'C'. The lower character
			// then wins, so a medal never drops: old 'A' with new 'B' stays 'A', and old 'D' with
			// new 'D' becomes 'C'.
			medalStates[page] = iOldState>='A'&&iOldState<='C'?(char)iOldState:'C';
			medalStates[page] = iNewState2<medalStates[page]?(char)iNewState2:medalStates[page];
			if(page+1<=medalStates.length)
			{
				// A passing result opens the next page by turning a 'D' there into 'C'; on the
				// last page there is no next entry to change.
				if(iNewState2 == 'A'|| iNewState2=='B')
				{
					if(page<medalStates.length-1)
					{
						if(medalStates[page+1]=='D')
						{
							medalStates[page+1] = 'C';
						}
					}
				}
			}
		}		
	}
	/**
	 * Same loading and reset rule as loadUnlockedInfo, but for the picture-quiz medal string.
	 */
	private void loadImageMedalStates(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);		
		String unlockedInfo = settings.getString(unlockedInfo4ImageKeys[levelIndex], "");
		medalStates = unlockedInfo.toCharArray();
		int pageCount = getPageCount();
		if (null == medalStates||medalStates.length<pageCount)
		{
			medalStates = new char[pageCount];
			for(int i=0;i<pageCount;i++)
			{
				medalStates[i]='D';
			}
			medalStates[0] = 'C';
		}
	}
	/**
	 * Same loading and reset rule as loadUnlockedInfo, but for the medal string saved by
	 * savePinxieMedals.
	 */
	private void loadPinxieMedalStates(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);		
		String unlockedInfo = settings.getString(unlockedInfoPinxieKeys[levelIndex], "");
		medalStates = unlockedInfo.toCharArray();
		int pageCount = getPageCount();
		if (null == medalStates||medalStates.length<pageCount)
		{
			medalStates = new char[pageCount];
			for(int i=0;i<pageCount;i++)
			{
				medalStates[i]='D';
			}
			medalStates[0] = 'C';
		}
	}	
	/**
	 * Rounds totalWords/20 up: 45 words gives 2 full pages plus one partial, so 3; 0 words gives
	 * 0.
	 */
	public int getPageCount()
	{
		int pageCount = totalWords/20;
		return totalWords%20>0?pageCount+1:pageCount;
	}
	public void showToast(String msg,Context ctx)
	{
		Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
		// Pins the toast to the top of the screen, 220 pixels down.
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}
	/**
	 * Recounts the level's words at once, so setMode must run first; levelIndex must be 0 to 2
	 * because it indexes wordLevels.
	 */
	public void setLevel(int level)
	{
		levelIndex = level;
		totalWords = countWords();
	}
	/**
	 * Changes only the in-memory array: "1" stays "1" and any other value becomes "0".
	 * markFuxiWord or unmarkFuxiWord updates the database.
	 */
	public void setFuxiMark(int index,String value)
	{
		if(value.equals("1"))
		{
			fuxiMarks[index] = "1";
		}
		else
		{
			fuxiMarks[index] = "0";
		}
	}
	/**
	 * A mark of "0" shows ibVocab and hides ibUnvocab; any other mark does the reverse.
	 */
	public void setSwitchButtons(String fuxiMark,ImageButton ibVocab,ImageButton ibUnvocab)
	{
		if(fuxiMark.equals("0"))
		{
			ibVocab.setVisibility(View.VISIBLE);
			ibUnvocab.setVisibility(View.GONE);
		}
		else
		{
			ibUnvocab.setVisibility(View.VISIBLE);
			ibVocab.setVisibility(View.GONE);				
		}		
	}
	/**
	 * choiceType 1 shows ibVocab; any other value shows ibUnvocab.
	 */
	public void showSwitchButton(int choiceType,ImageButton ibVocab,ImageButton ibUnvocab)
	{
		if(choiceType==1)
		{
			ibVocab.setVisibility(View.VISIBLE);
			ibUnvocab.setVisibility(View.GONE);
		}
		else
		{
			ibUnvocab.setVisibility(View.VISIBLE);
			ibVocab.setVisibility(View.GONE);				
		}
	}
	/**
	 * "1" shows the first message; any other value shows the second.
	 */
	public void showVocabToast(String vocabed,Context ctx)
	{
		if(vocabed.equals("1"))
		{
			showToast("已加入生词本！",ctx);
		}
		else
		{
			showToast("已从生词本删除！",ctx);

		}		
	}
	/**
	 * Takes the mode as a string: "1" shows the first message, anything else the second.
	 */
	public void showSoundToast(String soundMode,Context ctx)
	{
		if(soundMode.equals("1"))
		{
			showToast("声音关闭！",ctx);
		}
		else
		{
			showToast("声音打开！",ctx);

		}		
	}
	public void setSoundMode(int mode)
	{
		soundMode = mode;
	}
	/**
	 * Stored under "sound_status"; getSoundStatus returns 2 when nothing has been saved.
	 */
	public void saveSoundStatus(Context ctx,int soundStatus)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("sound_status", soundStatus);
		editor.commit();
	}
	public int getSoundStatus(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		loadedValue = settings.getInt("sound_status", 2);		
		return (loadedValue);
	}
	/**
	 * Each group save/get pair writes or reads an int under the key chosen by keyIndex in that
	 * group's array, reading 0 when absent. loadedValue just holds the last value read.
	 */
	public void saveGroup0Score(Context ctx,int keyIndex,int value)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(selectGroup0Keys[keyIndex], value);
		editor.commit();
	}
	public int getGroup0Score(Context ctx,int keyIndex)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		loadedValue = settings.getInt(selectGroup0Keys[keyIndex], 0);		
		return (loadedValue);
	}	
	public void saveGroup2Score(Context ctx,int keyIndex,int value)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(selectGroup2Keys[keyIndex], value);
		editor.commit();
	}
	public int getGroup2Score(Context ctx,int keyIndex)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		loadedValue = settings.getInt(selectGroup2Keys[keyIndex], 0);		
		return (loadedValue);
	}	
	public void saveGroup4Score(Context ctx,int keyIndex,int value)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(selectGroup4Keys[keyIndex], value);
		editor.commit();
	}
	public int getGroup4Score(Context ctx,int keyIndex)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		loadedValue = settings.getInt(selectGroup4Keys[keyIndex], 0);		
		return (loadedValue);
	}		
	public void saveGroup1Score(Context ctx,int keyIndex,int value)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(selectGroup1Keys[keyIndex], value);
		editor.commit();
	}
	public int getGroup1Score(Context ctx,int keyIndex)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		loadedValue = settings.getInt(selectGroup1Keys[keyIndex], 0);		
		return (loadedValue);
	}	
	public void saveGroup3Score(Context ctx,int keyIndex,int value)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(selectGroup3Keys[keyIndex], value);
		editor.commit();
	}
	public int getGroup3Score(Context ctx,int keyIndex)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		loadedValue = settings.getInt(selectGroup3Keys[keyIndex], 0);		
		return (loadedValue);
	}			
	public void saveGroup5Score(Context ctx,int keyIndex,int value)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(selectGroup5Keys[keyIndex], value);
		editor.commit();
	}
	public int getGroup5Score(Context ctx,int keyIndex)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		loadedValue = settings.getInt(selectGroup5Keys[keyIndex], 0);		
		return (loadedValue);
	}		
	public void saveGrade(Context ctx,int grade)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("grade", grade);
		editor.commit();
	}
	/**
	 * Reads the saved grade (0 if none) and also caches it in the grade field.
	 */
	public int getGrade(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		grade = settings.getInt("grade", 0);
		return (grade);
	}

	public void saveMicScore(Context ctx,int mcs)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("mic_score", mcs);
		editor.commit();
	}
	public int getMicScore(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		micScore = settings.getInt("mic_score", 0);
		return (micScore);
	}
	public void saveTotalScore(Context ctx,int tts)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("total_score", tts);
		editor.commit();
	}	
	public int getTotalScore(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		totalScore = settings.getInt("total_score", 0);
		return (totalScore);
	}	
	/**
	 * Adds points toward the next grade and reports whether at least one grade was gained.
	 * Example: grade 9, stored 80 points, score 50 gives level 0, so 100 are needed. 130 reaches
	 * that, grade becomes 10 with 30 left, and the next step needs scoreSteps[1] = 200, so the
	 * loop stops.
	 */
	public boolean addScore(Context ctx,int score)
	{
		int rGrade = getGrade(ctx);
		int rScore = getMicScore(ctx);
		boolean rLevelUp = false;
		int level = rGrade/10;
		if(level>15)
		{
			level = 15;
		}
		int needScore = scoreSteps[level];
		int tmpScore = rScore+score;
		// A large score can raise several grades; the threshold is re-read after each step,
		// because it changes every ten grades.
		while(tmpScore>=needScore)
		{
			rGrade++;
			tmpScore-=needScore;
			rLevelUp = true;
			needScore = scoreSteps[rGrade/10>15?15:rGrade/10];
		}
		if(rLevelUp)
		{
			saveGrade(ctx, rGrade);
		}
		// The leftover is saved even without a level-up, and the lifetime total always grows by
		// the full score.
		saveMicScore(ctx, tmpScore);
		addTotalScore(ctx,score);
		return rLevelUp;
	}
	public void addTotalScore(Context ctx,int value)
	{
		saveTotalScore(ctx, getTotalScore(ctx)+value);
	}
	/**
	 * A stored grade of 0 is rewritten as 1, but this call still computes from 0, which gives
	 * level 0. Grades 10 to 19 give level 1, and 160 and above give 15.
	 */
	public int getGradeLevel(Context ctx)
	{
		int grade = getGrade(ctx);
		if(grade==0)
		{
			saveGrade(ctx,1);
		}
		int level = grade/10;
		if(level>15)
		{
			level = 15;
		}
		return level;		
	}
	/**
	 * Same grade-to-level rule as getGradeLevel, used to pick one of the sixteen titles.
	 */
	public String getGradeTitle(Context ctx)
	{
		int grade = getGrade(ctx);
		if(grade==0)
		{
			saveGrade(ctx,1);
		}
		int level = grade/10;
		if(level>15)
		{
			level = 15;
		}
		return gradeTitles[level];				
	}
	/**
	 * Adds the fuxi column to worddata once, guarded by the "fuxiflag" preference, because a
	 * second ALTER TABLE would fail on the existing column. It must run before loadWords, which
	 * reads that column, and before any mode-0 query, which filters on it.
	 */
	public void initFuxiColumn(Context ctx)
	{
		fuxiEnabled = loadFuxiFlag(ctx);
		if(!fuxiEnabled)
		{
			addFuxiColumn(wordDb);
			saveFuxiFlag(ctx,true);			
		}
	}
	public boolean loadFuxiFlag(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		fuxiEnabled = settings.getBoolean("fuxiflag", false);		
		return (fuxiEnabled);
	}
	public void saveFuxiFlag(Context ctx,boolean flag)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("fuxiflag", flag);
		editor.commit();
	}
	public void addFuxiColumn(SQLiteDatabase db)
	{
		String sql = "alter table worddata add fuxi nvarchar(1)";
		db.execSQL(sql);
		// Every row present when the column is added starts unmarked with "0".
		sql = "update worddata set fuxi='0'";
		db.execSQL(sql);
	}
	/**
	 * Flags every worddata row with this word, passing it as a bound argument; unmarkFuxi clears
	 * the flag the same way.
	 */
	public void markFuxi(SQLiteDatabase db,String word)
	{
		String sql = "update worddata set fuxi='1' where word=?";
		db.execSQL(sql, new Object[]{word});
	}
	public void unmarkFuxi(SQLiteDatabase db,String word)
	{
		String sql = "update worddata set fuxi='0' where word=?";
		db.execSQL(sql, new Object[]{word});
	}	
	/**
	 * Applies the mark to the shared word database; unmarkFuxiWord does the same for clearing.
	 */
	public void markFuxiWord(String word)
	{
		markFuxi(wordDb,word);
	}
	public void unmarkFuxiWord(String word)
	{
		unmarkFuxi(wordDb,word);
	}
	/**
	 * Plays words[position-1], the word last handed out once the caller has advanced with
	 * incrementPosition. If that file is not in the mp3 folder, a RemoteAudioTask with the base
	 * URL plus the file name and false runs on a new thread.
	 */
	public void playCurrentAudio()
	{
		String fileName = getMp3Directory()+File.separator+audioFiles[position-1];
		File musicFile = new File(fileName);
		if(musicFile.exists())
		{
    		playAudio(fileName);			

		}
		else
		{
			new Thread(new RemoteAudioTask(this, AppConfig.mp3BaseUrl+audioFiles[position-1], false)).start();
		}		
	}
	// plays only when the sound mode is 1
	public void playAudio(String file)
	{
		if(soundMode == 1)
		{
	        // Releasing any earlier player first keeps a single MediaPlayer alive.
	        if (null != player) {
	                player.release();
	                player = null;
	        }
	        player = new MediaPlayer();
	        try {
	            player.reset();
	            player.setDataSource(file);
	            // prepare is synchronous; a missing or unreadable file throws, and the exception
	            // is printed with nothing played.
	            player.prepare();
	            player.start();
	            player.setOnCompletionListener(new MediaReleaseListener(this));
	        } catch (Exception e) {
	                e.printStackTrace();
	        }
		}
	}
	/**
	 * Plays audioFiles[index] through playAudioFile, which ignores soundMode; a missing file
	 * starts a RemoteAudioTask with true instead of false.
	 */
	public void playWordAudio(int index)
	{
		String fileName = getMp3Directory()+File.separator+audioFiles[index];
		File musicFile = new File(fileName);
		if(musicFile.exists())
		{
			playAudioFile(fileName);
		}
		else
		{
			new Thread(new RemoteAudioTask(this, AppConfig.mp3BaseUrl+audioFiles[index], true)).start();
		}
	}
	// plays regardless of the sound mode
	public void playAudioFile(String file)
	{
		if (null != player) {
			player.release();
			player = null;
		}
		player = new MediaPlayer();
		try {
			player.reset();
			player.setDataSource(file);
			player.prepare();
			player.start();
			player.setOnCompletionListener(new MediaReleaseListener2(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Indices at or past the end of audioFiles are ignored; otherwise it works like
	 * playCurrentAudio for the given index.
	 */
	public void playAudioAt(int index)
	{
		if(index<audioFiles.length)
		{
			String fileName = getMp3Directory()+File.separator+ audioFiles[index];
			File musicFile = new File(fileName);
			if(musicFile.exists())
			{
	    		playAudio(fileName);			

			}
			else
			{
				new Thread(new RemoteAudioTask(this, AppConfig.mp3BaseUrl+audioFiles[index], false)).start();
			}
		}
	}	
	/**
	 * The word before position, which is the one most recently returned by a next* call after the
	 * caller advanced.
	 */
	public String getLastWord()
	{
		return words[position-1];
	}
	/**
	 * Ensures english_mp3 exists under the external storage root and holds a .nomedia file, so
	 * media scanners skip it. The path is returned even when the storage root does not exist.
	 */
	public String getMp3Directory()
	{
		File sdcardRoot = Environment.getExternalStorageDirectory();		
		if(sdcardRoot.exists())
		{
			File daxueDir = new File(sdcardRoot.getAbsolutePath()+File.separator+"english_mp3");		
			if(!daxueDir.exists())
			{
				try
				{
					daxueDir.mkdir();
					mp3DirCreated = true;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			File afile = new File(sdcardRoot.getAbsolutePath()+File.separator+"english_mp3"+File.separator+".nomedia");
			if(!afile.exists())
			{
				try
				{
					afile.createNewFile();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			File bfile = new File(sdcardRoot.getAbsolutePath()+File.separator+"english_mp3"+File.separator+".nomedia");
			if(!bfile.exists())
			{
				try
				{
					bfile.mkdir();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return sdcardRoot.getAbsolutePath()+File.separator+"english_mp3";
	}	
	/**
	 * Grades the current page, then writes medalStates under the level's main key and stores the
	 * level as "index". It writes the shared array as it stands, so it stores main-quiz medals
	 * only when getHonorMedals for this level was the last loader.
	 */
	public void saveMedals(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		updateMedalState();
		editor.putString(unlockedInfoKeys[levelIndex],new String(medalStates));
		editor.putInt("index", levelIndex);
		editor.commit();
		logUnlockedInfo();
	}
	/**
	 * Like saveMedals, but for the pinxie key and "index_pinxie"; it relies on getPinxieMedals
	 * having loaded medalStates.
	 */
	public void savePinxieMedals(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		updateMedalState();
		editor.putString(unlockedInfoPinxieKeys[levelIndex],new String(medalStates));
		editor.putInt("index_pinxie", levelIndex);
		editor.commit();
		logUnlockedInfo();
	}	
	/**
	 * Like saveMedals, but for the picture-quiz key and "index_4image"; it relies on
	 * getSecondMedals having loaded medalStates.
	 */
	public void saveImageMedals(Context ctx)
	{
		SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);
		SharedPreferences.Editor editor = settings.edit();
		updateMedalState();
		editor.putString(unlockedInfo4ImageKeys[levelIndex],new String(medalStates));
		editor.putInt("index_4image", levelIndex);
		editor.commit();
		logUnlockedInfo();
	}		
	/**
	 * Loads the picture-quiz string into medalStates and pairs each page index with its character.
	 * The length comes from getPageCount, so setLevel must have run for this level.
	 */
	public IndexScorePair[] getSecondMedals(Context ctx)
	{
		loadImageMedalStates(ctx);
		int pageCount = getPageCount();
		IndexScorePair[] mS = new IndexScorePair[pageCount];
		for(int i=0;i<pageCount;i++)
		{
			char iCh = medalStates[i];
			IndexScorePair tmpScore = new IndexScorePair(i,iCh);
			mS[i] = tmpScore;
		}
		return mS;	
	}
	/**
	 * Same as getSecondMedals, using the pinxie medal string.
	 */
	public IndexScorePair[] getPinxieMedals(Context ctx)
	{
		loadPinxieMedalStates(ctx);
		int pageCount = getPageCount();
		IndexScorePair[] mS = new IndexScorePair[pageCount];
		for(int i=0;i<pageCount;i++)
		{
			char iCh = medalStates[i];
			IndexScorePair tmpScore = new IndexScorePair(i,iCh);
			mS[i] = tmpScore;
		}
		return mS;	
	}	

	/**
	 * Same as getSecondMedals, using the main medal string.
	 */
	public IndexScorePair[] getHonorMedals(Context ctx)
	{
		loadUnlockedInfo(ctx);
		int pageCount = getPageCount();
		IndexScorePair[] mS = new IndexScorePair[pageCount];
		for(int i=0;i<pageCount;i++)
		{
			char iCh = medalStates[i];
			IndexScorePair tmpScore = new IndexScorePair(i,iCh);
			mS[i] = tmpScore;
		}
		return mS;	
	}
	/**
	 * Same folder setup as getMp3Directory, for english_pics.
	 */
	public String getPicsDirectory()
	{
		File sdcardRoot = Environment.getExternalStorageDirectory();		
		if(sdcardRoot.exists())
		{
			File daxueDir = new File(sdcardRoot.getAbsolutePath()+File.separator+"english_pics");		
			if(!daxueDir.exists())
			{
				try
				{
					daxueDir.mkdir();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			File afile = new File(sdcardRoot.getAbsolutePath()+File.separator+"english_pics"+File.separator+".nomedia");
			if(!afile.exists())
			{
				try
				{
					afile.createNewFile();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			File bfile = new File(sdcardRoot.getAbsolutePath()+File.separator+"english_pics"+File.separator+".nomedia");
			if(!bfile.exists())
			{
				try
				{
					bfile.mkdir();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}			
		}
		return sdcardRoot.getAbsolutePath()+File.separator+"english_pics";
	}		
	/**
	 * Builds a four-picture question for words[position] without advancing position. If the
	 * caller's answer differs from the slot stored last time, the previous word is counted as a
	 * skip and flagged. Out of range, position is pinned to the last index and null is returned.
	 */
	public PictureQuestion nextWord(int lastChoice,Context ctx)
	{
		if(lastChoice!=choiceType && position!=0)
		{
			skipCount++;
			String skipWord = words[position-1];
			markFuxi(wordDb,skipWord);			
		}
		if(position<words.length&&position>=0)
		{
			String level = wordTypes[position];
			int page1 = page+1;
			int position1 = position+1;
			String word = words[position];	
			// optionA is a random offset in [0, words.length/4). Each distractor sits at that
			// offset within one of the quarters of the page that do not hold position.
			int optionA ;
			if(words.length==20)
			{
				optionA = (int)(Math.random()*(words.length/4));				
			}
			else
			{
				optionA = (int)(Math.random()*(words.length/4));				
			}
			String picA = "",picB = "",picC = "",picD = "";
			int correctCount = position-skipCount;
			int sCount = skipCount;
			// A value from 0 to 19 maps to slots 1 to 4, five values each, so each slot is equally
			// likely.
			int rChoiceType =  (int)(Math.random()*20);		
			if(rChoiceType<5)
			{
				rChoiceType = 1;
				if(position<words.length/4)
				{
					picA = pictures[position];
					picB = pictures[optionA+words.length/4];
					picC = pictures[optionA+words.length/4*2];
					picD = pictures[optionA+words.length/4*3];
				}
				else if(position<words.length/4*2)
				{
					picA = pictures[position];
					picB = pictures[optionA];
					picC = pictures[optionA+words.length/4*2];
					picD = pictures[optionA+words.length/4*3];						
				}
				else if(position<words.length/4*3)
				{
					picA = pictures[position];
					picB = pictures[optionA];
					picC = pictures[optionA+words.length/4];
					picD = pictures[optionA+words.length/4*3];
				}		
				else if(position<words.length/4*4)
				{
					picA = pictures[position];
					picB = pictures[optionA];
					picC = pictures[optionA+words.length/4];
					picD = pictures[optionA+words.length/4*2];
				}				
				else
				{
					// Reached when words.length is not a multiple of 4 and position lies past the
					// last full quarter, such as positions 16 and 17 of 18 words; the distractors
					// then come from the first three quarters.
					picA = pictures[position];
					picB = pictures[optionA];
					picC = pictures[optionA+words.length/4];
					picD = pictures[optionA+words.length/4*2];
				}
			}
			else if(rChoiceType>=5&&rChoiceType<10)
			{
				// Example with 20 words, position 7 and optionA 3: position falls in the second
				// quarter (5 to 9), so picA = pictures[3], picB = pictures[7] (the match), picC =
				// pictures[13], picD = pictures[18].
				rChoiceType = 2;
				if(position<words.length/4)
				{
					picA =pictures[optionA+words.length/4];
					picB = pictures[position];
					picC = pictures[optionA+words.length/4*2];
					picD = pictures[optionA+words.length/4*3];
				}
				else if(position<words.length/4*2)
				{
					picA =pictures[optionA];
					picB = pictures[position];
					picC = pictures[optionA+words.length/4*2];
					picD = pictures[optionA+words.length/4*3];						
				}
				else if(position<words.length/4*3)
				{
					picA =pictures[optionA];
					picB = pictures[position];
					picC = pictures[optionA+words.length/4];
					picD = pictures[optionA+words.length/4*3];
				}		
				else if(position<words.length/4*4)
				{
					picA =pictures[optionA];
					picB = pictures[position];
					picC = pictures[optionA+words.length/4];
					picD = pictures[optionA+words.length/4*2];
				}				
				else
				{
					picA =pictures[optionA];
					picB = pictures[position];
					picC = pictures[optionA+words.length/4];
					picD = pictures[optionA+words.length/4*2];
				}			
			}
			else if(rChoiceType>=10&&rChoiceType<15)
			{
				rChoiceType = 3;
				if(position<words.length/4)
				{
					picA =pictures[optionA+words.length/4];
					picB = pictures[optionA+words.length/4*2];
					picC = pictures[position];
					picD = pictures[optionA+words.length/4*3];
				}
				else if(position<words.length/4*2)
				{
					picA =pictures[optionA];
					picB = pictures[optionA+words.length/4*2];
					picC = pictures[position];
					picD = pictures[optionA+words.length/4*3];						
				}
				else if(position<words.length/4*3)
				{
					picA =pictures[optionA+words.length/4];
					picB = pictures[optionA];
					picC = pictures[position];
					picD = pictures[optionA+words.length/4*3];
				}		
				else if(position<words.length/4*4)
				{
					picA =pictures[optionA+words.length/4];
					picB = pictures[optionA+words.length/4*2];
					picC = pictures[position];
					picD = pictures[optionA];
				}				
				else
				{
					picA =pictures[optionA+words.length/4];
					picB = pictures[optionA+words.length/4*2];
					picC = pictures[position];
					picD = pictures[optionA];
				}			
			}
			else if(rChoiceType>=15&&rChoiceType<20)
			{
				rChoiceType = 4;
				if(position<words.length/4)
				{
					picA =pictures[optionA+words.length/4];
					picB = pictures[optionA+words.length/4*2];
					picC = pictures[optionA+words.length/4*3];
					picD = pictures[position];
				}
				else if(position<words.length/4*2)
				{
					picA =pictures[optionA];
					picB = pictures[optionA+words.length/4*2];
					picC = pictures[optionA+words.length/4*3];
					picD = pictures[position];						
				}
				else if(position<words.length/4*3)
				{
					picA =pictures[optionA+words.length/4];
					picB = pictures[optionA];
					picC = pictures[optionA+words.length/4*3];
					picD = pictures[position];
				}		
				else if(position<words.length/4*4)
				{
					picA =pictures[optionA+words.length/4];
					picB = pictures[optionA+words.length/4*2];
					picC = pictures[optionA];
					picD = pictures[position];
				}				
				else
				{
					picA =pictures[optionA+words.length/4];
					picB = pictures[optionA+words.length/4*2];
					picC = pictures[optionA];
					picD = pictures[position];
				}
			}				
			else
			{
				rChoiceType = 1;
				if(position<words.length/4)
				{
					picA = pictures[position];
					picB = pictures[optionA+words.length/4];
					picC = pictures[optionA+words.length/4*2];
					picD = pictures[optionA+words.length/4*3];
				}
				else if(position<words.length/4*2)
				{
					picA = pictures[position];
					picB = pictures[optionA];
					picC = pictures[optionA+words.length/4*2];
					picD = pictures[optionA+words.length/4*3];						
				}
				else if(position<words.length/4*3)
				{
					picA = pictures[position];
					picB = pictures[optionA];
					picC = pictures[optionA+words.length/4];
					picD = pictures[optionA+words.length/4*3];
				}		
				else if(position<words.length/4*4)
				{
					picA = pictures[position];
					picB = pictures[optionA];
					picC = pictures[optionA+words.length/4];
					picD = pictures[optionA+words.length/4*2];
				}				
				else
				{
					picA = pictures[position];
					picB = pictures[optionA];
					picC = pictures[optionA+words.length/4];
					picD = pictures[optionA+words.length/4*2];
				}				
			}
			// Kept so the next nextWord or recordMove can compare the caller's answer with this
			// slot.
			choiceType = rChoiceType;
			String audio = audioFiles[position];
	        String fuxiMark = fuxiMarks[position];		 			
	        honorHelper = UnlockManager.getInstance(ctx);
			// Maps the row's wordtype back to its index; if nothing matches, currentLevel keeps
			// its previous value.
			for (int i=0;i<3;i++)
			{
				if(level.equals(wordLevels[i]))
				{
					currentLevel = i;
				}
			}
			pageNumber = page+1;
			boolean unlockedNext = honorHelper.isUnlockedNext(ctx, currentLevel);
			lastLevel = currentLevel;
	    	// Picture-quiz medals are saved when UnlockManager reports the next level unlocked, or
	    	// always on pages 1 and 2.
	    	if (unlockedNext || pageNumber<=2)
	    	{
	    		saveImageMedals(ctx);
	    	}
			// correctCount is position minus skipCount; page and position are passed 1-based.
			return 	new PictureQuestion(correctCount,sCount,level,page1,position1,
					word,picA,picB,picC,picD,rChoiceType,audio,fuxiMark);
		}
		else
		{
			position = words.length-1;
		}
		return null;
	}
	/**
	 * Builds a two-picture question for words[position]. The skip check compares the caller's
	 * answer with randomState from the previous call, and the out-of-range handling matches
	 * nextWord.
	 */
	public PayInfo nextRandomWord(boolean isRandom,Context ctx)
	{

		if(isRandom!=randomState && position!=0)
		{
			skipCount++;
			String skipWord = words[position-1];
			markFuxi(wordDb,skipWord);
		}
		if(position<words.length&&position>=0)
		{
			String level = wordTypes[position];
			int page1 = page+1;
			int position1 = position+1;
			String word = words[position];	
			// Any index except position is used as the distractor. A random hit on position moves
			// one step up, or one down at the last index; with a single word it stays equal.
			int optionB = (int)(Math.random()*words.length);
            if (optionB == position) {
                    if (optionB < words.length - 1) {
                            optionB ++;
                    } else if (optionB > 0)
                    {
                            optionB --;
                    }
            }
			int correctCount = position-skipCount;
			int sCount = skipCount;
            // True for random values above 5, about half the time; true puts the matching picture
            // in picA, false in picB.
            randomState = Math.random()*10>5;

            // 图片对应
            String picA = randomState?pictures[position]:pictures[optionB];
            String picB = randomState?pictures[optionB]:pictures[position];
			String audio = audioFiles[position];
	        String fuxiMark = fuxiMarks[position];		 			
	        honorHelper = UnlockManager.getInstance(ctx);
			for (int i=0;i<3;i++)
			{
				if(level.equals(wordLevels[i]))
				{
					currentLevel = i;
				}
			}
			pageNumber = page+1;
			boolean unlockedNext = honorHelper.isUnlockedNext(ctx, currentLevel);
			lastLevel = currentLevel;
	    	// Main medals are saved when the next level is unlocked, or always on pages 1 to 5.
	    	if (unlockedNext || pageNumber<=5)
	    	{
	    		saveMedals(ctx);
	    	}
			return 	new PayInfo(correctCount,sCount,level,page1,position1,
					word,picA,picB,randomState,audio,fuxiMark);
		}
		else
		{
			position = words.length-1;
		}
		return null;
	}	
	/**
	 * Builds a one-picture question for words[position]; any isSequential of false counts the
	 * previous word as a skip, with no comparison against stored state.
	 */
	public PayInfo nextSequentialWord(boolean isSequential,Context ctx)
	{

		if(isSequential!=true)
		{
			skipCount++;
			String skipWord = words[position-1];
			markFuxi(wordDb,skipWord);
		}		
		if(position<words.length&&position>=0)
		{
			String level = wordTypes[position];
			int page1 = page+1;
			int position1 = position+1;
			String word = words[position];	
			String picA = pictures[position];

			int correctCount = position-skipCount;
			int sCount = skipCount;
			String audio = audioFiles[position];
	        String fuxiMark = fuxiMarks[position];		 			
	        honorHelper = UnlockManager.getInstance(ctx);
			for (int i=0;i<3;i++)
			{
				if(level.equals(wordLevels[i]))
				{
					currentLevel = i;
				}
			}
			pageNumber = page+1;
			boolean unlockedNext = honorHelper.isUnlockedNext(ctx, currentLevel);
			lastLevel = currentLevel;
	    	// Without an unlocked next level, medals are saved only on page 1.
	    	if (unlockedNext || pageNumber<=1)
	    	{
	    		savePinxieMedals(ctx);
	    	}
			return 	new PayInfo(correctCount,sCount,level,page1,position1,
					word,picA,"",true,audio,fuxiMark);
		}
		else
		{
			position = words.length-1;
		}
		return null;
	}		
	/**
	 * Counts the previous word as a skip when the answer differs from randomState, position is
	 * past 0 and that word differs from lastWord.
	 */
	public void recordSkip(boolean lastRandomFlag)
	{
		if(lastRandomFlag!=randomState && position!=0&&!lastWord.equals(this.getLastWord()))
		{
			skipCount++;
			String skipWord = words[position-1];
			markFuxi(wordDb,skipWord);
		}		
	}
	/**
	 * Counts the previous word as a skip whenever the flag is true.
	 */
	public void recordPrevious(boolean lastRandomFlag)
	{
		if(lastRandomFlag)
		{
			skipCount++;
			String skipWord = words[position-1];
			markFuxi(wordDb,skipWord);
		}			
	}
	/**
	 * Same rule as recordSkip, but compares the answer with the stored choiceType.
	 */
	public void recordMove(int lastChoice)
	{
		if(lastChoice!=choiceType && position!=0&&!lastWord.equals(this.getLastWord()))
		{
			skipCount++;
			String skipWord = words[position-1];
			markFuxi(wordDb,skipWord);
		}		
	}	
	public void setMode(int modeVal)
	{
		mode = modeVal;
	}
	public int getMode()
	{
		return mode;		
	}
	public boolean isRandom()
	{
		return randomState;
	}
	/**
	 * Updates only the in-memory mark of the word before position.
	 */
	public void setPreviousFuxiMark(String value)
	{
		fuxiMarks[position-1] = value;
	}
	public int getChoiceType()
	{
		return choiceType;
		
	}	
	public int getPosition()
	{
		return position;
		
	}	
	public int getPage()
	{
		return page;
		
	}	
	public int getLevel()
	{
		return levelIndex;
		
	}		
	public void setPosition(int position)
	{
		this.position = position;
		
	}
	/**
	 * The next* methods read position but never advance it, so the caller calls this after each
	 * question.
	 */
	public void incrementPosition()
	{
		this.position++;
		
	}	
	public int getSkipCount()
	{
		return this.skipCount;
		
	}		
	/**
	 * Integer percentage of non-skipped words: 20 words at position 20 with 3 skips gives
	 * 17*100/20 = 85.
	 */
	public int getProgressPercent()
	{
		if(words.length<=0)
		{
			return 0;
		}
		return (position-skipCount)*100/ words.length;
		
	}
	/**
	 * Rebuilds the honor summary from stored preferences, listing each level that has a non-empty
	 * string with its gold and silver counts. Only the main and picture-quiz strings are read, and
	 * the pinxie strings are not. medalStates ends up holding the last string parsed.
	 */
	public String buildHonorText(Context ctx)
	{
		totalGold = 0;
		totalSilver = 0;
		honorText = "";
		for(int i=0;i<3;i++)
		{
			SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);		
			String unlockedInfo = settings.getString(unlockedInfoKeys[i], "");
			Log.d("studyenglish","unlockedInfo = "+unlockedInfo);
			if(!unlockedInfo.equals(""))
			{
				Log.d("studyenglish","unlockedInfo = "+unlockedInfo);
				honorText+=wordLevels[i]+"\n";
				Log.d("studyenglish","myhonor = "+honorText);
				goldCount=0;
				silverCount=0;
				countFirstMedals(unlockedInfo);
				
				honorText+="金牌："+goldCount+"    ";
				honorText+="银牌："+silverCount+"\n\n";
				
				Log.d("studyenglish","myhonor = "+honorText);
			}
		}
		// Picture-quiz entries are labelled with the level name plus "2", and they add to the same
		// totals.
		for(int i=0;i<3;i++)
		{
			SharedPreferences settings = ctx.getSharedPreferences("gameSetting", 0);		
			String unlockedInfo = settings.getString(unlockedInfo4ImageKeys[i], "");
			Log.d("studyenglish","unlockedInfo = "+unlockedInfo);
			if(!unlockedInfo.equals(""))
			{
				Log.d("studyenglish","unlockedInfo = "+unlockedInfo);
				honorText+=wordLevels[i]+"2"+"\n";
				Log.d("studyenglish","myhonor = "+honorText);
				secondGoldCount=0;
				secondSilverCount=0;
				countSecondMedals(unlockedInfo);
				
				honorText+="金牌："+secondGoldCount+"    ";
				honorText+="银牌："+secondSilverCount+"\n\n";
				
				Log.d("studyenglish","myhonor = "+honorText);
			}
		}		
		// The totals sum both kinds across all levels, because both counters add to totalGold and
		// totalSilver.
		honorText +="总金牌："+totalGold+"    ";
		honorText +="总银牌："+totalSilver;
		return honorText;
	}
	public void setPage(int page)
	{
		// A page past the last one keeps the current page: with 3 pages, setPage(5) reloads page
		// as it was. Position and skips are reset before the reload either way.
		this.page = page>getPageCount()-1?this.page:page;
		this.resetPosition();
		loadWords();
		
	}
}
