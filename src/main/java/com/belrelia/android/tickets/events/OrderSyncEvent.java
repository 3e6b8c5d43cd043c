package com.belrelia.android.tickets.events;

import com.belrelia.android.api.models.Order;

/**
 * OrderSyncEvent: Notifies Activities when Orders are synced with the backend.
 */
public class OrderSyncEvent {

    /**
     * Set once at construction, so every subscriber receiving this event sees the same Order
     * reference.
     */
    private final Order order;

    /**
     * Constructor
     * @param order Newly synced Order object
     */
    public OrderSyncEvent(Order order){

        this.order = order;
    }

    /**
     * Returns the order
     * @return Order object
     */
    public Order getOrder(){ return order; }
}
