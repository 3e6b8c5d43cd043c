/*
 * Declares the events, state and effects exchanged by a bank accounts screen. Events carry user
 * actions: choosing a flash user, toggling account selection, reloading and deleting. State holds
 * the screen's data, and effects signal one-off outcomes. Load and delete progress each have their
 * own sealed state, held in flows inside State.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.MutableStateFlow

internal object BankAccountsContract {

    sealed class Event : UIEvent {
        data class FlashUserSelected(val flashUser: AXSFlashUser?) : Event()
        object ReloadBankAccounts : Event()
        /**
         * selected tells whether the account joins or leaves the selected set.
         */
        data class AccountSelectionChanged(val account: AXSBankAccount, val selected: Boolean) : Event()

        object DeleteBankAccounts : Event()
    }

    /**
     * The flow fields are references, so copy() that leaves them unchanged keeps the same
     * MutableStateFlow instances, and collectors keep working while other fields change.
     */
    data class State(
        val selectedFlashUser: AXSFlashUser? = null,
        val bankAccounts: List<AXSBankAccount>? = null,
        val flashUsers: List<AXSFlashUser> = emptyList(),
        val selectedBankAccounts: MutableStateFlow<Set<AXSBankAccount>> = MutableStateFlow(setOf()),
        val getBankAccountsState: MutableStateFlow<GetBankAccountsState> =
            MutableStateFlow(GetBankAccountsState.Idle),

        val deleteBankAccountsState: MutableStateFlow<DeleteBankAccountsState> =
            MutableStateFlow(DeleteBankAccountsState.Idle)
    ) : UIState

    sealed class Effect : UIEffect {
        /**
         * deletedAccounts is a count, not the accounts themselves.
         */
        data class BankAccountsDeleted(val deletedAccounts: Int) : Effect()
        object ShowBankAccountSavedMessage : Effect()
    }

    sealed class GetBankAccountsState {
        object Idle : GetBankAccountsState()
        object Loading : GetBankAccountsState()
        /**
         * message is nullable, so an error can carry no text.
         */
        data class Error(val message: String?) : GetBankAccountsState()
    }


    sealed class DeleteBankAccountsState {
        object Idle : DeleteBankAccountsState()
        object Loading : DeleteBankAccountsState()
        object Success : DeleteBankAccountsState()
        data class Error(val message: String?) : DeleteBankAccountsState()
    }
}
