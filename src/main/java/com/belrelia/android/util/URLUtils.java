package com.belrelia.android.util;

import android.net.Uri;

/**
 * URL helpers.
 */
public class URLUtils {

    /**
     * Returns url with the query parameter name=value appended (null stays null).
     */
    public static String addQueryParam(String url, String name, String value) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build().toString();
    }
}
