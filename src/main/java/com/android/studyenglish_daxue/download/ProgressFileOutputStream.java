package com.android.studyenglish_daxue.download;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProgressFileOutputStream extends FileOutputStream {
	
	final ZipExtractorTask task;

	public ProgressFileOutputStream(ZipExtractorTask task, File file)
			throws FileNotFoundException {
		super(file);
		this.task=task;
	}

	@Override
	public void write(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		super.write(buffer, byteOffset, byteCount);
		this.task.bytesWritten += byteCount;
		this.task.reportProgress(this.task.bytesWritten);
	}
}
