/*
 * Gives every DownloadCallback method an empty body, so a subclass overrides only the callbacks it
 * needs.
 */
package me.ele.upgrademanager.download;

import java.io.File;

/**
 * Utility for creating {@link DownloadCallback} instances.
 */
public abstract class DownloadListenerAdapter implements DownloadCallback {
	@Override public void onCancel() {
	}

	@Override public void onProgress(int progress) {
	}

	@Override public void onError(Throwable e) {
	}

	@Override public void onSuccess(File file) {
	}
}
