/*
 * Holds an order with the address it was forwarded to and the forwarded ticket state, plus a
 * counter that callers raise once for each transferred ticket.
 */
package com.belrelia.sdk.core.entities.plain;

import com.belrelia.sdk.core.entities.network.responses.GsonOrder;
import com.belrelia.sdk.core.enums.flashseats.FSTicketState;

public class TransferredOrder {

    private GsonOrder order;
    private String forwardedEmail;
    private FSTicketState forwardedTicketState;
    /**
     * Starts at zero, because the constructor leaves it alone, so it counts only calls to
     * addTransferredTicket.
     */
    private int transferredCount;

    public TransferredOrder(GsonOrder order, String forwardedEmail, FSTicketState forwardedTicketState){
        this.order = order;
        this.forwardedEmail = forwardedEmail;
        this.forwardedTicketState = forwardedTicketState;
    }

    public GsonOrder getOrder() {
        return order;
    }

    public String getForwardedEmail() {
        return forwardedEmail;
    }

    public boolean isInPending(){
        // Only the Forwarded state counts as pending; any other state, or a null one, gives false.
        return forwardedTicketState == FSTicketState.Forwarded;
    }

    public int getTransferredTicketsCount(){
        return transferredCount;
    }

    public void addTransferredTicket(){
        transferredCount++;
    }
}
