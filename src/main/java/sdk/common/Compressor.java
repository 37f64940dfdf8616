/*
 * Compresses a string or byte array with java.util.zip.Deflater at default settings, returning
 * null for null or empty input.
 */
package sdk.common;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

/**
 * Simple Compress Utilities Class
 */

public class Compressor {
	/**
	 * Shared by all callers and reset at the start of each non-empty compression, so it holds the
	 * byte length of the most recent result.
	 */
	public static int compressedSize = 0;

	public static byte[] compress(String rawString, String encoding)
			throws java.io.IOException {
		if (TextUtils.isEmpty(rawString)) {
			return null;
		}
		return compress(rawString.getBytes(encoding));
	}

	public static byte[] compress(final byte[] rawbyte) throws IOException {
		byte[] ret = null;
		if (rawbyte != null && rawbyte.length > 0) {
			Deflater def = new Deflater();
			def.setInput(rawbyte);
			def.finish();

			byte[] buf = new byte[8192];
			int len = 0;
			compressedSize = 0;
			ByteArrayOutputStream bos = null;

			try {
				bos = new ByteArrayOutputStream();
				// After finish(), deflate is called until the whole input is drained, each pass
				// adding up to 8192 bytes.
				while (!def.finished()) {
					len = def.deflate(buf);
					compressedSize += len;
					bos.write(buf, 0, len);
				}

				def.end();
			} finally {
				if (bos != null) {
					bos.close();
				}
			}

			ret = bos.toByteArray();
		}

		return ret;
	}
}
