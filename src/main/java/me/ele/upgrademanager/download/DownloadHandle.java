/*
 * Lets a caller poll for completion or cancel a download; NOOP is already finished and ignores
 * cancel.
 */
package me.ele.upgrademanager.download;

public interface DownloadHandle {
    boolean isFinished();

    void cancel();

    DownloadHandle NOOP = new DownloadHandle() {
        @Override
        public boolean isFinished() {
            return true;
        }

        @Override
        public void cancel() {
        }
    };
}
