/*
 * Contract for starting ticket refreshes now or after a delay, comparing cached and API orders for
 * changes, and checking whether a ticket is usable.
 */
package com.belrelia.android.tickets;

import android.content.Context;

import com.belrelia.android.api.models.Order;
import com.belrelia.android.tickets.models.Ticket;

import java.util.HashMap;

public interface TicketsProvider {
	void scheduleTicketRefresh(Context context, HashMap<String, String> orderNumbers);
	void scheduleTicketRefresh(Context context, HashMap<String, String> orderNumbers, long delayMS);
	TicketRefreshReason doTicketsNeedRefresh(Order cachedOrder, Order apiOrder);
	TicketValidation validateTicket(Ticket ticket);
}
