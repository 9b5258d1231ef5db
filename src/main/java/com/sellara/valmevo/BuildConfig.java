package com.sellara.valmevo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sellara.valmevo";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.3.5";
  public static final int VERSION_CODE = 91;
}
