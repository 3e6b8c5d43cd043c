package com.belrelia.sdk.ui.content.account

/** What the my-account screen tells the user when it opens or after a load. */
enum class AXSAccountNotification {
    None,
    LoggedOut,
    LoadBalancesError
}
