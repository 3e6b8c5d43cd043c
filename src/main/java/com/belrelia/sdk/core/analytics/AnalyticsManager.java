/*
 * Sends analytics hits to the reporting endpoint and keeps failed hits in SharedPreferences for a
 * later retry. trackPageView, the three-argument trackAction and trackState all feed the private
 * four-argument trackAction, which assembles the payload and posts it through AnalyticsApi. A
 * failed post is appended to the stored JSON queue, and a successful one starts runCachedAnalytics
 * to resend what is queued. trackDevicePermissions reports permission states once per new day and
 * once per new month, using two stored stamps, while the trackAction overloads that take a single
 * tracking string only write to the log.
 */
package com.belrelia.sdk.core.analytics;

import android.content.SharedPreferences;
import android.util.Log;

import com.belrelia.sdk.core.AXSSDK;
import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.managers.ResourceManager;
import com.belrelia.sdk.core.managers.flashseats.user.UserManager;
import com.belrelia.sdk.core.models.UserPreference;
import com.belrelia.sdk.core.utils.DeviceUtils;
import com.belrelia.sdk.core.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static com.belrelia.sdk.core.analytics.AnalyticsConstants.AnalyticsActionOff;
import static com.belrelia.sdk.core.analytics.AnalyticsConstants.AnalyticsActionOn;
import static com.belrelia.sdk.core.analytics.AnalyticsConstants.AnalyticsBluetoothPermissionOff;
import static com.belrelia.sdk.core.analytics.AnalyticsConstants.AnalyticsLabelBluetoothPermission;
import static com.belrelia.sdk.core.analytics.AnalyticsConstants.AnalyticsLabelLocationPermission;
import static com.belrelia.sdk.core.analytics.AnalyticsConstants.AnalyticsPageAppActive;

