/*
 * Defines the sales balance UI contract: events ask to reload the balances or the form 1099
 * status, effects carry one-off actions such as showing the form URL, a transfer success message
 * or an error, and State holds the account balances and loading status.
 */
package com.belrelia.sdk.resale.ui.balance

import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import com.belrelia.sdk.ui.base.createLoadableFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object SalesBalanceContract {

    /**
     * Every field has a default, so State() starts with no accounts, no form requirement and an
     * empty payments URL.
     */
    data class State(
        val accounts: StateFlow<List<SalesBalance>> = MutableStateFlow(emptyList()),
        val forceReloading: Boolean = false,
        val form1099Required: Boolean = false,
        val paymentsUrl: String = "",
        val salesBalanceState: MutableStateFlow<AxsLoadable<Unit>> = createLoadableFlow(Unit)
    ) : UIState

    sealed class Event : UIEvent {
        object Reload: Event()
        object ReloadForm1099: Event()
    }

    sealed class Effect : UIEffect {
        data class ShowForm1099Info(val url: String) : Effect()
        object ShowTransferBalanceSuccessMessage : Effect()
        data class ShowError(val e: Throwable) : Effect()
        object HideForm1099Info : Effect()
    }

    data class SalesBalance (
        val flashUser: AXSFlashUser,
        val balance: Float,
        val isTransferAvailable: Boolean,
        val isTransferSupported: Boolean
    )
}
