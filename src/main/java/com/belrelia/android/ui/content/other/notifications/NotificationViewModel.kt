package com.belrelia.android.ui.content.other.notifications

import androidx.lifecycle.ViewModel

/**
 * A push message shown in the app: its image address, title and text.
 */
class NotificationViewModel(
    val imageUrl: String?,
    val title: String?,
    val message: String?,
) : ViewModel()
