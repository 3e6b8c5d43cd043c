package com.belrelia.sdk.ui.base

/**
 * A notification for the app's host to show.
 */
sealed class AxsAppNotification {
    data class Toast(val text: String) : AxsAppNotification()
}
