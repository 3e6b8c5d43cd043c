package com.belrelia.sdk.ui.base.data.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrelia.sdk.models.AXSOrder

/**
 * The activity-wide model that the screens share: whether the SDK is set up and the user's
 * upcoming event (none until the user's order history is loaded).
 */
class AppViewModel : ViewModel() {

    var upcomingEvent: AXSOrder? = null
        private set

    // The SDK is set up in the Application's onCreate, before any activity asks for this model.
    private val sdkInitialized = MutableLiveData(true)

    fun isSdkInitialized(): LiveData<Boolean> = sdkInitialized
}
