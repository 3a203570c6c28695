/*
 * Streams the APK at UpgradeInfo's URL into its apk file on the calling worker thread. Progress
 * and outcome travel as Handler messages and are delivered to the listeners on the looper of the
 * thread that built the Downloader. cancel sets a flag that the read loop checks once per chunk.
 * It also drops both listeners, so no callback fires after cancellation. getApkFile must already
 * be non-null, so ensureApkFile has to run before download.
 */
package me.ele.youcai.common.component.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

    private static final int BUFFER_SIZE = 10 * 1024;
    private static final int MSG_ERROR = 1;
    private static final int MSG_DONE = 2;
    private static final int MSG_PROGRESS = 3;

    /**
     * This is created in the field initializer, so it binds to Looper.myLooper() of the
     * constructing thread. UpgradeActivity builds the Downloader on its UI thread, so callbacks
     * arrive there even though download runs on a pool thread.
     */
    private Handler handler = new DownloadHandler();

    private UpgradeInfo info;
    private ProgressListener progressListener;
    private ResultListener resultListener;

    /**
     * This is written by cancel on one thread and read by the download loop on another.
     */
    private boolean cancelled;

    Downloader(UpgradeInfo info) {
        this.info = info;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public interface ResultListener {
        void onSuccess(UpgradeInfo info);

        void onError(Exception e);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * This blocks until the stream ends, the download is cancelled or an exception occurs. It must
     * be called off the UI thread.
     */
    public void download() {
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        // Any old file is removed first, so fileExists in reportSuccess reflects only this
        // download.
        deleteFile();
        try {
            URL url = new URL(info.getUrl());
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            // getContentLength gives -1 when the server sends no length. percent then stays 0, and
            // no progress message is sent.
            final long contentLength = connection.getContentLength();
            long downloadBytes = 0;
            input = connection.getInputStream();
            final File file = info.getApkFile();
            output = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int readBytes;
            int percent = 0;
            int last = 0;
            while ((readBytes = input.read(buffer)) != -1) {
                // The flag is checked once per buffer read. After cancel, at most one more chunk
                // is read, then the partial file is deleted and the loop breaks.
                if (!cancelled) {
                    downloadBytes += readBytes;
                    output.write(buffer, 0, readBytes);
                    if (contentLength > 0) {
                        // Multiplying by 100 before dividing keeps precision in long arithmetic.
                        // For example, 30720 bytes of 2000000 gives 3072000 / 2000000 = 1, where
                        // dividing first would give 0.
                        percent = (int) (100 * downloadBytes / contentLength);
                    }
                    // A message is posted only when the whole percent changes, so a large file
                    // sends at most about 100 progress messages, not one per 10 KB chunk.
                    if (percent != last) {
                        Message message = handler.obtainMessage(MSG_PROGRESS, percent);
                        handler.sendMessage(message);
                        last = percent;
                    }
                } else {
                    deleteFile();
                    break;
                }
            }
            // DONE is also posted after a cancelled break. It causes no callback, because the file
            // was deleted and the listeners were cleared.
            Message message = handler.obtainMessage(MSG_DONE);
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            Message message = handler.obtainMessage(MSG_ERROR, e);
            handler.sendMessage(message);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                // A failure while closing the streams is also reported through onError.
                Message message = handler.obtainMessage(MSG_ERROR, e);
                handler.sendMessage(message);
            }
        }
    }

    private void deleteFile() {
        final File file = info.getApkFile();
        file.delete();
    }

    /**
     * Clearing the listeners means any DONE, ERROR or PROGRESS message already queued reaches no
     * listener.
     */
    public void cancel() {
        cancelled = true;
        resultListener = null;
        progressListener = null;
    }

    private boolean fileExists() {
        final File file = info.getApkFile();
        return file.exists();
    }

    private class DownloadHandler extends Handler {
        public DownloadHandler() {
            super(Looper.myLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DONE:
                    reportSuccess();
                    break;
                case MSG_ERROR:
                    reportError((Exception) msg.obj);
                    break;
                case MSG_PROGRESS:
                    reportProgress((Integer) msg.obj);
                    break;
            }
        }

        private void reportError(Exception e) {
            if (resultListener != null) {
                resultListener.onError(e);
            }
        }

        private void reportSuccess() {
            // The file check keeps a deleted or never-created file from being reported as success.
            if (fileExists() && resultListener != null) {
                resultListener.onSuccess(info);
            }
        }

        private void reportProgress(int progress) {
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
        }
    }
}
