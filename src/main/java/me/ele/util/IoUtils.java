/*
 * Small stream helpers: closing without throwing, and reading a whole stream into a string.
 */
package me.ele.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only once, at the end, so a multi-byte character split across
            // two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading throws.
            close(in);
        }
    }
}
