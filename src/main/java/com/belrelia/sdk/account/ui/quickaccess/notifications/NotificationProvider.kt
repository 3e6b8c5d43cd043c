/*
 * Supplies Compose previews with one sample inbox notification. It carries display text, an
 * external link target and timestamps relative to the current time.
 */
package com.belrelia.sdk.account.ui.quickaccess.notifications

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.belrelia.sdk.notifications.models.AXSInboxNotification
import com.belrelia.sdk.notifications.models.AXSNotificationTarget
import com.belrelia.sdk.shared.models.AXSTime

class NotificationProvider : PreviewParameterProvider<AXSInboxNotification> {
    override val values: Sequence<AXSInboxNotification> =
        sequenceOf(
            AXSInboxNotification(
                userId = "",
                partnerId = "",
                templateId = "",
                type = "",
                nid = "66734",
                logoUrl = "",
                createdDate = AXSTime.now + 5_000_000L,
                title = "Upgrade Available",
                preview = "Subject line",
                image = "https://via.placeholder.com/150",
                message = "You're seeing Tessa Vale in 7 days!",
                url = "https://google.com",
                buttonText = "Click Here",
                target = AXSNotificationTarget.External,
                viewedDate = AXSTime.now - 10_000_000L,
                archived = false,
                dismissed = false,
            )
        )

    /**
     * This must stay below values, because property initializers run in declaration order and an
     * earlier position would read a sequence that is not yet set.
     */
    override val count: Int = values.count()
}
