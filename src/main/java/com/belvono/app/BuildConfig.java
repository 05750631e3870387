package com.belvono.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.belvono.app";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "android";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "1.0.0.32";
  // Fields from build type: debug
  public static final String HOST = "https://beta.api.service.example";
}
