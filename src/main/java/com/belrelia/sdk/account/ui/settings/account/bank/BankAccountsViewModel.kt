/*
 * ViewModel for a bank-accounts settings screen. It builds a list of US-region linked users from
 * the profile, loads the bank accounts of the selected user and deletes the accounts ticked in the
 * selection set. Each request is handed to AsyncLoader with a Loading value and a mapper that
 * turns the Result into the next GetBankAccountsState or DeleteBankAccountsState. A reload can
 * start from a saved-account message, from connectivity returning before any list has loaded, from
 * user selection, or from an explicit event. A delete sends one call per selected account and
 * settles only when every result is back.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.lifecycle.viewModelScope

import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsContract.DeleteBankAccountsState
import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsContract.Effect
import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsContract.Event
import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsContract.GetBankAccountsState
import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsContract.State
import com.belrelia.sdk.account.ui.settings.account.bank.add.AddBankAccountContract
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.bank.api.AXSOperateBankAccountsResponse
import com.belrelia.sdk.bank.managers.BankAccountManager
import com.belrelia.sdk.bank.managers.toFlashUser
import com.belrelia.sdk.network.state.ConnectionProvider
import com.belrelia.sdk.network.state.ConnectionState
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class BankAccountsViewModel(
    private val profileManager: ProfileManager,
    private val bankAccountManager: BankAccountManager,
    private val asyncLoader: AsyncLoader,
    connectionProvider: ConnectionProvider,
    messageQueue: MessageQueue,
) : BaseViewModel<State, Event, Effect>() {

    /**
     * Reads currentState, so createInitialState has already filled flashUsers by the time this
     * block runs.
     */
    init {
        viewModelScope.launch {
            messageQueue.messages.collect { msg ->
                when (msg) {
                    is AddBankAccountContract.Message.BankAccountSaved -> {
                        // Reloads so the list includes the newly saved account before the
                        // confirmation effect is sent.
                        reloadBankAccounts()
                        setEffect { Effect.ShowBankAccountSavedMessage }
                    }
                }
            }
        }

        // Retries only while bankAccounts is null, meaning no load has succeeded yet; once a list
        // exists, a reconnect does not refetch.
        listen(connectionProvider.connectivity) { connectionState ->
            if (connectionState == ConnectionState.Available && currentState.bankAccounts == null) {
                reloadBankAccounts()
            }
        }

        // With exactly one user there is nothing to pick, so it is selected and loaded at once;
        // with zero or several users nothing loads until FlashUserSelected arrives.
        if (currentState.flashUsers.size == 1) {
            setState { copy(selectedFlashUser = flashUsers.first()) }
            reloadBankAccounts()
        }
    }

    override fun createInitialState(): State {
        return State(
            flashUsers = getUsFlashAccounts(),
        )
    }

    override fun handleEvent(event: Event) {
        super.handleEvent(event)
        when {
            event is Event.ReloadBankAccounts -> reloadBankAccounts()
            event is Event.DeleteBankAccounts -> deleteBankAccounts()
            event is Event.FlashUserSelected -> {
                // The user is stored before reloading because reloadBankAccounts reads
                // selectedFlashUser from currentState.
                setState { copy(selectedFlashUser = event.flashUser) }
                reloadBankAccounts()
            }
            event is Event.AccountSelectionChanged -> updateBankAccountSelection(event.account, event.selected)
        }
    }

    /**
     * The selection lives in its own state flow and is changed in place rather than through
     * setState; set semantics make a repeated add or remove a no-op.
     */
    private fun updateBankAccountSelection(account: AXSBankAccount, isSelected: Boolean) {
        val selected = currentState.selectedBankAccounts
        selected.update { current ->
            if (isSelected) current + account
            else current - account
        }
    }

    /**
     * A null profile yields an empty list. sortedBy on a Boolean puts false first, so the
     * profile's own email moves to the end: [own, B, C] becomes [B, C, own].
     */
    private fun getUsFlashAccounts(): List<AXSFlashUser> {
        val profile = profileManager.getProfile() ?: return emptyList()
        return profile.linkedFlashUsers.filter { it.regionId == AXSRegionData.US.regionId }.sortedBy { it.email == profile.email }.map { it.toFlashUser() }
    }

    private fun reloadBankAccounts() {
        // Does nothing when no user is selected.
        if (currentState.selectedFlashUser != null) {
            asyncLoader.load(
                scope = viewModelScope,
                block = { bankAccountManager.getBankAccounts(currentState.selectedFlashUser!!).execute() },
                state = state.value.getBankAccountsState,
                toLoading = { GetBankAccountsState.Loading },
                fromResult = { result ->
                    val exception = result.exceptionOrNull()
                    if (exception == null) {
                        // On success the list goes into state and the sub-state returns to Idle;
                        // on failure bankAccounts is left untouched, so a never-loaded list stays
                        // null for the connectivity retry.
                        val bankAccounts = result.getOrThrow()
                        setState {
                            copy(bankAccounts = bankAccounts)
                        }
                        GetBankAccountsState.Idle
                    } else {
                        GetBankAccountsState.Error(exception.message)
                    }
                }
            )
        }
    }

    private fun deleteBankAccounts() {
        // The set is read once here, so clearing the selection does not shrink this loop.
        val bankAccountsToDelete = currentState.selectedBankAccounts.value
        // The delete target is selectedFlashUser, the user whose accounts are shown.
        val flashUser = currentState.selectedFlashUser
        // Collects each account's result; its size tells when every delete has answered.
        val cache = mutableMapOf<AXSBankAccount, Result<AXSOperateBankAccountsResponse>>()

        // An empty selection starts no load and sends no effect.
        if (flashUser != null) {
            // One load starts per selected account, all sharing deleteBankAccountsState; the
            // state stays Loading until every result is in, then one reload, one selection clear
            // and one BankAccountsDeleted with the number actually deleted follow.
            bankAccountsToDelete.forEach { account ->
                asyncLoader.load(
                    scope = viewModelScope,
                    block = { bankAccountManager.deleteBankAccount(flashUser, account).execute() },
                    state = state.value.deleteBankAccountsState,
                    toLoading = { DeleteBankAccountsState.Loading },
                    fromResult = { result ->
                        cache[account] = result
                        if (cache.size < bankAccountsToDelete.size) {
                            DeleteBankAccountsState.Loading
                        } else {
                            // Only the first failure found is reported, even if several deletes
                            // fail.
                            val ex = cache.values.firstNotNullOfOrNull { it.exceptionOrNull() }
                            val deleted = cache.values.count { it.isSuccess }
                            // Example: three selected, two succeed, one fails. This reloads,
                            // clears the selection, sends a count of 2, and ends in Error. If all
                            // fail, the selection is kept and nothing reloads.
                            if (deleted > 0) {
                                reloadBankAccounts()
                                with(state.value.selectedBankAccounts) {
                                    update {
                                        emptySet()
                                    }
                                }
                                setEffect { Effect.BankAccountsDeleted(deletedAccounts = deleted) }
                            }
                            if (ex == null) {
                                DeleteBankAccountsState.Success
                            } else {
                                DeleteBankAccountsState.Error(message = ex.message)
                            }
                        }
                    })
            }
        }
    }
}
