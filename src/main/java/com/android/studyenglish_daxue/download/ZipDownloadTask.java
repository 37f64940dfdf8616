/*
 * Downloads one file from a URL into a target directory on a background thread while a horizontal
 * progress dialog shows. On success it hands a zip file to ZipExtractorTask, together with a
 * folder on external storage. The AsyncTask callbacks delegate to downloadInBackground,
 * updateProgress and showResult. downloadFile first publishes the total length, and later byte
 * counts arrive through postProgress. A file already on disk with the server's length is not
 * fetched again.
 */
package com.android.studyenglish_daxue.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;

import com.a.a.util.IoUtils;
import com.android.studyenglish_daxue.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ZipDownloadTask extends AsyncTask<Void, Integer, Long> {

	private final String tag = "DownLoaderTask";
	private URL url;
	private ProgressDialog progressDialog;
	private File targetFile;
	private String targetDir;
	private ProgressFileOutputStream output;
	/**
	 * Kept as a double so the percentage in updateProgress divides without integer truncation; it
	 * is -1 when the server reports no length.
	 */
	private double totalLength;
	/**
	 * Byte count of the last completed copy, compared with progress in showResult.
	 */
	private long resultBytes;
	private Context context;
	private String folderName;
	private String doneText;
	private String idleText;
	Button button;
	int progress = 0;

	public ZipDownloadTask(String surl, String targetDir, String folderName,
			Button button, String idleText, String doneText, Context context) {

		// With a null context both the dialog and context stay null, so no progress is shown.
		if (context != null) {
			progressDialog = new ProgressDialog(context);
			this.context = context;
		} else {
			progressDialog = null;
		}


		this.button = button;
		this.idleText = idleText;
		this.folderName = folderName;
		this.targetDir = targetDir;
		this.doneText = doneText;

		try {
			url = new URL(surl);
			// Takes the last path segment, so a URL ending in english_pics_dx.zip saves as
			// english_pics_dx.zip inside targetDir; a malformed URL leaves url and targetFile
			// null.
			String fname = new File(url.getFile()).getName();

			targetFile = new File(targetDir, fname);
			Log.d(tag, "out=" + targetDir + ", name=" + fname + ",mUrl.getFile()=" + url.getFile());

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies through 8 KB buffers and returns the byte count, or -1 after a read or write error;
	 * both streams are closed in either case.
	 */
	private int copyStream(InputStream in, OutputStream out) {
		byte[] buffer = new byte[8 * 1024];
		BufferedInputStream bis = new BufferedInputStream(in, 8 * 1024);
		BufferedOutputStream bos = new BufferedOutputStream(out, 8 * 1024);
		int len = 0;
		int countBytes = 0;

		try {

			while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, len);
				countBytes += len;
			}
			bos.flush();

		} catch (IOException e) {
			e.printStackTrace();
			countBytes = -1;
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return countBytes;
	}

	private long downloadFile() {
		int bytesCopied = 0;
		try {
			URLConnection connection = url.openConnection();
			totalLength = connection.getContentLength();
			// Returns 0 when a file of exactly the reported length already exists; showResult
			// treats 0 as success and goes on to extract it.
			if (targetFile.exists()) {
				if (totalLength ==  targetFile.length()){
					// File completion
					Log.d("DownLoaderTask", "file " + targetFile.getName() + " already exits!!");
					return 0;
				}
			}
			output = new ProgressFileOutputStream(this, targetFile);
			// This two-value call tells updateProgress the total before any byte counts arrive.
			publishProgress(0, (int) totalLength);
			bytesCopied = copyStream(connection.getInputStream(), output);
			// When the length is unknown (-1), the check is skipped and any copied count is
			// accepted.
			if (bytesCopied != totalLength && totalLength != -1) {
				Log.e(tag, "Download incomplete bytesCopied=" + bytesCopied + ", length"
						+ totalLength);
				bytesCopied = -1;
			}
			output.close();
			resultBytes = bytesCopied;
		} catch (IOException e) {
			e.printStackTrace();
			bytesCopied = -1;
			IoUtils.closeQuietly(output);
		}

		return bytesCopied;

	}

	protected Long downloadInBackground(Void... params) {
		return downloadFile();
	}

	protected void showResult(Long result) {

		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// 显示操作结果
		if (isCancelled()) {
			Log.e(tag, "-------cancel=true");
			button.setBackgroundResource(R.drawable.btn_yellow_pressed);
			button.setText("下载");
		} else {
			String targetPath = Environment.getExternalStorageDirectory()
					+ "/" + folderName + "/";
			File path = new File(targetPath);
			if (!path.exists()) {
				path.mkdirs();
			}
			Log.e(tag, "mProgress=" + progress + "------len=" + resultBytes + "------result="
					+ result);

			// Stops on failure (a negative result), or when a fresh download's copied count
			// differs from progress; 0 means the file was already present. Example: result 1024000
			// with resultBytes 1024000 and progress 1024000 continues, while progress 900000
			// returns.
			if (result < 0 || result != 0L && (resultBytes != progress)) {
				return;
			}

			// targetDir is joined to the name without a separator, so it must end with a slash.
			if ((targetDir + targetFile.getName()).contains(".zip")) {
				new ZipExtractorTask(targetDir + targetFile.getName(),
						targetPath, button, idleText, doneText, context,
						true).execute();
			}


		}
	}


	protected void updateProgress(Integer... values) {

		if (this.progressDialog != null) {
			progressDialog.show();
			// Two values come from the header call in downloadFile; a single value is a byte
			// count.
			if (values.length > 1) {
				int contentLength = values[1];
				if (contentLength == -1) {
					progressDialog.setIndeterminate(true);
				} else {
					progressDialog.setMax(contentLength);
				}
			} else {
				progressDialog.setProgress(values[0]);
			}

			try {
				if (values.length > 1) {
					int contentLength = values[1];
					if (contentLength == -1) {
						progressDialog.setIndeterminate(true);
					} else {
						// This pass replaces the maximum set above with 100, so setProgress below
						// receives a percentage: 512000 of 1024000 bytes gives 50.
						progressDialog.setMax(100);
					}
				} else {
					int done = values[0];
					double d = done;
					int pos = (int) ((d / totalLength) * 100);
					// Below 1 percent the bar is left unchanged.
					if (pos > 0) {
						if (!progressDialog.isShowing()) {
							progressDialog.show();
						}
						progressDialog.setProgress(pos);
					}
				}

			} catch (Exception e) {

			}
		}


	}

	// Lets the output stream report progress, since publishProgress is protected
	void postProgress(int value) {
		publishProgress(value);
	}

	@Override
	protected void onPreExecute() {
		if (progressDialog != null) {
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setTitle("下载中...");
			progressDialog.setIcon(android.R.drawable.stat_sys_download);
			progressDialog.setMessage("请耐心等待:)");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Touching outside does not dismiss the dialog, but cancelling it still stops the task
			// through DownloadCancelHandler.
			progressDialog.setOnCancelListener(new DownloadCancelHandler(this));

			progressDialog.show();
		}
	}

	@Override
	protected Long doInBackground(Void... params) {
		return downloadInBackground(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	protected void onPostExecute(Long result) {
		showResult(result);
	}
}
