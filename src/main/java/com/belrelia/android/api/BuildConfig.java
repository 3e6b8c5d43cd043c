package com.belrelia.android.api;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belrelia.android.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.4.0-SNAPSHOT";
  @Deprecated
  public static final String PACKAGE_NAME = APPLICATION_ID;
}
