/*
 * Backs PushNotificationsRepository with the legacy API: registering a push token wraps a lambda
 * that builds the registration request in an AXSCall.
 */
package com.belrelia.sdk.notifications.api.legacy

import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.notifications.api.PushNotificationsRepository

internal class PushNotificationsLegacyRepository(private val api: NotificationsLegacyApi): PushNotificationsRepository {
    override fun setPushNotificationsToken(pushToken: String): AXSCall<Unit, AXSApiError> {
        return AXSCall { api.registerForPushNotifications(pushToken) }
    }
}
