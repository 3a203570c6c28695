package me.ele.upgrademanager.download;

import android.content.Context;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Process-wide DownloadManager. Requests are built against it, and cancel stops the download it
 * started last.
 */
public class DownloadManager2 extends DownloadManager {

    private static volatile DownloadManager2 instance;

    private DownloadHandle current = DownloadHandle.NOOP;

    private DownloadManager2(Context context) {
        super(context);
    }

    /**
     * Only the first caller's context is used.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2(context);
                }
            }
        }
        return instance;
    }

    public DownloadRequest.Builder newRequest(String url, OkHttpClient client) {
        return new DownloadRequest.Builder(this).setUrl(url).setClient(client);
    }

    @Override
    public DownloadHandle start(DownloadRequest request) {
        current = super.start(request);
        return current;
    }

    public void cancel() {
        current.cancel();
    }

    public File getDownloadedFile() {
        return getCachedFile();
    }

    /**
     * The cache keeps the request code, which is the md5 the file was verified against.
     */
    public String getDownloadedMd5() {
        return getCacheCode();
    }
}
