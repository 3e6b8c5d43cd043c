/*
 * Gson request body pairing a context id with the barcodes to convert; with final fields and no
 * getters, it is only written out.
 */
package com.belrelia.sdk.core.convert_tickets.models.conversion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConvertTicketsPayload {
    @SerializedName("contextId")
    private final String contextId;

    @SerializedName("barcodes")
    private final List<String> barcodes;

    public ConvertTicketsPayload(String contextId, List<String> barcodes) {
        this.contextId = contextId;
        this.barcodes = barcodes;
    }
}
