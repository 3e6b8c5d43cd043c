package com.belrelia.android.data.services

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.salesforce.CloudMessageIntentProvider

/**
 * Opens a cloud message: a direct link in the browser, else the main screen (at the message's
 * event, when it names one).
 */
class AppCloudMessageIntentProvider : CloudMessageIntentProvider() {

    override fun getIntent(
        context: Context,
        id: String,
        url: String?,
        isInboxMessage: Boolean,
        isDirectMessage: Boolean,
        eventId: String?
    ): PendingIntent? {
        val intent = if (isDirectMessage && url != null) {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } else {
            MainActivity.getIntentForEvent(context, eventId)
        }
        return PendingIntent.getActivity(
            context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
