/*
 * Runs at most one download at a time and lets later requests with the same code join it. start()
 * claims activeUrl with the request code and builds an RxJava pipeline. The pipeline first looks
 * for a complete cached file and otherwise streams from the network through DownloadTask, and the
 * shared dispatcher routes its messages to every joined listener. When the pipeline completes or
 * fails, the subscriber resets the dispatcher and releases activeUrl, which lets the next request
 * start.
 */
package me.ele.upgrademanager.download;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import me.ele.upgrademanager.UpgradeLogger;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class DownloadManager {

    /**
     * Holds the code of the running download, not its URL, or null when idle; compareAndSet on it
     * decides which request starts a download.
     */
    private final AtomicReference<String> activeUrl = new AtomicReference<String>(null);
    private final DownloadCallbackDispatcher callbacks = new DownloadCallbackDispatcher();
    private DownloadHandle current = DownloadHandle.NOOP;
    private final DownloadTask task;
    private final DownloadCache cache;

    public DownloadManager(Context context) {
        this.cache = new DownloadCache(context);
        this.task = new DownloadTask(context, this.cache);
    }

    public DownloadHandle start(DownloadRequest request) {
        // The loop below retries the claim; while a different code is running it calls
        // current.cancel() and spins, leaving only once activeUrl is set back to null.
        UpgradeLogger.log("start download, request: " + request);

        // 检查是否有有效下载
        while (!activeUrl.compareAndSet(null, request.getCode())) {
            // 如果地址相同则不会重复下载
            if (request.getCode().equals(activeUrl.get())) {
                // Joining adds the listener to the running dispatcher; adding the same listener
                // twice throws IllegalStateException.
                callbacks.addCallback(request.getListener());
                return current;
            }

            // 如果地址不同，则取消原来的下载
            current.cancel();
        }

        // 这里说明没有活动请求，那么久开始一次新的下载
        callbacks.lock();
        // The subscriber is created after lock(), so its listener is actually registered.
        // Subscribing starts the work, and CancelableDownload wraps the subscription together with
        // activeUrl and the dispatcher.
        current = new CancelableDownload(
                request.isMainThread(),
                activeUrl, callbacks,
                createDownload(request)
                        .subscribe(createSubscriber(request.getListener())));
        return current;
    }

    /**
     * task.download(request) is built here but only runs when switchIfEmpty subscribes to it,
     * which happens when no verified cached file was emitted.
     */
    private Observable<DownloadMessage> createDownload(final DownloadRequest request) {
        return Observable
                // 检查Cache是否有完整下载文件
                .defer(new Func0<Observable<File>>() {
                    @Override
                    public Observable<File> call() {
                        return deferredFile();
                    }

                    public Observable<File> deferredFile() {
                        // getCompletedFile() runs at subscription time on the io scheduler, not
                        // when the pipeline is built; null means no usable file.
                        return Observable.just(cache.getCompletedFile());
                    }
                })

                // 过滤有完整文件的情况
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return hasFile(file);
                    }

                    public Boolean hasFile(File file) {
                        return file != null;
                    }
                })

                // 处理完整文件的情况
                .flatMap(new Func1<File, Observable<DownloadMessage>>() {
                    @Override
                    public Observable<DownloadMessage> call(File file) {
                        return cachedMessages(file);
                    }

                    public Observable<DownloadMessage> cachedMessages(File file) {
                        // A complete file that fails verification clears the cache as the empty
                        // result is subscribed, so the network fallback then starts from a fresh
                        // file.
                        boolean verifyResult = request.getVerifyHandler().verify(file, request.getCode());
                        if (verifyResult) {
                            return Observable.just(DownloadMessage.ofSuccess(file));
                        } else {
                            return Observable.<DownloadMessage>empty()
                                    .doOnSubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            cache.clear();
                                        }
                                    });
                        }
                    }
                })

                // 没有完整下载文件，需要重新下载
                .switchIfEmpty(task.download(request))
                .subscribeOn(Schedulers.io())
                .compose(new Observable.Transformer<DownloadMessage, DownloadMessage>() {
                    @Override
                    public Observable<DownloadMessage> call(Observable<DownloadMessage> downloadMessageObservable) {
                        return observeOnMainIfNeeded(downloadMessageObservable);
                    }

                    public Observable<DownloadMessage> observeOnMainIfNeeded(Observable<DownloadMessage> observable) {
                        // With the main-thread option, delivery moves to the Android main thread
                        // with a buffer of 128 messages; otherwise the callbacks run on the io
                        // thread.
                        return request.isMainThread() ? observable
                                .observeOn(AndroidSchedulers.mainThread(), 128) : observable;
                    }
                });
    }

    private Subscriber<DownloadMessage> createSubscriber(final DownloadCallback setter) {
        // Registers the first listener in the dispatcher that start() has just locked.
        callbacks.addCallback(setter);
        return new Subscriber<DownloadMessage>() {
            @Override
            public void onNext(DownloadMessage downloadMessage) {
                dispatch(downloadMessage);
            }

            @Override
            public void onCompleted() {
                finish();
            }

            // The reset comes before activeUrl is released, so a request that claims activeUrl
            // afterwards is not wiped by this reset.
            private void finish() {
                callbacks.reset();
                activeUrl.set(null);
            }

            @Override
            public void onError(Throwable e) {
                callbacks.onError(e);
                finish();
            }

            public void dispatch(DownloadMessage message) {
                // Only PROGRESS and SUCCESS exist as message types, so onCancel is never
                // dispatched from here.
                switch (message.getType()) {
                    case PROGRESS:
                        callbacks.onProgress(message.getProgress());
                        break;
                    case SUCCESS:
                        callbacks.onSuccess(message.getFile());
                        break;
                }
            }
        };
    }

    public void clearCache() {
        cache.clear();
    }

    public File getCachedFile() {
        return cache.getCompletedFile();
    }

    public boolean isDownloading() {
        return activeUrl.get() != null;
    }

    public String getCacheCode() {
        return cache.getCode();
    }

}
