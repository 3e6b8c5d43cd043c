/*
 * Converts a network order whose provider is 2 into a flash-seats Order, copying its ids and
 * currency, one event and a list of tickets. Only the first product is read: its first event
 * becomes the order's event and each of its tickets becomes a Ticket. Two private helpers handle
 * the field-by-field copies of the event and of each ticket.
 */
package com.belrelia.sdk.core.models;

import com.belrelia.sdk.core.entities.network.responses.GsonEvent;
import com.belrelia.sdk.core.entities.network.responses.GsonOrder;
import com.belrelia.sdk.core.entities.network.responses.GsonTicket;
import com.belrelia.sdk.core.enums.BarcodeStatus;
import com.belrelia.sdk.core.enums.flashseats.FSTicketState;
import com.belrelia.sdk.core.models.flashseats.Event;
import com.belrelia.sdk.core.models.flashseats.Order;
import com.belrelia.sdk.core.models.flashseats.Ticket;

import java.util.ArrayList;
import java.util.List;

public class AxstoFlashSeatsModelsMapper {
    public static Order toFlashSeatsOrder(GsonOrder gsonOrder) {
        // The provider check comes before any field is copied, so any provider other than 2 throws
        // IllegalStateException and no partial Order is built.
        if (gsonOrder.getProvider() != 2)
            throw new IllegalStateException("Order ticketing system must be Flashseats");

        Order flashSeatsOrder = new Order();
        flashSeatsOrder.setOrderId(gsonOrder.getOrderNumber());
        flashSeatsOrder.setMemberId(gsonOrder.getMemberId());
        flashSeatsOrder.setMobileId(gsonOrder.getMobileId());
        flashSeatsOrder.setRegionId(gsonOrder.getRegionId());
        flashSeatsOrder.setCurrencyCode(gsonOrder.getCurrencyCode());

        // When hasEvents() is false, setEvent is never called, so the Order keeps whatever event
        // value it was constructed with.
        if (gsonOrder.hasEvents()) {
            flashSeatsOrder.setEvent(toFlashSeatsEvent(gsonOrder.getFirstProduct().getFirstEvent()));
        }

        List<Ticket> flashSeatsTickets = new ArrayList<>();

        // A missing first product or a null ticket list yields an empty ticket list, never a null
        // one.
        if (gsonOrder.getFirstProduct() != null && gsonOrder.getFirstProduct().getTickets() != null) {
            for (GsonTicket ticket : gsonOrder.getFirstProduct().getTickets()) {
                flashSeatsTickets.add(toFlashSeatsTicket(ticket));
            }
        }

        flashSeatsOrder.setTickets(flashSeatsTickets);

        return flashSeatsOrder;
    }

    /**
     * Relies on getVenue() being non-null, since the venue is dereferenced four times with no
     * check.
     */
    private static Event toFlashSeatsEvent(GsonEvent gsonEvent) {
        Event eventModel = new Event();
        eventModel.setEventId(gsonEvent.getEventId());
        eventModel.setName(gsonEvent.getTitle());
        eventModel.setLocalStartDateTime(gsonEvent.getEventDate());
        eventModel.setUTCStartDate(gsonEvent.getEventDateUTC());
        eventModel.setCity(gsonEvent.getVenue().getCity());
        eventModel.setState(gsonEvent.getVenue().getState());
        eventModel.setTimeZoneAbbr(gsonEvent.getVenue().getTimezone());
        eventModel.setVenueName(gsonEvent.getVenue().getTitle());
        eventModel.setDateOnly(gsonEvent.isDateOnly());
        return eventModel;
    }

    private static Ticket toFlashSeatsTicket(GsonTicket t) {
        Ticket ticket = new Ticket();
        ticket.setTicketId(t.getTicketId());
        ticket.setCanSell(t.getCanSell());
        ticket.setCanTransfer(t.getCanTransfer());
        ticket.setListingId(t.getListingId());
        ticket.setSection(t.getSeatSection());
        ticket.setRow(t.getSeatRow());
        ticket.setSeat(t.getSeatNumber());
        ticket.setForwardedActionId(t.getTransferActionId());
        ticket.setForwardedFirstName(t.getForwardFirstName());
        ticket.setForwardedLastName(t.getForwardLastName());
        ticket.setForwardedEmail(t.getForwardEmail());
        ticket.setForwardedMessage(t.getForwardMessage());
        // The numeric barcode status id goes through two lookups: first to a BarcodeStatus, then
        // to the matching FSTicketState.
        ticket.setState(FSTicketState.getFSTicketStateByBarcodeStatus(BarcodeStatus.fromInt(t.getBarcodeStatusId())));
        ticket.setExternalSeatInfo(t.getExternalSeatInfo());
        ticket.setPriceCodeDescription(t.getPriceCodeDescription());

        // A listing id of 0 stores a null offer listing, and any other id copies the ticket's
        // offer listing.
        if (t.getListingId() == 0) {
            ticket.setOfferListing(null);
        } else {
            ticket.setOfferListing(t.getOfferListing());
        }
        ticket.setMinPrice(t.getMinAskPrice());
        ticket.setMaxPrice(t.getMaxAskPrice());
        return ticket;
    }
}
