/*
 * Gson model of the version data in a check response. It is Serializable so the whole object can
 * be passed along, and a few accessors add derived views of the raw fields.
 */
package me.ele.upgrademanager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppVersionInfo implements Serializable {
    @SerializedName("url") private String url;
    @SerializedName("size") private String size;
    @SerializedName("releaseDate") private long releaseDate;
    @SerializedName("releaseNotes") private String releaseNotes;
    @SerializedName("version") private String version;
    @SerializedName("md5") private String md5;
    @SerializedName("upgradeType") private String upgradeType;

    public List<String> getReleaseNotesList() {
        // Splits on commas, so "fix a,fix b" gives ["fix a", "fix b"]. Trailing empty pieces are
        // dropped by split, and the returned list is fixed-size, so add and remove throw.
        return releaseNotes == null ? null : Arrays.asList(releaseNotes.split(","));
    }

    public String formatReleaseDate() {
        // releaseDate is read as epoch milliseconds and formatted in the default locale and time
        // zone; for example, 0 prints 1970/01/01 00:00:00 in UTC. A new formatter is built per
        // call, so no SimpleDateFormat is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        return formatter.format(releaseDate);
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * @deprecated 始终返回 true
     */
    @Deprecated
    public boolean isAvailable() {
        return true;
    }

    public boolean isForceUpgrade() {
        // The comparison is case-insensitive and tolerates null: "FORCE" gives true, while null or
        // any other value gives false.
        return "force".equalsIgnoreCase(upgradeType);
    }

    public String getVersionText() {
        return version;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    @Override
    public String toString() {
        return "AppVersionInfo{" +
                "url='" + url + '\'' +
                ", size='" + size + '\'' +
                ", date='" + releaseDate + '\'' +
                ", releaseNotes=" + releaseNotes +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                ", upgradeType='" + upgradeType + '\'' +
                '}';
    }
}
