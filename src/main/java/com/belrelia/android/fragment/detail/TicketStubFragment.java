/*
 * Shows a single ticket either as its decoded barcode image or, when the ticket is not usable, as
 * a detail panel with the seat, event, price and a validation message. newInstance stores the
 * ticket, event and order as Gson JSON in the arguments, and onCreate reads them back. onAttach
 * injects TicketsProvider before onCreateView binds the views and calls populateViews, which lets
 * ticketsProvider.validateTicket choose between the two layouts. updateData swaps the ticket
 * later, and the fragment is registered on the bus only between onResume and onPause.
 */
package com.belrelia.android.fragment.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.belrelia.android.R;
import com.belrelia.android.activity.TicketStubPagerActivity;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.fragment.BaseAXSFragment;
import com.belrelia.android.tickets.TicketValidation;
import com.belrelia.android.tickets.TicketsProvider;
import com.belrelia.android.tickets.models.Ticket;
import com.belrelia.android.util.AXSUtils;
import com.belrelia.android.util.CurrencyFormat;
import com.belrelia.android.util.DateUtils;
import com.google.gson.Gson;

import java.text.NumberFormat;

import javax.inject.Inject;

public class TicketStubFragment extends BaseAXSFragment {

    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_ORDER = "order";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_DRILL_DOWN_ENABLED = "dirlldown";

    private static final String EXTRA_TICKET = "ticket";
    private static final String TAG = "TicketStub";

    @Inject TicketsProvider ticketsProvider;

    /**
     * These fields are filled by ButterKnife in onCreateView and are null before then, so
     * populateViews can only run after view injection.
     */
    @InjectView(R.id.ticket_scan_image) ImageView ticketImage;
    @InjectView(R.id.ticket_forwarded) LinearLayout ticketForwardedLayout;

    private Ticket ticket;
    private Event event;
    private Order order;
    private int position;
    /**
     * Defaults to true, and keeps that value when the fragment has no arguments.
     */
    private boolean isDrillDownEnabled = true;

