/*
 * Bundles an open RandomAccessFile with the File it writes to and a flag that tells whether it
 * continues an earlier partial download. DownloadCache sets the flag, and DownloadTask reads it to
 * decide on a Range request. FileCopier swaps both the file and the handle when the data moves to
 * another directory.
 */
package me.ele.upgrademanager.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

class DownloadFile {
    private RandomAccessFile randomFile;
    private File file;
    private boolean partial;

    public static DownloadFile open(File file, String mode, boolean partial) throws FileNotFoundException {
        if (file == null || TextUtils.isEmpty(mode)) {
            throw new IllegalArgumentException();
        }
        // Opening the RandomAccessFile can throw FileNotFoundException, which is passed on to the
        // caller.
        return new DownloadFile(new RandomAccessFile(file, mode), file, partial);
    }

    public DownloadFile(RandomAccessFile randomFile, File file, boolean partial) {
        this.randomFile = randomFile;
        this.file = file;
        this.partial = partial;
    }

    public RandomAccessFile getRandomFile() {
        return randomFile;
    }

    public File getFile() {
        return file;
    }

    public boolean isPartial() {
        return partial;
    }

    public void setRandomFile(RandomAccessFile randomFile) {
        this.randomFile = randomFile;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "part=" + partial +
                ", originFile=" + file +
                ", file=" + randomFile +
                '}';
    }
}
