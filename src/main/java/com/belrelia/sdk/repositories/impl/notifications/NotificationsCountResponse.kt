/*
 * Holds an unread notification count as a single Int.
 */
package com.belrelia.sdk.repositories.impl.notifications

internal data class NotificationsCountResponse(val unreadCount: Int)