    /**
     * Each model is serialized to a JSON string under the same keys that onCreate reads, so the
     * bundle carries only strings, an int and a boolean.
     */
    public static TicketStubFragment newInstance(Ticket ticket, Event event, Order order, int position,
            boolean drillDownEnabled) {
        TicketStubFragment frag = new TicketStubFragment();
        Bundle arguments = new Bundle();
        Gson gson = new Gson();
        arguments.putString(EXTRA_TICKET, gson.toJson(ticket));
        arguments.putString(EXTRA_EVENT, gson.toJson(event));
        arguments.putString(EXTRA_ORDER, gson.toJson(order));
        arguments.putInt(EXTRA_POSITION, position);
        arguments.putBoolean(EXTRA_DRILL_DOWN_ENABLED, drillDownEnabled);
        frag.setArguments(arguments);
        return frag;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Gson gson = new Gson();
            // The saved state is preferred for the ticket because onSaveInstanceState writes the
            // current ticket, which updateData may have replaced after the arguments were set.
            ticket = gson.fromJson(savedInstanceState != null ? savedInstanceState.getString(EXTRA_TICKET)
                    : getArguments().getString(EXTRA_TICKET), Ticket.class);
            event = gson.fromJson(getArguments().getString(EXTRA_EVENT), Event.class);
            order = gson.fromJson(getArguments().getString(EXTRA_ORDER), Order.class);
            // Missing values fall back to position 0 and drill-down enabled.
            position = getArguments().getInt(EXTRA_POSITION, 0);
            isDrillDownEnabled = getArguments().getBoolean(EXTRA_DRILL_DOWN_ENABLED, true);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_ticket_stub_fragment, container, false);
        ButterKnife.inject(this, v);
        // Rendering needs ticketsProvider, which onAttach has already injected by this point in
        // the lifecycle.
        populateViews();
        return v;
    }

    @Override public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops the image view's bitmap reference when the fragment is destroyed.
        recycleTicketImage();
    }

    /**
     * Only the ticket is written here; onCreate restores it from this state and every other field
     * from the arguments bundle.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        Gson gson = new Gson();
        outState.putString(EXTRA_TICKET, gson.toJson(ticket));
        super.onSaveInstanceState(outState);
    }

    public void updateData(Ticket newTicket) {
        ticket = newTicket;
        // Views are redrawn at once only while visible; otherwise the stored ticket is rendered by
        // populateViews on the next onCreateView.
        if (isVisible()) {
            populateViews();
        }
    }

    private void populateViews() {
        // Both views are hidden first, so after a redraw through updateData only the layout chosen
        // below is visible.
        ticketImage.setVisibility(View.GONE);
        ticketForwardedLayout.setVisibility(View.GONE);
        TicketValidation validation = ticketsProvider.validateTicket(ticket);
        // Any result other than VALID shows the detail panel with a message instead of a barcode.
        if (validation != TicketValidation.VALID) {
            String message = getTicketValidationMessage(validation);
            setUpForwardedTicket(message);
        } else {
            try {
                // The old drawable is cleared before a new bitmap is decoded, so two barcode
                // bitmaps are not held by the view at once.
                recycleTicketImage();
                Order.Seat seat = ticket.getSeat();
                // The rendered ticket travels as Base64 text; it is decoded to raw image bytes and
                // then into a Bitmap.
                byte[] decodedString = Base64.decode(seat.barcode.mobileTicket.renderedTicketData, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ticketImage.setImageBitmap(decodedByte);
                ticketImage.setVisibility(View.VISIBLE);
                // A tap opens TicketStubPagerActivity with the event, order and this stub's
                // position, but only when drill-down is enabled; the ticket itself is not passed.
                ticketImage.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (isDrillDownEnabled) {
                            Intent intent = new Intent(getActivity(), TicketStubPagerActivity.class);
                            Gson gson = new Gson();
                            String eventString = gson.toJson(event);
                            String orderString = gson.toJson(order);
                            intent.putExtra(EXTRA_EVENT, eventString);
                            intent.putExtra(EXTRA_ORDER, orderString);
                            intent.putExtra(EXTRA_POSITION, position);
                            startActivity(intent);
                        }
                    }
                });
            } catch (OutOfMemoryError e) {
                // The barcode bitmap could not be allocated; the stub is shown without it.
                setUpForwardedTicket("");
            }
        }
    }

    /**
     * Fills the detail panel from the ticket's seat, the event and the order, writing
     * validationText into its message field.
     */
    private void setUpForwardedTicket(String validationText) {
        ticketForwardedLayout.setVisibility(View.VISIBLE);
        TextView section = (TextView) ticketForwardedLayout.findViewById(R.id.section);
        section.setText(ticket.getSeat().section);

        TextView row = (TextView) ticketForwardedLayout.findViewById(R.id.row);
        row.setText(ticket.getSeat().row);

        TextView seat = (TextView) ticketForwardedLayout.findViewById(R.id.seat);
        seat.setText(ticket.getSeat().number);

        TextView validationTextView = (TextView) ticketForwardedLayout.findViewById(R.id.validationText);
        validationTextView.setText(validationText);

        TextView performer = (TextView) ticketForwardedLayout.findViewById(R.id.performer);
        performer.setText(event.title.eventTitleText);

        // The tour row is made visible only when a tour exists; otherwise it keeps the visibility
        // set in the layout.
        if (event.title.tour != null) {
            TextView tour = (TextView) ticketForwardedLayout.findViewById(R.id.tour);
            tour.setVisibility(View.VISIBLE);
            tour.setText(event.title.tour);
        }

        TextView locationAndCity = (TextView) ticketForwardedLayout.findViewById(R.id.location);
        locationAndCity.setText(getString(R.string.locationAndCity, event.venue.title, event.venue.city));

        TextView dateAndTime = (TextView) ticketForwardedLayout.findViewById(R.id.date_time);
        // The date is formatted in the venue's timezone, not the device's.
        dateAndTime.setText(DateUtils.format(event.eventDateTimeIso, getString(R.string.format_MMM_d_yyyy_a),
                event.venue.timezone));

        TextView price = (TextView) ticketForwardedLayout.findViewById(R.id.price);
        // The formatter follows the order's currency code, and the amount shown is the order total
        // rather than a per-seat price.
        NumberFormat moneyFormat = CurrencyFormat.getInstance(order.currencyCode);
        price.setText(moneyFormat.format(order.getTotalPrice()));

        TextView type = (TextView) ticketForwardedLayout.findViewById(R.id.type);
        type.setText(ticket.getSeat().name);

        TextView ticketId = (TextView) ticketForwardedLayout.findViewById(R.id.ticket_id);
        ticketId.setText(ticket.getSeat().fulfillmentId);
    }

    /**
     * Maps each validation result to a user-facing string, and some of these strings embed details
     * taken from the seat.
     */
    private String getTicketValidationMessage(TicketValidation validation) {
        Order.Seat seat = ticket.getSeat();
        String message;

        switch (validation) {
        case GENERAL_ADMISSION:
            message = getString(R.string.ticket_invalid_general_admission);
            break;
        case ORDER_CANCELED:
        case SEAT_CANCELED:
            message = getString(R.string.ticket_invalid_order_canceled);
            break;
        case SEAT_RESOLD:
            // Resale messages name the resale agent when a description exists; for example, a
            // resold seat with an agent description uses the "resold through" string with that
            // text, and uses the plain resold string without one.
            message = (seat.resaleInformation != null && seat.resaleInformation.resaleAgentDescription != null) ?
                    getString(R.string.ticket_invalid_resold_through, seat.resaleInformation.resaleAgentDescription) :
                    getString(R.string.ticket_invalid_resold);
            break;
        case SEAT_POSTED_FOR_RESALE:
            message = (seat.resaleInformation != null && seat.resaleInformation.resaleAgentDescription != null) ?
                    getString(R.string.ticket_invalid_posted_resale_through,
                            seat.resaleInformation.resaleAgentDescription) :
                    getString(R.string.ticket_invalid_posted_resale);
            break;
        case MOBILE_TICKET_NOT_SUPPORTED:
            message = getString(R.string.ticket_invalid_mobile_not_supported);
            break;
        case TICKET_NOT_FULFILLED:
            message = getString(R.string.ticket_invalid_not_fulfilled);
            break;
        case TICKET_SHARED_NOT_ACCEPTED:
            // Shared-ticket messages combine the recipient's customer string with the email stored
            // on the barcode.
            message = getString(R.string.sent_to_not_opened_yet,
                    AXSUtils.getCustomerString(seat.barcode.customer, false), ticket.getSeat().barcode.customer.email);
            break;
        case TICKET_SHARED_ACCEPTED:
            message = getString(R.string.received_by, AXSUtils.getCustomerString(seat.barcode.customer, false),
                    seat.barcode.customer.email);
            break;
        case TICKET_REVOKED:
            message = getString(R.string.ticket_revoked);
            break;
        case TICKET_REVOKING:
            message = getString(R.string.revoked_shared_ticket);
            break;
        case NON_ELECTRONIC_FULFILLMENT:
            message = getString(R.string.non_mobile_tickets);
            break;
        default:
            // Any result not listed above is passed into the generic error string.
            message = getString(R.string.ticket_invalid_error, validation);
            break;
        }
        return message;
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menuItem is inherited, and here it is both disabled and hidden, so this screen shows no
        // such action.
        menuItem.setEnabled(false);
        menuItem.setVisible(false);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injecting in onAttach runs before onCreate and onCreateView, so ticketsProvider is set
        // before populateViews first uses it.
        AXSApp.getApplication().inject(this);
    }

    /**
     * The null check covers onDestroy on an instance whose views were never injected, and only a
     * BitmapDrawable is detached, which drops the view's reference to the decoded barcode.
     */
    private void recycleTicketImage() {
        if (ticketImage != null) {
            Drawable drawable = ticketImage.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                ticketImage.setImageDrawable(null);
            }
        }
    }

}
