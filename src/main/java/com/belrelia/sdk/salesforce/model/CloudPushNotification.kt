/*
 * Holds the six optional text fields of one cloud push notification.
 */
package com.belrelia.sdk.salesforce.model

data class CloudPushNotification(
    val subId: String?,
    val title: String?,
    val subtitle: String?,
    val message: String?,
    val imageUrl: String?,
    val eventId: String?
)
