/*
 * Gimbal-based context client that wires a geofence listener and a content listener to itself.
 * Content is turned into UserContextMessage values for the registered message listener, and each
 * geofence hit is posted to the context server on a new thread. Push registration happens only
 * once enableUserContext gets permission. Hits are sent only after setIdentity, and startListening
 * and stopListening bracket event delivery.
 */
package com.belrelia.android.api.usercontext;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belrelia.android.api.core.AXSConfig;
import com.belrelia.android.api.core.AXSEnvironment;
import com.belrelia.android.api.core.GsonJsonSerializer;
import com.belrelia.android.api.core.JsonSerializer;
import com.belrelia.android.api.core.http.AXSHttpClient;
import com.belrelia.android.api.core.http.AXSHttpClientFactory;
import com.belrelia.android.api.core.http.HttpUtils;
import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.usercontext.models.UserContextHitAction;
import com.belrelia.android.api.usercontext.requests.GeofenceHitApp;
import com.belrelia.android.api.usercontext.requests.GeofenceHitLocation;
import com.belrelia.android.api.usercontext.requests.GeofenceHitRequest;
import com.belrelia.android.api.usercontext.requests.GeofenceHitUser;
import com.google.gson.Gson;
import com.qualcommlabs.usercontext.Callback;
import com.qualcommlabs.usercontext.ContextCoreConnector;
import com.qualcommlabs.usercontext.ContextCoreConnectorFactory;
import com.qualcommlabs.usercontext.ContextPushNotificationsConnector;
import com.qualcommlabs.usercontext.protocol.ContentDescriptor;

import java.util.HashMap;
import java.util.Map;

/**
 * AXS UserContext client for Gimbal.
 */
