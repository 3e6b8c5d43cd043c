package com.belrelia.sdk.ui.content.tickets.sell

import androidx.lifecycle.MutableLiveData
import com.belrelia.sdk.ui.base.template.BaseViewModel

/**
 * What the sell flow ended with (written from its callers): PreviewListingFragment sets isSold when
 * the listing is created, SellTicketsFragment sets isConversionInProgress when a conversion to
 * digital is still running; AXSSellTicketsActivity hands either back as its result.
 */
class SellTicketsResultViewModel : BaseViewModel() {
    val isSold = MutableLiveData<Boolean>()
    val isConversionInProgress = MutableLiveData<Boolean>()

    fun clearState() {
        isSold.value = null
        isConversionInProgress.value = null
    }
}
