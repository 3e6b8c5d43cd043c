/*
 * Shows the user's attending orders and followed events in one list. Each section starts with a
 * header, and a section with no items gets a single empty-state row. When the activity is online,
 * loadEvents asks the injected MyEventsProvider to fetch data; a BaseResponse received on the bus
 * then calls loadFromCache. Offline, loadEvents calls loadFromCache directly. loadFromCache clears
 * the adapter and restarts two cursor loaders, one per section. Each finished loader appends its
 * section to the shared adapter list and destroys itself. swapAttendingAndFollowing then reorders
 * the list so attending comes first, whichever loader finished first. Pull-to-refresh goes through
 * the same path.
 */
package com.belrelia.android.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.belrelia.android.R;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.api.responses.BaseResponse;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.events.MyEventsProvider;
import com.belrelia.android.persistence.provider.AXSProvider;
import com.belrelia.android.util.CursorUtils;
import com.belrelia.android.widget.DividerItemDecoration;
import com.belrelia.android.widget.adapters.list.MyEventsAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class MyEventsFragment
    extends BaseAXSFragment
    implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener
{

    /**
     * Set by the generated inject adapter when onAttach calls the application's inject, so it is
     * ready before onActivityCreated calls loadEvents.
     */
    @Inject MyEventsProvider mMyEventsProvider;

    public static final String TAG = "MyEventsFragment";

    /**
     * These loader ids double as the eventType passed to loadData. Any value other than
     * MY_EVENTS_FOLLOWING gets the "no attending" empty row.
     */
    public static final int MY_EVENTS_ATTENDING = 250;
    public static final int MY_EVENTS_FOLLOWING = 350;

    private RecyclerView mMyEventsRecylerView;
    private ProgressBar mProgressBar;

    private MyEventsAdapter mMyEventsAdapter;
    private SwipeRefreshLayout mSwipeRefresh;

