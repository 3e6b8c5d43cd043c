/*
 * Holds the three texts read from a push payload; any of them may be null.
 */
package com.belrelia.android.data.models

data class InAppNotification(
    val title: String?,
    val imageUrl: String?,
    val message: String?
)
