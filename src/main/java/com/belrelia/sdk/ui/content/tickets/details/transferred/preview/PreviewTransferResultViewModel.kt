package com.belrelia.sdk.ui.content.tickets.details.transferred.preview

import androidx.lifecycle.MutableLiveData
import com.belrelia.sdk.ui.base.template.BaseViewModel

/**
 * Whether the tickets were sent (written from its caller): PreviewTransferFragment sets it, for the
 * screen that opened the transfer preview.
 */
class PreviewTransferResultViewModel : BaseViewModel() {
    val isTransferred = MutableLiveData<Boolean>()
}
