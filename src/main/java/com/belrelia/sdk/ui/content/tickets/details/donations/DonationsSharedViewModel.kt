package com.belrelia.sdk.ui.content.tickets.details.donations

import androidx.lifecycle.MutableLiveData
import com.belrelia.sdk.ui.base.template.BaseViewModel

/** The charity that a refund was just donated to, for the tickets screen to tell (null when none). */
class DonationsSharedViewModel : BaseViewModel() {
    val donatedCharity = MutableLiveData<Charity?>(null)
}
