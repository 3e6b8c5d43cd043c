/*
 * Gson request body holding the barcodes whose conversion status is queried; the list is stored by
 * reference.
 */
package com.belrelia.sdk.core.convert_tickets.models.checking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckConversionStatusPayload {

    @SerializedName("barcodes")
    public List<String> barcodes;

    public CheckConversionStatusPayload(List<String> barcodes) {
        this.barcodes = barcodes;
    }
}
