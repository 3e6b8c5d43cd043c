/*
 * Process-wide singleton that holds the order, seats and customer for a ticket share or revoke
 * request and starts the API service for it. The start methods store their arguments first and
 * then send an intent carrying only an api_type of 20 and a status string, so the data itself is
 * reachable only through this instance's getters; recycle clears it.
 */
package com.belrelia.android.api.models;

import android.content.Context;
import android.content.Intent;

import com.belrelia.android.api.AXSApiService;

import java.util.ArrayList;
import java.util.List;

public class ManageTicketServiceHelper {

    private static ManageTicketServiceHelper sInstance = new ManageTicketServiceHelper();

    private Order order;
    private List<Order.Seat> seats;
    private Customer customer;

    private ManageTicketServiceHelper() {
    }

    public static ManageTicketServiceHelper getInstance() {
        return sInstance;
    }

    public Order getOrder() {
        return order;
    }

    public List<Order.Seat> getSeats() {
        return seats;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void recycle() {
        order = null;
        seats = null;
        customer = null;
    }

    public void startShareTicketService(Context context, Order order, List<Order.Seat> seats, Customer customer) {
        this.seats = seats;
        this.customer = customer;
        this.order = order;
        Intent orderListIntent = new Intent(context, AXSApiService.class);
        orderListIntent.putExtra("api_type", 20);
        orderListIntent.putExtra("status", "Forwarded");
        context.startService(orderListIntent);
    }

    /**
     * Sets the order and a one-seat list but leaves customer untouched, so a customer from an
     * earlier share stays unless recycle was called.
     */
    public void startRevokeTicketService(Context context, Order.Seat seat, Order order) {
        this.order = order;
        this.seats = new ArrayList<Order.Seat>();
        seats.add(seat);
        Intent orderListIntent = new Intent(context, AXSApiService.class);
        orderListIntent.putExtra("api_type", 20);
        orderListIntent.putExtra("status", "Revoked");
        context.startService(orderListIntent);
    }
}
