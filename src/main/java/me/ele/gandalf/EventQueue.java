/*
 * Receives tracked payloads and routes them. Immediate ones go to the shared IO executor and are
 * uploaded at once. The rest are serialized on the caller's thread and written to SQLite by
 * WriteTask on a private background HandlerThread, so inserts run one after another. Messages on
 * that thread are handled by PostPolicy, and UploadTask reads a stored batch, sends it as one body
 * and deletes the rows on success. startSync uploads rows of every policy and then cancels all
 * pending PostPolicy work.
 */
package me.ele.gandalf;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import me.ele.base.Logger2;
import me.ele.base.NetConfig;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.extend.common.CommonBaseEvent;
import me.ele.gandalf.extend.devubt.DevUbtEvent;
import me.ele.net.HttpClients;

import okhttp3.OkHttpClient;

/**
 * 异步事件队列
 */
class EventQueue implements Handler.Callback {

    private static final String TAG = "Gandalf.EventQueue";
    private static final String THREAD_NAME = "event_dispatcher";

    private EventDao dao;
    private Handler handler;
    private BodyFactory<List<String>> bodyFactory;
    private HandlerThread thread;
    /**
     * Immediate uploads run here, off the handler thread, so they do not wait behind queued
     * writes.
     */
    private Executor executor = NetConfig.getIoExecutor();
    private OkHttpClient httpClient;

