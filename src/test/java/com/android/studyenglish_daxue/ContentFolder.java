package com.android.studyenglish_daxue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;

/** Test helper: a temporary content folder, served by the stand-in server while a test runs. */
final class ContentFolder {
	final File root;
	final StandInServer server;

	ContentFolder() throws IOException {
		root = Files.createTempDirectory("content").toFile().getCanonicalFile();
		server = new StandInServer(root);
	}

	/** Places a blank placeholder file at HOST/PATH. */
	File put(String hostAndPath) throws IOException {
		File f = new File(root, hostAndPath);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), new byte[] { 'R', 'I', 'F', 'F', 0, 0, 0, 0 });
		return f;
	}

	/** Places a zip pack at HOST/PATH holding the given entries, each a blank placeholder. */
	void putZip(String hostAndPath, String... entries) throws IOException {
		File f = new File(root, hostAndPath);
		f.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			for (String e : entries) {
				zip.putNextEntry(new ZipEntry(e));
				zip.write(new byte[] { 1, 2, 3 });
				zip.closeEntry();
			}
		}
	}

	/** Stops the server and deletes the folder. */
	void stop() {
		server.stop();
		delete(root);
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
