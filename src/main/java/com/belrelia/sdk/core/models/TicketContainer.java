/*
 * Read-only view of a ticket's id, seat position, price code description and availability.
 */
package com.belrelia.sdk.core.models;

public interface TicketContainer {
    String getId();
    String getSection();
    String getRow();
    String getSeat();
    String getSectionPriceCodeDescription();
    boolean isAvailable();
}
