/*
 * Defines the state the mobile ID barcode screen renders and the events it sends back to its view
 * model, with defaults that describe the screen before any user data arrives.
 */
package com.belrelia.sdk.account.ui.mobileid

import com.belrelia.sdk.account.managers.FlashUserBarcode
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.regions.models.AXSLegalData
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

object MobileIdBarcodeContract {
    /**
     * barcodes defaults to a flow holding an empty list, so the screen can collect it before the
     * view model supplies the manager's flow.
     */
    data class State(
        val refreshAvailable: Boolean = false,
        val email: String = "",
        val barcodes: Flow<List<FlashUserBarcode>> = MutableStateFlow(emptyList()),
        val legals: AXSLegalData? = null,
        val showBranding: Boolean = false
    ) : UIState

    sealed class Event : UIEvent {
        object RefreshBarcodes : Event()
        data class SaveCovidAgreement(val user: AXSFlashUser) : Event()
    }
}
