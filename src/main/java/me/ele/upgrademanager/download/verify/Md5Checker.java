/*
 * Verifies a file by hashing it with the MessageDigest algorithm given at construction and
 * comparing the hex digest with the expected string, ignoring case. Every failure, whether an
 * unknown algorithm, a missing file or a read error, returns false and throws nothing.
 */
package me.ele.upgrademanager.download.verify;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import me.ele.upgrademanager.download.FileVerifier;

import okhttp3.internal.Util;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class Md5Checker implements FileVerifier {

	private String algorithm;

	public Md5Checker(String algorithm) {
		if (TextUtils.isEmpty(algorithm)) {
			throw new IllegalArgumentException("algorithm is empty");
		}
		this.algorithm = algorithm;
	}

	@Override public boolean verify(File file, String expected) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance(algorithm);
		} catch (Exception e) {
			return false;
		}
		if (file.exists()) {
			BufferedSource source = null;
			try {
				source = Okio.buffer(Okio.source(file));
				byte[] buffer = new byte[2048];
				int readCount;
				// Reads 2048-byte chunks and feeds the digest only the readCount bytes actually
				// read.
				while ((readCount = source.read(buffer)) != -1) {
					digest.update(buffer, 0, readCount);
				}
				// A null expected value gives false, since equalsIgnoreCase(null) is false.
				return ByteString.of(digest.digest()).hex().equalsIgnoreCase(expected);
			} catch (IOException e) {
				return false;
			} finally {
				Util.closeQuietly(source);
			}
		}
		return false;
	}
}
