/*
 * Shows one event's detail screen: a header with title, promoter, supporting acts, tour, venue,
 * date and image, then venue address and phone, door and sale details, a description panel and a
 * list of related events. The event arrives as Gson JSON in the arguments, or in the saved state
 * after recreation, and is kept in mEvent. onCreateView binds the views and fills the body, and
 * onViewCreated fills the header and wires the clicks. The body also starts a background service
 * request tagged with a random identifier; its results come back over the Otto bus while the
 * fragment is resumed and are matched by that identifier.
 */
package com.belrelia.android.fragment.detail;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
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
import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.activity.ArtistDetailActivity;
import com.belrelia.android.activity.VenueDetailActivity;
import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.bus.events.EventObject;
import com.belrelia.android.fragment.BaseAXSFragment;
import com.belrelia.android.util.AXSUtils;
import com.belrelia.android.widget.ExpandablePanel;
import com.belrelia.android.widget.RelatedEventView;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Random;

import javax.inject.Inject;

public class EventInfoFragment extends BaseAXSFragment implements View.OnClickListener {

    TextView eventTitle, eventSupporting, promoTitle, venueHeaderTitle, dateTime, eventTour;
    ImageView eventImage;
    View food, hotels, nav, trans, parking, header;
    ProgressBar relatedprogress;

    TextView doorsTime, doorprice, price, onsale, ages, venueTitle, venuePhone;
    TextView addressLine1, addressLine2;

    TextView eventInfoHeader, eventInfoText;
    ExpandablePanel expandablePanel;
    LinearLayout relatedEvents;
    View venueInfo, related_events_header;

    /**
     * Filled by the inject adapter when onAttach runs, so it is set before any click is handled.
     */
    @Inject
    AnalyticsProvider analyticsProvider;

    /**
     * Looks up every view field from the inflated layout; populateViews, populateHeader and the
     * click wiring all dereference these, so this must run first.
     */
    private void injectViews(View v) {
        venueTitle = (TextView)v.findViewById(R.id.info_venueTitle);

        addressLine1 = (TextView)v.findViewById(R.id.info_addressLine1);
        addressLine2 = (TextView)v.findViewById(R.id.info_addressLine2);
        venuePhone = (TextView)v.findViewById(R.id.info_phone);

        ages = (TextView)v.findViewById(R.id.info_ages);
        doorsTime = (TextView)v.findViewById(R.id.info_doors_time);

        price = (TextView)v.findViewById(R.id.info_price);
        doorprice = (TextView)v.findViewById(R.id.info_door_price);

        onsale = (TextView)v.findViewById(R.id.onsale);

        expandablePanel = (ExpandablePanel)v.findViewById(R.id.expandableText);
        eventInfoHeader = (TextView)v.findViewById(R.id.infoDescriptionHeader);
        eventInfoText = (TextView)v.findViewById(R.id.infoDescriptionText);

        relatedEvents = (LinearLayout)v.findViewById(R.id.relatedEventsContainer);
        related_events_header = (View)v.findViewById(R.id.related_events_header);

        eventImage = (ImageView)v.findViewById(R.id.event_image);
        eventTitle = (TextView)v.findViewById(R.id.event_title);
        eventSupporting = (TextView)v.findViewById(R.id.event_supporting);
        promoTitle = (TextView)v.findViewById(R.id.promoter_title);
        eventTour = (TextView)v.findViewById(R.id.event_tour);

        venueHeaderTitle = (TextView)v.findViewById(R.id.venue);
        dateTime = (TextView)v.findViewById(R.id.date);

        header = (View)v.findViewById(R.id.header_container);
        food = (View)v.findViewById(R.id.event_food);
        nav = (View)v.findViewById(R.id.event_location);
        hotels = (View)v.findViewById(R.id.event_hotels);
        trans = (View)v.findViewById(R.id.event_travel);
        parking = (View)v.findViewById(R.id.event_parking);

        venueInfo = (View)v.findViewById(R.id.venueInfo);

        relatedprogress = (ProgressBar)v.findViewById(R.id.relatedProgress);
    }

	Event mEvent;
    /**
     * Random value from 0 to 999, chosen in onCreate; related-event requests carry it, and
     * getRelatedEvents ignores bus results with any other identifier.
     */
    int mIdentifier;

	/**
	 * Serializes the event with Gson into the item argument that onCreate reads back.
	 */
	public static EventInfoFragment newInstance(Event e) {
		EventInfoFragment eif = new EventInfoFragment();
		Bundle arguments = new Bundle();
		
		arguments.putString("item", new Gson().toJson(e));
		
		eif.setArguments(arguments);
		
		return eif;
	}
	
