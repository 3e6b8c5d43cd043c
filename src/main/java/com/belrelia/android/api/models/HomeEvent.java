/*
 * Holds a list of EventLite summaries, created empty by the constructor.
 */
package com.belrelia.android.api.models;

import java.util.ArrayList;
import java.util.List;

public class HomeEvent extends BaseAXSObject{

	public HomeEvent() {
		
		events = new ArrayList<EventLite>();
	}

	public List<EventLite> events;
}
