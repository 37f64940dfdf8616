/*
 * Stream helpers. copyStream moves bytes in 32 KB chunks until the end of the stream and leaves
 * both streams open. closeQuietly closes a resource and ignores any exception, even the one raised
 * for null.
 */
package com.a.a.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[32 * 1024];
        int count;
        while ((count = is.read(bytes, 0, bytes.length)) != -1) {
            os.write(bytes, 0, count);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }
}
