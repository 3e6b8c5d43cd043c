/*
 * Mutable holder of the display text and links for one ticket or promotion entry. The constructor
 * sets the type, description and icon URL; the purchase URL is set only through its setter.
 */
package com.belrelia.android.tickets.models;

public class TicketAndPromotion {

    private String mTicketType;
    private String mTicketDesc;
    private String mTicketIconUrl;
    /**
     * The constructor leaves this null, and it stays null until setTicketPurchaseUrl is called.
     */
    private String mPurchaseUrl;

    /**
     * Constructor
     *
     * @param ticketType Type of ticket
     * @param ticketDesc Description of ticket
     * @param ticketIconUrl URL for the ticket's icon
     */
    public TicketAndPromotion(String ticketType, String ticketDesc, String ticketIconUrl) {
        this.mTicketType = ticketType;
        this.mTicketDesc = ticketDesc;
        this.mTicketIconUrl = ticketIconUrl;
    }

    /*
     * Setters
     */
    public void setTicketType(String ticketType) {
        this.mTicketType = ticketType;
    }
    public void setTicketDesc(String ticketDesc) {
        this.mTicketDesc = ticketDesc;
    }
    public void setTicketIconUrl(String ticketIconUrl) {
        this.mTicketIconUrl = ticketIconUrl;
    }
    /**
     * Its name differs from getPurchaseUrl, but it writes the field that getter reads.
     */
    public void setTicketPurchaseUrl(String ticketPurchaseUrl) {
        this.mPurchaseUrl = ticketPurchaseUrl;
    }

    /*
     * Getters
     */
    public String getTicketType() {
        return this.mTicketType;
    }
    public String getTicketDesc() {
        return this.mTicketDesc;
    }
    public String getTicketIconUrl() {
        return this.mTicketIconUrl;
    }
    /**
     * Returns null for any instance whose purchase URL was never set.
     */
    public String getPurchaseUrl() {
        return this.mPurchaseUrl;
    }
}
