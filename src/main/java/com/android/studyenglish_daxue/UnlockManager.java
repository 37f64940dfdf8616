/*
 * Keeps per-level unlock state as encoded integers in SharedPreferences files and answers whether
 * a level is open. The singleton caches in memory whatever was last loaded or written: indexes 1
 * to 3 hold primary values, index + 3 their paired secondary values, 7 the activation count, and 8
 * and 9 two mode values. setMode0 and setMode1 store the modes, activate encodes and saves a level
 * only when both modes match and are nonzero, and isUnlocked reloads the pair from storage before
 * checking it.
 */
package com.android.studyenglish_daxue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * 统一管理问关的解锁状态
 * UnlockManager通过索引（序号）区分每一个问关。每一个问关的解锁状态以编码后的数据存在SharedPreferences 中
 * */
public class UnlockManager {
	/** SharedPreferences 的键*/
	private static final String[] prefKeys = {
		"",
		"tovalue[1]",
		"tovalue[2]",
		"tovalue[3]",
		"byvalue[1]",
		"byvalue[2]",
		"byvalue[3]",
		"lotof",
		"mode0",
		"mode1"
	};
	
	/** 解锁状态的文字描述   */
	public static final String[] switchLabels = {"关闭","打开",};
	
	/** 激活次数*/
	public int unlockCount;

	/** 
	 * 每个问关的主值，按索引存放
	 * */
	public int[] primaryValues = new int[7];
	/** 
	 * 每个问关的负值，按索引存放
	 * */
	public int[] secondaryValues = new int[7];
	
	/** 模式0，与模式1相等且不为0时才能激活*/
	public int mode0Value; 
	/** 模式1 */ 
	public int mode1Value; 
	
	/** 
	 * 最近一次编码使用的随机偏移量
	 * */
	private int randomOffset;
	/**
	 * Created on the first getInstance call with that call's context; the constructor uses it only
	 * to persist the mode reset.
	 */
	private static UnlockManager instance = null;
	public static UnlockManager getInstance(Context context) {
		if(instance == null) {
			instance = new UnlockManager(context);
		}
		return instance;
	}
	// 构造器
	private UnlockManager(Context context){ 
		// Construction zeroes and saves both modes, so after the instance is created activate does
		// nothing until both modes are set again.
		reset(context);
	}
	public static String activationErrorMessage() {
		return "激活异常，" + "激活的时候需要联网络，"
				+ "请打开手机的网络！";
	}

	// 产生激活结果信息
	// 结果为0或1时返回激活失败，其余返回激活成功
	public static String getActivationResultText(int result) {
		// Both branches cut pieces out of one combined string: for 0 or 1 the leading filler with
		// the success text and the trailing filler are removed, leaving the failure text;
		// otherwise the leading filler and the failure text with its filler are removed, leaving
		// the success text.
		String resultText = null;
		String activationText = "大家啦少多了几分善良激活成功!激活失败！上课举手";
		if (result == 1 || result == 0) {
			activationText = activationText.replace(
					"大家啦少多了几分善良激活成功!", "");
			resultText = activationText.replace("上课举手", "");
		} else {
			activationText = activationText.replace("大家啦少多了几分善良", "");
			resultText = activationText.replace("激活失败！上课举手", "");
		}
		return resultText;

	}

	// 显示对话框
	public static void showDialog(Activity activity, String title,
			String message, int iconResId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(iconResId);
		builder.setTitle(title);
		builder.setMessage(message);
		// A null listener means the button only dismisses the dialog.
		builder.setPositiveButton(R.string.ok, null);
		builder.show();
	}
	

	// 根据索引获取问关的值
	private int getValue(int index) {
		// Example: getValue(5) reads secondaryValues[2], the partner of level 2; indexes above 9
		// read as 0.
		int value = 0;
		if (index <= 3) // 0,1,2,3
			value = primaryValues[index];
		else if (index > 3 && index <= 6) // 4，5，6
			value = secondaryValues[index - 3];
		else if (index == 7)
			value = unlockCount;
		else if (index == 8)
			value = mode0Value;
		else if (index == 9)
			value = mode1Value;
		return value;
	}
	
	// 根据索引设置问关的值
	private void setValue(int index, int value) {
		// Mirrors getValue's index mapping; indexes above 9 are silently ignored.
		if (index <= 3) {
			primaryValues[index] = value;
		} else if (index > 3 && index <= 6) { // 4，5，6
			secondaryValues[index - 3] = value;
		} else if (index == 7) {
			unlockCount = value;
		} else if (index == 8) {
			mode0Value = value;
		} else if (index == 9) {
			mode1Value = value;
		}
	}

	
	/**
	 * index must be 0 to 9, the range of prefKeys.
	 */
	private String getPrefKey(int index) {
		return prefKeys[index];
	}
	/**
	 * 用随机偏移量编码一个问关的值：
	 * 主值 = 偏移量 + value，负值 = 828591 - 偏移量
	 * */
	private void encodeValue(int index, int value) {
		// Example: offset 200000 and value 1 store 200001 as primary and 628591 as secondary.
		randomOffset = randomInRange(133101, 828591);
		setValue(index, randomOffset + value);
		setValue(index + 3, 828591 - randomOffset);
	}

