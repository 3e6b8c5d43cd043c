/*
 * Fetches one inbox notification by id into loadable state when the view model is created, and
 * marks it read once it has been fetched; reload repeats both steps.
 */
package com.belrelia.sdk.ui.content.notifications.details

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.notifications.GetNotificationById
import com.belrelia.sdk.usecases.notifications.MarkNotificationAsRead
import kotlinx.coroutines.launch

class NotificationDetailsViewModel(
        private val notificationId: String,
        private val getNotificationById: GetNotificationById,
        private val markNotificationAsRead: MarkNotificationAsRead
) : BaseViewModel() {

    val notification = LoadableLiveData<AXSInboxNotification>(null)


    init {
        reload()
    }

    fun reload() {
        notification.load(viewModelScope) {
            // A missing data or notification yields null and skips the marking; the marking runs
            // in its own coroutine, so the loaded value does not wait on it.
            getNotificationById(GetNotificationById.Request(notificationId))
                    .data
                    ?.notification
                    ?.also { notification ->
                        viewModelScope.launch {
                            //mark this as read
                            markNotificationAsRead(MarkNotificationAsRead.Request(notification))
                        }
                    }
        }
    }

}
