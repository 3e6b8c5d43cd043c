/*
 * Fragment that shows one venue's title, image, box office phone and address, with buttons that
 * open other apps for food, directions, hotels, transport and parking. onAttach injects
 * analyticsProvider, onCreateView inflates the layout, and onViewCreated looks up the views and
 * registers the fragment as their click listener. setVenue then stores the venue and fills the
 * views, so it must come after onViewCreated. onClick starts an intent for the tapped view and
 * logs an analytics action. The venue is saved as JSON under the "item" key, the same key
 * newInstance uses.
 */
package com.belrelia.android.fragment.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.belrelia.android.R;
import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.api.models.Venue;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.fragment.BaseAXSFragment;
import com.belrelia.android.util.AXSUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import javax.inject.Inject;

public class VenueInfoFragment extends BaseAXSFragment implements View.OnClickListener {

    TextView boxOffice;

    TextView venueInfo;

    ImageView venueImage;

    TextView venueTitle;

    TextView venue_address;

    View divider;

    View food;
    View nav;
    View hotels;
    View trans;
    View parking;

    @Inject
    AnalyticsProvider analyticsProvider;


    /**
     * Every view field stays null until this runs, so click registration and populateViews depend
     * on it.
     */
    private void injectViews( View v ){
        venueTitle = (TextView) v.findViewById( R.id.hero_title );

        venue_address = (TextView) v.findViewById( R.id.venue_address );

        boxOffice = (TextView) v.findViewById( R.id.box_office_number );

        venueImage = (ImageView) v.findViewById( R.id.hero_image );

        divider =  v.findViewById( R.id.divider_box_office_number );

        food =  v.findViewById( R.id.event_food );

        nav =  v.findViewById( R.id.event_location );

        hotels =  v.findViewById( R.id.event_hotels );
        trans =  v.findViewById( R.id.event_travel );
        parking =  v.findViewById( R.id.event_parking );

        venueInfo = (TextView ) v.findViewById( R.id.venue_info );




    }



