/*
 * Unpacks a zip file into a target directory on a background thread while a horizontal progress
 * dialog shows percent done. doInBackground runs extractAll, which first totals the declared entry
 * sizes, then streams each file entry through a ProgressFileOutputStream. That stream adds its
 * bytes to bytesWritten and calls reportProgress, which lands in onProgressUpdate on the UI
 * thread. onPreExecute shows the dialog and wires DownloadCancelListener to it; onPostExecute
 * dismisses it and marks the button finished only when the bytes copied equal the declared total.
 * With a null context no dialog exists, and every dialog step checks for null first.
 */
package com.android.studyenglish_daxue.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

import com.android.studyenglish_daxue.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipExtractorTask extends AsyncTask<Void, Integer, Long> {

    private final String tag = "ZipExtractorTask";
    private final File sourceFile;
    private final File targetDir;
    /**
     * Sum of the declared uncompressed sizes, set by sumEntrySizes and compared with extractedSize
     * at the end.
     */
    private long totalSize;
    private long extractedSize;
    private final Context context;
    /**
     * Package-visible so DownloadCancelListener can reset it on cancel.
     */
    Button button;
    private final ProgressDialog progressDialog;
    private String doneText;
    private String idleText;
    /**
     * Running byte count across all entries, raised by ProgressFileOutputStream and never reset
     * here.
     */
    int bytesWritten = 0;
    private boolean showDialog;
    private double totalSizeDouble;

    public ZipExtractorTask(String source, String destination, Button bn,
            String showTextIdle, String showTextIng, Context context,
            boolean showDon) {
        this.button = bn;
        this.idleText = showTextIdle;
        this.doneText = showTextIng;
        this.sourceFile = new File(source);
        this.targetDir = new File(destination);
        // A failed mkdirs is only logged; extraction still runs, and each entry's parent directory
        // is made again before it is written.
        if (!this.targetDir.exists()) {
            if (!this.targetDir.mkdirs()) {
                Log.e(this.tag,
                        (new StringBuilder("Failed to make directories:"))
                                .append(this.targetDir.getAbsolutePath())
                                .toString());
            }
        }
        if(context!=null)
        	progressDialog = new ProgressDialog(context);
        else {
			progressDialog = null;
		}
        this.context = context;
        this.showDialog = showDon;
 
    }

    /**
     * Copies in 8192-byte chunks until read returns -1 and returns the bytes copied. An
     * IOException is printed and the partial count returned, so a broken entry shows up later as a
     * size mismatch rather than an exception. Both streams are closed here, which also closes the
     * ProgressFileOutputStream underneath.
     */
    private int copyStream(InputStream input, OutputStream output) {
        int output_size = 0;
        byte[] buffer = new byte[8192];
        BufferedInputStream binputStream = new BufferedInputStream(input, 8192);
        BufferedOutputStream boutpuStream = new BufferedOutputStream(output,
                8192);
        try {
            while (true) {
                int numRead = binputStream.read(buffer, 0, 8192);
                if (numRead == -1) {
                    break;
                }
                boutpuStream.write(buffer, 0, numRead);
                output_size += numRead;
            }
            boutpuStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                boutpuStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                binputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return output_size;
    }

    private long extractAll() {
        long output_size = 0L;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(this.sourceFile);
            long total = this.sumEntrySizes(zipFile);
            // Two values mark the start: onProgressUpdate treats any call with more than one value
            // as setup and only sets the dialog maximum.
            publishProgress(0, (int) total);
            Enumeration zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry curZipEntry = (ZipEntry) zipEntries.nextElement();
                if (!curZipEntry.isDirectory()) {
                    File targetFile = new File(this.targetDir,
                            curZipEntry.getName());
                    // Skipped entries add nothing to output_size, so an archive holding one ends
                    // with extractedSize below totalSize and the button is not marked finished.
                    if (!isInsideTargetDir(targetFile)) {
                        Log.e(this.tag,
                                (new StringBuilder("skip entry outside target="))
                                        .append(curZipEntry.getName()).toString());
                        continue;
                    }
                    if (!targetFile.getParentFile().exists()) {
                        Log.e(this.tag,
                                (new StringBuilder("make="))
                                        .append(targetFile.getParentFile()
                                                .getAbsolutePath()).toString());
                        targetFile.getParentFile().mkdirs();
                    }
                    if (targetFile.exists()) {
                        if (this.context != null) {
                        }
                    }
                    // Each entry gets a fresh stream bound to this task, so bytesWritten keeps
                    // climbing across entries instead of restarting per file.
                    ProgressFileOutputStream outputStream = new ProgressFileOutputStream(
                            this, targetFile);
                    output_size += copyStream(zipFile.getInputStream(curZipEntry), outputStream);
                    outputStream.close();
                }
            }
        } catch (ZipException e) {
            // Any IOException, including one from isInsideTargetDir, ends the whole loop; the
            // bytes counted so far still become extractedSize.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        this.extractedSize = output_size;
        return output_size;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing, and the trailing separator
     * stops a sibling such as /data/xy from matching base /data/x. Example: target /data/x and
     * entry ../y/a.txt give /data/y/a.txt, which does not start with /data/x/, so the result is
     * false.
     */
    private boolean isInsideTargetDir(File file) throws IOException {
        String base = this.targetDir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private long sumEntrySizes(ZipFile zipFile) {
        long total = 0L;
        Enumeration zipEntries = zipFile.entries();
        while (zipEntries.hasMoreElements()) {
            ZipEntry curZipEntry = (ZipEntry) zipEntries.nextElement();
            // getSize returns -1 when the size is unknown; such entries are left out, so entries
            // of 100, -1 and 50 bytes total 150.
            if (curZipEntry.getSize() >= 0L) {
                total += curZipEntry.getSize();
            }
        }
        this.totalSize = total;
        this.totalSizeDouble = (double) this.totalSize;
        return total;
    }

    // publishProgress is protected, so the output stream reports through here
    void reportProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    protected Long doInBackground(Void... params) {
        return this.extractAll();
    }

    @Override
    protected void onPostExecute(Long result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (this.isCancelled()) {
            Log.e(this.tag, "-------cancel=true");
        } else {
            Log.e(this.tag, "orgsize=" + this.totalSize + "------extrasize="
                    + this.extractedSize + "------result=" + result);
            // Finished only on an exact match: 150 declared and 150 copied marks the button done,
            // while any skipped, failed or unsized entry leaves it unchanged.
            if (this.totalSize == this.extractedSize) {
            	button.setBackgroundResource(R.drawable.bg_download_done);
            	button.setTextColor(button.getResources().getColor(R.color.bn_text_color_white));
                button.setText("\u4e0b\u8f7d\u5b8c\u6210");
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        if (progressDialog != null) {
            try {
                // The start call from extractAll sends two values; since progress is shown as a
                // percent, the maximum is 100 whatever the byte total.
                if (progress.length > 1) {
                    progressDialog.setMax(100);
                } else {
                    double temp = progress[0];
                    double temp1 = (temp / 0.0);
                    // Percent is truncated: 300 of 1200 bytes gives 25, while 8192 of 2097152
                    // gives 0.39, cast to 0, which hides the dialog until a later update reaches 1
                    // percent.
                    int i = (int) ((temp / this.totalSizeDouble) * 100);
                    if (i > 0) {
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        progressDialog.setProgress(i);
                    } else {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle("\u89e3\u538b\u4e2d...");
            progressDialog.setIcon(android.R.drawable.sym_contact_card);
            progressDialog.setMessage("\u8bf7\u8010\u5fc3\u7b49\u5f85\uff01");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancelling the dialog, which touching outside no longer does, resets the button and
            // cancels this task through DownloadCancelListener.
            progressDialog.setOnCancelListener(new DownloadCancelListener(this));
            progressDialog.show();
        }
    }
}
