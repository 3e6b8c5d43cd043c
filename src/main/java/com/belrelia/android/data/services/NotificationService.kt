/*
 * Handles incoming Firebase messages by parsing the "axs" data entry into an InAppNotification.
 * That model supplies the extras of a MainActivity intent, an optional downloaded picture and the
 * notification text. The notification is shown through NotificationHelper, with ids taken from one
 * counter shared by all instances.
 */
package com.belrelia.android.data.services

import android.app.PendingIntent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.belrelia.android.data.managers.InAppNotificationManager
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.core.utils.NotificationHelper
import com.belrelia.sdk.utils.tryOrNull
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import java.net.URL

class NotificationService : FirebaseMessagingService(), KoinComponent {

    private val manager: InAppNotificationManager by inject()

    companion object {
        // Lives in the companion so ids keep rising across service instances; it is kept only in
        // memory and starts again at 0.
        private var notificationId: Int = 0
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        super.onMessageReceived(msg)

        // A message with no "axs" entry yields null here, so nothing is shown.
        tryOrNull { msg.data["axs"] }?.let { raw ->
            tryOrNull { manager.parseMessage(raw) }
                ?.let { fcmModel ->
                    val resultIntent = MainActivity.getIntentForNotification(
                        applicationContext, fcmModel.title, fcmModel.message, fcmModel.imageUrl
                    )
                    // The picture is downloaded and decoded before the notification is built; with
                    // no imageUrl it stays null and no picture is added.
                    val image = tryOrNull {
                        fcmModel.imageUrl?.let { url ->
                            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                        }
                    }

                    // notificationId++ runs before the PendingIntent argument is evaluated, so the
                    // request code is one above the id: the first message gets id 0 and request
                    // code 1.
                    NotificationHelper.showNotification(
                        applicationContext, fcmModel.message ?: "", null,
                        notificationId = notificationId++,
                        resultPendingIntent = PendingIntent.getActivity(
                            applicationContext, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    ) { mBuilder ->
                        image?.let {
                            mBuilder.setLargeIcon(it)
                            // Passing null to bigLargeIcon hides the large icon in the expanded
                            // view; the cast picks the Bitmap overload.
                            mBuilder.setStyle(
                                NotificationCompat.BigPictureStyle(mBuilder)
                                    .bigPicture(image)
                                    .bigLargeIcon(null as android.graphics.Bitmap?)
                            )
                        }
                    }
                }
        }
    }

}
