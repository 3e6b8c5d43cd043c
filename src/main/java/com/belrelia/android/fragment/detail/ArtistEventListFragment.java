/*
 * Shows a performer's upcoming events as a paged list under a header with the performer's name and
 * image. The performer id comes in through the fragment arguments, and onViewCreated starts
 * AXSApiService for page 1, tagging the request with apiIdentifier. The service's reply comes back
 * on the Otto bus to eventsReturned, which is registered only between onResume and onPause.
 * eventsReturned attaches the header, creates or updates the ArtistEventAdapter and removes the
 * footer once every event is loaded. Tapping a row opens EventDetailActivity with that event
 * serialised as JSON.
 */
package com.belrelia.android.fragment.detail;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.ArtistDetailActivity;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Performer;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.bus.events.EventObject;
import com.belrelia.android.fragment.BaseListFragment;
import com.belrelia.android.widget.adapters.list.ArtistEventAdapter;
import com.belrelia.android.widget.adapters.list.EmptySearchAdapter;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

public class ArtistEventListFragment extends BaseListFragment
{
	ImageView eventImage;
	TextView eventTitle;
	TextView promoTitle;
	TextView venueTitle;
	TextView dateTime;
	View headerView;
	/**
	 * Performer id, read from the arguments or restored state in onCreate and written back under
	 * the same "performer_id" key in onSaveInstanceState.
	 */
	String id;
	
	private void injectViews(View view)
	{
		this.eventImage = (ImageView)view.findViewById(R.id.event_image);
		this.eventTitle = (TextView) view.findViewById(R.id.event_title);
		this.promoTitle = (TextView) view.findViewById(R.id.promoter_title);
		this.venueTitle = (TextView) view.findViewById(R.id.venue);
		this.dateTime = (TextView) view.findViewById(R.id.date);
	}
	
	public static ArtistEventListFragment newInstance(String id)
	{
		ArtistEventListFragment f = new ArtistEventListFragment();
		Bundle b = new Bundle();
		b.putString("performer_id", id);
		f.setArguments(b);
		return f;
	}	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		usesFooter = true;
		// Saved state wins over the arguments, so after recreation the id is the one
		// onSaveInstanceState stored.
		Bundle sourceBundle = savedInstanceState == null ? getArguments() : savedInstanceState;
		id = sourceBundle.getString("performer_id");
		
	}

	@Override
	public void onResume()
	{
		super.onResume();
		BusProvider.getInstance().register(this);
		setHasOptionsMenu(false);
	}


	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		LayoutInflater inflater = getLayoutInflater(savedInstanceState);
		// The header is only inflated and bound here; it is attached to the list when the first
		// matching bus reply arrives.
		headerView = inflater.inflate(R.layout.layout_header_event, null);
		injectViews(headerView); 

		Intent intent = new Intent(getActivity(), AXSApiService.class);
		intent.putExtra("api_type", 5);
		intent.putExtra("performer_id", id);
		intent.putExtra("identifier", apiIdentifier);
		intent.putExtra("page", 1);
		Location l = getAXSActivity().getlocation();
		intent.putExtra("location", l);
		getActivity().startService(intent);	
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		// Position 0 is the header view, so adapter items are shifted by one
		if (position > 0 && position < adapter.getCount()+1)
		{
			// For example, with 10 events, position 3 opens adapter item 2, while position 11 (the
			// footer row) fails the upper bound and is ignored.
			Intent toDetails = new Intent(getActivity(), EventDetailActivity.class);
			toDetails.putExtra("item", getGson().toJson(adapter.getItem(position-1)));
			toDetails.putExtra("query", ((Event)adapter.getItem(position-1)).eventId);
			startActivity(toDetails);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}
	
	@Subscribe
	public void eventsReturned(EventObject event)
	{
		// Replies are matched by identifier, so events requested by other subscribers on the
		// shared bus are ignored.
		if (event.identifier == apiIdentifier)
		{
			populateHeader(((ArtistDetailActivity)getActivity()).mPerformer);
			
			// Checking the header count stops later pages from adding the header a second time.
			if (getListView().getHeaderViewsCount() == 0)
				getListView().addHeaderView(headerView);
			
			// The first reply builds the adapter; after that, a page 1 reply replaces the data and
			// any later page is appended to it.
			if (adapter == null)
			{
				adapter = new ArtistEventAdapter(getActivity(), event.response.events, apiIdentifier, id);
				setListAdapter(adapter);
			}
			else if (event.response.meta.page == 1)
				adapter.swapData(event.response.events);
			else
				adapter.addData(event.response.events);
			
			// When the loaded count reaches meta.total, for example 20 of 20, paging stops and the
			// loading footer is removed.
			if (adapter.getCount() == event.response.meta.total)
			{
				adapter.setHasMore(false);
				usesFooter = false;
				if (getListView().getFooterViewsCount() > 0)
					getListView().removeFooterView(footer);
			}
			
			// An empty result swaps in an EmptySearchAdapter, which shows a message in place of
			// the event list.
			if (adapter.getCount() == 0)
				setListAdapter(new EmptySearchAdapter(getActivity(), getString(R.string.empty_artist_events_text)));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("performer_id", id);	
	}
	
	void populateHeader(Performer performer)
	{
		// A null performer on the host activity leaves the header unchanged.
		if (performer != null)
		{
			eventTitle.setText(performer.name);

	        // Picasso shows the default drawable while the image loads and if the load fails; with
	        // no media at all the default is set directly.
	        if (!performer.media.media.isEmpty())
	        {
	        	Picasso.get()
		            	.load(performer.media.getImageForId(24).fileName)
		            	.placeholder(R.drawable.axs_default)
		            	.error(R.drawable.axs_default)
		            	.into(eventImage);
	        }
	        else
	            eventImage.setImageResource(R.drawable.axs_default);
		}
	}
	
}
