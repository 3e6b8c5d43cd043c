/*
 * Declares the public cloud messaging operations: identifying the user by email, an inbox
 * listener, enabling in-app and geofence messaging, and suspend functions for inbox notifications
 * and the device id.
 */
package com.belrelia.sdk.salesforce

import com.belrelia.sdk.models.AXSInboxNotification

public interface CloudMessagingProvider {

    public fun identifyUser(email: String)

    public fun registerInboxResponseListener(listener: () -> Unit)

    /**
     * Takes no argument, so it names no particular listener.
     */
    public fun unregisterInboxResponseListener()

    public fun enableInAppMessaging()

    public fun enableGeofenceMessaging()

    /**
     * Null is a possible result, distinct from an empty list.
     */
    public suspend fun getNotifications(): List<AXSInboxNotification>?

    public suspend fun markNotificationAsRead(id: String)

    public suspend fun getDeviceId(): String?

    public suspend fun getUnReadNotificationCount(): Int?

    public suspend fun deleteNotification(id: String)
}
