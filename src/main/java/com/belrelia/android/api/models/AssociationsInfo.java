/*
 * Groups an event's performers into headliner and supporting-act lists plus performer id strings.
 */
package com.belrelia.android.api.models;

import java.util.ArrayList;
import java.util.List;

public class AssociationsInfo
{
	
	public AssociationsInfo() {
		
		headliners = new ArrayList<Performer>();
		supportingActs = new ArrayList<Performer>();
		
		performerIds = new ArrayList<String>();
	}



	public Performer getFirstHeadliner() {
		
		return (!this.headliners.isEmpty()) ? this.headliners.get(0) : null;
	}



	public List<Performer> headliners;

	public List<Performer> supportingActs;

	public List<String> performerIds;
	
	/**
	 * Checks performerIds, not headliners, so an object with headliners but no ids reports false.
	 */
	public boolean hasPerformers()
	{
		return this.performerIds != null && !this.performerIds.isEmpty();
	}
	
	
}
