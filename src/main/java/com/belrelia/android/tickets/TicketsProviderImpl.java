/*
 * Schedules ticket refreshes and checks tickets. A refresh starts TicketService for the logged-in
 * user. When order numbers are given, it first flags those orders and their tickets as updating
 * through the content provider. Delayed refreshes wait on a main-looper Handler and then take the
 * same path. doTicketsNeedRefresh and validateTicket each run checks in a fixed order and return
 * the first mismatch or failure.
 */
package com.belrelia.android.tickets;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrelia.android.api.TicketService;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.persistence.prefs.Datastore;
import com.belrelia.android.persistence.provider.AXSProvider;
import com.belrelia.android.tickets.models.Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

final class TicketsProviderImpl implements TicketsProvider {
	/**
	 * Bound to the main looper, so delayed refreshes fire on the main thread whichever thread
	 * scheduled them.
	 */
	private final Handler refreshHandler = new Handler(Looper.getMainLooper());
	private final Datastore datastore;
	
	@Inject
	public TicketsProviderImpl(Datastore datastore) {
		this.datastore = datastore;
	}

	@Override
	public void scheduleTicketRefresh(Context context, HashMap<String, String> orderNumbers) {
		// A logged-out user gets no refresh. For delayed refreshes this check happens only when
		// they fire.
		if (datastore.isUserLoggedIn()) {
			final Intent intent = new Intent(context, TicketService.class)
				.putExtra("userId", datastore.getUserInfo().id);
			if (orderNumbers != null) {
				intent.putExtra("order_numbers", orderNumbers);
				// A null map starts the service without an order list and marks nothing.
				markTicketsAsUpdating(context, orderNumbers);
			}
			context.startService(intent);
		}
	}

	private void markTicketsAsUpdating(Context context, HashMap<String, String> orders) {
		ContentValues cv = new ContentValues();
		cv.put("tickets_updating", true);

		// Only the map's keys are used. They fill the placeholders and are matched against
		// order_id in both the orders and tickets tables.
		String where = generateOrderUpdateWhereClause(orders.keySet().toArray(new String[0]));
		String[] whereValues = orders.keySet().toArray(new String[0]);
		context.getContentResolver().update(AXSProvider.ORDER_URI, cv, where, whereValues);
		context.getContentResolver().update(AXSProvider.TICKET_URI, cv, where, whereValues);
	}

	private String generateOrderUpdateWhereClause(String[] orders) {
		List<String> placeholders = new ArrayList<>();
		for (int i = 0; i < orders.length; i++) { placeholders.add("?"); }
		// There is one placeholder per key, so three keys give "order_id IN (?,?,?)".
		return String.format(Locale.ENGLISH, "%s IN (%s)", "order_id", TextUtils.join(",", placeholders));
	}

