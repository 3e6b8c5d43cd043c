/*
 * Lists the events of one browse category, loading them page by page. When online, onCreate starts
 * AXSApiService for the first page, tagged with the list's apiIdentifier. Replies arrive on the
 * Otto bus as EventObject, but only between onResume and onPause. eventsReturned ignores replies
 * with other identifiers, builds the adapter on the first page, and then replaces or appends data.
 * When the count reaches the total, it marks the adapter as having no more pages and removes the
 * paging footer. When offline, an empty EventAdapter is set at once and no request is made.
 */
package com.belrelia.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belrelia.android.R;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.bus.events.EventObject;
import com.belrelia.android.widget.adapters.list.EmptySearchAdapter;
import com.belrelia.android.widget.adapters.list.EventAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Lists the events of a browse category, loading them page by page from the API service.
 */
public class BrowseEventListFragment extends BaseListFragment {
    /**
     * Category id and name, read from the arguments in onCreate and saved again in
     * onSaveInstanceState.
     */
    int id;
    String name;

    @Inject
    AnalyticsProvider analyticsProvider;

    /**
     * The cat_id and cat_name keys written here are the ones onCreate reads back from
     * getArguments.
     */
    public static BrowseEventListFragment newInstance(int id, String name) {
        BrowseEventListFragment f = new BrowseEventListFragment();
        Bundle b = new Bundle();
        b.putInt("cat_id", id);
        b.putString("cat_name", name);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before BaseListFragment.onResume runs, which adds the paging footer only when this
        // flag is true.
        usesFooter = true;

        final Bundle arguments = getArguments();
        // The arguments are assumed to be present, which holds for fragments made through
        // newInstance.
        id = arguments.getInt("cat_id");
        name = arguments.getString("cat_name");

        if (isOnline) {
            Intent intent = new Intent(getActivity(), AXSApiService.class);
            // The request asks for page 1 with 20 rows, and carries apiIdentifier so
            // eventsReturned can match the reply to this list.
            intent.putExtra("api_type", 2);
            intent.putExtra("cat_id", id);
            intent.putExtra("identifier", apiIdentifier);
            intent.putExtra("page", 1);
            intent.putExtra("rows", 20);
            intent.putExtra("location", getAXSActivity().getlocation());

            getActivity().startService(intent);
        } else {
            // With isOnline false the base onResume never adds the paging footer, so the list
            // shows only this empty adapter.
            adapter = new EventAdapter(getActivity(), new ArrayList<Event>(), apiIdentifier);
            setListAdapter(adapter);
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // adapter stays null while the first page is pending or after an empty result, so taps on
        // the no-results row do nothing.
        if (adapter != null) {
            Intent toDetails = new Intent(getActivity(), EventDetailActivity.class);

            toDetails.putExtra("query", ((Event)l.getAdapter().getItem(position)).eventId);
            // The whole event is passed to the detail screen as Gson JSON, together with its id
            // and the current location.
            toDetails.putExtra("item", getGson().toJson(l.getAdapter().getItem(position)));
            toDetails.putExtra("location", getAXSActivity().getlocation());
            analyticsProvider.logAction("browse_event_selected");
            startActivity(toDetails);
        }
    }

    @Override
    protected boolean canAccessMenu() {
        // Returning false makes BaseListFragment.onCreateOptionsMenu return early, so this list
        // shows no search item.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("cat_id", id);
        outState.putString("cat_name", name);

        // The superclass adds apiIdentifier under identifier, so a recreated fragment keeps
        // matching its own replies.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering on resume and unregistering on pause means replies sent while paused do not
        // reach this fragment.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void eventsReturned(EventObject event) {
        // Other lists share the bus, so only replies carrying this list's identifier are handled.
        if (event.identifier == apiIdentifier) {
        if (adapter == null) {
            // An empty first page shows a no-results adapter and leaves adapter null, so the base
            // onResume does not add the footer again.
            if (event.response.events.isEmpty()) {
                setListAdapter(new EmptySearchAdapter(getActivity(), getString(R.string.no_results_found)));
                getListView().removeFooterView(footer);
            } else {
                adapter = new EventAdapter(getActivity(), event.response.events, true, id, apiIdentifier);
                setListAdapter(adapter);
            }
        } else {
            // A page 1 reply replaces the current rows and any later page is appended.
            if (event.response.meta.page == 1) {
                adapter.swapData(event.response.events);
            } else {
                adapter.addData(event.response.events);
            }
        }

            // Example: with a total of 45, the count is 20 after page 1 and loading goes on, but
            // once it reaches 45 paging stops. With a total below 9, paging stops after the first
            // reply.
            if (adapter != null && (adapter.getCount() == event.response.meta.total || event.response.meta.total < 9)) {
                adapter.setHasMore(false);
                if (getListView().getFooterViewsCount() > 0) {
                    getListView().removeFooterView(footer);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection here sets analyticsProvider before any list click can use it.
        AXSApp.getApplication().inject(this);
    }

}
