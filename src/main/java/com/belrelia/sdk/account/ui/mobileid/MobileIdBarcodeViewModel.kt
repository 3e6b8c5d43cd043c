/*
 * Drives the mobile ID barcode screen. On creation it initializes the mobile ID manager in the
 * view model scope and listens to auth state. For each authorized state it sets the branding flag,
 * hands the linked flash users to the manager and records the email. Barcodes come from the
 * manager's flow with null emissions dropped. Refresh and COVID agreement events are passed to the
 * manager.
 */
package com.belrelia.sdk.account.ui.mobileid

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.account.managers.MobileIdManager
import com.belrelia.sdk.auth.state.AuthState
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.regions.managers.RegionsManager
import com.belrelia.sdk.tickets.managers.BrandingManager
import com.belrelia.sdk.tickets.managers.toAuthFlashUser
import kotlinx.coroutines.flow.filterNotNull
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.utils.async.AsyncLoader

class MobileIdBarcodeViewModel internal constructor(
        authStateManager: AuthStateManager,
        private val mobileIdManager: MobileIdManager,
        private val regionsManager: RegionsManager,
        internal val brandingManager: BrandingManager,
        private val asyncLoader: AsyncLoader
) : BaseViewModel<MobileIdBarcodeContract.State, MobileIdBarcodeContract.Event, UIEffect>() {

    init {
        // The manager gets its scope here, before the listener below can call setData.
        mobileIdManager.init(viewModelScope)
        // Non-authorized states change nothing, so the previous email, branding flag and manager
        // data stay as they were.
        listen(authStateManager.authState) { state ->
            if (state is AuthState.Authorized) {
                // Branding shows if at least one linked flash user's region requires it; with no
                // linked users, it stays off.
                // The profile's linked accounts, in the newest layer's form that the managers read.
                val linkedFlashUsers = state.user.linkedFlashUsers.map { it.toAuthFlashUser() }
                setState { copy(showBranding = linkedFlashUsers.any {
                    brandingManager.isAxsBrandingRequired(it.region)
                }) }
                mobileIdManager.setData(linkedFlashUsers)
                setState { copy(email = state.user.email) }
            }
        }
    }

    /**
     * currentLocaleData is read once here, and nothing in this class updates legals afterwards.
     */
    override fun createInitialState() = MobileIdBarcodeContract.State(
            barcodes = mobileIdManager.barcodes.filterNotNull(),
            legals = regionsManager.currentLocaleData
    )

    override fun handleEvent(event: MobileIdBarcodeContract.Event) {
        // The base handling runs first, then the event is dispatched below.
        super.handleEvent(event)
        when (event) {
            is MobileIdBarcodeContract.Event.RefreshBarcodes -> reloadMobileIdBarcodes()
            is MobileIdBarcodeContract.Event.SaveCovidAgreement -> {
                mobileIdManager.saveCovidAgreement(event.user)
            }
        }
    }

    private fun reloadMobileIdBarcodes() {
        // The reload runs in viewModelScope, and reloadBarcodes' return value is wrapped in
        // Result.success for the loader.
        asyncLoader.load(viewModelScope, block = {
            Result.success(mobileIdManager.reloadBarcodes())
        })
    }
}
