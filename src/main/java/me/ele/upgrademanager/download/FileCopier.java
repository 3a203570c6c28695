/*
 * Moves a partially downloaded file into the shallow directory when it is not already there, so
 * writing can continue at the new location. The stored bytes are copied over, the DownloadFile is
 * repointed at the new file and handle, and the old file is deleted.
 */
package me.ele.upgrademanager.download;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class FileCopier {

    private DownloadCache cache;
    private Context context;

    public FileCopier(DownloadCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    @SuppressLint("SetWorldReadable")
    public boolean copyDownloadFile(DownloadFile downloadFile) throws IOException {
        // Returns false without changing anything when the file is already in the shallow
        // directory; DownloadTask treats that as a failure it cannot recover from.
        if (!ShallowStorage.isInShallowDir(context, downloadFile.getFile())) {
            final File shallow = new File(ShallowStorage.getShallowDir(context), downloadFile.getFile().getName());
            shallow.createNewFile();
            // setReadable(true, false) makes the copy readable by every user, not only the owner.
            shallow.setReadable(true, false);
            final RandomAccessFile originalFile = new RandomAccessFile(shallow, UpgradeConstants.MODE_RWS);

            final File target = downloadFile.getFile();
            ShallowStorage.closeQuietly(downloadFile.getRandomFile());
            final RandomAccessFile internalFile = new RandomAccessFile(downloadFile.getFile(), "r");
            try {
                downloadFile.setRandomFile(originalFile);
                downloadFile.setFile(shallow);

                final long total = cache.getTotalBytes();
                final long stored = cache.getStoredBytes();
                if (total > 0) {
                    originalFile.setLength(total);
                }

                final byte[] buffer = new byte[4096];
                // The stored count is split into whole 4 KiB chunks plus a remainder: stored=10000
                // gives two full chunks and 1808 bytes.
                final int bytes = (int) (stored % buffer.length);
                long count = stored / buffer.length;
                // After the copy, the new file pointer sits at the stored offset, so the caller's
                // retried write lands right after the copied data.
                while (count-- > 0) {
                    copyChunk(internalFile, originalFile, buffer.length, buffer);
                }
                if (bytes > 0) {
                    copyChunk(internalFile, originalFile, bytes, buffer);
                }
            } finally {
                ShallowStorage.closeQuietly(internalFile);
            }
            if (target.exists()) {
                target.delete();
            }
            return true;
        }
        return false;
    }

    private void copyChunk(RandomAccessFile internalFile, RandomAccessFile originalFile, int bytes, byte[] buffer) throws IOException {
        // readFully throws EOFException if the old file holds fewer bytes than requested.
        internalFile.readFully(buffer, 0, bytes);
        originalFile.write(buffer, 0, bytes);
    }

}
