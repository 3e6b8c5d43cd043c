/*
 * Sends app analytics to the Adobe Mobile SDK. start and the pause/resume pair drive the SDK's
 * configuration and lifecycle collection. Page, action, location and timed-action calls pass
 * through buildContextData, which adds the app type and the login state from the Datastore before
 * the data goes to Analytics. Video calls go straight to the SDK's Media tracker, keyed by the
 * media name given to logVideoOpen.
 */
package com.belrelia.android.analytics;

import android.content.Context;
import android.location.Location;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.adobe.mobile.Media;
import com.adobe.mobile.MediaSettings;
import com.belrelia.android.api.models.UserInfo;
import com.belrelia.android.persistence.prefs.Datastore;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * An analytics provider which records Omniture data
 *
 */
final class OmnitureAnalyticsProvider implements AnalyticsProvider{

    private final Datastore datastore;

    @Inject
    public OmnitureAnalyticsProvider(Datastore datastore){
        this.datastore = datastore;
    }

    @Override
    public void start(Context context) {
        // Passes the application context rather than the caller's, so no activity instance is
        // handed to the SDK.
        Config.setContext(context.getApplicationContext());
        Config.setDebugLogging(false);
    }

    @Override
    public void stop(Context context) {
    }

    @Override
    public void pause(Context context) {
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void resume(Context context) {
        Config.collectLifecycleData();
    }

    @Override
    public void logPageView(String pageName) {
        logPageView(pageName, null);
    }

    @Override
    public void logPageView(String pageName, Map<String, Object> contextData) {
        Analytics.trackState(pageName, buildContextData(contextData));
    }


    @Override
    public void logAction(String actionName) {
        logAction(actionName, null);
    }

    @Override
    public void logAction(String actionName, Map<String, Object> contextData) {
        Analytics.trackAction(actionName, buildContextData(contextData));
    }

    @Override
    public void logLocation(Location location) {
        logLocation(location, null);
    }

    @Override
    public void logLocation(Location location, Map<String, Object> contextData) {
        Analytics.trackLocation(location, buildContextData(contextData));
    }

    @Override
    public void startTimedAction(String actionName) {
        startTimedAction(actionName, null);
    }

    @Override
    public void startTimedAction(String actionName, Map<String, Object> contextData) {
        Analytics.trackTimedActionStart(actionName, buildContextData(contextData));
    }

    @Override
    public void endTimedAction(String actionName) {
        endTimedAction(actionName, null);
    }

    @Override
    public void endTimedAction(String actionName, Map<String, Object> contextData) {
        Analytics.trackTimedActionEnd(actionName, null);
    }

    @Override
    public void logVideoOpen(String name, double duration) {
        MediaSettings mediaSettings = Media.settingsWith(name, duration,"AndroidVideoView",
                "AndroidVideoView");
        // a negative duration marks a live stream
        mediaSettings.trackSeconds = duration < 0.0 ? 60 : 15;
        Media.open(mediaSettings, null);
    }

    @Override
    public void logVideoClose(String name) {
        Media.close(name);
    }

    @Override
    public void logVideoPlay(String name, double position) {
        Media.play(name, position);
    }

    @Override
    public void logVideoStop(String name, double position) {
        Media.stop(name, position);
    }

    /**
     * Always returns a new map: the caller's map is copied and never changed, and null becomes an
     * empty map. The fixed keys are written after the copy, so they replace any caller values
     * under the same names. Example: caller data {appType=x} with a stored user whose id is 7
     * yields appType=android, memberID=7 and loggedInStatus=logged in.
     */
    private Map<String, Object> buildContextData(Map<String, Object> contextData){
        if (contextData == null)
            contextData = new HashMap<>();
        else
            contextData = new HashMap<>(contextData);

        contextData.put("appType", "android");
        // Add userID
        UserInfo user = datastore.getUserInfo();
        // The user is looked up again for every event. When no user is stored, any memberID that
        // the caller passed is left in place.
        if (user != null){
            contextData.put("memberID",user.id);
            contextData.put("loggedInStatus","logged in");
        }
        else{
            contextData.put("loggedInStatus","not logged in");
        }
        return contextData;
    }
}
