/*
 * Checks a file against an expected string. ACCEPT_ALL returns true for any input and reads
 * nothing.
 */
package me.ele.upgrademanager.download;

import java.io.File;

public interface FileVerifier {

	public static FileVerifier ACCEPT_ALL = new FileVerifier() {
		@Override public boolean verify(File file, String expected) {
			return true;
		}
	};

	boolean verify(File file, String expected);

}
