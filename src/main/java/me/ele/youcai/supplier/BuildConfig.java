package me.ele.youcai.supplier;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "me.ele.youcai.supplier";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "2.6.9";
  public static final String BUILD_TIME = "2019-12-19 15:17:30";
  public static final String COMMIT_HASH = "9e06eef";
}
