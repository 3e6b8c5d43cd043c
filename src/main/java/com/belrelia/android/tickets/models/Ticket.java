/*
 * Groups one order with one of its products and seats so that ticket screens can ask questions
 * about a single seat.
 */
package com.belrelia.android.tickets.models;

import com.belrelia.android.api.models.Order;

public class Ticket {

    private Order order;
    private Order.Product product;
    private Order.Seat seat;


    public Ticket(Order order, Order.Product product, Order.Seat seat) {
        this.order = order;
        this.product = product;
        this.seat = seat;
    }

    public Order getOrder() {
        return this.order;
    }

    public Order.Product getProduct() {
        return this.product;
    }

    public Order.Seat getSeat() {
        return this.seat;
    }

    /**
     * A missing product counts as not enabled instead of failing.
     */
    public boolean areMobileTicketsEnabled() {

        return (this.product != null && this.product.mobileTicketsEnabled);
    }

    /**
     * Requires forward information that allows forwarding, a barcode whose status id equals 1, and
     * an e-ticket seat.
     */
    public boolean isSharingAllowed() {

        return (this.seat.forwardInformation != null && this.seat.forwardInformation.forwardAllowed &&
                this.seat.barcode != null && this.seat.barcode.statusId == 1 && this.seat.isETicket());
    }
}
