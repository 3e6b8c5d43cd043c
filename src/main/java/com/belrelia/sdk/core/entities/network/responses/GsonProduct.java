/*
 * Maps one product of an order via Gson: its events, its seats as GsonTicket items, Flash event
 * category codes and an end timestamp. Most methods scan the ticket list and classify each ticket
 * by comparing its barcode status id to a BarcodeStatus value. They return a flag, a count or a
 * new filtered list. AVAILABLE_STATUS is the status set used by getMyEventsFilteredTickets and
 * hasNoTicketsToRedeem. Flash event categories are stored as integer codes and converted to and
 * from AXSEvent.FlashEventCategory on access.
 */
package com.belrelia.sdk.core.entities.network.responses;

import com.belrelia.sdk.core.enums.BarcodeStatus;
import com.belrelia.sdk.models.AXSEvent;
import com.belrelia.sdk.core.models.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class GsonProduct extends BaseModel {

    /**
     * Five statuses that keep a ticket in getMyEventsFilteredTickets. Statuses outside the set,
     * such as FSListed, FSForwarded and FSReceived, are left out. Arrays.asList gives a fixed-size
     * list.
     */
    public static final List<BarcodeStatus> AVAILABLE_STATUS = Arrays.asList(
            BarcodeStatus.Available,
            BarcodeStatus.Forwarded,
            BarcodeStatus.FSRedeemed,
            BarcodeStatus.Received,
            BarcodeStatus.Revoked
    );

    @SerializedName("eventCode")
    private String eventCode;
    @SerializedName("event")
    private List<GsonEvent> events = new ArrayList<>();
    @SerializedName("seats")
    private List<GsonTicket> tickets = new ArrayList<>();
    /**
     * Raw category codes from the JSON; getFlashEventCategories parses them on each call.
     */
    @SerializedName("flashEventCategories")
    private List<Integer> flashEventCategories = new ArrayList<>();
    private boolean mobileTicketsEnabled;
    private String mobileTicketsEnabledMessage;
    /**
     * isEventFinished compares this against the current time in whole seconds; a null value counts
     * as not finished.
     */
    private EventDate endDate;
    private String zoneId;
    private String productId;

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventCode() {
        return eventCode;
    }

    public boolean isMobileTicketsEnabled() {
        return mobileTicketsEnabled;
    }

    public String getMobileTicketsEnabledMessage() {
        return mobileTicketsEnabledMessage;
    }

    public void setEvents(List<GsonEvent> events) {
        this.events = events;
    }

    public void setTickets(List<GsonTicket> tickets) {
        this.tickets = tickets;
    }

    public List<GsonEvent> getEvents() {
        return events;
    }

    public List<GsonTicket> getTickets() {
        // Swaps a null list for an empty one and stores it. The returned list is the product's
        // own, so additions persist.
        if (this.tickets == null) {
            this.tickets = new ArrayList<>();
        }
        return this.tickets;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Writes productId, which getProductId and createTicketId read.
     */
    public void setOrderId(String productId) {
        this.productId = productId;
    }

    public boolean hasAvailableTickets() {
        if (tickets == null) {
            return false;
        }
        for (GsonTicket ticket : tickets) {
            // Only the Available status counts; shared, listed or redeemed tickets do not.
            if (ticket.getBarcodeStatusId() == BarcodeStatus.Available.getVal()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTransferredTickets() {
        if (tickets == null) {
            return false;
        }
        for (GsonTicket ticket : tickets) {
            // Transfers are the FS-prefixed forward and receive statuses. These are distinct from
            // the plain Forwarded and Received statuses that getSharedTicketsCount counts.
            if (ticket.getBarcodeStatusId() == BarcodeStatus.FSForwarded.getVal() || ticket.getBarcodeStatusId() == BarcodeStatus.FSReceived.getVal()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasDeliveryDelayedTickets() {
        if (tickets != null) {
            for (GsonTicket ticket : tickets) {
                if (ticket.isDeliveryDelayed()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasFlashTicket() {
        if (tickets != null) {
            for (GsonTicket ticket : tickets) {
                if (ticket.isFlashTicket()) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<GsonTicket> getAvailableTickets() {
        List<GsonTicket> availableTickets = new ArrayList<>();
        if (tickets != null) {
            for (GsonTicket ticket : tickets) {
                if (ticket.getBarcodeStatusId() == BarcodeStatus.Available.getVal()) {
                    availableTickets.add(ticket);
                }
            }
        }
        return availableTickets;
    }

    public int getSharedTicketsCount() {
        if (tickets == null) {
            return 0;
        }
        int sharedTicketsCount = 0;
        for (GsonTicket ticket : tickets) {
            // Counts plain Forwarded and Received. For example, seats that are Forwarded, Received
            // and Available give 2.
            if (ticket.getBarcodeStatusId() == BarcodeStatus.Forwarded.getVal() || ticket.getBarcodeStatusId() == BarcodeStatus.Received.getVal()) {
                sharedTicketsCount++;
            }
        }
        return sharedTicketsCount;
    }

    public List<Long> getListingIds() {
        List<Long> listingIds = new ArrayList<>();
        if (tickets != null) {
            for (GsonTicket ticket : tickets) {
                // A listing id of 0 is skipped. Each non-zero id is added once per ticket, so a
                // shared listing id appears several times.
                if (ticket.getListingId() != 0) {
                    listingIds.add(ticket.getListingId());
                }
            }
        }
        return listingIds;
    }

    public GsonEvent getFirstEvent() {
        if (events != null && events.size() > 0) {
            return events.get(0);
        }

        return null;
    }

    /**
     * Counts tickets whose status id equals the given status, and returns 0 for a null list.
     */
    public int getFsTicketsCountByState(BarcodeStatus barcodeStatus) {
        if (tickets == null) {
            return 0;
        }
        int fsTicketsCount = 0;
        for (GsonTicket ticket : tickets) {
            if (ticket.getBarcodeStatusId() == barcodeStatus.getVal()) {
                fsTicketsCount++;
            }
        }
        return fsTicketsCount;
    }

    public List<GsonTicket> getFsListedTickets() {
        // Returns a new list, so changing it does not affect the product.
        List<GsonTicket> fsListedTickets = new ArrayList<>();
        for(GsonTicket ticket : tickets) {
            if(ticket.getBarcodeStatusId() == BarcodeStatus.FSListed.getVal()) {
                fsListedTickets.add(ticket);
            }
        }

        return fsListedTickets;
    }

    public boolean hasTicketsToSell() {
        for (GsonTicket ticket : tickets) {
            // The ticket must be sellable and have a listing id of 0, the same value getListingIds
            // skips.
            if(ticket.getCanSell() && ticket.getListingId() == 0) {
                return true;
            }
        }

        return false;
    }

    public boolean hasTicketsToTransfer () {
        for (GsonTicket ticket : tickets) {
            if(ticket.getCanTransfer()) {
                return true;
            }
        }

        return false;
    }

    public List<GsonTicket> getMyEventsFilteredTickets () {
        List<GsonTicket> ticketsList = new ArrayList<>();

        for (GsonTicket ticket : getTickets()) {
            // BarcodeStatus.fromInt maps each status id to the enum before the set lookup.
            BarcodeStatus status = BarcodeStatus.fromInt(ticket.getBarcodeStatusId());

            if(AVAILABLE_STATUS.contains(status)) {
                ticketsList.add(ticket);
            }
        }

        return ticketsList;
    }

    public boolean hasNoTicketsToRedeem() {
        int available =0;
        for (GsonTicket ticket : getTickets()) {
            BarcodeStatus status = BarcodeStatus.fromInt(ticket.getBarcodeStatusId());
            if(AVAILABLE_STATUS.contains(status)) {
                available++;
            }
        }
        // Compares the count of in-set tickets with the count of FSRedeemed ones. For example, 2
        // Available plus 1 FSRedeemed gives 3 against 1, so false. Three FSRedeemed tickets give 3
        // against 3, so true. An empty list gives 0 against 0, also true.
        return available == getFsTicketsCountByState(BarcodeStatus.FSRedeemed);
    }

    public boolean isEventFinished() {
        // Whole seconds, truncated. For example, 5,999 ms becomes 5, so an end timestamp of 5
        // counts as finished only from 6,000 ms on.
        long nowTimeStamp = Calendar.getInstance().getTimeInMillis()/1000;
        return endDate != null && nowTimeStamp > endDate.getTimestamp();
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Joins productId with each non-null part, in the order name, item number, seat group id and
     * seat id, separated by colons. For example, product P1, name A and seat 7 with the rest null
     * gives P1:A:7.
     */
    private String createTicketId(GsonTicket ticket) {
        String ticketId = getProductId();

        if (ticket.getName() != null) {
            ticketId = String.format("%s:%s", ticketId, ticket.getName());
        }
        if (ticket.getItemNumber() != null) {
            ticketId = String.format("%s:%s", ticketId, ticket.getItemNumber().toString());
        }
        if (ticket.getPrimarySeatGroupId() != null) {
            ticketId = String.format("%s:%s", ticketId, ticket.getPrimarySeatGroupId());
        }
        if (ticket.getPrimarySeatId() != null) {
            ticketId = String.format("%s:%s", ticketId, ticket.getPrimarySeatId().toString());
        }

        return ticketId;
    }

    public List<AXSEvent.FlashEventCategory> getFlashEventCategories (){
        List<AXSEvent.FlashEventCategory> flashEventCategoryList = new ArrayList<>();

        // Each stored code goes through the enum parse, and a new list is built on every call.
        for (int category: flashEventCategories) {
            flashEventCategoryList.add(AXSEvent.FlashEventCategory.Companion.parse(category));
        }

        return flashEventCategoryList;
    }

    public void setFlashEventCategories(List<AXSEvent.FlashEventCategory> flashEventCategoryList) {
        // Replaces the stored codes with each category's getCode, so a later
        // getFlashEventCategories reads them back.
        List<Integer> flashEventCategories = new ArrayList<>();

        for (AXSEvent.FlashEventCategory category: flashEventCategoryList) {
            flashEventCategories.add(category.getCode());
        }

        this.flashEventCategories = flashEventCategories;
    }

    public class EventDate {
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }

        public EventDate(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
