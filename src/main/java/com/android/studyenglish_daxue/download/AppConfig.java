/*
 * Holds the download addresses for picture and audio zip archives and the per-file base addresses,
 * both for this book set and for all sets.
 */
package com.android.studyenglish_daxue.download;

import android.os.Environment;

public class AppConfig {
	// 图片下载
	public static String zipPicsUrl = "http://www.content-host.example/app_pic2/daxue/english_pics_dx.zip";
	public static String zipMp3Url = "http://www.content-host.example/app_pic2/daxue/english_mp3_dx.zip";
	/**
	 * Resolved once when the class loads, with a trailing slash so file and folder names can be
	 * appended directly.
	 */
	public static String sdCardRoot = Environment
			.getExternalStorageDirectory() + "/";
	public static String picsBaseUrl = "http://www.content-host.example/english_pics_dx/";
	public static String mp3BaseUrl = "http://www.content-host.example/english_mp3_dx/";
	
	public static String allPicsZipUrl = "http://www.content-host.example/app_pic2/all/english_pics.zip";
	public static String allMp3ZipUrl = "http://www.content-host.example/app_pic2/all/english_mp3.zip";
}
