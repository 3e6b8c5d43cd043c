/*
 * Holds one inbox notification and marks it as read when asked, through the MarkNotificationAsRead
 * use case.
 */
package com.belrelia.android.ui.content.other.inbox.details

import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.IO
import com.belrelia.sdk.usecases.notifications.MarkNotificationAsRead
import kotlinx.coroutines.launch

class NotificationInboxDetailsViewModel(
    private val axsInboxNotification: AXSInboxNotification,
    private val markNotificationAsRead: MarkNotificationAsRead
) : BaseViewModel() {
     fun setMessageRead(){
        // The use case runs on IO inside the base class scope, so setMessageRead returns at once
        // and reports no outcome.
        scope.launch(IO) {
            markNotificationAsRead(MarkNotificationAsRead.Request(axsInboxNotification)).success
        }
    }

}
