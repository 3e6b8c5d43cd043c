/*
 * Helpers that turn an Event into display text or into a smaller EventLite value.
 */
package com.belrelia.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.EventLite;
import com.belrelia.android.api.models.Performer;

import java.util.List;

public class EventUtils {
	
	public static String getSupportingActs(Event event) {
		
		List<Performer> acts = event.associations.supportingActs;
		String[] names = new String[acts.size()];
		
		for (int i=0; i<acts.size(); i++) {
			names[i] = acts.get(i).name;
		}
		
		// Joins performer names with a comma and space, e.g. acts "A" and "B" give "A, B"; an
		// empty list gives an empty string.
		return TextUtils.join(", ", names); 
	}
	
	public static EventLite eventToEventLite(Context appContext, Event event){
		Boolean hasAddtionalDates = false;
		EventLite el; 
		// hasAddtionalDates becomes true only when additionalDates is non-null and holds at least
		// one entry.
		if(!(event.additionalDates == null || event.additionalDates.isEmpty())){
			hasAddtionalDates = true;
		}
		// Reads straight through the nested title, ticketing, venue and relatedMedia objects, so
		// each must be non-null; the eighth argument is fixed to "" and the thirteenth to false.
		el = new EventLite(event.eventId, event.title.eventTitleText, event.ticketing.eventUrl,event.title.supportingText,
				 event.eventDateTime, event.eventDateTimeZone, event.eventDateTimeIso, "", event.dateOnly,  event.relatedMedia.getImageForId(17).fileName, event.venue.title, event.venue.venueId,
				 false, hasAddtionalDates);				
		return el;
	}

}
