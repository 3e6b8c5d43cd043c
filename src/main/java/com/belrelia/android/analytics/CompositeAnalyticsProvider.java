/*
 * Fans each analytics call out to a list of backend providers, so callers hold one
 * AnalyticsProvider while events reach every backend. The list is filled once in the constructor
 * with the single injected provider, and each method loops over it in insertion order, passing its
 * arguments through unchanged. An exception thrown by one backend ends the loop, so backends after
 * it in the list miss that event.
 */
package com.belrelia.android.analytics;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

final class CompositeAnalyticsProvider implements AnalyticsProvider
{
	/**
	 * Only the constructor adds to this list; a further backend would be injected there and
	 * appended, and the add order sets the call order.
	 */
	private List<AnalyticsProvider> analyticsProviders;

	/**
	 * The graph builds the backend and passes it in; this class is not marked singleton itself,
	 * and its single instance comes from the singleton AnalyticsProvider binding.
	 */
	@Inject
	public CompositeAnalyticsProvider(OmnitureAnalyticsProvider omnitureAnalyticsProvider)
	{
		this.analyticsProviders = new ArrayList<>();
		analyticsProviders.add(omnitureAnalyticsProvider);
	}

	@Override
	public void logPageView(String pageName)
	{
		// No null checks here, so a null page name or context map reaches each backend as is.
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.logPageView(pageName);
		}
	}

	@Override
	public void logPageView(String pageName, Map<String, Object> contextData)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.logPageView(pageName, contextData);
		}
	}

	@Override
	public void logAction(String actionName)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.logAction(actionName);
		}
	}

	@Override
	public void logAction(String actionName, Map<String, Object> contextData)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.logAction(actionName, contextData);
		}
	}

	@Override
	public void logLocation(Location location)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.logLocation(location);
		}
	}

	@Override
	public void logLocation(Location location, Map<String, Object> contextData)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.logLocation(location, contextData);
		}
	}

	/**
	 * Start and end calls are forwarded separately; pairing them by action name is left to each
	 * backend.
	 */
	@Override
	public void startTimedAction(String actionName)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.startTimedAction(actionName);
		}
	}

	@Override
	public void startTimedAction(String actionName, Map<String, Object> contextData)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.startTimedAction(actionName, contextData);
		}
	}

	@Override
	public void endTimedAction(String actionName)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.endTimedAction(actionName);
		}
	}

	@Override
	public void endTimedAction(String actionName, Map<String, Object> contextData)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.endTimedAction(actionName, contextData);
		}
	}

	/**
	 * Lifecycle calls pass the caller's Context straight through; the composite keeps no reference
	 * to it.
	 */
	@Override
	public void start(Context context)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.start(context);
		}
	}

	@Override
	public void stop(Context context)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.stop(context);
		}
	}

	@Override
	public void resume(Context context)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.resume(context);
		}
	}

	@Override
	public void pause(Context context)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.pause(context);
		}
	}

	/**
	 * Duration and offset pass through as doubles with no unit conversion, so each backend reads
	 * them in its own unit.
	 */
	@Override
	public void logVideoOpen(String videoID, double duration)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.logVideoOpen(videoID, duration);
		}
	}

	@Override
	public void logVideoClose(String videoID)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.logVideoClose(videoID);
		}
	}

	@Override
	public void logVideoPlay(String videoID, double offset)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.logVideoPlay(videoID, offset);
		}
	}

	@Override
	public void logVideoStop(String videoID, double offset)
	{
		for(AnalyticsProvider analyticsProvider : analyticsProviders)
		{
			analyticsProvider.logVideoStop(videoID, offset);
		}
	}
}
