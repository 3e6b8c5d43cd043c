/*
 * Gson model of a paging block: the total number of matches, plus the rows and page reported back.
 * Missing fields read as 0.
 */
package com.belrelia.sdk.core.event.models;

import com.google.gson.annotations.SerializedName;

public class MetaInfo {
    @SerializedName("total")
    private int total;
    @SerializedName("rows")
    private int rows;
    @SerializedName("page")
    private int page;

    public int getTotal() {
        return total;
    }

    public int getRows() {
        return rows;
    }

    public int getPage() {
        return page;
    }
}
