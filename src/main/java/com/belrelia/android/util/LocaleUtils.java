/*
 * Maps the device's default locale to one of three supported countries (US, UK, Sweden), falling
 * back to US for any other country, and derives a country code, a hyphenated locale tag and a
 * numeric country ID from that choice.
 */
package com.belrelia.android.util;

import java.util.Locale;

public class LocaleUtils {

	/**
	 * Locale.UK reports its country as "GB", so UK checks compare against "GB".
	 */
	private static final String COUNTRY_US = Locale.US.getCountry();
	private static final String COUNTRY_UK = Locale.UK.getCountry();
	private static final String COUNTRY_SE = "SE";
	
	private static final int COUNTRY_US_ID = 1;
	private static final int COUNTRY_UK_ID = 78;
	private static final int COUNTRY_SE_ID = 198;
	
	public static Boolean isCountryUS() {		
		return getCountryCode().equals(COUNTRY_US);
	}
	
	public static Boolean isCountryUK() {
		return getCountryCode().equals(COUNTRY_UK);
	}
	
	public static Boolean isCountrySE() {
		return getCountryCode().equals(COUNTRY_SE);
	}
	
	public static String getCountryCode() {
		String countyCode = Locale.getDefault().getCountry();
		if (countyCode.equals(COUNTRY_US) || countyCode.equals(COUNTRY_UK) || countyCode.equals(COUNTRY_SE)) {
			return countyCode;
		}
		// Unsupported countries, e.g. "DE", fall back to "US".
		return Locale.US.getCountry();
	}
	
	private static String getLocale() {
		String locale = Locale.getDefault().toString();		
		String countyCode = Locale.getDefault().getCountry();
		
		if (countyCode.equals(COUNTRY_US) || countyCode.equals(COUNTRY_UK) || countyCode.equals(COUNTRY_SE)) {
			return locale;
		}
		// For a supported country the full locale string is kept, e.g. "sv_SE"; otherwise the
		// result is "en_US".
		return Locale.US.toString();
	}
	
	public static String getFormattedLocale() {
		// Turns "sv_SE" into "sv-SE", the hyphen form of a language tag.
		return getLocale().replace("_", "-"); 
	}
	
	public static int getCountryId() {
		// Starts from the US ID, so any country other than GB or SE, including unsupported ones
		// mapped to US, yields 1.
		int countryId = COUNTRY_US_ID;		
		if (isCountryUK()) {
			countryId = COUNTRY_UK_ID;							
		} else if (isCountrySE()) {
			countryId = COUNTRY_SE_ID;					
		}
		return countryId;
	}
	
}