    /**
     * Stores the venue as Gson JSON in the arguments under "item"; mVenue itself stays null until
     * setVenue is called.
     */
    public static VenueInfoFragment newInstance( Venue v ){
        VenueInfoFragment fragment = new VenueInfoFragment();
        Bundle args = new Bundle();
        args.putString( "item", new Gson().toJson(v) );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater menuInflater ) {
        super.onCreateOptionsMenu( menu, menuInflater );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if( savedInstanceState == null ){
            getArguments();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate(R.layout.layout_venue_info, container, false);

    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        injectViews( view );

        food.setOnClickListener( this );
        nav.setOnClickListener( this );
        hotels.setOnClickListener( this );
        trans.setOnClickListener( this );
        parking.setOnClickListener( this );
        // The box office text is clickable as well; onClick dials the number kept in its tag.
        boxOffice.setOnClickListener( this );
    }

    /**
     * Only setVenue assigns this, and populateViews, onClick and onSaveInstanceState all read it.
     */
    Venue mVenue;
    public void setVenue(Venue v ){
        mVenue = v;
        populateViews( v );
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        outState.putString("item", getGson().toJson( mVenue ));
        super.onSaveInstanceState( outState );
    }

    /**
     * Title and image come from the parameter but phone and address come from mVenue; setVenue
     * passes the same object, so both agree.
     */
    void populateViews( Venue venue ){
        venueTitle.setText(  venue.title );
        if( !venue.media.media.isEmpty()) {
            // Takes the media entry with id 14; the image view is hidden when the media list is
            // empty.
            Picasso.get().load( venue.media.getImageForId( 14 ).fileName).into( venueImage );

        }else
            venueImage.setVisibility( View.GONE );
        // Becomes true if either the phone or the address is shown; when neither is, the divider
        // between them is hidden too.
        boolean showDivider = false;

        if( !TextUtils.isEmpty( mVenue.phone1 )) {
            // The number goes into the box_office_string resource and is shown as HTML, while the
            // raw number is kept in the tag for dialing.
            boxOffice.setText(Html.fromHtml(String.format(getString(R.string.box_office_string), mVenue.phone1)));
            boxOffice.setTag(mVenue.phone1);
            showDivider = true;
        }else
            boxOffice.setVisibility( View.GONE );

        if( !TextUtils.isEmpty( mVenue.addressLine )){
            // first line is the street, the rest goes on the second line
            String [] splitAddress = mVenue.addressLine.split(",", 2);
            String secondLine = splitAddress.length > 1 ? splitAddress[1] : "";
            String address = getString(R.string.address_string, splitAddress[0], secondLine);
            venue_address.setText( Html.fromHtml( address) );

            showDivider = true;
        }else if( !TextUtils.isEmpty( mVenue.address ) ){
            if( !TextUtils.isEmpty( venue.state ))
                venue_address.setText(String.format("%s, %s", venue.city, venue.state));
            else
                venue_address.setText(String.format("%s, %s", venue.city, venue.country));
            showDivider = true;
        }else
            venue_address.setVisibility( View.GONE );

        if( !showDivider )
            divider.setVisibility( View.GONE );

        venueInfo.setText("Info goes here");

    }

    @Override public void onClick(View view) {

        // Anonymous HashMap subclass filled in its initializer; venue_name is read when the click
        // happens.
        HashMap<String,Object> map = new HashMap<String,Object>(){{
            put("venue_name", mVenue.title);
        }};

        // The box office branch never sets an action, so that click is logged with an empty
        // string.
        String action = "";

        int id = view.getId();
        if( id == R.id.event_food ){
            action = "venue_restaurant_tapped";
            // The second argument of getIntentUri picks the kind of link: 0 food, 1 hotels, 2
            // parking, 3 transport.
            Intent foodIntent = new Intent( Intent.ACTION_VIEW, AXSUtils.getIntentUri( mVenue, 0, getActivity().getApplicationContext()) );
            startActivity( foodIntent );
        }else if( id == R.id.event_hotels ){
            action = "venue_hotel_tapped";
            Intent hotelIntent = new Intent( Intent.ACTION_VIEW, AXSUtils.getIntentUri( mVenue, 1, getActivity().getApplicationContext()) );
            startActivity( hotelIntent );
        }else if( id == R.id.event_location ){
            action = "venue_directions_tapped";
            // Latitude 30.26, longitude -97.74 and title Arena give
            // "geo:30.26,-97.74?q=30.26%2C-97.74(Arena)&z=18"; only the query is encoded, and the
            // label in parentheses names the pin.
            String uriBegin = "geo:" + mVenue.latitude + "," + mVenue.longitude;
            String query = mVenue.latitude + "," + mVenue.longitude + "(" + mVenue.title + ")";
            String encodedQuery = Uri.encode(query);
            String uriString = uriBegin + "?q=" + encodedQuery + "&z=18";
            Uri uri = Uri.parse(uriString);
            Intent geoIntent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            startActivity(geoIntent);
        }else if( id == R.id.event_parking ){
            action = "venue_parking_tapped";
            Intent parkingIntent = new Intent( Intent.ACTION_VIEW, AXSUtils.getIntentUri( mVenue, 2, getActivity().getApplicationContext()) );
            startActivity(parkingIntent);
        }else if( id == R.id.event_travel ){
            action = "venue_transportation_tapped";
            Intent transIntent = new Intent(Intent.ACTION_VIEW, AXSUtils.getIntentUri(mVenue, 3, getActivity().getApplicationContext()));
            startActivity(transIntent);
        }else if( id == R.id.box_office_number ){
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + view.getTag() ) );
            startActivity( phoneIntent );
        }
        analyticsProvider.logAction( action, map );
    }


    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injecting here fills analyticsProvider before any view exists, so it is ready by the
        // time onClick runs.
        AXSApp.getApplication().inject(this);
    }

}
