/*
 * Plain holder for an event's title, headliner, supporting-act, tour and presenter text.
 */
package com.belrelia.android.api.models;

/**
 * Title info.
 */
public class TitleInfo {

	public String eventTitle;
	
	public String eventTitleText;
	
	public String headliners;
	
	public String supporting;
	
	public String supportingText;
	
	public String tour;
	
	public String presentedBy;
}
