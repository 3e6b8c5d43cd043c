package com.belrelia.android.api.responses;

/**
 * The response returned by the api when we update a ticket's status.
 */

public class TicketUpdateResponse extends BaseResponse {

    /**
     * New status of the updated ticket
     */
    public String newStatus;

}
