package me.ele.android.lib.deviceid;

public final class R {

  public static final class Strings {
    public static final int app_name = 2131624003;
  }
}
