package com.belrelia.sdk.form1099;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.belrelia.sdk.form1099";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "6.10";
  public static final String GIT_INFO = "Git: HEAD (1278c9216) by Sample Builder 2024.06.11 at 01:56:15 PDT";
}
