// Stand-in replacement of the app's server for runs and tests: small PNG pictures (seed images, captcha).
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes 8-bit RGB PNG files by hand, so no desktop toolkit is loaded.
 */
final class Png {

    /** Segments a..g of a seven-segment digit, bit 0 = a. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private Png() {
    }

    /** A 64x64 square of one colour given as "#rrggbb". */
    static byte[] solid(String hex) {
        int rgb = Integer.parseInt(hex.substring(1), 16);
        int[] pixels = new int[64 * 64];
        java.util.Arrays.fill(pixels, rgb);
        return encode(64, 64, pixels);
    }

    /** The digits of code drawn as seven-segment figures on a light background, with a few specks. */
    static byte[] captcha(String code, long seed) {
        int w = 24 * code.length() + 16;
        int h = 40;
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, 0xF2F2E6);
        java.util.Random random = new java.util.Random(seed);
        for (int k = 0; k < w * h / 12; k++) {
            pixels[random.nextInt(w * h)] = 0xB0B0B0;
        }
        for (int n = 0; n < code.length(); n++) {
            int segments = SEGMENTS[code.charAt(n) - '0'];
            int x = 8 + n * 24;
            int y = 6 + random.nextInt(4);
            int color = 0x204080 + random.nextInt(0x40) * 0x10000;
            // a, b, c, d, e, f, g as rectangles in a 14x26 cell
            int[][] rects = {{2, 0, 10, 3}, {11, 2, 3, 11}, {11, 13, 3, 11}, {2, 23, 10, 3}, {0, 13, 3, 11}, {0, 2, 3, 11}, {2, 12, 10, 3}};
            for (int s = 0; s < 7; s++) {
                if ((segments & (1 << s)) != 0) {
                    fill(pixels, w, x + rects[s][0], y + rects[s][1], rects[s][2], rects[s][3], color);
                }
            }
        }
        return encode(w, h, pixels);
    }

    private static void fill(int[] pixels, int w, int x, int y, int rw, int rh, int color) {
        for (int j = y; j < y + rh; j++) {
            for (int i = x; i < x + rw; i++) {
                pixels[j * w + i] = color;
            }
        }
    }

    private static byte[] encode(int w, int h, int[] pixels) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int p = pixels[y * w + x];
                        z.write(p >> 16 & 0xFF);
                        z.write(p >> 8 & 0xFF);
                        z.write(p & 0xFF);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(header);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