	/**
	 * Swaps a new event into an already built view. Clearing the related-event views and the ID
	 * set first lets the new event's related results be shown instead of being skipped as
	 * duplicates, and populateViews sends a fresh related-event request.
	 */
	public void updateView(Event event){
		this.mEvent = event;
        relatedEvents.removeAllViews();
        relatedEventIDs.clear();
        populateViews(this.mEvent);
        populateHeader(this.mEvent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // Saved state wins over the arguments, so the event stored by onSaveInstanceState, which
	    // may have come from updateView, survives recreation.
	    Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
	    mEvent = getGson().fromJson(bundle.getString("item"), Event.class);
        mIdentifier = new Random().nextInt(1000);
        
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the current event, not the original argument, so changes made through updateView
		// are what onCreate restores.
		outState.putString("item", getGson().toJson(this.mEvent));
		
		super.onSaveInstanceState(outState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_event_info_old, container, false);
		
		injectViews(v);

        if(mEvent != null){
            populateViews(this.mEvent);
        }

		return v;
	}

    @Override
    public void onResume(){
        super.onResume();
        // Registering only while resumed means related-event results posted while the fragment is
        // paused are not delivered to it.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        BusProvider.getInstance().unregister(this);

    }
		
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);

        // Runs here rather than in onCreateView; the views it fills were bound there, and the
        // fragment lifecycle calls onCreateView first.
        populateHeader(mEvent);
    	