    EventQueue(Context context, final BodyFactory<List<String>> factory) {
        this.bodyFactory = factory;

        thread = new HandlerThread(THREAD_NAME,
                THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper is called, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        thread.start();

        handler = new Handler(thread.getLooper(), this);
        dao = new EventDao(context);
        httpClient = HttpClients.buildSslClient(true, true);
    }

    OkHttpClient clientFor(String url) {
        // The url is ignored; every upload shares the one client built in the constructor.
        return httpClient;
    }

    EventDao getDao() {
        return dao;
    }

    BodyFactory<List<String>> getBodyFactory() {
        return bodyFactory;
    }

    protected Looper getLooper() {
        return thread.getLooper();
    }

    @Override public boolean handleMessage(Message msg) {
        return PostPolicy.handleMessage(this, msg);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public Handler getHandler() {
        return handler;
    }

    public void startSync() {
        Logger2.log(TAG, "startSync: " + System.currentTimeMillis());
        // Passing a null policy removes the type filter, so this batch may mix rows of every
        // policy. The callback then cancels all policy work whatever the result.
        handler.post(new UploadTask(this, null, new ResultCallback() {
            @Override public void onResult(boolean success) {

                PostPolicy.cancelAll(EventQueue.this);
            }
        }));
    }

    /**
     * Rejects payload classes other than the three listed, even other EventPayload
     * implementations, with IllegalArgumentException on the caller's thread.
     */
    public void track(EventPayload trackable) {
        if (!(trackable instanceof Event) && !(trackable instanceof DevUbtEvent) &&
                !(trackable instanceof CommonBaseEvent)) {
            throw new IllegalArgumentException(
                    "only Event、DevUbtEvent and subclass of CommonBaseEvent is supported");
        }

        TrackStats.increment(TrackStats.TRACK_COUNT);

        if (trackable.shouldSendNow()) {
            uploadNow(trackable);
        } else {
            // A null policy throws on the caller's thread rather than failing later inside DAO
            // insert.
            if (null == trackable.getPolicy()) {
                throw new NullPointerException("policy == null");
            }
            // toJson runs now, on the caller's thread, so later changes to the event's params do
            // not reach the stored row. The testing flag is also captured at track time.
            handler.post(new WriteTask(this, trackable.toJson(), trackable.getPolicy(),
                    EnvManager.isTesting()));
        }
    }

    private void uploadNow(final EventPayload payload) {

        executor.execute(new Runnable() {
            @Override public void run() {

                // Only a successful upload adds 1 to the upload count; a failed immediate upload
                // is not stored for a later retry.
                if (Uploader.of(EventQueue.this).upload(payload)) {
                    TrackStats.add(TrackStats.TRACK_UPLOAD_COUNT, 1);
                }
            }
        });
    }

    /**
     * Public, and also reachable through the setter and getter below.
     */
    public Gandalf.UploadListener listener;

    public void setListener(Gandalf.UploadListener listener) {
        this.listener = listener;
    }

    public Gandalf.UploadListener getListener() {
        return listener;
    }

    /**
     * {@link Runnable} to read {@link Event} from database, send {@link Event}, delete {@link
     * Event}
     */
    static class UploadTask implements Runnable {

        private BodyFactory<List<String>> bodyFactory;
        private EventQueue queue;
        private EventDao dao;
        private final PostPolicy policy;
        private ResultCallback callback;
        /**
         * Starts true, so an empty table reports success. A disabled remote switch reports false.
         * An exception keeps whatever value upload had already set.
         */
        private boolean success;

        public UploadTask(EventQueue queue, PostPolicy policy, ResultCallback callback) {
            this.queue = queue;
            this.policy = policy;
            this.callback = callback;
            this.bodyFactory = queue.getBodyFactory();
            this.dao = queue.getDao();
            this.success = true;
        }

        @Override public void run() {
            if (!RemoteControl.isEnabled()) {
                //  remote control to disable track
                success = false;
            } else {
                try {
                    ArrayList<String> ids = new ArrayList<>();
                    // Reads at most one batch per run; rows beyond the batch size wait for a later
                    // task.
                    List<String> blobs = dao.query(EnvManager.isTesting(), policy, ids);
                    if (blobs.size() > 0) { // no log, no need to send request
                        upload(blobs, ids);
                    }
                } catch (Exception e) {
                    Logger2.log(TAG, "",
                            e);
                }
            }

            Logger2.log(TAG, "success: " + success);
            // The callback runs on every path, including when tracking is disabled remotely.
            if (null != this.callback) {
                callback.onResult(success);
            }
        }

        private void upload(List<String> blobs, List<String> ids) {
            TrackStats.increment(TrackStats.SEND_FILE_REQUEST_COUNT);

            // Rows are deleted only when the upload succeeds. On failure they stay stored and a
            // later task reads them again.
            success = Uploader.of(queue).upload(bodyFactory.toBody(blobs));
            if (success) { // 发送成功
                dao.deleteByIds(ids);
                TrackStats.add(TrackStats.TRACK_UPLOAD_COUNT, blobs.size());
                TrackStats.increment(TrackStats.SUCCESS_COUNT);
            }
        }
    }

    /**
     * {@link Runnable} to write {@link Event} to database
     */
    private static class WriteTask implements Runnable {

        private final EventDao dao;
        private final PostPolicy policy;
        private final EventQueue queue;
        private boolean isDebug;
        private String blob;

        public WriteTask(EventQueue queue, String blob, PostPolicy policy, boolean isDebug) {
            this.queue = queue;
            this.dao = queue.getDao();
            this.blob = blob;
            this.policy = policy;
            this.isDebug = isDebug;
        }

        /**
         * A false return and a thrown exception both end in recordFailure, so the event is not
         * silently dropped.
         */
        @Override public void run() {
            try {
                if (dao.insert(blob, isDebug, policy)) {
                    TrackStats.increment(TrackStats.WRITE_COUNT);
                } else {
                    recordFailure(new Exception("insert event into database failed"));
                }
            } catch (Exception e) {
                e.printStackTrace();

                recordFailure(e);
            }
        }

        /**
         * 日志写入SQLite失败时，直接上传该日志并上报错误
         */
        private void recordFailure(Exception e) {
            // Sends the event blob directly, then a dev_error event carrying the failure message;
            // neither is stored.
            Uploader.of(queue).upload(blob);

            Event event = Event.devError(FrameworkApp.TRACKER, e.getMessage());

            Uploader.of(queue).upload(event.toJson());
        }
    }
}
