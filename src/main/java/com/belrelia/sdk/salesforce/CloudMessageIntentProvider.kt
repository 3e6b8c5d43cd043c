/*
 * Supplies the PendingIntent for a cloud message; the base getIntent returns null, so an open
 * subclass overrides it to give one.
 */
package com.belrelia.sdk.salesforce

import android.app.PendingIntent
import android.content.Context

open class CloudMessageIntentProvider {

    open fun getIntent(
        context: Context,
        id: String,
        url: String?,
        isInboxMessage: Boolean,
        isDirectMessage: Boolean,
        eventId: String?
    ): PendingIntent? = null
}
