/*
 * Fragment that lists the signed-in user's upcoming orders and opens event details when one is
 * tapped. onAttach injects the providers. onViewCreated binds the views and, when signed in,
 * starts a CursorLoader over future orders and sets the logged-in or logged-out layout. onResume
 * registers on the bus and starts the first network load through myEventsProvider. eventsReturned
 * and onLoadFinished share isLoading to decide when the refresh spinner stops and when the busy
 * view gives way to the content.
 */
package com.belrelia.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.activity.SignInActivity;
import com.belrelia.android.activity.SignUpActivity;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.api.TicketService;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.api.responses.BaseResponse;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.events.MyEventsProvider;
import com.belrelia.android.persistence.provider.AXSProvider;
import com.belrelia.android.tickets.events.OrderSyncEvent;
import com.belrelia.android.widget.adapters.list.MyEventAdapterOld;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class MyEventsAttendingFragment extends BaseListFragment implements
			LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Loader id that onCreateLoader and onLoadFinished switch on; any other id gets a null loader
	 * and is ignored.
	 */
	private static final int MY_EVENTS = 234;

    @Inject MyEventsProvider myEventsProvider;
    @Inject AnalyticsProvider analyticsProvider;

    /**
     * onViewCreated resets this from savedInstanceState, so the automatic load runs only when the
     * view is created fresh and not when it is restored.
     */
    private boolean isFirstLoad = true;
    /**
     * Set by loadMyEvents and cleared by eventsReturned; it holds off pull-to-refresh and keeps
     * the busy view up while the cursor is still empty.
     */
    private boolean isLoading = false;
    MyEventAdapterOld featuredAdapter;
    Intent ticketService;
    View fragment_root;
    ListView emptyOptions;
    View headerView;
	SwipeRefreshLayout refreshContainer;
	View busy_view;
	TextView emptyHeader;
	TextView emptyText;
	View accountButtons;
	Button signIn;
	Button signUp;
	Button browse;

	/**
	 * Must run before setupHeader and loadMyEvents, which dereference these fields; busy_view is
	 * looked up separately in onViewCreated.
	 */
	private void injectViews(View v) {
		fragment_root = v.findViewById(R.id.fragment_root);
		emptyOptions = (ListView) v.findViewById(R.id.empty_events_options_list);
		emptyHeader = (TextView) v.findViewById(R.id.empty_header);
		emptyText = (TextView) v.findViewById(R.id.empty_text);
		accountButtons = v.findViewById(R.id.account_buttons);
		signIn = (Button) v.findViewById(R.id.signIn);
		signUp = (Button) v.findViewById(R.id.signUp);
		browse = (Button) v.findViewById(R.id.browseButton);
		refreshContainer = (SwipeRefreshLayout) v.findViewById(R.id.refresh_container);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.layout_myevents_attending, container, false);
	}

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		Intent toDetails = new Intent(getActivity(), EventDetailActivity.class);
		// Position 0 is the header row added in onLoadFinished, so order rows are shifted by one;
		// tapping position 3, for example, reads the adapter's item at index 2.
		if (position != 0) {
			Order o = featuredAdapter.getItem(position - 1);
			if (o != null) {
				Event event;
				// Only the first two products are checked, and only the first event of the
				// matching product is used; if neither has events, the tap does nothing.
				if (o.products.get(0).hasEvents()) {
					event = o.products.get(0).event.get(0);
				} else if (o.products.size() > 1 && o.products.get(1).hasEvents()) {
					event = o.products.get(1).event.get(0);
				} else {
					return;
				}

				// An event without an id opens nothing. Otherwise the detail screen gets the id,
				// the event as JSON, the order number and the ticket count.
				if (event.eventId != null) {
					toDetails.putExtra("query", event.eventId);
					toDetails.putExtra("item", getGson().toJson(event));
					toDetails.putExtra("order_number", o.orderNumber);
					toDetails.putExtra("count", o.getTickets().size());
					analyticsProvider.logAction("myevents_event_pressed");
					startActivity(toDetails);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregister in onPause, so eventsReturned and onOrderSynced fire only while
		// the fragment is resumed.
		BusProvider.getInstance().register(this);
		if (isFirstLoad) {
			isFirstLoad = false;
			// The first load runs after registration, so eventsReturned is already listening on
			// the bus.
			loadMyEvents();
		}
	}

	private void loadMyEvents() {
		// Loads only when signed in, online and TicketService.checkProgress(false) returns false;
		// otherwise the refresh spinner is just cleared.
		if (getAXSActivity().getDatastore().isUserLoggedIn()
				&& getAXSActivity().isOnline() && !TicketService.checkProgress(false)) {
			// The spinner is shown and swiping is blocked while the request runs; eventsReturned
			// re-enables swiping.
			refreshContainer.setRefreshing(true);
			refreshContainer.setEnabled(false);
			myEventsProvider.loadMyFutureEvents(getActivity(), getAXSActivity().getDatastore().getUserInfo().id);
			isLoading = true;
		} else {
			// No request is sent and isLoading is left unchanged; clearing the spinner stops a
			// pull from spinning with nothing pending.
			refreshContainer.setRefreshing(false);
		}
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		isFirstLoad = savedInstanceState == null;
		injectViews(v);
		refreshContainer.setOnRefreshListener(this);
		refreshContainer.setColorSchemeResources(R.color.axs_brand_one, R.color.axs_brand_two, R.color.axs_brand_three, R.color.axs_brand_six);
		busy_view = v.findViewById(R.id.busy_view);

		// The loader and scroll listener are set only for signed-in users; signed-out users get
		// the account buttons from setupHeader instead.
		if (getAXSActivity().getDatastore().isUserLoggedIn()) {
			getLoaderManager().initLoader(MY_EVENTS, null, this);
			getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Pull-to-refresh only when idle and scrolled to the very top
					refreshContainer.setEnabled(!isLoading && firstVisibleItem == 0 && !view.canScrollVertically(-1));
				}
			});
		}

		setHasOptionsMenu(true);
		setupHeader();

		// Fixed two-row list for the empty state: row 0 shows the ticket icon and
		// myevents_attending4, row 1 the friends icon and myevents_attending5. Each row is
		// inflated anew and never recycled.
		emptyOptions.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Object getItem(int i) {
				return null;
			}

			@Override
			public long getItemId(int i) {
				return 0;
			}

			@Override
			public View getView(int i, View view, ViewGroup viewGroup) {
				Context context = getActivity();
				RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_list_simple_option, null, false);
				ImageView myIcon = (ImageView) rl.findViewById(R.id.myIcon);
				myIcon.setImageDrawable(context.getResources().getDrawable(i==0?R.drawable.ic_myevents_noevent_ticket:R.drawable.ic_myevents_noevent_friends));
				TextView myText = (TextView) rl.findViewById(R.id.myText);
				myText.setText(getString(i==0? R.string.myevents_attending4 :R.string.myevents_attending5));
				return rl;
			}
		});

	}

	private void setupHeader() {
		if (getAXSActivity().getDatastore().isUserLoggedIn()) {
			// Content stays hidden behind the busy view until onLoadFinished or a failed
			// eventsReturned reveals it.
			fragment_root.setVisibility(View.INVISIBLE);
			busy_view.setVisibility(View.VISIBLE);
			browse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((AXSMainActivity) getAXSActivity()).switchContentFragment(0);
				}
			});
		} else {
			// Signed-out state: pull-to-refresh is off, browse and the empty header are hidden,
			// and the sign-in and sign-up buttons are shown.
			refreshContainer.setEnabled(false);
			accountButtons.setVisibility(View.VISIBLE);
			browse.setVisibility(View.GONE);
			emptyHeader.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.empty_logged_out);
			signIn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mySignIn = new Intent(getActivity(), SignInActivity.class);
					startActivity(mySignIn);
				}
			});

			signUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mySignIn = new Intent(getActivity(), SignUpActivity.class);
					startActivity(mySignIn);
				}
			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Subscribe
	public void eventsReturned(BaseResponse response) {
		// Loading ends for any BaseResponse on the bus, even a successful one. Only a failure
		// reveals the content here; on success, onLoadFinished does that.
		isLoading = false;
		refreshContainer.setRefreshing(false);
		refreshContainer.setEnabled(true);
		if (response.success == false) {
			fragment_root.setVisibility(View.VISIBLE);
			busy_view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle args) {
		Loader<Cursor> loader = null;
		switch (i) {
			case MY_EVENTS:
				// Selects all order columns where order_event_date equals "future", in default
				// sort order.
				loader = new CursorLoader(getActivity(), AXSProvider.ORDER_URI, AXSProvider.Order.PROJECTION_ALL, "order_event_date=?", new String[]{"future"}, null);
				break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		switch (cursorLoader.getId()){
			case MY_EVENTS:
				// On the first delivery the header is added only if none exists, which prevents
				// duplicates. The adapter is attached only when it has rows, so an empty first
				// result leaves the list adapter null and the next delivery builds a new one.
				// Later deliveries swap the cursor.
				if (getListAdapter() == null) {
					if (getListView().getHeaderViewsCount() == 0) {
						headerView = getActivity().getLayoutInflater().inflate(R.layout.list_header_event, null);
						getListView().addHeaderView(headerView, null, false);
					}
					featuredAdapter = new MyEventAdapterOld(getActivity(), cursor);
					if (featuredAdapter.getCount() > 0) {
						setListAdapter(featuredAdapter);
					}
				} else {
					featuredAdapter.swapCursor(cursor);
				}
				// With 0 rows and isLoading true the busy view stays; with 0 rows and isLoading
				// false the empty content is shown.
				if (cursor.getCount() <= 0 && isLoading) {
					// Still loading with nothing to show: keep the busy view
				} else {
					fragment_root.setVisibility(View.VISIBLE);
					busy_view.setVisibility(View.INVISIBLE);
				}
				break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {
		//Do nothing
	}

	@Subscribe
	public void onOrderSynced(OrderSyncEvent event) {
		if (featuredAdapter!=null) {
			// Redraws the existing rows without re-querying; featuredAdapter is null until the
			// first cursor arrives.
			featuredAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		loadMyEvents();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Injecting here sets myEventsProvider and analyticsProvider before onViewCreated and
		// onResume use them.
		AXSApp.getApplication().inject(this);
	}
}
