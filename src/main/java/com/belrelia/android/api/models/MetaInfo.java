/*
 * Counts and paging values: total, page, rows and per-type counts.
 */
package com.belrelia.android.api.models;

public  class MetaInfo {

    public int total;
    public int page;
    public int rows;
    public int events;
    public int artists;
    public int venues;

    /**
     * Prints only total, page and rows, for example "Total: 120 Page: 2 Rows: 20"; the per-type
     * counts are left out.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Total: ").append(this.total).append(" ")
                .append("Page: ").append(this.page).append(" ")
                .append("Rows: ").append(this.rows);
        return stringBuilder.toString();
    }

}
