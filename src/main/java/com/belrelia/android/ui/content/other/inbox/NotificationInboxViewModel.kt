/*
 * Keeps the inbox notification list in a LoadableLiveData and keeps it in step with the server. A
 * cloud-messaging listener, registered when the model is built and unregistered in onCleared,
 * reloads the list whenever an inbox response arrives. Deleting hides the item at once, then runs
 * the delete use case on IO and reloads on the UI context.
 */
package com.belrelia.android.ui.content.other.inbox

import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.salesforce.CloudMessagingProvider
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.IO
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.usecases.notifications.DeleteNotification
import com.belrelia.sdk.usecases.notifications.GetNotifications
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationInboxViewModel constructor(
    private val getNotifications: GetNotifications,
    private val deleteNotification: DeleteNotification,
    private val cloudMessaging: CloudMessagingProvider,
) : BaseViewModel() {

    companion object {
        private const val PAGE = 1
        private const val ROWS = 100
    }

    init {
        cloudMessaging.registerInboxResponseListener { reload() }
    }

    val notifications = LoadableLiveData<List<AXSInboxNotification>>()

    fun deleteNotification(notification: AXSInboxNotification) {
        // Removal matches by equality on AXSInboxNotification; if nothing has loaded yet, the list
        // stays null and null is set back.
        val notificationsList = notifications.data?.toMutableList()
        notificationsList?.remove(notification)
        notifications.setValue(notificationsList, false)
        scope.launch(IO) {
            deleteNotification.invoke(DeleteNotification.Request(notification))
            // Reloads either way: after a failed delete the reload restores the item from the
            // server.
            withContext(UI) { reload() }
        }
    }

    override fun onCleared() {
        super.onCleared()
        cloudMessaging.unregisterInboxResponseListener()
    }

    /**
     * Fetches only the first page of up to 100 rows; when the response has no data, the loaded
     * value is null.
     */
    fun reload() {
        notifications.load(scope) { getNotifications.invoke(GetNotifications.Request(PAGE, ROWS)).data?.notifications }
    }
}
