/*
 * Builds ad image and click URLs by filling fixed templates with a unit number, a cs value and a
 * random cb value from 0 to Integer.MAX_VALUE - 1, so repeated calls almost always give different
 * URLs.
 */
package com.belrelia.android.util;

import java.util.Random;

public class AdUtils {
    private static final String ADS_CLICK_URL = "http://ads.ticketing.example/w/1.0/rc?cs=%s&cb=%s";
    private static final String ADS_IMG_URL = "http://ads.ticketing.example/w/1.0/ai?auid=%s&cs=%s&cb=%s";
    private static final String ADS_PROXY_URL = "http://platform.ticketing.example/v1/adgen?get=";
    private static Random random = new Random();
    public static int AUID_LEADERBOARD_1 = 536873132;
    public static int AUID_LEADERBOARD_2 = 536873133;

    public static String CS_LEADERBOARD_1 = "YOUR_CS_LEADERBOARD_1";
    public static String CS_LEADERBOARD_2 = "YOUR_CS_LEADERBOARD_2";

    public static String getAdImageUrl(int auid, String cs) {
        // Placeholders are filled in order: auid, then cs, then the random value.
        return String.format(ADS_IMG_URL, auid,cs, random.nextInt(Integer.MAX_VALUE));
    }

    public static String getAdClickUrl(String cs) {
        return String.format(ADS_CLICK_URL, cs, random.nextInt(Integer.MAX_VALUE));
    }
}
