/*
 * Row built in code for a related Event that opens EventDetailActivity when tapped. The
 * constructor inflates list_item_event into itself, fills title, venue, date and either the tour
 * or the venue line, shows an image and hides the ticket frame.
 */
package com.belrelia.android.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.util.AXSUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class RelatedEventView extends RelativeLayout implements View.OnClickListener {

	Event event;

	public RelatedEventView(Context ctx, Event thisevent){
		super(ctx);
		this.event=thisevent;
		setOnClickListener(this);
		setClickable(true);
		setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(ctx).inflate(R.layout.list_item_event, this, true);

        ((TextView)findViewById(R.id.event_title)).setText(event.title.eventTitleText);
        ((TextView)findViewById(R.id.event_subtitle)).setText(event.venue.title);
        ((TextView)findViewById(R.id.event_date)).setText(AXSUtils.getDateNoTimeZoneString(event.eventDateTime,event.dateOnly, DateFormat.is24HourFormat(ctx)));

        // A tour name replaces the venue line; without one, the tour line is hidden, so only one
        // of the two shows.
        if(!TextUtils.isEmpty(event.title.tour)){
        	((TextView)findViewById(R.id.event_tour)).setText(event.title.tour);
        	findViewById(R.id.event_venue).setVisibility(View.GONE);
        }else
        	findViewById(R.id.event_tour).setVisibility(View.GONE);

        ImageView predict = (ImageView) findViewById(R.id.event_image);
        // The default drawable is set first, so a row whose event has no media still shows an
        // image.
        predict.setImageDrawable(getResources().getDrawable(R.drawable.axs_default));

        // Only an event with media triggers a network load.
        if (!event.relatedMedia.media.isEmpty()) {
            String eventImage=event.relatedMedia.getImageForId(17).fileName;
            // The image is resized to 322 by 322 and centre-cropped, so any aspect ratio fills the
            // square without distortion.
            Picasso.get().load(eventImage).resize(322,322).centerCrop().placeholder(R.drawable.axs_default).error(R.drawable.axs_default).into((ImageView)predict);
        }
        findViewById(R.id.event_ticket_frame).setVisibility(View.GONE);
	}

    @Override
    public void onClick(View view) {
        Intent toDetails = new Intent(getContext(), EventDetailActivity.class);
        // The whole event travels as Gson JSON under "item" and its id under "query".
        toDetails.putExtra("item", new Gson().toJson(event));
        toDetails.putExtra("query", event.eventId);
        getContext().startActivity(toDetails);
    }
}
