package com.belrelia.android.fragment.detail;

import android.os.Bundle;

import com.belrelia.android.api.models.Event;
import com.belrelia.android.core.JsonSerializer;
import com.belrelia.android.fragment.EventTicketingFragment;

/**
 * The event screen's tickets page (DetailPagerAdapter's first page), written from its callers: EventTicketingFragment's
 * list for the event, its ticket options, or, with an order number (an event of the fan's orders), the tickets stored
 * for the event.
 */
public class TicketFragment extends EventTicketingFragment {

    public static TicketFragment newinstance(Event event, String orderNumber, int seatCount) {
        TicketFragment fragment = new TicketFragment();
        Bundle args = new Bundle();
        args.putBoolean("myEvents", orderNumber != null);
        args.putString("item", JsonSerializer.getGson().toJson(event));
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows the event anew (the pager's event was reloaded). */
    public void updateList(Event event) {
        mEvent = event;
        getArguments().putString("item", JsonSerializer.getGson().toJson(event));
        if (getView() != null) {
            populateData();
        }
    }
}
