/*
 * Keeps the active campaign in the shared object cache under one fixed key, so every instance
 * reads the same stored value.
 */
package com.belrelia.android.analytics;

import com.belrelia.android.persistence.cache.AXSObjectCache;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

@Singleton
final class CampaignManagerImpl implements CampaignManager
{
	private static final String CAMPAIGN_CACHE_KEY = "CampaignManager.campaign";
	private final AXSObjectCache cache;

	@Inject
	public CampaignManagerImpl(AXSObjectCache cache)
	{
		this.cache = cache;
	}

	@Override
	public void setActiveCampaign(String campaign)
	{
		// Each call replaces the stored value and restarts a one-hour expiry counted from now.
		cache.put(CAMPAIGN_CACHE_KEY, campaign, DateTime.now().plusHours(1));
	}

	@Override
	public String getActiveCampaign()
	{
		return (String)cache.get(CAMPAIGN_CACHE_KEY);
	}
}
