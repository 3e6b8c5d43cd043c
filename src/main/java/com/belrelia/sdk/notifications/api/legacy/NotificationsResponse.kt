/*
 * Typed list of inbox notifications, so parseJson can target one class.
 */
package com.belrelia.sdk.notifications.api.legacy

import com.belrelia.sdk.notifications.models.AXSInboxNotification

internal class NotificationsResponse : ArrayList<AXSInboxNotification>()
