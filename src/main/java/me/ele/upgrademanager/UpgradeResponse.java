/*
 * Gson model of the check response, mapping code, msg and data onto fields. UpgradeChecker treats
 * any code other than 200 as an error, including the default 0 when code is absent.
 */
package me.ele.upgrademanager;

import com.google.gson.annotations.SerializedName;

class UpgradeResponse {
  @SerializedName("code") private int code;
  @SerializedName("msg") private String message;
  @SerializedName("data") private AppVersionInfo data;

  public int getCode() {
    return code;
  }

  public AppVersionInfo getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "UpgradeResult{" +
        "data=" + data +
        ", message='" + message + '\'' +
        ", code=" + code +
        '}';
  }
}
