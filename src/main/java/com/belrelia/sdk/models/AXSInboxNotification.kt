package com.belrelia.sdk.models

import java.io.Serializable

/**
 * A message of the user's notification inbox.
 */
data class AXSInboxNotification(
    val id: String,
    val title: String?,
    val message: String?,
    val imageUrl: String?,
    val createdAt: AXSTime,
    val subjectLine: String?,
    val read: Boolean,
) : Serializable
