/*
 * Shared constants: the RandomAccessFile mode used for download files, and a directory name.
 */
package me.ele.upgrademanager.download;

class UpgradeConstants {

    /**
     * "rws" makes each write update content and metadata on storage synchronously.
     */
    public static final String MODE_RWS = "rws";

    public static final String DIR_NAME = "_upgrade_manager";
}
