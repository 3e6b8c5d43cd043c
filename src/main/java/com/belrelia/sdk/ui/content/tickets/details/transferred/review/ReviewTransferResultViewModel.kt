package com.belrelia.sdk.ui.content.tickets.details.transferred.review

import androidx.lifecycle.MutableLiveData
import com.belrelia.sdk.ui.base.template.BaseViewModel

/**
 * Whether the transfer was recalled (written from its caller): ReviewTransferFragment sets it, for
 * the screen that opened the transfer details.
 */
class ReviewTransferResultViewModel : BaseViewModel() {
    val isRevoked = MutableLiveData<Boolean>()
}
