package com.belrelia.sdk.managers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.belrelia.sdk.managers";
  public static final String BUILD_TYPE = "release";
  public static final String GIT_INFO = "Git: HEAD (27ea6dae3) by BuildAgent 2022.06.27 at 16:05:04 PDT";
  public static final String VERSION_NAME = "5.0";
  public static final int VERSION_CODE = 5;
}
