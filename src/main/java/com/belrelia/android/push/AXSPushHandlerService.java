package com.belrelia.android.push;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belrelia.android.R;
import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.analytics.CampaignManager;
import com.belrelia.android.api.push.AXSPushHelper;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.util.NotificationsUtil;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Handles incoming push notifications. Incoming push notifications can either be
 * received by the app or the notification could be open by the user.
 */
public class AXSPushHandlerService extends IntentService {

    /**
     * Action used for the intent fired when the user taps a posted notification; onHandleIntent
     * routes on it.
     */
    public static final String ACTION_NOTIFICATION_OPENED = "com.belrelia.android.push.NOTIFICATION_OPENED";
    private static final String TAG = "AXSPushHandlerService";
    @Inject
    PushFactory pushFactory;
    @Inject
    AnalyticsProvider analyticsProvider;
    @Inject
    CampaignManager campaignManager;

    public AXSPushHandlerService() {
        super("AXSPushHandlerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Fields are injected per intent rather than in onCreate, so every call to onHandleIntent
        // re-resolves the dependencies.
        AXSApp.getApplication().inject(this);

        // Stays null when the payload has no type; PushFactory then falls back to the DEFAULT
        // strategy.
        PushType type = null;
        try {
            String t = AXSPushHelper.getPushType(intent);
            if (!TextUtils.isEmpty(t)) {
                // Locale.US keeps upper-casing stable on devices whose locale changes letter case,
                // such as Turkish dotless i. valueOf matches the enum constant names, not the
                // SerializedName values, so "livestream" is rejected while "videos" maps to
                // VIDEOS.
                type = PushType.valueOf(t.toUpperCase(Locale.US));
            }
        } catch (IllegalArgumentException ex) {
            // An unknown type string is logged and treated as DEFAULT instead of dropping the
            // push.
            Log.e(TAG, "Invalid push type", ex);
            type = PushType.DEFAULT;
        }
        final PushHandlerStrategy strategy = pushFactory.getPushHandlerStrategy(type);

        // Any action other than the two handled below is ignored, but the wakelock is still
        // released.
        final String action = intent.getAction();

        // Received an incoming push
        if (AXSPushHelper.ACTION_PUSH_RECEIVED.equals(action)) {

            // The receive event is logged before the strategy runs, so it is recorded even if the
            // strategy throws.
            trackReceive(intent);

            // Allow strategy handle incoming push notification.
            strategy.receive(this, intent);

            // Display the incoming push notification
            showNotification(intent);

        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {

            // trackOpen also sets the active campaign, so that step runs before the strategy opens
            // any screen.
            trackOpen(intent);

            strategy.open(this, intent);

        }

        // Release the wakelock and tell the system that we've completed the work
        // associated with the intent.
        AXSPushBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void showNotification(Intent intent) {

        // The original push extras become the extras of the pending intent fired when the
        // notification is tapped.
        PendingIntent notificationPendingIntent = NotificationsUtil.getNotificationPendingIntent(this,
                intent.getExtras());

        String msg = AXSPushHelper.getText(intent);

        NotificationsUtil.showNotification(this, getString(R.string.app_name), msg, notificationPendingIntent);
    }

    /**
     * Tracks receiving a push notification with analytics.
     *
     */
    private void trackReceive(Intent pushIntent) {

        // Set some additional properties for analytics tracking.
        HashMap<String, Object> data = new HashMap<String, Object>();
        // An empty or missing campaign id leaves the event data map empty.
        String campaignId = AXSPushHelper.getCampaignId(pushIntent);
        if (!TextUtils.isEmpty(campaignId)) {
            data.put("campaign_id", campaignId);
        }

        // Describe the action.
        String actionName = "notification_received";

        // Post the analytics event.
        analyticsProvider.logAction(actionName, data);

    }

    /**
     * Tracks opening a push notification with analytics.
     *
     */
    private void trackOpen(Intent pushIntent) {

        // Set some additional properties for analytics tracking.
        HashMap<String, Object> data = new HashMap<String, Object>();
        // Only a non-empty id is added to the event data.
        String campaignId = AXSPushHelper.getCampaignId(pushIntent);
        if (!TextUtils.isEmpty(campaignId)) {
            data.put("campaign_id", campaignId);
        }

        // Set active campaign
        campaignManager.setActiveCampaign(campaignId);

        // Describe the action.
        String actionName = "notification_opened";

        // Post the analytics event.
        analyticsProvider.logAction(actionName, data);

    }

}
