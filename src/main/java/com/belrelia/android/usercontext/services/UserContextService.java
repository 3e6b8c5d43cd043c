package com.belrelia.android.usercontext.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.belrelia.android.api.usercontext.AXSUserContextClient;
import com.belrelia.android.api.usercontext.UserContextMessage;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.sdk.SdkClientManager;
import com.belrelia.android.util.NotificationsUtil;

import javax.inject.Inject;

/**
 * UserContextService: Service wrapper for the SDK Client
 * {@link com.belrelia.android.api.usercontext.AXSUserContextClient AXSUserContextClient}.
 */
public class UserContextService extends Service
        implements AXSUserContextClient.OnMessageListener {

    /*
     * Injects
     */
    @Inject
    SdkClientManager sdkClientManager;


    /*
     * Super Overrides
     */

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;   // Binding not allowed
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // START_STICKY asks the system to recreate the service after it is killed, so listening
        // resumes; the intent may then be null, which is fine since it is unused.
        return START_STICKY;   // Force restart if killed
    }


    /*
     * Service Static Methods
     */
    public static Intent getIntent(Context context) {

        return new Intent(context, UserContextService.class);
    }


    /*
     * Service Lifecycle
     */

    @Override
    public void onCreate() {
        // Injection must happen before sdkClientManager is used below, or the field would still be
        // null.
        super.onCreate();
        Log.i("UserContextService", "Starting user context service");

        // Inject dependencies
        AXSApp.getApplication().inject(this);

        // Start listening for messages from AXS
        sdkClientManager.getUserContextClient().startListening(this);
    }

    /**
     * Stops the listener started in onCreate so no messages arrive after the service is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stop listening for messages from AXS
        sdkClientManager.getUserContextClient().stopListening();
    }


    /*
     * User Context Listener Methods
     */
    @Override
    public void onMessage(UserContextMessage message) {

        // Display the notification, carrying the campaign ID
        Bundle bundle = new Bundle();
        // The campaign ID travels in the bundle under this key so whatever opens from the
        // notification can read which campaign it came from.
        bundle.putString("com.belrelia.android.api.push.CID", message.getCampaignId());
       PendingIntent notificationPendingIntent =
               NotificationsUtil.getNotificationPendingIntent(this, bundle);
        NotificationsUtil.showNotification(this, message.getTitle(),
                message.getDescription(), notificationPendingIntent);
    }

}
