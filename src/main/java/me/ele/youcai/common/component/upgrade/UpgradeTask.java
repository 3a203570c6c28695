package me.ele.youcai.common.component.upgrade;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A FutureTask for one UpgradeJob, which runs Downloader.download when the task executes. cancel
 * first stops the Downloader, so its per-chunk flag check can end the loop and drop its listeners.
 * Only then does the normal FutureTask cancel run.
 */
public class UpgradeTask extends FutureTask<Void> {
    private UpgradeJob job;

    public UpgradeTask(UpgradeJob job) {
        super(job);
        this.job = job;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The downloader is stopped before super.cancel, so the read loop sees the flag whether or
        // not interruption stops the blocking read.
        job.cancelDownload();
        return super.cancel(mayInterruptIfRunning);
    }

    /**
     * This owns one Downloader for its lifetime. The listener setters forward to it and must run
     * before the task executes, to catch early callbacks.
     */
    static class UpgradeJob implements Callable<Void> {
        private Downloader downloader;

        @Override
        public Void call() {
            return downloadFile();
        }

        UpgradeJob(UpgradeInfo upgradeInfo) {
            downloader = new Downloader(upgradeInfo);
        }

        public Void downloadFile() {
            downloader.download();
            return null;
        }

        public void cancelDownload() {
            downloader.cancel();
        }

        public void setResultListener(Downloader.ResultListener resultListener) {
            downloader.setResultListener(resultListener);
        }

        public void setProgressListener(Downloader.ProgressListener progressListener) {
            downloader.setProgressListener(progressListener);
        }
    }
}