final class GimbalUserContextClient implements AXSUserContextClient,
        GimbalGeofenceListener.OnGeofenceHitListener,
        GimbalContentListener.OnContentListener {

    /**
     * Server base address per environment, handed to the HTTP client factory and filled once in
     * the static block.
     */
    private static final Map<AXSEnvironment, String> hosts = new HashMap<>();
    private static final String PROD_HOST = "https://context.prod.example";
    private static final String STAGING_HOST = "https://context.stage.example";
    private static final String QA_HOST = "https://context.qa.example:3004";
    private static final String TAG = "GimbalUserContextClient";

    static {
        hosts.put(AXSEnvironment.PRODUCTION, PROD_HOST);
        hosts.put(AXSEnvironment.STAGING, STAGING_HOST);
        hosts.put(AXSEnvironment.QA, QA_HOST);
        // The hotfix environment reuses the QA host.
        hosts.put(AXSEnvironment.QA_HOTFIX, QA_HOST);
    }

    /**
     * One Gson serializer is shared by the HTTP client and by the request body encoding in
     * sendGeofenceHit.
     */
    private final JsonSerializer jsonSerializer = new GsonJsonSerializer(new Gson());

    private final AXSHttpClient httpClient;
    private final ContextCoreConnector contextCoreConnector;
    private final GimbalGeofenceListener geofenceListener;
    private final GimbalContentListener contentListener;
    private final Context context;
    private final AXSConfig properties;
    private AXSUserContextClient.OnMessageListener messageListener;
    private UserIdentity identity;


    public GimbalUserContextClient(Context context) {
        // Keeps the application context rather than the given one, so this long-lived client does
        // not hold an activity.
        this.context = context.getApplicationContext();
        this.properties = AXSConfig.getInstance(this.context);
        // Needs properties already set, so the config lookup must come first.
        this.httpClient = AXSHttpClientFactory.create(hosts, jsonSerializer, properties);

        contextCoreConnector = ContextCoreConnectorFactory.get(this.context);
        geofenceListener = new GimbalGeofenceListener(this.context);
        // Both listeners report back to this object but get no events until startListening
        // registers them.
        geofenceListener.setOnGeofenceHitListener(this);
        contentListener = new GimbalContentListener(this.context);
        contentListener.setContentListener(this);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pairs with onActivityResumed, telling the connector that no activity is in front.
        contextCoreConnector.setCurrentActivity(null);
    }

    @Override
    public void setIdentity(UserIdentity identity) {
        this.identity = identity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        contextCoreConnector.setCurrentActivity(activity);
    }

    @Override
    public void enableUserContext(final Activity activity, final EnableUserContextCallback callback) {
        // When permission is already on, push is registered and the callback runs at once on the
        // calling thread.
        if (contextCoreConnector.isPermissionEnabled()) {
            enable();
            callback.onComplete(true);
        } else {
            // Otherwise the connector asks for permission through the activity, and the callback
            // runs when the connector reports back.
            contextCoreConnector.enable(activity, new Callback<Void>() {
                @Override
                public void success(Void aVoid) {
                    enable();
                    callback.onComplete(true);
                }

                @Override
                public void failure(int code, String message) {
                    // On failure, push is not registered and the caller only sees false.
                    Log.e(TAG, String.format("Code: %s Message: %s", code, message));
                    callback.onComplete(false);
                }
            });
        }
    }

    @Override
    public void startListening(AXSUserContextClient.OnMessageListener messageListener) {
        // The message listener is set before registration, so content that arrives right away has
        // a target.
        this.messageListener = messageListener;
        geofenceListener.startListening();
        contentListener.startListening();
    }

    @Override
    public void stopListening() {
        // Cleared first, so content arriving during unregistering is dropped by the null check in
        // onContent.
        this.messageListener = null;
        geofenceListener.stopListening();
        contentListener.stopListening();
    }

    /**
     * Sends the geofence hit to the AXS server via an asynchronous http call.
     *
     * @param placeId      the geofence place that was hit
     * @param action       the action of the geofence hit (exit, enter)
     * @param timeCreated  The time created property returned by Gimbal.
     */
    private void sendGeofenceHit(final long placeId, final UserContextHitAction action, final long timeCreated) {

        // Without an identity there is no user or app id to send, so the hit is logged and lost
        // rather than queued.
        if (identity == null) {
            Log.e(TAG, "Identity for UserContextClient is null, cannot send geofence hit.");
            return;
        }

        final Map<String, Object> query = new HashMap<>();
        // The token goes in the query only when present; otherwise the request is sent without it.
        if (identity.getAccessToken() != null) {
            query.put("access_token", identity.getAccessToken());
        }

        // Example: place 42 with ENTER gives location placeId "42" and ENTER's value as the
        // action. The app and user ids come from the identity, and the client id comes from
        // config.
        final GeofenceHitRequest request = new GeofenceHitRequest();
        GeofenceHitLocation location = new GeofenceHitLocation();
        location.action = action.getValue();
        location.placeId = String.valueOf(placeId);
        request.location = location;

        GeofenceHitApp app = new GeofenceHitApp();
        app.axsAppId = identity.getAxsAppId();
        app.clientId = properties.getClientId();
        request.app = app;

        GeofenceHitUser user = new GeofenceHitUser();
        user.axsUserId = identity.getAxsUserId();
        request.user = user;


        // The app id is sent both in this header and in the body.
        final Map<String, Object> headers = new HashMap<>();
        headers.put("AXS-APP-ID", identity.getAxsAppId());

        // A new thread per hit keeps the post off the caller's thread; the post's result is not
        // read here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, String.format("PlaceId: %d, Action: %s", placeId, action));
                httpClient.post("/v1/geofence/hit", query, headers, HttpUtils.toJsonEntity(
                        request, jsonSerializer), false, Void.class);
            }
        }).start();
    }

    private void enablePush(Context context) {
        ContextPushNotificationsConnector.registerForRemoteNotification(context, properties.getGcmSenderId());
    }

    /**
     * Called only after permission is granted; registering for push is its only step.
     */
    private void enable() {
        enablePush(this.context);

    }

    @Override
    public void onGeofenceHit(GimbalGeofenceHit geofence) {
        // Unpacks the hit into the call that builds and posts the request.
        sendGeofenceHit(geofence.getPlaceId(), geofence.getAction(),
                geofence.getTime());
    }

    @Override
    public void onContent(ContentDescriptor contentDescriptor) {
        // Content is dropped when no message listener is set, for example after stopListening.
        if (messageListener != null) {
            messageListener.onMessage(contentToMessage(contentDescriptor));
        }
    }

    private static UserContextMessage contentToMessage(ContentDescriptor content) {
        return new UserContextMessage(content.getTitle(), content.getContentDescription(),
                content.getCampaignId());
    }
}