	// 从SharedPreferences 中加载整数
	private void loadValue(Context context, String key, int index) {
		// Each key names its own preferences file; inside it the value is stored under
		// getPrefKey(index), and a missing entry loads as 0.
		SharedPreferences settings = context.getSharedPreferences(key,
				context.MODE_PRIVATE);
		int tempValue = settings.getInt(getPrefKey(index), 0); 
		setValue(index, tempValue);
	}

// 保存的模式值相等而且都不为0
	private boolean checkModesEqual(Context context) {
		loadMode(context, 8); // 模式0
		loadMode(context, 9); // 模式1
		// Either mode being 0 fails the check, so the state left by reset never activates.
		boolean valid = (mode0Value == 0) ? false
				: (mode1Value == 0) ? false : (mode0Value == mode1Value);
		return valid;
	}

	// 将数据保存到SharedPreferences 中
	private void saveValue(Context context, String key, int index) {
		SharedPreferences settings = context
				.getSharedPreferences(key, context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		int value = getValue(index);
		editor.putInt(getPrefKey(index), value);
		// commit writes to storage before returning, so a following load in the same call sees the
		// new value.
		editor.commit();
	}

	
	int randomInRange(int start, int end) {
        Random rand = new Random();
		// nextInt(end - start + 1) yields 0 to end - start, so the result covers start to end
		// inclusive, here 133101 to 828591.
		int realValue = rand.nextInt((end - start + 1));
        return realValue+start;
      }

	
	public String getStatusText(Context context, int index) {
		boolean opened = isUnlocked(context, index);
		String state = (opened) ? switchLabels[1] : switchLabels[0];
		return state;
	}

	public void activate(Context context, 
								  final String scheduleSign, final int scheduleType) 
	{
		// 仅当mode0与mode1相等且不为0时激活
		if(checkModesEqual(context)){
			// "2" encodes 1, "1" encodes 3 and anything else 5; the check in isUnlocked accepts
			// only an encoded 1.
			if(scheduleSign.equals("2"))encodeValue(scheduleType, 1);
			else if(scheduleSign.equals("1")) encodeValue(scheduleType, 3);
			else encodeValue(scheduleType, 5);
			// Primary values go to the "eman" file; secondary values, the count and both modes go
			// to "bnote".
			saveValue(context, "eman", scheduleType);   // 主值
			saveValue(context, "bnote", scheduleType+3); // 负值
			// The count is reloaded before the increment so the saved total builds on the stored
			// value, not on a stale cached one.
			loadMode(context, 7);
			unlockCount++;
			saveValue(context, "bnote", 7); // 计数
		}
	}		
	
	public void reset(Context context) {
		mode0Value = 0;
		mode1Value = 0;
		saveValue(context, "bnote", 8);
		saveValue(context, "bnote", 9);
	}
	
	public void activateGroup(Context context, final String scheduleSign, final int groupIndex) {
		// groupIndex 1 to 3 opens that level; 4 opens 1 and 2, 5 opens 1 and 3, 6 opens 2 and 3, 7
		// opens all three, and higher values do nothing. Each activate call re-reads both modes
		// and draws a fresh offset.
		if(groupIndex<4){
			activate(context, scheduleSign, groupIndex);
		}else if(groupIndex==4){
			activate(context, scheduleSign, 1);
			activate(context, scheduleSign, 2);		
		}else if(groupIndex==5){
			activate(context, scheduleSign, 1);
			activate(context, scheduleSign, 3);		
		}
		else if(groupIndex==6){
			activate(context, scheduleSign, 2);
			activate(context, scheduleSign, 3);		
		}
		else if(groupIndex==7){
			activate(context, scheduleSign, 1);
			activate(context, scheduleSign, 2);	
			activate(context, scheduleSign, 3);		
		}
	}
	
	public boolean isUnlockedNext(Context context, int index) {
		// Checks the level after index by the same rule as isUnlocked.
		boolean valid = isUnlocked(context, index+1);
		return valid;
	}
	
	// 根据加载的主值和负值判断问关是否解锁
	public boolean isUnlocked(Context context, final int index) {
		boolean valid = true;
		loadUnlockState(context, index);
		final int counterPlus = getValue(index);
		final int counterMinus = getValue(index + 3);
		// Primary must equal 828591 - secondary + 1, which holds only when the encoded value was
		// 1: with offset 200000, 828591 - 628591 + 1 = 200001. Unwritten levels load 0 and 0 and
		// fail, since 0 differs from 828592.
		if(counterPlus!=(828591-counterMinus+1)) valid =  false;
		// Removing the encoded 1 leaves the offset, which must lie in the range randomInRange
		// draws from.
		final int counter = counterPlus-1;
		if(counter<133101){
			valid =  false;
		}
		if(counter>828591){
			valid =  false;
		}
		return valid;// 是否解锁成功
	}
	
	// 加载数据
	public void loadUnlockState(Context context, final int index) {
		// Primary and secondary come from separate files, matching the saves in activate.
		loadValue(context, "eman", index);
		loadValue(context, "bnote", index + 3);
	}

	public void loadMode(Context context, final int index) {
		loadValue(context, "bnote", index);
	}
	/**
	 * Stores and persists mode0 at once; PayConfirmListener calls this just before submitCode.
	 */
	public void setMode0(Context context, final int mode0) {
		mode0Value = mode0;
		saveValue(context, "bnote", 8);
	}
	public void setMode1(Context context, final int mode1) {
		mode1Value = mode1;
		saveValue(context, "bnote", 9);
	}
}
