package me.ele.util;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Walks the chunks of a PNG stream: after the 8-byte signature each chunk is a big-endian length,
 * a 4-byte type, the data and a 4-byte CRC.
 */
public class CertReader implements Closeable {

    private static final int SIGNATURE_LENGTH = 8;
    private static final int CRC_LENGTH = 4;

    private final DataInputStream in;
    private boolean signatureRead = false;

    public CertReader(InputStream in) {
        this.in = new DataInputStream(new BufferedInputStream(in));
    }

    /**
     * Returns the next chunk, or null at the end of the stream.
     */
    public Entry next() throws IOException {
        try {
            if (!signatureRead) {
                in.readFully(new byte[SIGNATURE_LENGTH]);
                signatureRead = true;
            }
            int length = in.readInt();
            Entry entry = new Entry();
            entry.type = in.readInt();
            entry.data = new byte[length];
            in.readFully(entry.data);
            in.readFully(new byte[CRC_LENGTH]);
            return entry;
        } catch (EOFException e) {
            return null;
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    public static class Entry {
        /**
         * The four type characters read as one big-endian int.
         */
        public int type;
        public byte[] data;
    }
}
