/*
 * A file stream that counts the bytes written through write(byte[], int, int) and reports the
 * running total to whichever task built it, a download task or an extractor task; each constructor
 * sets exactly one of the two owners.
 */
package com.android.studyenglish_daxue.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProgressFileOutputStream extends FileOutputStream {
	final ZipDownloadTask task;
	final ZipExtractorTask extractorTask;

	public ProgressFileOutputStream(ZipDownloadTask task, File file) throws FileNotFoundException {
		super(file);
		this.task = task;
		this.extractorTask = null;
	}

	public ProgressFileOutputStream(ZipExtractorTask task, File file)
			throws FileNotFoundException {
		super(file);
		this.task = null;
		this.extractorTask = task;
	}

	/**
	 * The count grows by length only after the bytes reach the file, so a failed write is not
	 * counted; single-byte write(int) calls are not counted at all.
	 */
	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		super.write(buffer, offset, length);
		if (task != null) {
			task.progress += length;
			task.postProgress(task.progress);
		} else {
			this.extractorTask.bytesWritten += length;
			this.extractorTask.reportProgress(this.extractorTask.bytesWritten);
		}
	}
}
