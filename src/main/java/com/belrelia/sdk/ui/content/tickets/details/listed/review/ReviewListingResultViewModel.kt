package com.belrelia.sdk.ui.content.tickets.details.listed.review

import androidx.lifecycle.MutableLiveData
import com.belrelia.sdk.ui.base.template.BaseViewModel

/**
 * Whether the listing was retracted (written from its callers): ReviewListingFragment sets it, and
 * AXSListingDetailsActivity hands it back as its result.
 */
class ReviewListingResultViewModel : BaseViewModel() {
    val isRetracted = MutableLiveData<Boolean>()

    fun clearState() {
        isRetracted.value = null
    }
}