    	food.setOnClickListener(this);
    	nav.setOnClickListener(this);
    	hotels.setOnClickListener(this);
    	trans.setOnClickListener(this);
    	parking.setOnClickListener(this);
        venueInfo.setOnClickListener(this);

	}

    @SuppressWarnings("deprecation")
	private void populateViews(Event event){

        boolean use24Hourformat = DateFormat.is24HourFormat(getAXSActivity());

        venueTitle.setText(event.venue.title);

        // Splitting with limit -1 always yields at least one element, so index 0 always exists.
        // For "12 Main St, Springfield", line one shows "12 Main St"; an empty addressLine gives
        // "" and falls back to venue.address.
        String[] splitAddress = event.venue.addressLine.split(",", -1);
        addressLine1.setText(!TextUtils.isEmpty(splitAddress[0]) ? splitAddress[0] : event.venue.address);
        // Line two is the location string, a space and the postal code, or just a trailing space
        // when the postal code is null.
        addressLine2.setText(event.venue.getLocationString() +
            " " + (event.venue.postalCode != null ? event.venue.postalCode : ""));

        // phone1 is preferred and phone2 is the fallback; the row is hidden when both are null or
        // empty. The tag holds the number that onClick dials.
        if(event.venue.phone1 != null && event.venue.phone1.length() > 0){
            venuePhone.setVisibility(View.VISIBLE);
            venuePhone.setText(event.venue.phone1);
            venuePhone.setTag(event.venue.phone1);
            venuePhone.setOnClickListener(this);

        }else if(event.venue.phone2 != null && event.venue.phone2.length() > 0){
            venuePhone.setVisibility(View.VISIBLE);
            venuePhone.setText(event.venue.phone2);
            venuePhone.setTag(event.venue.phone2);
            venuePhone.setOnClickListener(this);
        }else{
            venuePhone.setVisibility(View.GONE);
        }

        // Each optional field below follows the same rule: null hides its row; otherwise the value
        // is formatted into its string resource and parsed as HTML.
        if(event.age == null){
            ages.setVisibility(View.GONE);
        }else{
            ages.setVisibility(View.VISIBLE);
            ages.setText(Html.fromHtml(String.format(getString(R.string.event_ages), event.age)));
        }

        if(event.doorDateTime == null){
            doorsTime.setVisibility(View.GONE);
        }else{
            doorsTime.setVisibility(View.VISIBLE);
            doorsTime.setText(Html.fromHtml(String.format(getString(R.string.event_doors_open), AXSUtils.getDoorTimeString(event.doorDateTime, use24Hourformat))));
        }

        if(event.ticketPrice == null){
            price.setVisibility(View.GONE);
        }else{
            price.setVisibility(View.VISIBLE);
            price.setText(Html.fromHtml(String.format(getString(R.string.event_price), event.ticketPrice)));
        }

        if(event.doorPrice == null){
            doorprice.setVisibility(View.GONE);
        }else{
            doorprice.setVisibility(View.VISIBLE);
            doorprice.setText(Html.fromHtml(String.format(getString(R.string.event_door_price), event.doorPrice)));
        }

        if(event.onsaleDateTime == null){
            onsale.setVisibility(View.GONE);
        }else{
            onsale.setVisibility(View.VISIBLE);

            // The on-sale time is formatted with the event's own time zone; the doors time above
            // is formatted without one.
            onsale.setText(Html.fromHtml(String.format(getString(R.string.event_onsale), AXSUtils.getDetailViewTimeString(event.onsaleDateTime, event.eventDateTimeZone, false, use24Hourformat))));
        }

        // Description and bio are joined with two line breaks when both exist, so "Live show" and
        // "Band bio" give "Live show<br/><br/>Band bio". With only one, that one is used, and with
        // neither the panel is hidden.
        String eventInfo = null;
        if(event.description != null){
        	eventInfo = event.description;
        }

        if(event.bio != null) {
            if (eventInfo == null) {
                eventInfo = event.bio;
			} else {
				eventInfo = eventInfo + "<br/><br/>" + event.bio;
			}
        }

        if(eventInfo != null){
            expandablePanel.setVisibility(View.VISIBLE);

            // Masks tags so the first pass only decodes entities; the second pass then parses the markup
            eventInfoText.setText(Html.fromHtml(Html.fromHtml(eventInfo.replace("<", "!@#$|")).toString().replace("!@#$|", "<")));
            eventInfoText.setMovementMethod(LinkMovementMethod.getInstance());

            // Expanding remembers the text's scroll offset and jumps to the top; collapsing
            // restores the remembered offset. Each populateViews call installs a new listener with
            // fresh offsets.
            expandablePanel.setOnExpandListener(new ExpandablePanel.OnExpandListener() {
                int x, y;
                @Override
                public void onExpand(View handle, View content) {
                    ((Button) handle).setText(R.string.less_info);

                    x = eventInfoText.getScrollX();
                    y = eventInfoText.getScrollY();

                    eventInfoText.scrollTo(0, 0);
                }

                @Override
                public void onCollapse(View handle, View content) {
                    ((Button) handle).setText(R.string.more_info);

                    eventInfoText.scrollTo(x, y);
                }
            });

        }else{
            expandablePanel.setVisibility(View.GONE);
        }
        
        // Related events are requested only when there is at least one headliner and the activity
        // reports being online. The request carries the first headliner's performer ID, the event
        // ID, the current location and mIdentifier. Otherwise the spinner is hidden at once,
        // because no result will arrive.
        if(!event.associations.headliners.isEmpty() && this.getAXSActivity().isOnline()){
            Intent intent = new Intent(getActivity(), AXSApiService.class);
            intent.putExtra("api_type", 11);
            intent.putExtra("identifier", mIdentifier);
            intent.putExtra("item", event.associations.headliners.get(0).performerId);
            intent.putExtra("event_id", event.eventId);

            Location l = this.getAXSActivity().getlocation();
            intent.putExtra("location", l);

            getActivity().startService(intent);
        }else{
            relatedprogress.setVisibility(View.GONE);

        }
    }

    /**
     * IDs of related events already added to relatedEvents, used to skip duplicates across bus
     * results; updateView clears it.
     */
    HashSet<String> relatedEventIDs = new HashSet<String>();

    /**
     * Fills the header from the event and makes it clickable, so a click can open the first
     * headliner's artist page.
     */
    void populateHeader(Event event){

        boolean use24Hourformat = DateFormat.is24HourFormat(getAXSActivity());

        if(event.title.presentedBy == null){
            promoTitle.setVisibility(View.GONE);
        }else{
            promoTitle.setVisibility(View.VISIBLE);
            // Parsing as HTML and then taking toString drops markup and decodes entities before
            // upper-casing, so "Live &amp; Co" shows as "LIVE & CO".
            promoTitle.setText(Html.fromHtml(event.title.presentedBy).toString().toUpperCase());
        }

        eventTitle.setText(Html.fromHtml(event.title.eventTitleText).toString());

        if(event.title.supporting == null){
            eventSupporting.setVisibility(View.GONE);
        }else{
            eventSupporting.setVisibility(View.VISIBLE);
            eventSupporting.setText(Html.fromHtml(event.title.supporting).toString());
        }

        venueHeaderTitle.setText(event.venue.title);
        dateTime.setText(AXSUtils.getEventDetailTimeWithAdditionalDates(event, use24Hourformat));

        // Picasso shows the default image while loading and on failure; with no related media, the
        // default is set directly.
        if(!event.relatedMedia.media.isEmpty()){
            Picasso.get()
                    .load(event.relatedMedia.getImageForId(3).fileName)
                    .placeholder(R.drawable.axs_default)
                    .error(R.drawable.axs_default)
                    .into(eventImage);

        }else{
            eventImage.setImageResource(R.drawable.axs_default);

        }

        if(!TextUtils.isEmpty(event.title.tour)){
            eventTour.setVisibility(View.VISIBLE);
            eventTour.setText(event.title.tour);
        }else{
            eventTour.setVisibility(View.GONE);

        }

        header.setOnClickListener(this);

    }

    
    @Subscribe
    public void getRelatedEvents(EventObject eo) {
        if(eo.identifier == this.mIdentifier){
            if(eo.response != null && !eo.response.error && eo.response.events != null){
                if(relatedEventIDs.isEmpty()){
                    relatedprogress.setVisibility(View.GONE);
                }

                if(!eo.response.events.isEmpty()){
                    related_events_header.setVisibility(View.VISIBLE);
                }

                for(Event e : eo.response.events){
                    if(!relatedEventIDs.contains(e.eventId)){
                        relatedEvents.addView(new RelatedEventView(getActivity(), e));
                        relatedEventIDs.add(e.eventId);
                    }
                }

            }else{
                relatedprogress.setVisibility(View.GONE);

            }
        }
    }

	@Override
	public void onClick(View v) {

        int vid = v.getId();

		if(vid == header.getId()){
            if(!mEvent.associations.headliners.isEmpty()){
                analyticsProvider.logAction("edp_adp_pressed");
                Intent i = new Intent(getActivity(), ArtistDetailActivity.class);
                i.putExtra("item", getGson().toJson(mEvent.associations.headliners.get(0)));
                i.putExtra("location", ((AXSBaseActivity) getActivity()).getlocation());
                startActivity(i);
            }

		}else if(vid == food.getId()){
            analyticsProvider.logAction("buy_restaurant_pressed");
            // The venue and a fixed index go to AXSUtils.getIntentUri to build the URI viewed
            // here; food, hotels, parking and transport differ only in that index.
            Intent foodIntent = new Intent(Intent.ACTION_VIEW, AXSUtils.getIntentUri(mEvent.venue, 0, getActivity().getApplicationContext()));
			startActivity(foodIntent);
		}else if(vid == hotels.getId()){
            analyticsProvider.logAction("edp_hotel_pressed");
            Intent hotelIntent = new Intent(Intent.ACTION_VIEW, AXSUtils.getIntentUri(mEvent.venue, 1, getActivity().getApplicationContext()));
			startActivity(hotelIntent);
		}else if(vid == nav.getId()){
            analyticsProvider.logAction("edp_directions_pressed");
            // Builds a geo URI centred on the venue, with the title as a label and zoom 18. For
            // latitude 40.7, longitude -74.0 and title Hall, the query encodes to
            // 40.7%2C-74.0(Hall), since Uri.encode escapes the comma but keeps the parentheses.
            String uriBegin = "geo:" + mEvent.venue.latitude + "," + mEvent.venue.longitude;
			String query = mEvent.venue.latitude + "," + mEvent.venue.longitude + "(" + mEvent.venue.title + ")";
			String encodedQuery = Uri.encode(query);
			String uriString = uriBegin + "?q=" + encodedQuery + "&z=18" ;
			Uri uri = Uri.parse(uriString);
			Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW, uri);
			startActivity(geoIntent);
		}else if(vid == parking.getId()){
            analyticsProvider.logAction("edp_parking_pressed");
			Intent parkingIntent = new Intent(Intent.ACTION_VIEW, AXSUtils.getIntentUri(mEvent.venue, 2, getActivity().getApplicationContext()));
			startActivity(parkingIntent);
		}else if(vid == trans.getId()){
            analyticsProvider.logAction("edp_transporation_pressed");
			Intent transIntent = new Intent(Intent.ACTION_VIEW, AXSUtils.getIntentUri(mEvent.venue, 3, getActivity().getApplicationContext()));
			startActivity(transIntent);
		}else if(vid == venueInfo.getId()){
			Intent venueIntent = new Intent(getActivity(), VenueDetailActivity.class);
			venueIntent.putExtra("item", getGson().toJson(mEvent.venue));
            venueIntent.putExtra("location", this.getAXSActivity().getlocation());

			startActivity(venueIntent);
		}else if(vid == venuePhone.getId()){
			// The number comes from the tag set in populateViews, so the phone1/phone2 choice made
			// there is what gets dialed; ACTION_DIAL opens the dialer without placing the call.
			Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v.getTag()));
			startActivity(phoneIntent);
		}
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Injects analyticsProvider through the application before the views are created or
        // clicked.
        AXSApp.getApplication().inject(this);

    }


}
