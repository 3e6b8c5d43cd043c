/*
 * Keeps the inbox list as loadable live data, always fetching page 1 with 100 rows through
 * GetNotifications. A delete first drops the item from the shown list, then calls
 * DeleteNotification on the IO dispatcher and reloads on the UI context, so the list ends up
 * matching the server.
 */
package com.belrelia.sdk.ui.content.notifications

import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.IO
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.usecases.notifications.DeleteNotification
import com.belrelia.sdk.usecases.notifications.GetNotifications
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationInboxViewModel(
    private val getNotifications: GetNotifications,
    private val deleteNotification: DeleteNotification
) : BaseViewModel() {

    companion object {
        private const val PAGE = 1
        private const val ROWS = 100
    }

    var askedForAuth = false

    private val _notifications = LoadableLiveData<List<AXSInboxNotification>>(null)
    val notifications: LoadableLiveData<List<AXSInboxNotification>>
        get() = _notifications

    fun deleteNotification(notification: AXSInboxNotification) {
        // Works on a copy, so the current list is not modified; remove drops only the first equal
        // item, and a missing list stays null.
        val newData = notifications.data?.toMutableList()?.apply { remove(notification) }
        _notifications.setValue(newData, shouldSetState = false)
        scope.launch(IO) {
            deleteNotification(DeleteNotification.Request(notification))
            // The refetch goes back to UI first; after a failed delete it restores the item from
            // the server.
            withContext(UI) { reload() }
        }
    }

    fun reload() {
        // The block's result becomes the data, so a response without data yields null.
        _notifications.load(scope) {
            getNotifications(GetNotifications.Request(PAGE, ROWS)).data?.notifications
        }
    }
}
