/*
 * Defines the events the app can report: page views, actions, locations, timed actions, video
 * playback and lifecycle changes, most with an overload that carries a map of extra context data.
 * Implementations decide how each event is sent; the composite forwards each call to the backends
 * it holds.
 */
package com.belrelia.android.analytics;

import android.content.Context;
import android.location.Location;

import java.util.Map;

public interface AnalyticsProvider
{
	void logPageView(String pageName);
	void logPageView(String pageName, Map<String, Object> contextData);

	void logAction(String actionName);
	void logAction(String actionName, Map<String, Object> contextData);

	void logLocation(Location location);
	void logLocation(Location location, Map<String, Object> contextData);

	void startTimedAction(String actionName);
	void startTimedAction(String actionName, Map<String, Object> contextData);
	void endTimedAction(String actionName);
	void endTimedAction(String actionName, Map<String, Object> contextData);

	void start(Context context);
	void stop(Context context);
	void resume(Context context);
	void pause(Context context);

	void logVideoOpen(String videoID, double duration);
	void logVideoClose(String videoID);
	void logVideoPlay(String videoID, double offset);
	void logVideoStop(String videoID, double offset);
}
