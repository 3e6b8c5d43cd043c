package com.belrelia.sdk.ui.content.tickets

import androidx.lifecycle.MutableLiveData
import com.belrelia.sdk.ui.base.template.BaseViewModel

/** State that the tickets screens of one activity share: whether the user signed out from them. */
class TicketsSharedViewModel : BaseViewModel() {
    val signedOut = MutableLiveData(false)
}