public class AnalyticsManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AnalyticsManager sharedInstance;

    /**
     * Preference key under which the retry queue is stored as a JSON array of payload maps.
     */
    private static final String ANALYTICS_CACHED_KEY = "com.axssdk.cached.analytics";

    /**
     * Holds the yyyyMMdd stamp of the last daily permission report.
     */
    private static final String ANALYTICS_DAY_KEY = "com.axssdk.lastPermissionTrackDay";

    /**
     * Holds the yyyyMM stamp of the last monthly permission report.
     */
    private static final String ANALYTICS_MONTH_KEY = "com.axssdk.lastPermissionTrackMonth";

    /**
     * Zero means no retry pass is running. runCachedAnalytics claims the counter by moving it from
     * 0 to 1, adds one for each resend it starts, and each callback removes one, while the pass's
     * own last decrement removes the first 1. With three queued items the counter goes 1, 4, then
     * 3 after the loop, and back to 0 after the third response.
     */
    private final AtomicInteger pendingCachedSends = new AtomicInteger();

    protected AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        if (sharedInstance == null)
            sharedInstance = new AnalyticsManager();

        return sharedInstance;
    }

    /**
     * A page view is sent as an action hit with no action and no label.
     */
    public void trackPageView(final String pageName) {
        trackAction(pageName, null, null);
    }

    public void trackPageView(final String pageName, final Map<String, String> contextData) {
        trackAction(pageName, null, null, contextData);
    }

    public void trackAction(final String pageName, final String action, final String label) {
        trackAction(pageName, action, label, null);
    }

    /**
     * Builds a flat postData map with a nested contextData map, then posts it asynchronously, so
     * this returns before any response arrives.
     */
    private void trackAction(final String pageName, final String action, final String label, final Map<String, String> contextDataAdi) {

        // Starts as an empty string so that the reportId concatenation and the context values
        // never contain the text null.
        String shortClientId = "";
        if (Settings.getInstance().getShortClientId() != null)
            shortClientId = Settings.getInstance().getShortClientId();

        final HashMap<String, Object> postData = new HashMap<>();
        final HashMap<String, Object> contextData = new HashMap<>();

        // With short client id abc the value is
        // "aegaxssdkmobileandroid,aegaxssdkmobileandroidabc"; without one, the second part has no
        // suffix.
        postData.put("reportId", "aegaxssdkmobileandroid,aegaxssdkmobileandroid" + shortClientId);

        // Each dimension is written under a paired eVar and prop key holding the same value.
        contextData.put("eVar54", shortClientId);
        contextData.put("prop32", shortClientId);

        if (pageName != null) {
            postData.put("pageName", pageName);
            contextData.put("eVar1", pageName);
        }

        if (action != null) {
            postData.put("action", action);
        }

        if (label != null) {
            postData.put("label", label);
        }

        String os = AXSSDK.getIdentity().getIdentity().getOperatingSystem();
        contextData.put("eVar30", os);
        contextData.put("prop30", os);

        if (UserManager.getInstance().getUser() != null) {
            Long memberId = UserManager.getInstance().getUser().getMemberId();
            if (memberId != null) {
                contextData.put("eVar14", memberId);
                contextData.put("prop11", memberId);
            }
        }

        // Caller entries are merged last, so they replace any key set above, such as an eVar1
        // supplied by contextDataForPageLoad.
        if (contextDataAdi != null) {
            contextData.putAll(contextDataAdi);
        }

        postData.put("contextData", contextData);


        final String userId = UserPreference.getInstance().getUserId();
        if (userId != null)
            postData.put("visitorID", userId);

        postData.put("visitorID", AXSSDK.getIdentity().getAxsAppId());

        // Whole seconds, truncated: 1234567 ms is stored as the string "1234".
        long currentTimeSeconds = System.currentTimeMillis() / 1000;

        postData.put("timestamp", String.valueOf(currentTimeSeconds));

        new AnalyticsApi()
                .sendAnalytics(postData)
                .executeAsync(new NetworkCall.NetworkCallback<Void>() {
                    @Override
                    public void onReceived(NetworkResponse<Void> response) {
                        // A success triggers a retry of queued hits. A failure stores this exact
                        // payload, original timestamp included, for a later pass.
                        if (response.isSuccessful()) {
                            runCachedAnalytics();
                        } else {
                            addItemsToTrackingQueue(postData);
                        }
                    }
                });
    }

    /**
     * Synchronized on the instance, like the removal inside runCachedAnalytics, so that
     * read-modify-write cycles on the stored JSON from different callbacks do not overwrite each
     * other.
     */
    private synchronized void addItemsToTrackingQueue(HashMap<String, Object> postData) {
        ArrayList<HashMap<String, Object>> trackingQueue = getSavedTrackingQueues();

        if (trackingQueue == null) {
            // Create a new queue, didn't exist
            trackingQueue = new ArrayList<>();
        }

        trackingQueue.add(postData);

        saveTrackingQueues(trackingQueue);
    }

    private void runCachedAnalytics() {
        // Returns at once while an earlier pass still awaits responses, so one success does not
        // start a second resend of the same items.
        if (!pendingCachedSends.compareAndSet(0, 1)) {
            return;
        }
        final ArrayList<HashMap<String, Object>> trackingList = getSavedTrackingQueues();
        for (final Iterator<HashMap<String, Object>> trackingIterator = trackingList.iterator(); trackingIterator.hasNext();) {
            final HashMap<String, Object> trackingObject = trackingIterator.next();
            // Only entries with both pageName and visitorID are resent; any other entry is removed
            // from this in-memory copy.
            if (trackingObject.containsKey("pageName") && trackingObject.containsKey("visitorID")) {
                pendingCachedSends.incrementAndGet();
                new AnalyticsApi()
                        .sendAnalytics(trackingObject)
                        .executeAsync(new NetworkCall.NetworkCallback<Void>() {
                            @Override
                            public void onReceived(NetworkResponse<Void> response) {
                                if (response.isSuccessful()) {
                                    synchronized (AnalyticsManager.this) {
                                        ArrayList<HashMap<String, Object>> savedList = getSavedTrackingQueues();
                                        // The queue is re-read here because other callbacks may
                                        // have changed it since the loop. remove deletes the first
                                        // stored entry equal to the one sent.
                                        savedList.remove(trackingObject);
                                        saveTrackingQueues(savedList);
                                    }
                                }
                                // Also runs on failure, so a failed resend releases its count and
                                // leaves its item in the store.
                                finishCachedSend();
                            }
                        });
            } else {
                trackingIterator.remove();
            }
        }
        // Releases the 1 taken by compareAndSet; when no resend was started, this brings the
        // counter straight back to 0.
        finishCachedSend();
    }

    private void finishCachedSend() {
        pendingCachedSends.decrementAndGet();
    }

    /**
     * Returns whatever JsonUtils parses from the stored string. A parse exception is swallowed,
     * and the method then returns the empty list created above.
     */
    private ArrayList<HashMap<String, Object>> getSavedTrackingQueues() {
        String cached = Settings.getInstance().getSharedPreferences().getString(ANALYTICS_CACHED_KEY, null);

        ArrayList<HashMap<String, Object>> trackingQueue = new ArrayList<>();

        try {
            trackingQueue = JsonUtils.jsonToArrayList(cached);
        } catch (Exception ignored) {
        }

        return trackingQueue;

    }

    /**
     * Replaces the whole stored queue with a Gson serialization; apply() writes the change to disk
     * in the background.
     */
    private void saveTrackingQueues(ArrayList<HashMap<String, Object>> trackingQueue) {
        String trackingQueueSerialized = ResourceManager.getInstance().getGsonInstance().toJson(trackingQueue);

        SharedPreferences.Editor prefs = Settings.getInstance().getSharedPreferences().edit();
        prefs.putString(ANALYTICS_CACHED_KEY, trackingQueueSerialized);
        prefs.apply();
    }

    /**
     * Compares today's yyyyMMdd and yyyyMM stamps, from the default time zone, with the stored
     * ones. A missing or different stamp is saved and then triggers a report. On the very first
     * call both stamps are missing, so permissions are sent twice, once tagged with the day and
     * once with the month; on a later day in the same month only the day report goes out.
     */
    public void trackDevicePermissions() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String currentDate = sdf.format(new Date());
        SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyyMM");
        String currentMonth = sdfMonth.format(new Date());

        String savedPermissionDay = getDevicePermission(ANALYTICS_DAY_KEY);
        String savedPermissionMonth = getDevicePermission(ANALYTICS_MONTH_KEY);

        boolean shouldSaveDay = false;
        boolean shouldSaveMonth = false;

        if (savedPermissionDay == null)
            shouldSaveDay = true;
        else if (currentDate != null && savedPermissionDay != null) {
            if (!currentDate.equals(savedPermissionDay)) {
                shouldSaveDay = true;
            }
        }

        if (savedPermissionMonth == null)
            shouldSaveMonth = true;
        else if (currentMonth != null && savedPermissionMonth != null) {
            if (!currentMonth.equals(savedPermissionMonth)) {
                shouldSaveMonth = true;
            }
        }

        if (shouldSaveDay) {
            saveDevicePermission(ANALYTICS_DAY_KEY, currentDate);
            sendDevicePermissionForTracking(currentDate);
        }

        if (shouldSaveMonth) {
            saveDevicePermission(ANALYTICS_MONTH_KEY, currentMonth);
            sendDevicePermissionForTracking(currentMonth);
        }

    }

    /**
     * Sends two action hits on the app-active page, with the label-plus-date text in the action
     * slot and the on/off value in the label slot. For date stamp D, the first hit has action
     * phone_bluetooth_permission_D and label off_event58.
     */
    private void sendDevicePermissionForTracking(String date) {

        String bluetooth = String.format("%s_%s", AnalyticsLabelBluetoothPermission, date);
        String bluetoothVar = String.format("%s_%s", AnalyticsActionOff, AnalyticsBluetoothPermissionOff);

        trackAction(AnalyticsPageAppActive, bluetooth, bluetoothVar);

        String action = AnalyticsActionOff;
        // Location is the only state queried from the device here; on or off sets the prefix of
        // the second hit's label.
        boolean locationEnabled = DeviceUtils.isLocationServiceEnabled();
        if (locationEnabled) {
            action = AnalyticsActionOn;
        }

        String location = String.format("%s_%s", AnalyticsLabelLocationPermission, date);
        String locationVar = String.format("%s_%s", action, AnalyticsActionOff);

        trackAction(AnalyticsPageAppActive, location, locationVar);

    }

    /**
     * Writes one string preference; the parameter named expiration is used as the key.
     */
    private void saveDevicePermission(String expiration, String time) {
        SharedPreferences.Editor prefs = Settings.getInstance().getSharedPreferences().edit();
        prefs.putString(expiration, time);
        prefs.apply();
    }

    private String getDevicePermission(String expiration) {
        return Settings.getInstance().getSharedPreferences().getString(expiration, null);
    }

    /**
     * Builds multi-line log text: an ACTION line, then one {key:value} line for each non-null
     * value, in the map's iteration order.
     */
    private static String printContextData(String action, Map<String, String> contextAdi) {
        StringBuilder builder = new StringBuilder();
        builder.append("ACTION: ");
        builder.append(action);
        builder.append("\n");

        if (contextAdi != null) {
            for (String tempKey : contextAdi.keySet()) {
                if (contextAdi.get(tempKey) != null) {
                    String tempValue = contextAdi.get(tempKey);

                    builder.append("{");
                    builder.append(tempKey);
                    builder.append(":");
                    builder.append(tempValue);
                    builder.append("}");
                    builder.append("\n");
                }
            }
        }
        return "@@@contextData: " + builder.toString();
    }


    /**
     * Log-only: passes an empty map to the two-argument form, which writes a debug line and sends
     * nothing.
     */
    public void trackAction(String forTrackingServer) {
        Map<String, String> extendedData = new HashMap<>();
        trackAction(forTrackingServer, extendedData);
    }

    public void trackAction(String forTrackingServer, Map<String, String> extendedDataFromCompanion) {
        Log.d("ANALYTICS", printContextData(forTrackingServer, new HashMap<String, String>()));
    }

    public void trackState(String forTrackingServer, String section) {
        Map<String, String> extendedData = new HashMap<>();
        trackState(forTrackingServer, section, extendedData);
    }

    /**
     * Writes page and user entries into the caller's map, so the map must be non-null and mutable
     * and still holds them afterwards; one section value fills siteSection, contentType and type.
     * The filled map is then logged and sent as page-view context.
     */
    public void trackState(String forTrackingServer, String section, Map<String, String> extendedDataFromCompanion) {
        extendedDataFromCompanion.put("page.name:", forTrackingServer);
        extendedDataFromCompanion.put("page.siteSection:", section);
        extendedDataFromCompanion.put("page.contentType:", section);
        extendedDataFromCompanion.put("page.type:", section);

        // getDisplayLanguage returns the language name in the default locale, for example English
        // or Deutsch, not an ISO code.
        String language = Locale.getDefault().getDisplayLanguage();
        extendedDataFromCompanion.put("user.language", language);

        String os = AXSSDK.getIdentity().getIdentity().getOperatingSystem();
        extendedDataFromCompanion.put("user.operationSystem", os);

        UserPreference userPreference = UserPreference.getInstance();
        if (userPreference != null) {
            String userId = userPreference.getUserId();

            if (userId != null) {
                extendedDataFromCompanion.put("user.ID", userId);
            }

            Boolean isUserLoggedIn = userPreference.isUserLoggedIn();
            extendedDataFromCompanion.put("user.loggedInStatus", isUserLoggedIn ? "logged in" : "not logged in");

            if (userPreference.getLocation() != null) {

                String city = userPreference.getLocation().getCity();
                if (city != null) {
                    extendedDataFromCompanion.put("user.city", city);
                }

                String areaCode = userPreference.getLocation().getAreaCode();
                if (areaCode != null) {
                    extendedDataFromCompanion.put("user.region", areaCode);
                }
            }

        }
        Log.d("ANALYTICS", printContextData(forTrackingServer, extendedDataFromCompanion));
        trackPageView(forTrackingServer, extendedDataFromCompanion);
    }

    /**
     * Replaces the stored retry queue with an empty list.
     */
    public void clearCache() {
        saveTrackingQueues(new ArrayList<HashMap<String, Object>>());
    }


}
