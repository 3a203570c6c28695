/*
 * Value passed down the download pipeline: either a progress percentage or the finished file.
 * ofProgress leaves the file null and ofSuccess sets progress to 0, so readers switch on getType()
 * before reading either field.
 */
package me.ele.upgrademanager.download;

import java.io.File;

class DownloadMessage {

    public enum MessageType {
        PROGRESS,
        SUCCESS
    }

    public static DownloadMessage ofSuccess(File file) {
        return new DownloadMessage(MessageType.SUCCESS, 0, file);
    }

    public static DownloadMessage ofProgress(int progress) {
        return new DownloadMessage(MessageType.PROGRESS, progress, null);
    }

    private MessageType type;
    private int progress;
    private File file;

    public DownloadMessage(MessageType type, int progress, File file) {
        this.type = type;
        this.progress = progress;
        this.file = file;
    }

    public MessageType getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public File getFile() {
        return file;
    }
}