	@Override
	public void scheduleTicketRefresh(final Context context, final HashMap<String, String> orderNumbers, long delayMS) {
		refreshHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				scheduleTicketRefresh(context, orderNumbers);
			}
		}, delayMS);
	}

	@Override
	public TicketRefreshReason doTicketsNeedRefresh(Order cachedOrder, Order apiOrder) {
		// Priority is order state, then product presence, product count, and each product's
		// mobile-ticket flag by index, then seats. Products cached but missing from the API copy
		// fall through to the seat checks.
		if (cachedOrder == null) {
			return TicketRefreshReason.ORDER_NOT_CACHED;
		} else if (!TextUtils.equals(cachedOrder.orderStateCode, apiOrder.orderStateCode)) {
			return TicketRefreshReason.ORDER_STATE;
		} else if (cachedOrder.products == null && apiOrder.products != null) {
			return TicketRefreshReason.PRODUCT_EXISTENCE;
		} else if (cachedOrder.products != null && apiOrder.products != null) {

			if (cachedOrder.products.size() != apiOrder.products.size()) {
				return TicketRefreshReason.PRODUCT_NUM_PRODUCTS;
			} else {
				for (int i = 0; i < cachedOrder.products.size(); i++) {
					if (cachedOrder.products.get(i).mobileTicketsEnabled != apiOrder.products.get(i).mobileTicketsEnabled) {
						return TicketRefreshReason.PRODUCT_MOBILE_TICKETS_ENABLED;
					}
				}
			}
		}

		// Tickets are paired by index. For example, 4 cached against 3 from the API gives
		// ORDER_NUM_SEATS; equal counts send each pair through doesSeatNeedRefresh.
		List<Ticket> apiTickets = apiOrder.getTickets();
		List<Ticket> cachedTickets = cachedOrder.getTickets();
		if (cachedTickets.size() != apiTickets.size()) {
			return TicketRefreshReason.ORDER_NUM_SEATS;
		} else {
			for (int i = 0; i < apiTickets.size(); i++) {
				TicketRefreshReason seatReason = doesSeatNeedRefresh(cachedTickets.get(i).getSeat(), apiTickets.get(i).getSeat());
				if (seatReason != TicketRefreshReason.NO_REFRESH_REQUIRED) {
					return seatReason;
				}
			}
		}

		return TicketRefreshReason.NO_REFRESH_REQUIRED;
	}

	private TicketRefreshReason doesSeatNeedRefresh(Order.Seat cachedSeat, Order.Seat apiSeat) {
		if (cachedSeat.barcodeIsValid != apiSeat.barcodeIsValid) {
			return TicketRefreshReason.SEAT_BARCODE_VALID;
		} else if (cachedSeat.barcode == null && apiSeat.barcode != null) {
			return TicketRefreshReason.SEAT_BARCODE_EXISTENCE;
		} else if (cachedSeat.barcode != null && apiSeat.barcode != null && cachedSeat.barcode.statusId != apiSeat.barcode.statusId) {
			return TicketRefreshReason.SEAT_BARCODE_STATUS_ID;
		} else if (!TextUtils.equals(cachedSeat.state, apiSeat.state)) {
			return TicketRefreshReason.SEAT_STATE;
		} else if (!TextUtils.equals(cachedSeat.fulfillmentId, apiSeat.fulfillment != null ? apiSeat.fulfillment.fulfillmentId : null)) {
			return TicketRefreshReason.SEAT_FULFILLMENT_ID;
		} else {
			return TicketRefreshReason.NO_REFRESH_REQUIRED;
		}
	}

	@Override
	public TicketValidation validateTicket(Ticket ticket) {
		// Order results outrank product results, which outrank seat results. For example, a
		// canceled general admission order returns ORDER_CANCELED.
		TicketValidation orderValidation = isOrderValid(ticket.getOrder());
		if (orderValidation != TicketValidation.VALID) {
			return orderValidation;
		}

		TicketValidation productValidation = isProductValid(ticket.getProduct());
		if (productValidation != TicketValidation.VALID) {
			return productValidation;
		}

		TicketValidation seatValidation = isSeatValid(ticket.getSeat());
		if (seatValidation != TicketValidation.VALID) {
			return seatValidation;
		}

		return TicketValidation.VALID;
	}

	private TicketValidation isOrderValid(Order order) {
		return order == null ? TicketValidation.ERROR_MISSING_ORDER :
				order.isCanceled() ? TicketValidation.ORDER_CANCELED : 
					TicketValidation.VALID;
	}

	private TicketValidation isProductValid(Order.Product product) {
		// General admission is reported before the mobile-ticket flag is checked.
		return product == null ? TicketValidation.ERROR_MISSING_PRODUCT : 
			product.isGeneralAttendance ? TicketValidation.GENERAL_ADMISSION :
				!product.mobileTicketsEnabled ? TicketValidation.MOBILE_TICKET_NOT_SUPPORTED : 
					TicketValidation.VALID;
	}

	private TicketValidation isSeatValid(Order.Seat seat) {	    
		if(seat == null){ 
			return TicketValidation.ERROR_MISSING_SEAT; 
		}

		// Barcode status ids: 2 share pending, 3 share accepted, 4 revoked, 123 revoking
		if ( seat.barcode != null ) {
			// Status ids not listed fall through to the seat-state checks.
			switch (seat.barcode.statusId) {
				case 2: return TicketValidation.TICKET_SHARED_NOT_ACCEPTED;
				case 3: return TicketValidation.TICKET_SHARED_ACCEPTED;
				case 4: return TicketValidation.TICKET_REVOKED;
				case 123: return TicketValidation.TICKET_REVOKING;
			}
		}

    	// Only seats in none of these states reach the fulfillment and barcode checks.
    	switch (seat.state) {
    		case "OPEN":
				return TicketValidation.SEAT_CANCELED;
    		case "RESOLD":
				return TicketValidation.SEAT_RESOLD;
    		case "POSTED":
				return TicketValidation.SEAT_POSTED_FOR_RESALE;
			default:
	    		TicketValidation validateBarcode = isBarcodeValid(seat.barcode, seat);
	    		if(validateBarcode != TicketValidation.VALID){
					return validateBarcode;
				}
	    		break;
    	}

		return TicketValidation.VALID;
	}

	private TicketValidation isBarcodeValid(Order.Barcode barcode, Order.Seat seat) {
		// Order matters: an unfulfilled seat reports TICKET_NOT_FULFILLED even without a barcode,
		// and mobile ticket data is checked only for electronic fulfillment.
		return seat.fulfillment == null ? TicketValidation.TICKET_NOT_FULFILLED :
				barcode == null ? TicketValidation.ERROR_SEAT_MISSING_BARCODE :
                !seat.isETicket() ? TicketValidation.NON_ELECTRONIC_FULFILLMENT :
                barcode.mobileTicket == null || barcode.mobileTicket.renderedTicketData == null ? TicketValidation.ERROR_MISSING_MOBILE_TICKET :
				TicketValidation.VALID;
	}
}
