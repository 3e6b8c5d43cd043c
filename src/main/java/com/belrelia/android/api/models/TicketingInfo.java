package com.belrelia.android.api.models;

import android.text.TextUtils;

public class TicketingInfo {

    //Displayed ticket button text on event view.
    public String callToAction;

    //Status of ticket button.
    public boolean callToActionEnabled;

    //Ticketing status message.
    public String status;

    //The HTML5 Web ticketing URL.
    public String ticketURL;
    
	public String url;
	
    public String accessibleURL;
    
    public String eventUrl;
    
    public int statusId;
    
    public boolean ticketLinkExists;

    public boolean hasAccessibleTickets() {
        // The server may send the literal "false" in place of a URL, so that value means no
        // accessible tickets.
        return !TextUtils.isEmpty(accessibleURL) && !("false".equals(accessibleURL));
    }

    public boolean hasGeneralTickets() {
        return ticketURL != null && !TextUtils.isEmpty(ticketURL);
    }
}