    public MyEventsFragment()
    {
    }


    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_my_events, container, false);
    }


    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mMyEventsRecylerView = (RecyclerView) view.findViewById(R.id.my_events_recyclerview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.fragment_my_events_progress);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.my_events_swipe_refresh);
        // The list stays invisible until swapAttendingAndFollowing finds both section headers. The
        // progress bar is hidden earlier, as soon as the first section arrives.
        mMyEventsRecylerView.setVisibility(View.INVISIBLE);
        initListeners();
    }


    private void initListeners()
    {
        // pull-to-refresh is only allowed while the list is scrolled to the top
        mMyEventsRecylerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                // The cast holds because onActivityCreated installs a LinearLayoutManager before
                // the list can be scrolled.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

                int firstCompletelyVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();

                // findFirstCompletelyVisibleItemPosition returns 0 only when the first row is
                // fully shown. It returns RecyclerView.NO_POSITION (-1) when no row is fully
                // visible, and that also disables refresh.
                if(firstCompletelyVisibleItemPosition == 0)
                {
                    mSwipeRefresh.setEnabled(true);
                }
                else
                {
                    mSwipeRefresh.setEnabled(false);
                }
            }
        });

        mSwipeRefresh.setOnRefreshListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the RecyclerView is already bound. The adapter must
        // exist before loadEvents, because loadData and loadFromCache write into it.
        RecyclerView.LayoutManager mMyEventsLayoutManager = new LinearLayoutManager(getActivity());
        mMyEventsRecylerView.setLayoutManager(mMyEventsLayoutManager);

        mMyEventsRecylerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        mMyEventsAdapter = new MyEventsAdapter();
        mMyEventsRecylerView.setAdapter(mMyEventsAdapter);
        loadEvents();
    }


    /**
     * Only the two section ids are handled; any other id returns null. Attending rows come
     * unsorted from the order table filtered by the selection argument and are sorted later in
     * sortMyEvents. Following rows come from the following table, already ordered by date
     * ascending.
     */
    @Override public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        android.support.v4.content.Loader<Cursor> loader = null;

        switch (id)
        {
            case MY_EVENTS_ATTENDING:

                loader = new CursorLoader(getActivity(), //
                                          AXSProvider.ORDER_URI, //
                                          AXSProvider.Order.PROJECTION_ALL, //
                                          "order_event_date= ?", //
                                          new String[]{"future"}, //
                                          null);
                break;

            case MY_EVENTS_FOLLOWING:

                loader = new CursorLoader(getActivity(), //
                                          AXSProvider.FOLLOWING_URI,  //
                                          AXSProvider.Events.PROJECTION_ALL, //
                                          null, //
                                          null, //
                                          "date ASC");
                break;
        }

        return loader;
    }


    @Override public void onLoadFinished(android.support.v4.content.Loader<Cursor> cursorLoader, Cursor cursor)
    {
        switch (cursorLoader.getId())
        {
            case MY_EVENTS_ATTENDING:
                // Header 1 marks attending and header 2 marks following; swapAttendingAndFollowing
                // relies on these exact values. The loader is destroyed once consumed, so its
                // cursor is not delivered again into an adapter that only appends.
                List<Order> eventsAttending = CursorUtils.cursorToOrderList(cursor);
                loadData(eventsAttending, MY_EVENTS_ATTENDING, 1);
                getAXSActivity().getSupportLoaderManager().destroyLoader(MY_EVENTS_ATTENDING);
                break;

            case MY_EVENTS_FOLLOWING:
                List<Event> eventsFollowing = CursorUtils.cursorToEventList(cursor);
                loadData(eventsFollowing, MY_EVENTS_FOLLOWING, 2);
                getAXSActivity().getSupportLoaderManager().destroyLoader(MY_EVENTS_FOLLOWING);
                break;
        }

        // Both refresh indicators are cleared after each section, so the spinner stops when the
        // first of the two loaders finishes.
        mSwipeRefresh.setRefreshing(false);
        mMyEventsAdapter.setIsRefreshInProgress(false);
    }


    /**
     * This clears both sections, not only the reset loader's, because the adapter holds them in
     * one list.
     */
    @Override public void onLoaderReset(android.support.v4.content.Loader<Cursor> cursorLoader)
    {
        mMyEventsAdapter.clearData();
    }


    /**
     * Appends one section to the end of the adapter list: the header Integer, then either one
     * empty-state row or the sorted items. Loaders finish in either order, so following may land
     * first. For example, headers arriving as 2 then 1 give [2, events…, 1, orders…], which
     * swapAttendingAndFollowing turns into [1, orders…, 2, events…].
     */
    private synchronized void loadData(List<? extends Object> data, int eventType, int header)
    {
        mMyEventsAdapter.addHeader(header);
        if (data.isEmpty())
        {
            if(eventType == MY_EVENTS_FOLLOWING)
            {
                mMyEventsAdapter.addNoFollowing();
            }
            else
            {
                mMyEventsAdapter.addNoAttending();
            }

        }
        else
        {
            // sortMyEvents puts any Orders before any Events, each group sorted by date. Each call
            // from onLoadFinished passes a list of only one kind.
            mMyEventsAdapter.addAllData(sortMyEvents(data));
        }
        swapAttendingAndFollowing();
        mMyEventsAdapter.notifyDataSetChanged();
    }


    // once both sections are loaded, make sure the attending section (header 1) comes before following (header 2)
    private void swapAttendingAndFollowing()
    {
        mProgressBar.setVisibility(View.GONE);
        List<Object> data = mMyEventsAdapter.getData();

        // Nothing is shown or reordered until both headers are present, that is, until the second
        // section has been added. contains uses equals, so the int literals box to Integer and
        // match the stored headers.
        if(data != null && !data.isEmpty() && (data.contains(1) && data.contains(2)))
        {
            mMyEventsRecylerView.setVisibility(View.VISIBLE);

            // Element 0 is the header of whichever section was added first, since loadFromCache
            // clears the list before restarting both loaders.
            int first = (Integer) data.get(0);

            if(first == 2)
            {
                int attendingStartIndex = data.indexOf(1);
                // Copies are taken before clear because subList views are backed by data and would
                // be emptied along with it.
                List<Object> followingSection = new ArrayList<>(data.subList(0, attendingStartIndex));
                List<Object> attendingSection = new ArrayList<>(data.subList(attendingStartIndex, data.size()));

                data.clear();

                data.addAll(attendingSection);
                data.addAll(followingSection);
            }
        }
    }


    @Override public void onPause()
    {
        super.onPause();
        // Bus registration spans onResume to onPause, so responses arriving while paused do not
        // reload the list.
        BusProvider.getInstance().unregister(this);
    }


    @Override public void onResume()
    {
        super.onResume();

        AXSMainActivity.getGlobalAnalyticsProvier().logPageView("my events page");

        BusProvider.getInstance().register(this);
        getAXSActivity().setActionBarTitleAndIcon(getString(R.string.my_events), -1);
    }


    /**
     * Any BaseResponse received while resumed reloads both sections from the local provider; the
     * response's contents are not read.
     */
    @Subscribe
    public void onAttendingEventsReturned(BaseResponse baseResponse)
    {
        loadFromCache();
    }


    @Override public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Fills the @Inject field through the application's object graph. This must happen before
        // onActivityCreated, where loadEvents uses mMyEventsProvider.
        AXSApp.getApplication().inject(this);
    }


    @Override
    public void onRefresh()
    {
        // The adapter's refresh flag stays set until onLoadFinished clears it after a section has
        // been reloaded from the cursor loaders.
        mSwipeRefresh.setRefreshing(true);
        mMyEventsAdapter.setIsRefreshInProgress(true);
        loadEvents();
    }


    private void loadEvents()
    {
        // Online, this method leaves the list untouched; the list is refilled when
        // onAttendingEventsReturned receives a response. Offline, cached rows are loaded at once.
        if (getAXSActivity().isOnline())
        {
            mMyEventsProvider.loadFollowedAndAttendingEvents(getActivity(), getAXSActivity().getDatastore().getUserInfo().id);
        }
        else
        {
            loadFromCache();
        }
    }


    private void loadFromCache()
    {
        if(mMyEventsAdapter != null)
        {
            mMyEventsAdapter.clearData();
        }
        // restartLoader discards any earlier loader with the same id, so a repeated refresh starts
        // both queries over. Results come back to this fragment's onLoadFinished.
        getAXSActivity().getSupportLoaderManager().restartLoader(MY_EVENTS_ATTENDING, null, this);
        getAXSActivity().getSupportLoaderManager().restartLoader(MY_EVENTS_FOLLOWING, null, this);
    }


    /**
     * Splits the list by runtime type and sorts orders with AttendingComparator and events with
     * FollowingComparator. Returns orders followed by events; elements of any other type are
     * dropped.
     */
    private List<? extends Object> sortMyEvents(List<? extends Object> data)
    {
        List<Event> followingEvents = new ArrayList<>();
        List<Order> attendingEvents = new ArrayList<>();

        for(Object element : data)
        {
            if(element instanceof Event)
            {
                followingEvents.add((Event)element);
                Collections.sort(followingEvents, new FollowingComparator());
            }
            else if (element instanceof Order)
            {
                attendingEvents.add((Order)element);
                Collections.sort(attendingEvents, new AttendingComparator());
            }
        }

        List<Object> allEvents = new ArrayList<>();
        allEvents.addAll(attendingEvents);
        allEvents.addAll(followingEvents);
        return allEvents;
    }


    /**
     * Orders events by the natural order of eventDateTime, earliest first under Collections.sort.
     */
    public class FollowingComparator
        implements Comparator<Event>
    {
        @Override public int compare(Event event1, Event event2)
        {
            return event1.eventDateTime.compareTo(event2.eventDateTime);
        }
    }


    /**
     * Dates an order by the first event of its first product, or else of its second product. For
     * example, an order whose first product has no events but whose second does is dated by the
     * second product's first event. If either order has no event in those two products, the pair
     * compares as equal.
     */
    public class AttendingComparator
        implements Comparator<Order>
    {

        @Override
        public int compare(Order order1, Order order2)
        {
            Event event1;
            Event event2;

            Order.Product product1 = order1.products.get(0);
            if(product1.hasEvents())
            {
                event1 = product1.event.get(0);
            }
            else if(order1.products.size() > 1)
            {
                if(order1.products.get(1).hasEvents())
                {
                    event1 = order1.products.get(1).event.get(0);
                }
                else
                {
                    return 0;
                }
            }
            else
            {
                return 0;
            }

            Order.Product product2 = order2.products.get(0);
            if(product2.hasEvents())
            {
                event2 = product2.event.get(0);
            }
            else if(order2.products.size() > 1)
            {
                if(order2.products.get(1).hasEvents())
                {
                    event2 = order2.products.get(1).event.get(0);
                }
                else
                {
                    return 0;
                }
            }
            else
            {
                return 0;
            }

            return event1.eventDateTime.compareTo(event2.eventDateTime);
        }
    }




}
