package jp.co.ralsafen.nsdev.DeadlineManagement;

public final class BuildConfig {
  public static final Boolean bDEBUG = false;
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.ralsafen.nsdev.DeadlineManagement";
  public static final String BUILD_TYPE = "release";
  public static final int iVideoRerwardTimerMillisec = 1000;
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1.1";
}
