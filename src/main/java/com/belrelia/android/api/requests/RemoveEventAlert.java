/*
 * Request body asking to remove alerts for the given event ids, along with a locale.
 */
package com.belrelia.android.api.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RemoveEventAlert extends BaseRequest {

	@SerializedName("event_alert")
	public EventAlert eventAlert;
	public String locale;

	/**
	 * With no ids, eventAlert stays null, so a default Gson leaves event_alert out of the JSON
	 * entirely.
	 */
	public RemoveEventAlert(String locale, Integer... ids) {
		for(Integer id: ids){
			if (eventAlert == null) {
				eventAlert = new EventAlert();
			}
			eventAlert.remove.add(id);
		}

		this.locale = locale;
	}

	public static class EventAlert {
		public List<Integer> remove = new ArrayList<>();
	}
}
