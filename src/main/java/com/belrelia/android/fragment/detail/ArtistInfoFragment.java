/*
 * Shows a performer's biography, header image and related events. The performer travels as Gson
 * JSON in the arguments, is parsed in onCreate, and is rendered in onViewCreated once the views
 * are bound. populateViews then asks AXSApiService for related events, tagging the request with a
 * random identifier. getRelatedEvents, registered on the Otto bus only between onResume and
 * onPause, hides the progress bar and appends a RelatedArtistView for each returned event. The bio
 * panel changes its button text and scroll position as it expands and collapses.
 */
package com.belrelia.android.fragment.detail;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Performer;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.bus.events.EventObject;
import com.belrelia.android.fragment.BaseAXSFragment;
import com.belrelia.android.widget.ExpandablePanel;
import com.belrelia.android.widget.RelatedArtistView;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class ArtistInfoFragment extends BaseAXSFragment
{
	ExpandablePanel expandablePanel;
	TextView artistInfoText;
	Button expandButton;
	
	LinearLayout relatedEvents;
	
	Performer mPerformer;
	ProgressBar relatedprogress;
	View related_events_header;
	
	ImageView eventImage;
	TextView eventTitle;
	
	private void injectViews(View v)
	{
		expandablePanel = (ExpandablePanel)v.findViewById(R.id.expandableText);
		artistInfoText = (TextView)v.findViewById(R.id.infoDescriptionText);
		expandButton = (Button)v.findViewById(R.id.expandButton);
		relatedEvents = (LinearLayout)v.findViewById(R.id.relatedEventsContainer);
		relatedprogress = (ProgressBar)v.findViewById(R.id.relatedProgress);
		related_events_header = v.findViewById(R.id.related_events_header);
		eventImage = (ImageView)v.findViewById(R.id.event_image);
		eventTitle = (TextView) v.findViewById(R.id.event_title);
	}
	
	/**
	 * Random value from 0 to 999, assigned in newInstance; a bus reply is handled only when its
	 * identifier equals this value.
	 */
	int mIdentifier;
	
	public static ArtistInfoFragment newInstance(Performer e)
	{
		ArtistInfoFragment eif = new ArtistInfoFragment();		
		
		Bundle arguments = new Bundle();
		// The performer is stored as a JSON string, and onCreate and onSaveInstanceState read and
		// write it under the same "item" key.
		arguments.putString("item",  new Gson().toJson(e));
		eif.setArguments(arguments);
		eif.mIdentifier = new Random().nextInt(1000);
		
		return eif;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Saved state takes priority, so after recreation the performer comes from what
		// onSaveInstanceState wrote.
		Bundle sourceBundle = savedInstanceState == null ? getArguments() : savedInstanceState;
		
		mPerformer = getGson().fromJson(sourceBundle.getString("item"), Performer.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.layout_artist_info, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		injectViews(view);
		
		// Views are filled only when parsing produced a performer, because both populate methods
		// dereference it.
		if (mPerformer != null)
		{
			populateViews();
			populateHeader();
		}

	}

	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("item", getGson().toJson(mPerformer));
		super.onSaveInstanceState(outState);
	}
	
	private void populateViews()
	{
		String artistBio = mPerformer.bio;
		if (artistBio != null)
		{
			// A null bio hides the whole panel; otherwise the panel is shown with the bio rendered
			// from HTML.
			expandablePanel.setVisibility(View.VISIBLE);
			
			// Decode entities first while shielding '<', then render the resulting markup
			artistInfoText.setText(Html.fromHtml(Html.fromHtml(artistBio.replace("<", "!@#$|")).toString().replace("!@#$|", "<")));
			// With a bio such as "&lt;b&gt;Hi&lt;/b&gt;", the first pass yields the text
			// "<b>Hi</b>" and the second pass renders it bold. The movement method lets any link
			// spans in the result respond to taps.
			artistInfoText.setMovementMethod(LinkMovementMethod.getInstance());
			
			expandablePanel.setOnExpandListener(new ExpandablePanel.OnExpandListener()
			{
				// Scroll position of the bio text, saved on expand so that collapsing returns the
				// reader to the same place.
				int x, y;
				
				@Override
				public void onExpand(View handle, View content)
				{
					((Button)handle).setText(getString(R.string.less_bio));
					x = artistInfoText.getScrollX();
					y = artistInfoText.getScrollY();
					// While expanded, the text is shown from the top.
					artistInfoText.scrollTo(0, 0);
				}
	
				@Override
				public void onCollapse(View handle, View content)
				{
					((Button)handle).setText(getString(R.string.more_bio));
					artistInfoText.scrollTo(x, y);
				}});
		}
		else
			expandablePanel.setVisibility(View.GONE);
		
		// Related events are requested only when online. If offline, the progress bar is
		// hidden here because no bus reply will arrive.
		if (getAXSActivity().isOnline())
		{
			// The performer id is sent as "item", and the reply comes back through the bus
			// carrying mIdentifier.
			Intent intent = new Intent(getActivity(), AXSApiService.class);
			intent.putExtra("api_type", 11);
			intent.putExtra("identifier", mIdentifier);
			intent.putExtra("item", mPerformer.performerId);
			Location l = getAXSActivity().getlocation();
			intent.putExtra("location", l);
			getActivity().startService(intent);
		}
		else
			relatedprogress.setVisibility(View.GONE);
		
		
	}
	
	void populateHeader()
	{
		// Called only after onViewCreated has checked mPerformer for null. The image falls back to
		// the default drawable while loading, on error, or when there is no media.
		eventTitle.setText(mPerformer.name);

        if (!mPerformer.media.media.isEmpty())
        {
        	Picasso.get()
	            	.load(mPerformer.media.getImageForId(24).fileName)
	            	.placeholder(R.drawable.axs_default)
	            	.error(R.drawable.axs_default)
	            	.into(eventImage);
        }
        else
            eventImage.setImageResource(R.drawable.axs_default);
	}
	
	@Subscribe
	public void getRelatedEvents(EventObject eventObject)
	{	
		if (eventObject.identifier == mIdentifier)
		{
			// The progress bar is hidden for any matching reply, including a null or empty one,
			// but the header is shown only when there is at least one event.
			relatedprogress.setVisibility(View.GONE);
			if (eventObject.response 			 != null
			 && eventObject.response.events 	 != null
			 && !eventObject.response.events.isEmpty())
			{
				related_events_header.setVisibility(View.VISIBLE);
				
				for (Event e : eventObject.response.events)
					relatedEvents.addView(new RelatedArtistView(getActivity(), e));
			}
		}
	}
}
