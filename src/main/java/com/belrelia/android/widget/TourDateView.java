/*
 * Row view for one event: the constructor inflates the row layout and fills title, venue, day,
 * date and time from the given Event. The time uses the device's 12- or 24-hour setting. onClick
 * opens the event's detail screen and passes the whole event along as JSON.
 */
package com.belrelia.android.widget;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.util.AXSUtils;
import com.google.gson.Gson;

public class TourDateView extends RelativeLayout implements View.OnClickListener {

	Event event;
	
	public TourDateView(Context context, Event event) {
		super(context);
		this.event = event;
		
		// Ensure we can detect clicks
		setClickable(true);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.list_item_event_artist, this, true);
		
		((TextView)findViewById(R.id.title)).setText(event.title.eventTitleText);
		((TextView)findViewById(R.id.city_state)).setText(event.venue.title);

		((TextView)findViewById(R.id.day)).setText(AXSUtils.getDayString(event.eventDateTime));
		((TextView)findViewById(R.id.mon_date)).setText(AXSUtils.getMonthDayString(event.eventDateTime));
		
		// The device's clock preference decides which formatter is used, so "19:30" and "7:30 PM"
		// style times follow the user's setting.
		if (DateFormat.is24HourFormat(context)) {
			((TextView)findViewById(R.id.time)).setText(AXSUtils.getTime24HourString(event.eventDateTime)); 
		} else {
			((TextView)findViewById(R.id.time)).setText(AXSUtils.getTimeString(event.eventDateTime));
		}
	}

	@Override
	public void onClick(View v) {
		Intent toDetails = new Intent(getContext(), EventDetailActivity.class);
		// The detail screen receives the event under the "item" key as a Gson JSON string, not as
		// a Parcelable.
		toDetails.putExtra("item", new Gson().toJson(event));
        getContext().startActivity(toDetails);
	}
	
}
