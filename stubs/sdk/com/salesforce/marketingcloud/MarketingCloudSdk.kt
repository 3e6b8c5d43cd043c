// Stand-in for the Salesforce Marketing Cloud SDK (no registry here serves it), called members only.
// No push service can be reached here: the SDK starts at once with a local device id and an inbox
// that holds, on this device, the registered contact's messages, synced with the server
// (MarketingCloudServer.kt, the stand-in server's device inbox); no push arrives.
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.messages.geofence.RegionMessageManager
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.registration.RegistrationManager
import java.util.UUID

class MarketingCloudSdk private constructor(val config: MarketingCloudConfig) {

    val registrationManager = RegistrationManager(UUID.randomUUID().toString()) { inboxMessageManager.contactChanged(it) }
    val inboxMessageManager = InboxMessageManager(MarketingCloudServer(config.marketingCloudServerUrl, config.applicationId))
    val regionMessageManager = RegionMessageManager()
    val inAppMessageManager = InAppMessageManager()

    interface InitializationListener {
        fun complete(initializationStatus: InitializationStatus)
    }

    fun interface WhenReadyListener {
        fun ready(sdk: MarketingCloudSdk)
    }

    companion object {
        private var instance: MarketingCloudSdk? = null
        private val waiting = mutableListOf<WhenReadyListener>()
        private var logListener: MCLogListener? = null
        private var logLevel = MCLogListener.ERROR

        @JvmStatic
        @Synchronized
        fun init(context: Context, config: MarketingCloudConfig, listener: InitializationListener) {
            val sdk = instance ?: MarketingCloudSdk(config).also { instance = it }
            if (logLevel <= MCLogListener.VERBOSE) logListener?.out(MCLogListener.VERBOSE, "MarketingCloudSdk", "initialized for ${config.applicationId}")
            listener.complete(InitializationStatus(InitializationStatus.Status.SUCCESS))
            waiting.toList().also { waiting.clear() }.forEach { it.ready(sdk) }
        }

        @JvmStatic
        @Synchronized
        fun requestSdk(listener: WhenReadyListener) {
            instance?.let { listener.ready(it) } ?: waiting.add(listener)
        }

        @JvmStatic
        fun setLogLevel(level: Int) {
            logLevel = level
        }

        @JvmStatic
        fun setLogListener(listener: MCLogListener?) {
            logListener = listener
        }
    }
}
