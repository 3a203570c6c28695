/*
 * Persists the state of one download in SharedPreferences (target file path, request code,
 * expected total and bytes stored so far), so an interrupted download can be resumed or a finished
 * one reused. The constructor loads all four keys, and validate() drops inconsistent records.
 * DownloadTask calls start() on a fresh download and the setters as bytes arrive. open() chooses
 * between resuming the recorded file and a new file from ShallowStorage, and clear() deletes both
 * the file and the record.
 */
package me.ele.upgrademanager.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class DownloadCache {

    private Context context;
    private SharedPreferences prefs;

    private long totalBytes;
    private long storedBytes;
    private String fileName;
    private String code;

    private static final String KEY_TOTAL_BYTES = "total_bytes";
    private static final String KEY_STORED_BYTES = "stored_bytes";
    private static final String KEY_FILE_NAME = "file_name";
    private static final String KEY_CODE = "code";
    /**
     * UNSET marks a field with no stored value; UNKNOWN_TOTAL is what gets stored when the
     * response reported no content length.
     */
    private static final long UNSET = -2L;
    private static final long UNKNOWN_TOTAL = -1L;

    public DownloadCache(Context context) {
        this.context = context;
        prefs = ShallowStorage.getPrefs(context);
        totalBytes = prefs.getLong(KEY_TOTAL_BYTES, UNSET);
        storedBytes = prefs.getLong(KEY_STORED_BYTES, UNSET);
        fileName = prefs.getString(KEY_FILE_NAME, null);
        code = prefs.getString(KEY_CODE, null);
        validate();
    }

    private void validate() {
        // The record is cleared when only some of the four fields are present, or when a known
        // total is negative or smaller than the stored count. For example, total=1000 with
        // stored=1200 is cleared, while total=-1 with stored=1200 is kept because the total is
        // unknown.
        if ((fileName != null || code != null || storedBytes != UNSET || totalBytes != UNSET)
                && ((fileName == null || code == null || storedBytes == UNSET || totalBytes == UNSET)
                || ((totalBytes != UNSET && totalBytes != UNKNOWN_TOTAL) && (totalBytes < 0 || storedBytes > totalBytes)))) {
            clear();
        }
    }

    public File getCompletedFile() {
        if (hasCache()) {
            final File cached = new File(fileName);
            // A file counts as complete only with a known total, a stored count at least that
            // total, and the file still on disk, so an unknown-length download is never returned
            // here.
            if (totalBytes != UNKNOWN_TOTAL && storedBytes >= totalBytes && cached.exists()) {
                return cached;
            }
        }
        return null;
    }

    public DownloadFile open(DownloadRequest request) throws IOException {
        if (hasCache()) {
            // Resumes, opening the file as partial, only when the cached code matches the request
            // and the file exists and opens; every other case clears the record and its file
            // before a fresh file is opened.
            final boolean codeMatches = code.equals(request.getCode());
            if (codeMatches) {
                File file = new File(fileName);
                if (file.exists()) {
                    try {
                        return DownloadFile.open(file, UpgradeConstants.MODE_RWS, true);
                    } catch (FileNotFoundException e) {
                        // ignore
                    }
                }
            }
            clear();
        }
        return ShallowStorage.openShallowFile(context, request.getUrl(), request.isUseInternal());
    }

    public boolean hasCache() {
        return fileName != null;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getStoredBytes() {
        return storedBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCode() {
        return code;
    }

    public void start(final String fileName, final String code, final long total) {
        this.fileName = fileName;
        this.code = code;
        this.totalBytes = total;
        this.storedBytes = 0;
        prefs.edit()
                .putString(KEY_FILE_NAME, fileName)
                .putString(KEY_CODE, code)
                .putLong(KEY_TOTAL_BYTES, total)
                .putLong(KEY_STORED_BYTES, 0L)
                .apply();
    }

    public void clear() {
        if (hasCache()) {
            new File(fileName).delete();
            prefs.edit()
                    .remove(KEY_FILE_NAME)
                    .remove(KEY_CODE)
                    .remove(KEY_STORED_BYTES)
                    .remove(KEY_TOTAL_BYTES)
                    .apply();

            fileName = null;
            code = null;
            totalBytes = UNSET;
            storedBytes = UNSET;
        }
    }

    @Override
    public String toString() {
        return "Cache{" +
                "totalBytes=" + totalBytes +
                ", storedBytes=" + storedBytes +
                ", fileName='" + fileName + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        prefs.edit()
                .putLong(KEY_TOTAL_BYTES, totalBytes)
                .apply();
    }

    public void setStoredBytes(long storedBytes) {
        this.storedBytes = storedBytes;
        // commit() writes synchronously on the calling thread, unlike the apply() used by the
        // other writers.
        prefs.edit()
                .putLong(KEY_STORED_BYTES, storedBytes)
                .commit();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        prefs.edit()
                .putString(KEY_FILE_NAME, fileName)
                .apply();
    }
}
