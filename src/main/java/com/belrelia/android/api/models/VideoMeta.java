/*
 * Plain holder for a locale and the total, page and rows counts.
 */
package com.belrelia.android.api.models;

public class VideoMeta {

    public String locale;

    public int total;

    public int page;

    public int rows;
}
