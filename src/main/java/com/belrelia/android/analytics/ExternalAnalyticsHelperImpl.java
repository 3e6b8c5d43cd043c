/*
 * Tags links to the app's own domain with a "cid" query parameter built from the device country
 * code and the active campaign, and leaves other links untouched. The String overload parses and
 * delegates to the Uri overload, which checks the host and then formats the id.
 */
package com.belrelia.android.analytics;

import android.net.Uri;

import com.belrelia.android.util.LocaleUtils;

import java.util.Locale;

import javax.inject.Inject;

final class ExternalAnalyticsHelperImpl implements ExternalAnalyticsHelper
{
	private static final String CAMPAIGN_ID_FORMAT = "AXSAPP_ANDROID_%s_%s";

	private static final String PARAM_CAMPAIGN_ID = "cid";

	private final CampaignManager campaignManager;

	@Inject
	public ExternalAnalyticsHelperImpl(CampaignManager campaignManager)
	{
		this.campaignManager = campaignManager;
	}

	@Override
	public String appendAnalyticsData(String targetUrl)
	{
		String updatedUrl;

		try
		{
			// Any exception while parsing or rebuilding makes the method return the original
			// string unchanged, so callers still get a usable link.
			Uri targetUri = Uri.parse(targetUrl);
			updatedUrl = appendAnalyticsData(targetUri).toString();
		}
		catch(Exception e)
		{
			updatedUrl = targetUrl;
		}

		return updatedUrl;
	}

	@Override
	public Uri appendAnalyticsData(Uri targetUri)
	{
		Uri updatedUri;

		if(targetUri == null)
		{
			updatedUri = null;
		}
		else if(isAXSUri(targetUri))
		{
			String campaignId = buildCampaignId();
			// buildUpon keeps the existing path and query and appends cid after them; a link with
			// no query gains "?cid=" plus the id.
			updatedUri = targetUri.buildUpon().appendQueryParameter(PARAM_CAMPAIGN_ID, campaignId).build();
		}
		else
		{
			updatedUri = targetUri;
		}

		return updatedUri;
	}

	private boolean isAXSUri(Uri targetUri)
	{
		boolean isAXSUri;
		String host = targetUri.getHost();

		if(host == null)
		{
			isAXSUri = false;
		}
		else
		{
			String lowerCaseHost = host.toLowerCase(Locale.US);
			// Lowercasing with Locale.US keeps the match independent of the device language, and
			// the leading dot in the suffix means a subdomain is required, so the bare domain
			// itself is not tagged.
			isAXSUri = lowerCaseHost.endsWith(".belrelia.com");
		}

		return isAXSUri;
	}

	private String buildCampaignId()
	{
		String activeCampaign = campaignManager.getActiveCampaign();
		if (activeCampaign == null)
		{
			// A missing campaign becomes empty, so the id ends with the country code and an
			// underscore, such as "_US_", while "spring" would give an ending of "_US_spring".
			activeCampaign = "";
		}
		return String.format(Locale.US, CAMPAIGN_ID_FORMAT, getCountryCode(), activeCampaign);
	}

	private String getCountryCode()
	{
		return LocaleUtils.getCountryCode();
	}
}
