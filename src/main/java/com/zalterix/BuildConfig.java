package com.zalterix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalterix.golden.green.heart.theme";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "goldengreenheart";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "2.1.3";
  public static final String APP_ID = "YOUR_APP_ID";
}
