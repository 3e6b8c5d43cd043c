/*
 * Names the first difference found between a cached order and a fresh API copy, or
 * NO_REFRESH_REQUIRED when nothing differs.
 */
package com.belrelia.android.tickets;

public enum TicketRefreshReason {
	NO_REFRESH_REQUIRED,
	ORDER_NOT_CACHED,
	ORDER_STATE,
	ORDER_NUM_SEATS,
	PRODUCT_EXISTENCE,
	PRODUCT_NUM_PRODUCTS,
	PRODUCT_MOBILE_TICKETS_ENABLED,
	SEAT_BARCODE_EXISTENCE,
	SEAT_BARCODE_VALID,
	SEAT_BARCODE_STATUS_ID,
	SEAT_STATE,
	SEAT_FULFILLMENT_ID,
}
