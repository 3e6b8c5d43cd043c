/*
 * Gson model of an event's ticketing block. Its mostly public fields are read directly by
 * Event.getOffers, and helpers test the two ticket links and map the private numeric status id to
 * a ticketing status value.
 */
package com.belrelia.sdk.core.event.models;

import android.text.TextUtils;

import com.belrelia.sdk.models.AXSEventTicketingStatus;

public class TicketingInfo {

    public String status;
    public String url;
    private int statusId;
    public boolean ticketLinkExists;
    public String ticketURL;
    public String accessibleURL;
    public String eventUrl;
    public boolean callToActionEnabled;
    public String callToAction;

    public boolean hasAccessibleTickets(){
        // Null, empty and the literal string "false" all count as having no accessible link.
        return !TextUtils.isEmpty(accessibleURL) && !"false".equals(accessibleURL);
    }

    public boolean hasGeneralTickets(){
        return (ticketURL != null && !TextUtils.isEmpty(ticketURL));
    }

    public AXSEventTicketingStatus getEventStatus(){
        return AXSEventTicketingStatus.Companion.parse(statusId);
    }

}
