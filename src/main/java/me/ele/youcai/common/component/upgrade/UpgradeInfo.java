/*
 * Upgrade description mapped by Gson's SerializedName, plus a local apk file path. It is
 * Serializable so it can travel as an Intent extra. ensureApkFile sets the path lazily from the
 * package name and version code. install launches the system installer only after checking that
 * the file exists and is signed like the running app.
 */
package me.ele.youcai.common.component.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;

import me.ele.youcai.common.utils.FileUtils;

public class UpgradeInfo implements Serializable {
    @SerializedName("releaseNote")
    private String releaseNote;
    @SerializedName("date")
    private String date;
    @SerializedName("url")
    private String url;
    @SerializedName("versionName")
    private String versionName;
    @SerializedName("versionCode")
    private int versionCode;
    @SerializedName("forceUpgrade")
    private boolean forceUpgrade;

    /**
     * This stays null until ensureApkFile runs. getApkFile returns it as it is, so callers must
     * ensure it first.
     */
    private File apkFile;

    public String buildApkName(Context context) {
        // Example: package "com.example.app" with versionCode 42 gives "com.example.app42.apk".
        // Each version gets its own file name.
        return context.getPackageName() + versionCode + ".apk";
    }

    /**
     * The path is set only once per instance. Later calls keep the first path even with a
     * different context.
     */
    public void ensureApkFile(Context context) {
        if (apkFile == null) {
            apkFile = new File(FileUtils.getStorageDir(context), buildApkName(context));
        }
    }

    public File getApkFile() {
        return apkFile;
    }

    public void install(Context context) {
        context = context.getApplicationContext();
        ensureApkFile(context);
        // install does nothing unless the file exists and passes the package and signature check.
        if (getApkFile().exists() && isSignedLikeApp(context)) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(getApkFile()), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }

    /**
     * getPackageArchiveInfo returns null when the file cannot be read as a package, and that case
     * is rejected. True requires the archive's package name to equal this app's, and its signature
     * array to equal the installed one element by element.
     */
    private boolean isSignedLikeApp(Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
            final PackageInfo archive = pm.getPackageArchiveInfo(getApkFile().getAbsolutePath(), PackageManager.GET_SIGNATURES);
            final PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // An empty archive signature array is rejected explicitly. Otherwise an unsigned
            // archive could equal an installed array that is also empty.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }
}
