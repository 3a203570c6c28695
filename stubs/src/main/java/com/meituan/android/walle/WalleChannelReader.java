// Stand-in for com.meituan.android.walle.WalleChannelReader (Walle channel reader, not served).
// Reads the "channel" of the JSON that Walle writes under id 0x71777777 into the APK signing block
// of the installed APK; null when the APK, the block or the entry is missing.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the end record by scanning back from 22 bytes before the file's end, takes the central
 * directory offset at byte 16 of that record, and checks the 24-byte footer just before that
 * offset. The pairs start blockSize bytes before the offset and span blockSize minus 24: a size of
 * 1024 at offset 5000 gives 1000 bytes starting at 3976. Every number is read little-endian.
 */
public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try {
            String json = readChannelBlock(context.getApplicationInfo().sourceDir);
            if (json == null) {
                return null;
            }
            JSONObject object = new JSONObject(json);
            return object.has("channel") ? object.getString("channel") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(String apkPath) throws Exception {
        RandomAccessFile file = new RandomAccessFile(apkPath, "r");
        try {
            // The end-of-central-directory record sits in the last 22 to 22 + 65535 bytes.
            long length = file.length();
            int tailSize = (int) Math.min(length, 22 + 0xffff);
            ByteBuffer tail = read(file, length - tailSize, tailSize);
            int eocd = -1;
            for (int i = tailSize - 22; i >= 0; i--) {
                if (tail.getInt(i) == EOCD_SIGNATURE) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            long centralDirOffset = tail.getInt(eocd + 16) & 0xffffffffL;
            if (centralDirOffset < 32) {
                return null;
            }
            // The signing block ends right before the central directory with its size and magic.
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!SIG_BLOCK_MAGIC.equals(new String(magic, "US-ASCII"))) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long pairsStart = centralDirOffset - blockSize;
            if (blockSize < 24 || pairsStart < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            ByteBuffer pairs = read(file, pairsStart, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                if (pairLength < 4 || pairLength > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) pairLength - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, "UTF-8");
                }
            }
            return null;
        } finally {
            file.close();
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
