package com.belrelia.sdk.repositories.impl.notifications

import com.belrelia.sdk.models.AXSInboxNotification

/**
 * The notifications list of N1 (a top-level JSON array), as a class that the parser can be given.
 */
internal class NotificationsResponse : ArrayList<AXSInboxNotification>()
