/*
 * Deprecated DownloadHandle that forwards isFinished and cancel to the wrapped handle.
 * cancelDownload simply calls cancel.
 */
package me.ele.upgrademanager;

import me.ele.upgrademanager.download.DownloadHandle;

@Deprecated
public class UpgradeTaskWrapper implements DownloadHandle {

  private DownloadHandle task;

  public UpgradeTaskWrapper(DownloadHandle task) {
    this.task = task;
  }

  @Override
  public boolean isFinished() {
    return task.isFinished();
  }

  @Override
  public void cancel() {
    task.cancel();
  }

  @SuppressWarnings("unused")
  public void cancelDownload(boolean removeFile) {
    cancel();
  }
}
