/*
 * Resolves every path against the external storage root and offers file creation, stream saving,
 * directory creation and existence checks. saveStream ties the others together: it makes the
 * directory, creates the file, copies the stream in 36 KB chunks, and deletes the file again if
 * anything throws.
 */
package com.android.studyenglish_daxue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageFiles {
	private String basePath = null;
	public StorageFiles() {
		super();
		// The trailing slash lets callers pass relative paths such as "english_mp3/" as they are.
		this.basePath = Environment.getExternalStorageDirectory()+"/";
	}
	public File createFile(String path) throws IOException {
		File file = new File(this.basePath + path);
		// createNewFile returns false without error when the file exists, so an existing file is
		// reused and truncated by the FileOutputStream in saveStream.
		file.createNewFile();
		return file;
	}
	
	public File saveStream(String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			makeDirectory(path);
			file = createFile(path+fileName);
			output = new FileOutputStream(file);
			byte buffer_size[] = new byte[36 * 1024];
			while (true) {
				int temp = 0;
				temp = input.read(buffer_size);
				// read returns -1 only at end of stream; any other count is written exactly, so a
				// short read does not corrupt the copy.
				if (temp == -1) {
					break;
				}
				output.write(buffer_size, 0, temp);// write buffer into file
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null) {
				file.delete();
			}
			// A null result is the failure signal that Mp3Downloader.downloadFile checks.
			file = null;
		}
		finally {
			try {
				output.close();
			} catch (Exception e) {
			e.printStackTrace();
			}
		}
		return file;
	}
	
	public File makeDirectory(String dirPath) {
		File file = new File(this.basePath + dirPath);
		// mkdir creates only the last path segment, so the parent directory must already exist.
		file.mkdir();
		return file;
	}
	
	// 检查File是否存在
	public boolean fileExists(String path) {
		File file = new File(this.basePath + path);
		return file.exists();
	}
}
