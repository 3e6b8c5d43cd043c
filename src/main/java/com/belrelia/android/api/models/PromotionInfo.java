/*
 * Describes one purchase option for an event, either decoded by Gson or built from TicketingInfo
 * by the two factories, which add a cid=android query parameter to the link. groupId sorts options
 * into kinds, and isTicket treats the general and accessible groups as tickets. The Context-taking
 * getters swap known English labels for localized strings.
 */
package com.belrelia.android.api.models;

import android.content.Context;

import com.belrelia.android.R;
import com.belrelia.android.util.URLUtils;
import com.google.gson.annotations.SerializedName;

/**
 * The data structure representing information about the ticketing info
 */
public class PromotionInfo {
	
	/**
	 * Group ids; only GENERAL and ACCESSIBLE count as tickets in isTicket.
	 */
	public final static int GENERAL = 0;

	public final static int PREMIUM = 5;

	public final static int PRESALE = 6;

    public final static int ACCESSIBLE = 13;

    public final static int PARKING = 17;

	public String promotionId;

	public String promotionDescription;

	public int groupId;

	public boolean callToActionEnabled;

    // The name of the promotion. "Buy Tickets"
	public String promotionName;

    public String promotionShortDescription;

	public String callToAction;

	public String url;
	
	public String ticketLink;

	public String groupName;

	public String currency;

	public MediaInfo.Media media;

	@SerializedName("endDateTimeUTC")
	String endDateTime;

	@SerializedName("startDateTimeUTC")
	String startDateTime;

	@SerializedName("visibilityDateTimeUTC")
	String visDateTime;
	
	public boolean isDisplaySecondaryEvent;

    public String groupShortDescription;

    public boolean isPrivate;

    /**
     * Defaults to false; the factories set it from the ticketing status.
     */
    private boolean shouldSetReminder = false;

    public String priceHigh;

    public String priceLow;

    public String priceRange;

	/**
	 * Copies the call to action from ticketing, uses the fixed promotion id 000 and the GENERAL
	 * group, and names the option after the status. ticketLink keeps ticketURL as given, while url
	 * gets cid=android appended unless the URL is the empty string.
	 */
	public static PromotionInfo createTicket(TicketingInfo ticketing, Context context) {
		PromotionInfo ticket = new PromotionInfo();
        ticket.promotionId = "000";
        ticket.callToAction = ticketing.callToAction;
		ticket.callToActionEnabled = ticketing.callToActionEnabled;
        ticket.url = ticket.ticketLink = ticketing.ticketURL;
        if(!"".equals(ticket.url)) {
            ticket.url = URLUtils.addQueryParam(ticket.url, "cid", "android");
        }

        ticket.promotionName = ticketing.status;
        ticket.groupId = PromotionInfo.GENERAL;
        ticket.shouldSetReminder = getShouldSetReminder(context, ticketing.status,
                ticketing.statusId);
        return ticket;
	}

	/**
	 * Starts from createTicket, so the call to action and reminder flag come from the same
	 * ticketing. It then swaps both links for accessibleURL under the same cid rule, sets the
	 * ACCESSIBLE group and gives the option a localized name.
	 */
	public static PromotionInfo createHandicapTicket(TicketingInfo ticketing, Context context) {
		PromotionInfo handicapTicket = createTicket(ticketing, context);
        handicapTicket.url = handicapTicket.ticketLink = ticketing.accessibleURL;
        if(!"".equals(handicapTicket.url)) {
            handicapTicket.url = URLUtils.addQueryParam(handicapTicket.url, "cid", "android");
        }

		handicapTicket.groupId = PromotionInfo.ACCESSIBLE;
		handicapTicket.promotionName = context.getString(R.string.accessible_text);
		return handicapTicket;
	}

    public boolean isTicket() {
        return this.groupId == GENERAL || this.groupId == ACCESSIBLE;
    }

    public boolean shouldSetReminder() {
        return shouldSetReminder;
    }

    public String getPromotionName(Context context) {
        // Only the exact text Buy Tickets is replaced, by the localized select_tickets string.
        return "Buy Tickets".equals(promotionName) ? context.getString(R.string.select_tickets) : promotionName;
    }

    public String getCallToAction(Context context) {
        // Exact, case-sensitive matches map to localized strings, so Sold Out becomes
        // R.string.sold_out; anything else, including null, is returned unchanged.
        return "Buy Offer".equals(callToAction) ? context.getString(R.string.call_to_action_buy_offer) :
                "Get your tickets today!".equals(callToAction) ? context.getString(R.string.call_to_action_get_tickets) :
                        "Sold Out".equals(callToAction) ? context.getString(R.string.sold_out) :
                                "Buy Admission".equals(callToAction) ? context.getString(R.string.buy_admission) :
                        "Select Tickets".equals(callToAction) ? context.getString(R.string.select_tickets) :
                        "More Info".equals(callToAction) ? context.getString(R.string.more_info) :
                        "Download".equals(callToAction) ? context.getString(R.string.download) :
                        callToAction;
    }

    private static boolean getShouldSetReminder(Context context, String status, int statusId) {
        // True for statusId 18 or for a status equal, ignoring case, to the localized
        // ticket_on_sale_soon text. Calling equalsIgnoreCase on the resource string lets a null
        // status give false.
        return statusId == 18 || context.getString(R.string.ticket_on_sale_soon).equalsIgnoreCase(status);
    }
}
