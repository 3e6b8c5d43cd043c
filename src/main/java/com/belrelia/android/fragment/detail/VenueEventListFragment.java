/*
 * Lists the events at a venue below a header row. setVenueId starts AXSApiService with the venue
 * id, apiIdentifier, page 1 and the current location. Results arrive as EventObject on the bus in
 * eventsReturned, which only receives them while the fragment is resumed. A response matching
 * apiIdentifier creates, replaces or extends the VenueEventAdapter, and the loading footer is
 * removed once the adapter holds the reported total. Because the header occupies list row 0,
 * clicked rows map to adapter items shifted by one.
 */
package com.belrelia.android.fragment.detail;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belrelia.android.R;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.activity.VenueDetailActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Venue;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.bus.events.EventObject;
import com.belrelia.android.fragment.BaseListFragment;
import com.belrelia.android.widget.adapters.list.EmptySearchAdapter;
import com.belrelia.android.widget.adapters.list.VenueEventAdapter;
import com.squareup.otto.Subscribe;

public class VenueEventListFragment extends BaseListFragment {

    View headerView;
    String id;

    public static VenueEventListFragment newInstance(String id) {
        VenueEventListFragment fragment = new VenueEventListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("venue_id",id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        usesFooter = true;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated without a parent here and is added to the list only when the
        // first result arrives.
        headerView = getLayoutInflater(savedInstanceState).inflate(R.layout.list_header_venue_details, null);
    }

    public void setVenueId(String id) {
        this.id = id;
        Intent intent = new Intent(getActivity(), AXSApiService.class);
        intent.putExtra("api_type", 4);
        intent.putExtra("venue_id", id);
        // eventsReturned compares this identifier so that responses for other requests do not
        // change this list.
        intent.putExtra("identifier",apiIdentifier);
        intent.putExtra("page",1);
        Location location = getAXSActivity().getlocation();
        intent.putExtra("location",location);
        getActivity().startService(intent);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Row 0 is the header; item rows map to position - 1, so tapping row 3 opens adapter item
        // 2.
        if(position == 0)
            return;
        if (adapter == null || adapter.getCount() == 0)
            return;
        Intent toDetails = new Intent(getActivity(),EventDetailActivity.class);
        toDetails.putExtra("item", getGson().toJson(adapter.getItem(position - 1)));
        toDetails.putExtra("query", ((Event) adapter.getItem(position - 1)).eventId);
        startActivity(toDetails);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);

        // When the view is rebuilt after the last page has loaded, the footer is removed again so
        // it does not reappear.
        if(adapter!= null && !adapter.hasMore() && getListView().getFooterViewsCount() > 0) {
            getListView().removeFooterView(footer);
        }
    }

    @Override public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    void populateHeader(Venue venue) { }

    @Subscribe
    public void eventsReturned(EventObject event) {
        // The host activity must be a VenueDetailActivity, because its venue field is read by this
        // cast.
        populateHeader(((VenueDetailActivity)getActivity()).venue);

        // The header is added only once, even though this runs for every response.
        if(getListView().getHeaderViewsCount() == 0) {
            getListView().addHeaderView(headerView);
        }
        if(event.identifier == apiIdentifier) {
            if(adapter==null) {
                // An empty first page keeps an event adapter with no data for later calls, but the
                // list shows an empty-state placeholder and no footer.
                if(!event.response.events.isEmpty()) {
                    adapter = new VenueEventAdapter(getActivity(),event.response.events,apiIdentifier,id);
                    setListAdapter(adapter);
                }
                else {
                    adapter = new VenueEventAdapter(getActivity(),null,apiIdentifier,id);
                    setListAdapter(new EmptySearchAdapter(getActivity(),getString(R.string.empty_venue_text)));
                    if(getListView().getFooterViewsCount() > 0) {
                        getListView().removeFooterView(footer);
                    }
                }
            }
            else if (event.response.meta.page == 1) {
                adapter.swapData(event.response.events);
            }
            else {
                adapter.addData(event.response.events);
            }
            // Paging stops when the loaded count reaches meta.total; for example, with a total of
            // 25, after pages of 20 and 5 the count is 25, so hasMore and usesFooter turn false
            // and the footer is removed.
            if(adapter != null && adapter.getCount() == event.response.meta.total) {
                adapter.setHasMore(false);
                usesFooter = false;
                if(getListView().getFooterViewsCount() > 0) {
                    getListView().removeFooterView(footer);
                }
            }
        }
    }
}
