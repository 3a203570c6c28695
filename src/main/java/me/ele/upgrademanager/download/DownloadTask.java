/*
 * Builds the Observable that performs the actual HTTP download when subscribed. It asks
 * DownloadCache for a file and sends a GET, with a Range header when resuming. It then pre-sizes
 * or seeks the file and copies the body in 8 KiB chunks, emitting progress and checkpointing the
 * stored count. A failed write may be retried after FileCopier moves the partial data. At the end
 * the file is verified, and the failed flag decides whether the cache record and file are
 * discarded.
 */
package me.ele.upgrademanager.download;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import me.ele.upgrademanager.UpgradeLogger;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

class DownloadTask implements Func1<DownloadRequest, Observable<DownloadMessage>> {

    private DownloadCache cache;
    private FileCopier copier;

    public DownloadTask(Context context, DownloadCache cache) {
        this.cache = cache;
        copier = new FileCopier(cache, context);
    }

    @Override
    public Observable<DownloadMessage> call(DownloadRequest request) {
        return download(request);
    }

    public Observable<DownloadMessage> download(final DownloadRequest request) {
        return Observable.create(new Observable.OnSubscribe<DownloadMessage>() {
            // State shared by runDownload and its helpers; setting failed to true makes the
            // finally block clear the cache.
            DownloadFile file;
            BufferedSource source;
            boolean failed = false;

            @Override
            public void call(Subscriber<? super DownloadMessage> subscriber) {
                runDownload(subscriber);
            }

            public void runDownload(Subscriber<? super DownloadMessage> subscriber) {
                UpgradeLogger.log("start actual download--------->");
                try {
                    file = cache.open(request);
                    UpgradeLogger.log("download infomation: " + request);
                    final Request.Builder builder = new Request.Builder().get().url(request.getUrl());

                    if (file.isPartial()) {
                        // Resumes from the last checkpoint: stored=4096 sends "Range:
                        // bytes=4096-".
                        builder.addHeader("Range", "bytes=" + cache.getStoredBytes() + "-");
                    }
                    final Response response = request.getClient().newCall(builder.build()).execute();
                    source = response.body().source();

                    UpgradeLogger.log("response: " + response);
                    // Only 200 and 206 are accepted; any other status marks the download failed,
                    // so the cache is cleared.
                    if (response.code() != 200 && response.code() != 206) {
                        failed = true;
                        throw new IOException("Unexpected response: " + response);
                    }
                    if (!subscriber.isUnsubscribed()) {
                        writeResponse(response.code(), response.body(), subscriber);
                    }

                } catch (IOException e) {
                    // An error is not delivered once the subscriber has unsubscribed.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                } finally {
                    // Only failures that set failed discard the cache; other IOExceptions, such as
                    // a dropped read, keep the partial file for a later resume.
                    if (failed) {
                        cache.clear();
                    }
                    ShallowStorage.closeQuietly(file.getRandomFile());
                    ShallowStorage.closeQuietly(source);
                }
            }

            private void writeResponse(int code, ResponseBody responseBody, Subscriber<? super DownloadMessage> subscriber) throws IOException {
                boolean checked = false;
                source = responseBody.source();
                final InputStream is = responseBody.byteStream();
                long total = responseBody.contentLength();
                // A fresh download records the file, the code and the advertised length, then
                // preallocates the file when that length is known; contentLength is -1 when it is
                // unknown.
                if (!file.isPartial()) {
                    cache.start(file.getFile().getAbsolutePath(), request.getCode(), responseBody.contentLength());
                    if (responseBody.contentLength() > 0) {
                        try {
                            file.getRandomFile().setLength(responseBody.contentLength());
                        } catch (IOException e) {
                            if (tryRecoverFile()) {
                                file.getRandomFile().setLength(responseBody.contentLength());
                            } else {
                                failed = true;
                                throw e;
                            }
                        }
                    }
                } else {
                    final long stored = cache.getStoredBytes();
                    // A 206 reply counts only the remaining bytes, so the stored count is added:
                    // stored=4096 with a Content-Length of 6000 gives a total of 10096. A 200
                    // reply resends the whole body, so the stored bytes are skipped in the stream
                    // instead.
                    if (code == 206 && total > 0) {
                        total += stored; // total content-length in response does not include skip.
                    } else if (code == 200 && stored != is.skip(stored)) {
                        throw new IOException("ship content error");
                    }
                    cache.setTotalBytes(total);
                    // Seeking to the stored offset makes writes continue exactly where the last
                    // checkpoint ended.
                    file.getRandomFile().seek(stored);
                }
                if (!subscriber.isUnsubscribed()) {
                    checked = copyStream(subscriber, is);
                }
                // checked is false when the subscriber left mid-copy; in that case nothing more is
                // emitted.
                if (checked) {
                    if (request.getVerifyHandler().verify(file.getFile(), request.getCode())) {
                        subscriber.onNext(DownloadMessage.ofSuccess(file.getFile()));
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new SecurityException("verify file failed"));
                    }
                }
            }

            private boolean copyStream(Subscriber<? super DownloadMessage> subscriber, InputStream is) throws IOException {
                final byte[] buffer = new byte[8192];
                int bytes;
                long stored = cache.getStoredBytes();
                long storedAfterStart = cache.getStoredBytes();
                // Progress covers this session only. Resuming at 4000 of 10000, total is 6000, and
                // after 3000 more bytes progress is 50.
                long total = cache.getTotalBytes() - stored;
                int lastProgress = 0;
                int unknownTotalCount = 5;
                subscriber.onNext(DownloadMessage.ofProgress(0));

                while ((bytes = is.read(buffer)) != -1) {

                    try {
                        file.getRandomFile().write(buffer, 0, bytes);

                    } catch (IOException e) {
                        if (tryRecoverFile()) {
                            try {
                                file.getRandomFile().write(buffer, 0, bytes);
                            } catch (IOException e2) {
                                failed = true;
                                throw e2;
                            }
                        } else {
                            failed = true;
                            throw e;
                        }
                    }

                    stored += bytes;

                    // 总大小大于0，每个百分比保存一次。
                    if (cache.getTotalBytes() > 0) {
                        // The long product is computed before the division. Progress is emitted
                        // and the count saved only when the integer percent changes; with
                        // 10,000,000 bytes expected that is about every 100,000 bytes.
                        int progress = (int) (100 * (stored - storedAfterStart) / total);
                        if (progress != lastProgress) {
                            cache.setStoredBytes(stored);
                            lastProgress = progress;
                            subscriber.onNext(DownloadMessage.ofProgress(progress));
                        }
                    } else if (--unknownTotalCount <= 0) {
                        cache.setStoredBytes(stored);
                        unknownTotalCount = 5;
                    }

                    // Checked after each chunk, so cancellation stops the copy without emitting
                    // more.
                    if (subscriber.isUnsubscribed()) {
                        return false;
                    }
                }

                cache.setStoredBytes(stored);
                // An unknown-total download has only emitted the initial 0 at this point, so a
                // final 100 is sent.
                if (cache.getTotalBytes() < 0) {
                    subscriber.onNext(DownloadMessage.ofProgress(100));
                }
                return true;
            }

            private boolean tryRecoverFile() throws IOException {
                // Recovery applies only to useInternal requests. FileCopier moves the data and
                // repoints the DownloadFile, the cache is repointed at the new path, and the
                // caller retries its write there.
                if (request.isUseInternal()) {
                    boolean copied;
                    try {
                        copied = copier.copyDownloadFile(file);
                    } catch (IOException e2) {
                        failed = true;
                        throw e2;
                    }
                    cache.setFileName(file.getFile().getAbsolutePath());
                    return copied;
                }
                return false;
            }
        });
    }

}
