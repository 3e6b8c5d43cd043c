/*
 * Lists ticket information for one event in a RecyclerView through TicketAdapter. In my-events
 * mode the rows come from the AXSProvider ticket table through a CursorLoader on the activity's
 * loader manager; otherwise they are built from the event's ticketing data and promotions.
 * Arguments are parsed in onCreate, the adapter is created in onViewCreated, and populateData runs
 * in onActivityCreated, after the adapter exists. Ticket clicks from the adapter go on to the host
 * activity when it implements TicketClickListener.
 */
package com.belrelia.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrelia.android.R;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.api.models.PromotionInfo;
import com.belrelia.android.persistence.provider.AXSProvider;
import com.belrelia.android.widget.adapters.list.TicketAdapter;

public class EventTicketingFragment extends BaseAXSFragment implements TicketAdapter.TicketClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    public static final String                 TAG                               = "EventTicketingFragment";
    /**
     * Loader id on the activity's loader manager, used by both initLoader and destroyLoader.
     */
    private static final int                   MY_TICKETS                        = 100;

    private RecyclerView                       mRecyclerView;
    private TicketAdapter                      mAdapter;
    private Context                            mContext;
    private boolean                            mIsMyEvents;
    private Order                              mOrder;

    protected Event                            mEvent;

    private TicketClickListener                mTicketClickListener;
    private LinearLayoutManager                mLayoutManager;
    private RecyclerView.OnScrollListener      mEventTicketingFragmentScrollListener;

    /**
     * Host activities implement this to receive the ticket taps forwarded by onTicketClick.
     */
    public interface TicketClickListener {
        void onTicketClick(PromotionInfo ticketing);
    }

    /**
     * The order JSON is stored under "item2" only when given, so onCreate otherwise leaves mOrder
     * null.
     */
    public static EventTicketingFragment newInstance(boolean isMyEvents, String eventJSON, String orderJSON) {

        EventTicketingFragment etf = new EventTicketingFragment();
        Bundle args = new Bundle();
        args.putBoolean("myEvents", isMyEvents);
        args.putString("item", eventJSON);
        if (orderJSON != null) {
            args.putString("item2", orderJSON);
        }
        etf.setArguments(args);
        return etf;
    }

    public static EventTicketingFragment newInstance(boolean isMyEvents, String eventJSON) {

        return newInstance(isMyEvents, eventJSON, null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; the JSON is parsed with the base class's
        // Gson.
        mIsMyEvents = getArguments().getBoolean("myEvents");
        mEvent = getGson().fromJson(getArguments().getString("item"), Event.class);
        if (getArguments().getString("item2") != null) {
            mOrder = getGson().fromJson(getArguments().getString("item2"), Order.class);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        populateData();
    }

    /**
     * The listener is applied only in onViewCreated, so it must be set before the view is created.
     */
    public void setOnEventTicketingFragmentScrollListener(RecyclerView.OnScrollListener onTouchListener) {
        mEventTicketingFragmentScrollListener = onTouchListener;
    }

    /**
     * clearData runs first so repeated calls do not stack rows. In my-events mode the list is
     * shown empty here and filled later in onLoadFinished.
     */
    protected void populateData() {
        mAdapter.clearData();

        if (mIsMyEvents) {
            // initLoader reuses an existing loader with this id if there is one; otherwise it
            // calls onCreateLoader.
            getAXSActivity().getSupportLoaderManager().initLoader(MY_TICKETS, null, this);

        } else {

            if (mEvent != null) {

                // Rows: a section title, the standard ticket entry, an accessible-ticket entry
                // only when the event has such tickets, the promotions, then an event info title
                // and the event itself.
                mAdapter.addData(getString(R.string.ticket_options_and_info));
                mAdapter.addTicketInfo(PromotionInfo.createTicket(mEvent.ticketing, mContext));

                if (mEvent.ticketing.hasAccessibleTickets()) {
                    mAdapter.addTicketInfo(PromotionInfo.createHandicapTicket(mEvent.ticketing, mContext));
                }

                mAdapter.addTicketInfo(mEvent.promotions);
                mAdapter.setEvent(mEvent);

                mAdapter.addData(getString(R.string.event_info));
                mAdapter.addData(mEvent);
            }
        }

        mAdapter.notifyDataSetChanged();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticketing_info, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The loader belongs to the activity's manager, not the fragment's, so it is destroyed
        // here when the fragment detaches.
        getAXSActivity().getSupportLoaderManager().destroyLoader(MY_TICKETS);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.event_ticketing_recyclerview);
        mAdapter = new TicketAdapter(this);
        mAdapter.setTicketClickListener(this);

        mLayoutManager = new LinearLayoutManager(mContext);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setOnScrollListener(mEventTicketingFragmentScrollListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        try {
            // If the activity does not implement the interface, the cast fails, a debug line is
            // logged and later clicks are dropped.
            mTicketClickListener = (TicketClickListener) activity;
        } catch (ClassCastException e) {
            Log.d(TAG, activity.getLocalClassName()+" must implement TicketClickListener");
        }
    }


    @Override
    public void onTicketClick(PromotionInfo ticketing) {
        if (mTicketClickListener != null) {
            mTicketClickListener.onTicketClick(ticketing);

        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries by order_id when an order with a non-empty id is present, otherwise by
        // order_event matching the event id; e.g. an order whose id is "" falls back to the event
        // query.
        return mOrder != null && !TextUtils.isEmpty(mOrder.orderId) ? new CursorLoader(getAXSActivity(), AXSProvider.TICKET_URI, AXSProvider.Order.PROJECTION_ALL, "order_id=?", new String[]{mOrder.orderId}, null)
                                                  : new CursorLoader(getAXSActivity(), AXSProvider.TICKET_URI, AXSProvider.Order.PROJECTION_ALL, "order_event=?",new String[]{mEvent.eventId},
                null);

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first cursor row is read, and the Order built from it replaces any order passed
        // in. The integers 1 and 2 are added before and after the event info section. An empty
        // cursor leaves the list empty.
        mAdapter.clearData();
        if (data.getCount() > 0) {
            data.moveToFirst();

            mOrder = new Order(data);

            mAdapter.setOrder(mOrder);
            mAdapter.setEvent(mEvent);

            mAdapter.addData(1);

            mAdapter.addData(getString(R.string.event_info));
            mAdapter.addData(mEvent);

            mAdapter.addData(2);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
