/*
 * Body for forwarding or revoking one seat of an order, built from the seat, the receiving
 * customer and the order.
 */
package com.belrelia.android.api.requests;

import com.belrelia.android.api.models.Customer;
import com.belrelia.android.api.models.Order;

public class TicketRequest extends BaseRequest {
	public static final String REVOKE = "Revoked";
	public static final String FORWARD = "Forwarded";
	public String forwardUserId;
	public String locale;
	public Customer receivingCustomer;
	public String status;
	public String eventCategoryDescription;
	public String eventCode;
	public String system;
	public String[] seats;
	public int itemNumber;
	public String fulfillmentId;
	/**
	 * The constructor leaves appVersion null.
	 */
	public String appVersion;

	/**
	 * Event code and category come from the first product only, so the order needs at least one
	 * product or get(0) throws. The seats array holds just this seat's name.
	 */
	public TicketRequest(String forwardUserId, String status, Order.Seat seat, Customer customer, Order order, String locale) {
		this.status = status; //REVOKE or FORWARD
		itemNumber = seat.itemNumber;
		seats = new String[]{seat.name};
		fulfillmentId = seat.fulfillmentId;
		receivingCustomer = customer;
		eventCode = order.products.get(0).eventCode;
		eventCategoryDescription = order.products.get(0).eventCategoryDescription;
		system = order.system;
		this.forwardUserId = forwardUserId;
		this.locale = locale;
	}
}
