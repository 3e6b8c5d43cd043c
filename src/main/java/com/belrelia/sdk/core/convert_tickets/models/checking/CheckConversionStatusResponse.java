/*
 * Gson model of a conversion status reply: an overall success flag plus one BarcodeStatus per
 * barcode, read from the Key, Value and TicketId fields.
 */
package com.belrelia.sdk.core.convert_tickets.models.checking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckConversionStatusResponse {

    @SerializedName("success")
    private Boolean success;

    @SerializedName("barcodes")
    private List<BarcodeStatus> statuses;

    public List<BarcodeStatus> getStatuses() {
        return statuses;
    }

    /**
     * Returns a Boolean, so it is null when the reply has no success field, and unboxing it
     * directly would then throw.
     */
    public Boolean isSuccess() {
        return success;
    }

    public class BarcodeStatus {

        @SerializedName("Key")
        private String barcode;

        @SerializedName("Value")
        private boolean isConverted;

        @SerializedName("TicketId")
        private String ticketId;

        public String getBarcode() {
            return barcode;
        }

        public boolean isConverted() {
            return isConverted;
        }

        public String getTicketId() {
            return ticketId;
        }

    }
}
