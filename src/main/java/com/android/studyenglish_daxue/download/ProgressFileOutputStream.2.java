package com.android.studyenglish_daxue.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProgressFileOutputStream extends FileOutputStream {
	final ZipDownloadTask task;

	public ProgressFileOutputStream(ZipDownloadTask task, File file) throws FileNotFoundException {
		super(file);
		this.task = task;
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		super.write(buffer, offset, length);
		task.progress += length;
		task.postProgress(task.progress);
	}
}
