/*
 * Backs a RecyclerView that mixes section headers, empty-section placeholders and event rows in
 * one list. mData holds Integer markers (the four public constants) alongside Event objects for
 * followed events and Order objects for attended ones. getItemViewType maps each marker to its own
 * layout and every other row to the default item layout. Callers build the list with addHeader,
 * addNoAttending, addNoFollowing, addData and addAllData. ViewHolder fills a row as following or
 * attending and, on tap, opens EventDetailActivity unless a refresh is running.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.util.AXSUtils;
import com.belrelia.android.util.DialogUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyEventsAdapter extends RecyclerView.Adapter<MyEventsAdapter.ViewHolder> {

    /**
     * Marker values stored as Integers in mData; each also serves as the view type returned for
     * its row.
     */
    public static final int ATTENDING_HEADER = 1;
    public static final int FOLLOWING_HEADER = 2;
    public static final int NO_ATTENDING = 3;
    public static final int NO_FOLLOWING = 4;

    private static final String TAG = MyEventsAdapter.class.getSimpleName();
    private List<Object> mData = new ArrayList<>();
    /**
     * Read by the row click handler, which unboxes it, so it has to be set through
     * setIsRefreshInProgress before rows can be tapped.
     */
    private Boolean isRefreshInProgress;

    @Override
    public int getItemViewType(int position) {

        // Event and Order rows fall through to -1, which onCreateViewHolder handles in its default
        // case. Example: mData [ATTENDING_HEADER, order, FOLLOWING_HEADER, NO_FOLLOWING] gives
        // types 1, -1, 2, 4.
        int viewType = -1;
        if (isHeader(position, ATTENDING_HEADER))
            viewType = ATTENDING_HEADER;
        else if (isHeader(position, FOLLOWING_HEADER))
            viewType = FOLLOWING_HEADER;
        else if (noFollowing(position))
            viewType = NO_FOLLOWING;
        else if (noAttending(position))
            viewType = NO_ATTENDING;
        return viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ATTENDING_HEADER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.events_attending_header, parent, false);
                break;
            case FOLLOWING_HEADER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.events_following_header, parent, false);
                break;
            case NO_ATTENDING:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.no_events_attending, parent, false);
                break;
            case NO_FOLLOWING:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.no_events_following, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_my_events, parent, false);
                break;
        }
        // Marker rows get a ViewHolder too; its widget lookups find no views, and onBindViewHolder
        // never binds marker rows, so those fields stay unused.
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Marker rows are left as inflated; only Event and Order rows are filled.
        if (!isHeader(position) && !noDataAvailable(position)) {
            if (mData.get(position) instanceof Event) {
                Event event = (Event) mData.get(position);
                holder.setFollowingViews(event);
            } else if (mData.get(position) instanceof Order) {
                Order order = (Order) mData.get(position);
                holder.setAttendingViews(order);
            }
        }
    }

    public boolean noDataAvailable(int position) {
        return noFollowing(position) || noAttending(position);
    }

    public void addNoFollowing() {
        addData(NO_FOLLOWING);
    }

    public void addNoAttending() {
        addData(NO_ATTENDING);
    }

    public void addHeader(int headerType) {
        addData(headerType);
    }

    /**
     * Adding doesn't notify the RecyclerView, so callers must call notifyDataSetChanged after
     * building the list; only clearData notifies by itself.
     */
    public void addData(Object data) {
        if (mData != null)
            mData.add(data);
    }

    /**
     * Entries are appended after existing rows, so a header added first stays above the rows that
     * follow it.
     */
    public void addAllData(List<? extends Object> data) {
        if (mData != null)
            mData.addAll(data);
    }

    /**
     * Returns the backing list itself, so changes made through it reach the adapter without any
     * notification.
     */
    public List<Object> getData() {
        return mData;
    }

    /**
     * Clears and notifies at once, so the list is empty on screen before new rows are added.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    private boolean isHeader(int position) {
        return isHeader(position, ATTENDING_HEADER) || isHeader(position, FOLLOWING_HEADER);
    }

    /**
     * A row counts as a marker only when it is an Integer equal to the given type; Event and Order
     * rows never match.
     */
    private boolean isHeader(int position, int headerType) {
        Object row = mData.get(position);
        return row instanceof Integer && ((Integer) row) == headerType;
    }

    private boolean noFollowing(int position) {
        Object row = mData.get(position);
        return row instanceof Integer && ((Integer) row) == NO_FOLLOWING;
    }

    private boolean noAttending(int position) {
        Object row = mData.get(position);
        return row instanceof Integer && ((Integer) row) == NO_ATTENDING;
    }

    @Override
    public int getItemCount() {
        // The count includes markers as well as data rows, e.g. two headers, one order and one
        // placeholder give 4.
        return mData == null ? 0 : mData.size();
    }

    public void setIsRefreshInProgress(Boolean isRefreshInProgress) {
        this.isRefreshInProgress = isRefreshInProgress;
    }

    /**
     * Non-static so onClick can read the adapter's mData and refresh flag; one holder class serves
     * every view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mEventImage;
        public RelativeLayout mTicketImage;
        public TextView mTitle;
        public TextView mLocation;
        public TextView mTicketQuantity;
        /**
         * Used for the 24-hour format check, toasts and starting EventDetailActivity.
         */
        public Context mContext;

        public ViewHolder(View v) {
            super(v);
            // Every row, markers included, gets this holder as its click listener.
            v.setOnClickListener(this);
            mContext = v.getContext();
            mEventImage = (ImageView) v.findViewById(R.id.my_events_picture);
            mTicketImage = (RelativeLayout) v.findViewById(R.id.my_events_ticket_image);
            mTitle = (TextView) v.findViewById(R.id.my_events_title);
            mLocation = (TextView) v.findViewById(R.id.my_events_location);
            mTicketQuantity = (TextView) v.findViewById(R.id.my_events_ticket_quantity);


        }

        public void setFollowingViews(Event event) {
            // INVISIBLE hides the ticket image but keeps its space in the layout, and it covers a
            // recycled holder that last showed an attending row.
            mTicketImage.setVisibility(View.INVISIBLE);

            // not all the following events have images
            Picasso.get().load(event.relatedMedia == null ? null : event.relatedMedia.getImageForId(17).fileName).
                    placeholder(R.drawable.axs_default).into(mEventImage);
            mTitle.setText(event.title.eventTitleText);

            mTicketQuantity.setVisibility(View.INVISIBLE);
            // The location line joins venue title and date with a comma, and the date follows the
            // device's 24-hour setting.
            mLocation.setText(event.venue.title + ", " + AXSUtils.getDateNoTimeZoneString(event.eventDateTime,
                    event.dateOnly, DateFormat.is24HourFormat(mContext)));
        }

        public void setAttendingViews(Order order) {
            // Both views are made visible because a recycled holder may come from a following row
            // that hid them.
            mTicketImage.setVisibility(View.VISIBLE);
            mTicketQuantity.setVisibility(View.VISIBLE);

            Event event;
            // The quantity shown is that of the product the event comes from.
            Order.Product product = order.products.get(0);
            // Only the first two products are checked, and the order must hold at least one
            // product because get(0) above runs without a size check.
            if (product.hasEvents())
                event = product.event.get(0);
            else if (order.products.size() > 1 && order.products.get(1).hasEvents()) {
                product = order.products.get(1);
                event = product.event.get(0);
            } else {
                // Blanks the row so a recycled holder shows no text from an earlier binding.
                mTitle.setText("");
                mLocation.setText("");
                mTicketQuantity.setText("");
                Picasso.get().load((String) null).placeholder(R.drawable.axs_default).into(mEventImage);
                return;
            }

            mTitle.setText(event.title.eventTitleText);
            // Shows the chosen product's quantity as text, e.g. 2 becomes "2".
            mTicketQuantity.setText(String.valueOf(product.quantity));
            mLocation.setText(event.venue.title + ", " + AXSUtils.getDateNoTimeZoneString(event.eventDateTime,
                    event.dateOnly, DateFormat.is24HourFormat(mContext)));

            // Without media the image view shows the default image.
            Picasso.get().load(event.relatedMedia == null ? null : event.relatedMedia.getImageForId(17).fileName)
                    .placeholder(R.drawable.axs_default).error(R.drawable.axs_default).into(mEventImage);

        }

        @Override
        public void onClick(View view) {
            // Logged on every tap, before the refresh check and even on marker rows.
            AXSMainActivity.getGlobalAnalyticsProvier().logAction("myevents_event_tapped");

            // While a refresh is in progress the tap only shows a toast and opens nothing.
            if (MyEventsAdapter.this.isRefreshInProgress) {
                DialogUtils.showToast(mContext, mContext.getString(R.string.myevents_refresh_message));
            } else {
                // Marker rows are Integers, so taps on headers and placeholders do nothing beyond
                // the analytics log.
                if (MyEventsAdapter.this.mData.get(getPosition()) instanceof Event ||
                        MyEventsAdapter.this.mData.get(getPosition()) instanceof Order) {
                    boolean isAttendingEvent = false;
                    if (MyEventsAdapter.this.mData.get(getPosition()) instanceof Order)
                        isAttendingEvent = true;
                    Intent eventDetailIntent = new Intent(mContext, EventDetailActivity.class);
                    // Tells EventDetailActivity whether the row is an attended order (true) or a
                    // followed event (false).
                    eventDetailIntent.putExtra("myEvents", isAttendingEvent);
                    if (isAttendingEvent) {
                        Order order = (Order) MyEventsAdapter.this.mData.get(getPosition());
                        // Package orders and orders without mobile tickets stop here with the same
                        // toast.
                        if (order.isPackage()) {
                            DialogUtils.showToast(mContext, mContext.getString(R.string.ticket_invalid_venue_event_not_supported));
                            return;
                        }
                        if (!order.areMobileTicketsEnabled()) {
                            DialogUtils.showToast(mContext, mContext.getString(R.string.ticket_invalid_venue_event_not_supported));
                            return;
                        }
                        // Like the binding code, this uses the second product when the first has
                        // no event.
                        Order.Product product = order.products.get(0);
                        if (!product.hasEvents() && order.products.size() > 1)
                            product = order.products.get(1);
                        // If neither of the first two products has an event, the tap is ignored
                        // without a message.
                        if (!product.hasEvents())
                            return;
                        Event event = product.event.get(0);
                        eventDetailIntent.putExtra("item", new Gson().toJson(event));
                        // Attending rows send both the event and the whole order as JSON;
                        // following rows below send only the event.
                        eventDetailIntent.putExtra("item2", new Gson().toJson(order));
                        eventDetailIntent.putExtra("query", event.eventId);
                    } else {
                        Event event = (Event) MyEventsAdapter.this.mData.get(getPosition());
                        eventDetailIntent.putExtra("item", new Gson().toJson(event));
                        eventDetailIntent.putExtra("query", event.eventId);
                    }
                    mContext.startActivity(eventDetailIntent);
                }
            }
        }
    }
}
