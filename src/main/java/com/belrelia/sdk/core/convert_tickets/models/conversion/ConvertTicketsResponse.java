/*
 * Gson model of a conversion reply: a success flag, an error text, and a ConversionDetails block
 * with identifiers and the server's status and error fields. Every field is read-only through
 * getters and is filled only by deserialization.
 */
package com.belrelia.sdk.core.convert_tickets.models.conversion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConvertTicketsResponse {

    /**
     * This is a primitive boolean, so a reply without a success field reads as false rather than
     * null, unlike the Boolean in CheckConversionStatusResponse.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("error")
    private String error;

    @SerializedName("details")
    private ConversionDetails details;


    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public ConversionDetails getDetails() {
        return details;
    }


    public class ConversionDetails {
        @SerializedName("MobileId")
        private String mobileId;

        @SerializedName("MemberId")
        private String memberId;

        @SerializedName("Token")
        private String token;

        /**
         * TicketIds arrives as one string, not a list, so any splitting is left to the caller.
         */
        @SerializedName("TicketIds")
        private String ticketIds;

        /**
         * This is a primitive int, so a missing ErrorCode reads as 0.
         */
        @SerializedName("ErrorCode")
        private int errorCode;

        @SerializedName("ErrorMessages")
        private List<String> errorMessages;

        @SerializedName("StatusCode")
        private String statusCode;

        @SerializedName("StatusDescription")
        private String statusDescription;

        public String getMemberId() {
            return memberId;
        }

        public String getMobileId() {
            return mobileId;
        }

        public String getToken() {
            return token;
        }

        public String getTicketIds() {
            return ticketIds;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public List<String> getErrorMessages() {
            return errorMessages;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusDescription() {
            return statusDescription;
        }
    }
}
