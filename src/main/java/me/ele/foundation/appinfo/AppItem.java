/*
 * Gson-mapped record for one installed app, filled by AppListCollector, with SerializedName fixing
 * each JSON key and toString printing the three fields.
 */
package me.ele.foundation.appinfo;

import com.google.gson.annotations.SerializedName;

public class AppItem {

    @SerializedName("name")
    public String name; // Label
    @SerializedName("packageName")
    public String packageName; // 包名
    @SerializedName("version")
    public String version; // 版本号

    @Override
    public String toString() {
        return "AppInfo{" +
                "name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
