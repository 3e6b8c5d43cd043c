/*
 * Stores and returns the active campaign name used when building link campaign ids.
 */
package com.belrelia.android.analytics;

public interface CampaignManager
{
	void setActiveCampaign(String campaign);
	String getActiveCampaign();
}
