/*
 * Wraps the Salesforce Marketing Cloud SDK behind the CloudMessagingProvider interface.
 * Constructing an instance configures and starts the SDK, routes notification taps to
 * CloudMessageIntentProvider, and sends the Firebase push token to the analytics provider.
 * Suspending members get the SDK through getSDK, which turns requestSdk's callback into a
 * coroutine result. Non-suspending members hand their work to requestSdk directly and return at
 * once. Two pieces of mutable state are kept: the current inbox listener, so it can be swapped or
 * removed later, and a flag that limits in-app setup to one run.
 */
package com.belrelia.sdk.salesforce.impl

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import androidx.annotation.RequiresPermission
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.core.utils.LogUtils
import com.belrelia.sdk.core.utils.sha256
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.salesforce.CloudMessageIntentProvider
import com.belrelia.sdk.salesforce.CloudMessagingProvider
import com.belrelia.sdk.salesforce.R
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.salesforce.marketingcloud.InitializationStatus
import com.salesforce.marketingcloud.MCLogListener
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager.InboxResponseListener
import com.salesforce.marketingcloud.messages.iam.InAppMessage
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SalesforceCloudMessagingProvider(
    private val context: Context,
    private val isDebug: Boolean,
    private val applicationId: String,
    private val accessToken: String,
    private val cloudServerUrl: String,
    private val mId: String,
    private val senderId: String,
    private val analytics: AnalyticsProvider,
    private val intentProvider: CloudMessageIntentProvider
) : CloudMessagingProvider {

    /**
     * The listener most recently handed to the SDK, kept so a later register call can swap it out
     * and unregister can remove it; null when none is registered.
     */
    private var inboxResponseListener: InboxResponseListener? = null

    /**
     * Set by the first enableInAppMessaging call so the in-app event listener is installed at most
     * once per instance.
     */
    private var isInAppMessagingEnabled = false

    init {
        // Verbose SDK logging goes to the Android log only when isDebug is true.
        if (isDebug) {
            MarketingCloudSdk.setLogLevel(MCLogListener.VERBOSE)
            MarketingCloudSdk.setLogListener(MCLogListener.AndroidLogListener())
        }

        val launchIntentProvider  = object : NotificationManager.NotificationLaunchIntentProvider {
            override fun getNotificationPendingIntent(
                context: Context,
                message: NotificationMessage
            ): PendingIntent? {
                val notificationId = message.id()
                // True only for a CLOUD_PAGE message delivered by push, while openUrlValue is true
                // only for OPEN_DIRECT. For example, an OPEN_DIRECT push gives false and true.
                val openOfferValue =
                    message.type() == NotificationMessage.Type.CLOUD_PAGE && message.trigger() == NotificationMessage.Trigger.PUSH
                val openUrlValue =
                    message.type() == NotificationMessage.Type.OPEN_DIRECT
                // Null when the message has no payload or the payload has no "eventID" key.
                val eventId = message.payload()?.get("eventID")
                val url = message.url()

                return intentProvider.getIntent(
                    context, notificationId, url, openOfferValue, openUrlValue, eventId
                )
            }
        }

        // Geofencing and the inbox are switched on for every instance, whatever the caller passes.
        // The tap handler above is attached through the customization options, together with the
        // notification icon.
        val mCloudConfig = MarketingCloudConfig.builder()
            .apply {
                setApplicationId(applicationId)
                setAccessToken(accessToken)
                setMarketingCloudServerUrl(cloudServerUrl)
                setMid(mId)
                setSenderId(senderId)
                setGeofencingEnabled(true)
                setInboxEnabled(true)
                setNotificationCustomizationOptions(
                    NotificationCustomizationOptions.create(
                        R.drawable.ic_notification,
                        launchIntentProvider,
                        null)
                )

            }
            .build(context = context)

        // Initialization reports back asynchronously through this listener, so initAnalytics below
        // runs without waiting for it to complete.
        MarketingCloudSdk.init(context, mCloudConfig, object: MarketingCloudSdk.InitializationListener {
            override fun complete(initializationStatus: InitializationStatus) {
                when(initializationStatus.status()) {
                    InitializationStatus.Status.SUCCESS -> {
                        LogUtils.i("Salesforce initialization success")
                        if(isDebug) {
                            // Debug builds tag the device registration with a debug attribute. The
                            // commit is what applies the edit.
                            MarketingCloudSdk.requestSdk { sdk ->
                                sdk.registrationManager.edit().apply {
                                    setAttribute("AXSDebugKey", "AXS_DEBUG_NOTIFICATIONS")
                                    commit()
                                }

                            }
                        }
                    }
                    InitializationStatus.Status.COMPLETED_WITH_DEGRADED_FUNCTIONALITY -> {
                        val status = initializationStatus
                        // A degraded start raises Google's system notification only when location
                        // failed and the Play Services status is one the user can resolve. Other
                        // degraded cases are left silent.
                        if (status.locationsError() &&
                            GoogleApiAvailability.getInstance().isUserResolvableError(status.playServicesStatus())) {
                            GoogleApiAvailability.getInstance().showErrorNotification(context, status.playServicesStatus())
                        }
                    }

                    InitializationStatus.Status.FAILED -> {
                        // The failure is only logged with its unrecoverable exception. Nothing
                        // here retries.
                        LogUtils.fe("Salesforce initialization failed", initializationStatus.unrecoverableException())
                    }

                    else -> {}
                }
            }
        })
        initAnalytics()
    }

    private fun initAnalytics() {
        val firebase = FirebaseMessaging.getInstance()
        // The token is fetched asynchronously and reported only on success. A failed fetch has no
        // listener, so nothing is sent.
        firebase.token.addOnSuccessListener(object : OnSuccessListener<String> {
            override fun onSuccess(token: String) {
                analytics.identifyPushClient(token)
            }
        })
    }

    override suspend fun deleteNotification(id: String) {
        getSDK().inboxMessageManager.deleteMessage(id)
    }

    @SuppressLint("MissingPermission")
    @RequiresPermission(ACCESS_FINE_LOCATION)
    override fun enableGeofenceMessaging() {
        MarketingCloudSdk.requestSdk { sdk ->
            if(!sdk.regionMessageManager.isGeofenceMessagingEnabled) {
                sdk.regionMessageManager.enableGeofenceMessaging()
            }
        }
    }

    override fun enableInAppMessaging() {
        if(isInAppMessagingEnabled) return
        // The flag is set before the SDK request, so a second call made before the callback runs
        // still returns early.
        isInAppMessagingEnabled = true

        MarketingCloudSdk.requestSdk { sdk ->

            sdk.inAppMessageManager.setInAppMessageListener(object :
                InAppMessageManager.EventListener {
                // The listener shows each message itself by id and then returns true.
                override fun shouldShowMessage(message: InAppMessage): Boolean {
                    sdk.inAppMessageManager.showMessage(message.id())
                    return true
                }

                override fun didShowMessage(message: InAppMessage) {
                }

                override fun didCloseMessage(message: InAppMessage) {
                }

            })
        }
    }

    override suspend fun getDeviceId(): String {
        return getSDK().registrationManager.deviceId
    }

    override suspend fun getNotifications(): List<AXSInboxNotification> {
        return getSDK().inboxMessageManager.messages.map {
            // The media URL is null when a message has no media. The send date is wrapped in
            // AXSTime.
            AXSInboxNotification(it.id(), it.title(), it.alert(), it.media()?.url, AXSTime(it.sendDateUtc()), it.subject(), it.read())
        }
    }

    // Suspends until the Marketing Cloud SDK is ready and returns it.
    suspend fun getSDK(): MarketingCloudSdk = suspendCoroutine { cont ->
        MarketingCloudSdk.requestSdk { sdk ->
            cont.resume(sdk)
        }
    }

    override suspend fun getUnReadNotificationCount(): Int {
        return getSDK().inboxMessageManager.unreadMessageCount
    }

    override fun identifyUser(email: String) {
        // The hash is computed on the caller's thread before the deferred SDK call. That same
        // value becomes the contact key and is logged, so the raw email never reaches the SDK or
        // the log.
        val sha256Email = email.sha256()
        MarketingCloudSdk.requestSdk { sdk ->
            sdk.registrationManager.edit().apply {
                setContactKey(sha256Email)
                commit()
            }
            LogUtils.i("SalesForce identified with contact key: $sha256Email")
        }
    }

    override suspend fun markNotificationAsRead(id: String) {
        getSDK().inboxMessageManager.setMessageRead(id)
    }

    /**
     * Calling this twice replaces the stored listener, and the earlier one is unregistered from
     * the SDK.
     */
    override fun registerInboxResponseListener(listener: () -> Unit) {
        // The old listener is captured before the field is overwritten, so the deferred SDK
        // callback can unregister it before registering the new one.
        val previous = inboxResponseListener
        val current = object : InboxResponseListener {
            override fun onInboxMessagesChanged(messages: MutableList<InboxMessage>) {
                listener()
            }
        }

        // The field changes right away, while SDK registration waits for requestSdk, so an
        // unregister call made in between targets the new listener.
        inboxResponseListener = current
        MarketingCloudSdk.requestSdk { sdk ->
            previous?.let { sdk.inboxMessageManager.unregisterInboxResponseListener(it) }
            sdk.inboxMessageManager.registerInboxResponseListener(current)
        }
    }

    override fun unregisterInboxResponseListener() {
        // Returns without touching the SDK when no listener is registered.
        val listener = inboxResponseListener ?: return
        MarketingCloudSdk.requestSdk { sdk ->
            sdk.inboxMessageManager.unregisterInboxResponseListener(listener)
            // The field is cleared only if it still holds this listener, because a register call
            // may have replaced it before this callback ran.
            if (inboxResponseListener === listener) inboxResponseListener = null
        }
    }
}
