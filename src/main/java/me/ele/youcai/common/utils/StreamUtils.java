/*
 * Reads an input stream fully into bytes or into a string, and closes streams while printing, not
 * throwing, any IOException. Neither read method propagates errors: readBytes returns what it
 * collected, and readString returns null on failure.
 */
package me.ele.youcai.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 流处理工具类
 */
public class StreamUtils {

    private static final String DEFAULT_CHARSET = "utf-8";
    private static final int BYTE_BUFFER_SIZE = 1024;
    private static final int CHAR_BUFFER_SIZE = 128;

    private StreamUtils() {
    }

    /**
     * Reads until end of stream in 1024-byte chunks; on an IOException the bytes read before it
     * are returned. The input stream itself is not closed here.
     */
    public static byte[] readBytes(InputStream in) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[BYTE_BUFFER_SIZE];
        int len;
        try {
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // the collected bytes.
            closeQuietly(bos);
        }
        return bos.toByteArray();
    }

    public static String readString(InputStream in) {
        return readString(in, null);
    }

    /**
     * Returns null for a null stream, an unsupported charset name or a read error, and an empty
     * charset falls back to UTF-8. Closing the reader at the end also closes the given stream.
     */
    public static String readString(InputStream in, String charset) {
        if (in != null) {
            StringBuilder result = new StringBuilder();
            String tmpStr;
            InputStreamReader reader;

            try {
                if (!StringUtils.isEmpty(charset)) {
                    reader = new InputStreamReader(in, charset);
                } else {
                    reader = new InputStreamReader(in, DEFAULT_CHARSET);
                }
            } catch (UnsupportedEncodingException e) {
                return null;
            }

            char[] inCharBuffer = new char[CHAR_BUFFER_SIZE];
            int inputChars = 0;
            try {
                // read returns -1 at end of stream, which ends the loop; each pass appends up to
                // 128 chars.
                while ((inputChars = reader.read(inCharBuffer)) > 0) {
                    result.append(inCharBuffer, 0, inputChars);
                }

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            tmpStr = result.toString();
            return tmpStr;
        } else {
            return null;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
