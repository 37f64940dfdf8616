/*
 * Saves a remote file to external storage only when it is missing. downloadFile first asks
 * StorageFiles whether the file exists, then sends a HEAD request to see if the server answers
 * "Not Found", then opens a GET through openUrlConn and hands the stream to
 * StorageFiles.saveStream. The result is 1 when saved, 0 when already present and -1 on any
 * failure.
 */
package com.android.studyenglish_daxue;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Mp3Downloader {
	private URL url = null;
	private HttpURLConnection urlConn = null;
	// 返回状态码
	private final int success = 1;
	private final int idle = 0;
	private final int failure = -1;

	// 得到输入流
	private InputStream openUrlConn(String strUrl) throws IOException {
		url = new URL(strUrl);
		urlConn = (HttpURLConnection) url.openConnection();
		return urlConn.getInputStream();
	}

	/**
	 * 从网络获取文件并保存为文件，返回状态码
	 * 
	 * @param strUrl
	 *            文件的URL地址
	 * @param path
	 *            保存文件的路径
	 * @param fileName
	 *            保存文件的文件名
	 * @return 返回保存文件的状态
	 */
	public int downloadFile(String strUrl, String path, String fileName) {
		// 文件不存在才取下载
		StorageFiles save = new StorageFiles();
		if (save.fileExists(path + fileName)) {
			return idle;
		}
		InputStream input = null;
		try {
			// 验证MP3文件是否存在，存在才取下载
			url = new URL(strUrl);
			// The HEAD request reads only the status; the body comes from a second connection
			// opened in openUrlConn.
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			conn.setRequestMethod("HEAD");
			// Only the exact message "Not Found" stops here; any other status goes on to the GET,
			// where an error response surfaces as an IOException.
			if (conn.getResponseMessage().compareTo("Not Found") == 0) {
				Log.d("studyenglish", "strUrl:"+strUrl);
				return failure;
			} else {
				input = openUrlConn(strUrl);
				// saveStream returns null after a failed write and has already deleted the partial
				// file.
				if(save.saveStream(path, fileName, input) == null) return failure;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			return failure;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}
}
