/*
 * Holds country number codes, a live-category key and an app package name as shared constants.
 */
package com.belrelia.android.util;

public class Constants {
  public static final int COUNTRY_UK = 78;
  public static final int COUNTRY_US = 1;
  public static final int COUNTRY_SWEDEN = 198;
  public static final String LIVE_CATEGORY_KEY = "1";
  public static final String O2_PACKAGE_NAME = "uk.co.o2.android.tickets";
}
