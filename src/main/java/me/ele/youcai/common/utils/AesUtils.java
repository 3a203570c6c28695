/*
 * AES/CBC/PKCS5Padding encryption and decryption of bytes, strings and streams, plus uppercase hex
 * text for ciphertext. The byte-array encrypt and decrypt do all cipher work, and the string,
 * stream and hex methods only convert input and delegate to them. Both directions build the key
 * from the password bytes and use the same fixed IV, so ciphertext decrypts only with the same
 * password. Failures are printed and reported as null.
 */
package me.ele.youcai.common.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密/解密工具类
 */
public class AesUtils {

    /**
     * 定宽加密
     */
    public static byte[] encrypt(byte[] src, String password) {
        // The password's default-charset bytes are the raw AES key, so they must be 16, 24 or 32
        // bytes long; any other length makes init throw and null is returned. Output is padded to
        // whole 16-byte blocks, e.g. 5 bytes give 16 and 16 bytes give 32.
        byte[] encode = null;
        try {
            IvParameterSpec ip =
                new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            SecretKeySpec sks = new SecretKeySpec(password.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sks, ip);
            encode = cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 字符加密
     */
    public static byte[] encrypt(String src, String password) {
        byte[] encode = null;
        try {
            encode = encrypt(src.getBytes("utf-8"), password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 定宽解密
     *
     * @return 字符串解密(密钥必须为16位, 加解密格式必须一样)
     */
    public static byte[] decrypt(byte[] src, String password) {
        // Mirrors encrypt exactly; a wrong password or a length that is not a multiple of 16 makes
        // doFinal throw, giving null.
        byte[] decode = null;
        try {
            IvParameterSpec ip =
                new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            SecretKeySpec sks = new SecretKeySpec(password.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sks, ip);
            decode = cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decode;
    }

    /**
     * 将字符串按utf-8编码后解密
     */
    public static byte[] decrypt(String src, String password) {
        byte[] encode = null;
        try {
            // The string's UTF-8 bytes are decrypted directly with no hex decoding; text from
            // encryptToHex goes through decryptFromHex instead.
            encode = decrypt(src.getBytes("utf-8"), password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 输入流加密
     */
    public static byte[] encrypt(InputStream in, String password) throws IOException {

        // The whole stream is read into memory before encrypting; a read error escapes as
        // IOException.
        BufferedInputStream bi = new BufferedInputStream(in, 8192);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] bs = new byte[1024];

        int len;

        while ((len = bi.read(bs)) != -1) {
            bo.write(bs, 0, len);
        }

        try {
            return encrypt(bo.toByteArray(), password);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bi.close();
            bo.close();
        }
        return null;
    }

    /**
     * 将数据加密并转换成16进制
     */
    public static String encryptToHex(String content, String password) {
        try {
            // Null from encrypt passes through as null.
            byte[] bb = encrypt(content.getBytes("UTF-8"), password);
            return bb == null ? null : bytesToHex(bb);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 将函数{encryptToHex}加密的秘文解密
     */
    public static String decryptFromHex(String content, String password) {
        String res = null;
        try {
            // Any failure in hex decoding, decryption or UTF-8 decoding, including a null from
            // decrypt, yields null.
            byte[] bb = hexToBytes(content);
            byte[] data = decrypt(bb, password);
            res = new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 将二进制转换成16进制
     */
    public static String bytesToHex(byte[] buf) {
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking turns the signed byte into 0..255, e.g. -1 becomes 255, "ff", appended as
            // "FF"; 10 gives "a", padded to "0A".
            int value = buf[i] & 0xff;
            String hex = Integer.toHexString(value);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            strbuf.append(hex.toUpperCase());
        }
        return strbuf.toString();
    }

    /**
     * 将16进制转换为二进制
     */
    public static byte[] hexToBytes(String hexStr) {
        byte[] b = null;
        if (hexStr.length() < 1)
            return null;
        b = new byte[hexStr.length() / 2];
        // Each character pair gives high times 16 plus low, so "FF" is 255, stored as byte -1. An
        // odd length drops the last character, and a non-hex character throws
        // NumberFormatException.
        for (int i = 0; i < hexStr.length() / 2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            b[i] = (byte) (high * 16 + low);
        }
        return b;
    }

}
