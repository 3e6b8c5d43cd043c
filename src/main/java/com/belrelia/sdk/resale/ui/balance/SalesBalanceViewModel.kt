/*
 * Drives a screen that lists each linked account's sales balance and whether it can be
 * transferred. The account list is a flow from the bank account manager, mapped into SalesBalance
 * rows, sorted, then combined with the 1099 form data, which can turn transfer off for users who
 * still owe the form and emits show or hide effects. Balances are reloaded at startup, when
 * connectivity returns after a failed load, on a Reload event, and for one user after a
 * balance-transferred message. Load failures become a ShowError effect, except the
 * ticket-management-deactivated message.
 */
package com.belrelia.sdk.resale.ui.balance

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.account.api.AxsFanAccountUrlProvider
import com.belrelia.sdk.auth.managers.FlashAccountsManager
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.auth.ui.base.authorized.AxsAuthorizedViewModel
import com.belrelia.sdk.bank.managers.BankAccountManager
import com.belrelia.sdk.form1099.managers.Form1099Manager
import com.belrelia.sdk.network.state.ConnectionProvider
import com.belrelia.sdk.network.state.ConnectionState
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.Effect
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.Effect.HideForm1099Info
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.Effect.ShowForm1099Info
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.Event
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.SalesBalance
import com.belrelia.sdk.resale.ui.balance.SalesBalanceContract.State
import com.belrelia.sdk.resale.ui.balance.transfer.TransferBalanceContract
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

public class SalesBalanceViewModel(
    private val flashAccountsManager: FlashAccountsManager,
    private val bankAccountManager: BankAccountManager,
    private val form1099Manager: Form1099Manager,
    private val asyncLoader: AsyncLoader,
    private val fanAccountUrlProvider: AxsFanAccountUrlProvider,
    profileManager: ProfileManager,
    connectionProvider: ConnectionProvider,
    messageQueue: MessageQueue
) : AxsAuthorizedViewModel<State, Event, Effect>(profileManager) {

    /**
     * The message collector and connectivity listener are registered before the first load.
     */
    init {
        viewModelScope.launch {
            messageQueue.messages.collect { message ->
                when (message) {
                    is TransferBalanceContract.Message.BalanceTransferred -> {
                        // Only the user whose balance was transferred is refetched, not every
                        // account.
                        reloadSalesBalance(message.user)
                        setEffect { Effect.ShowTransferBalanceSuccessMessage }
                    }
                }
            }
        }

        connectionProvider.connectivity.listen {
            // A retry happens on reconnect only if the last load failed, so a loading or loaded
            // state is not disturbed.
            if (it == ConnectionState.Available && currentState.salesBalanceState.value is AxsLoadable.Failed) {
                reloadSalesBalances()
            }
        }
        // The startup load is not forced, so only accounts whose balance is zero are fetched.
        reloadSalesBalances()
    }

    override fun createInitialState(): State {
        // Read once, for the current region, when the initial state is built; reloadForm1099
        // checks this stored flag.
        val form1099Required: Boolean = form1099Manager.shouldFillForm(AXSRegionData.current)
        val cashoutUrl: String = fanAccountUrlProvider.paymentsUrl()

        return State(
            accounts = bankAccountManager.salesBalances
                .map { salesBalancesStates ->
                    val balances = salesBalancesStates
                        .map { state ->
                            val isTransferBalanceAvailable = bankAccountManager.isTransferBalanceAvailable(state.user.region)
                            // The third field depends only on the balance, and the fourth only on
                            // whether the user's region allows transfers.
                            SalesBalance(
                                state.user,
                                state.balance,
                                isTransferAvailableForUser(state.balance),
                                isTransferBalanceAvailable
                            )
                        }
                    // Sorting happens before the 1099 step, so the order uses the balance-based
                    // transfer flag, and a user later blocked by the form keeps its place.
                    sortedByBalance(balances)
                }
                .combine(form1099Manager.form1099Data) { state, _ ->
                    // Users that still have to fill in the 1099 form can't transfer their balance
                    val updatedBalances = state
                        .filter { balance ->
                            form1099Manager.shouldFillForm(balance.flashUser.region)
                        }
                        .map(SalesBalance::flashUser)
                    // An effect is emitted on every emission of either flow. A user who still
                    // needs the form triggers ShowForm1099Info. Otherwise HideForm1099Info is
                    // sent, but only if the form was required for the current region at start.
                    if (updatedBalances.isNotEmpty()) setEffect { ShowForm1099Info(form1099Manager.form1099Url) }
                    else if (form1099Required) setEffect { HideForm1099Info }
                    // A listed user gets false even with a positive balance: a balance of 25.0
                    // becomes false, while other users fall back to balance > 0.
                    state.map { balance ->
                        balance.copy(isTransferAvailable = if (updatedBalances.contains(balance.flashUser)) {
                            false
                        } else {
                            isTransferAvailableForUser(balance.balance)
                        })
                    }
                }
                .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList()),
            form1099Required = form1099Required,
            paymentsUrl = cashoutUrl
        )
    }

    override fun handleEvent(event: Event) {
        super.handleEvent(event)
        when (event) {
            // A forced reload refetches every account, including those with a non-zero balance.
            Event.Reload -> reloadSalesBalances(forceReloading = true)
            Event.ReloadForm1099 -> reloadForm1099()
        }
    }

    /**
     * The per-user balance requests run in parallel and are awaited into a user-to-Result map. The
     * transform returns Loaded(Unit) whatever the individual results were. At most one error is
     * surfaced. onLoaded runs after that error check.
     */
    private fun reloadSalesBalances(
        forceReloading: Boolean = false,
        onLoaded: () -> Unit = {}
    ) {
        // The forceReloading flag is stored in state before the load starts.
        setState {
            copy(
                forceReloading = forceReloading
            )
        }
        // Example: with balances 0, 12.5 and 0 and no forcing, two requests are made. The list is
        // read from currentState.accounts at call time, so an empty list means no requests.
        asyncLoader.load(
            viewModelScope = viewModelScope,
            operation = {
                coroutineScope {
                    // Unless forced, only accounts with a zero balance are reloaded
                    currentState.accounts.value
                        .filter { forceReloading || it.balance == 0f }
                        .map { it.flashUser }
                        .map { it to async { bankAccountManager.reloadAccountBalance(it).execute() } }
                        .associate { (user, balanceResult) -> user to balanceResult.await() }
                }
            },
            initialState = state.value.salesBalanceState,
            loadingState = { AxsLoadable.Loading() },
            transform = { resultsMap ->
                val results = resultsMap.map { (flashUser, result) ->
                    result.map { balance ->
                        SalesBalance(
                            flashUser,
                            balance,
                            isTransferAvailableForUser(balance),
                            bankAccountManager.isTransferBalanceAvailable(flashUser.region)
                        )
                    }
                }

                val firstError = results
                    .mapNotNull { it.exceptionOrNull() }
                    .firstOrNull()
                    ?.takeIf { it.message != TICKET_MANAGEMENT_DEACTIVATED_ERROR }
                firstError?.let { setEffect { Effect.ShowError(it) } }
                onLoaded()
                AxsLoadable.Loaded(Unit)
            }
        )
    }

    /**
     * The result is not mapped into state here, and no error effect is raised.
     */
    private fun reloadSalesBalance(user: AXSFlashUser) {
        asyncLoader.load(
            scope = viewModelScope,
            block = {
                bankAccountManager.reloadAccountBalance(user).execute()
            }
        )
    }

    private fun reloadForm1099() {
        // Nothing happens unless the form was required when the state was created.
        if (currentState.form1099Required) {
            asyncLoader.load(
                scope = viewModelScope,
                block = { Result.success(form1099Manager.reloadStatus(true, AXSRegionData.current)) })
        }
    }

    /**
     * The sort keeps the order of elements that compare equal, so equal rows stay in the order the
     * flow produced.
     */
    private fun sortedByBalance(accounts: List<SalesBalance>): List<SalesBalance> {
        val defaultFlashUser = flashAccountsManager.getDefaultFlashUser()
        return accounts.sortedWith { lhs, rhs ->
            when {
                // Make sure that regardless what happens, the default user goes up:
                lhs.flashUser == defaultFlashUser && rhs.flashUser == defaultFlashUser -> 0
                // The default user always sorts first, before any transfer comparison. If
                // getDefaultFlashUser matches no one, this step never decides.
                lhs.flashUser == defaultFlashUser -> -1
                rhs.flashUser == defaultFlashUser -> 1

                // If one of them has a cashout, make it go up:
                lhs.isTransferAvailable && rhs.isTransferAvailable -> 0
                // Rows that can transfer come before those that cannot; otherwise the comparison
                // is 0.
                lhs.isTransferAvailable -> -1
                rhs.isTransferAvailable -> 1
                else -> 0
            }
        }
    }

    /**
     * Strictly positive: a balance of 0 or a negative balance means no transfer.
     */
    private fun isTransferAvailableForUser(balance: Float): Boolean = balance > 0

    companion object {
        /**
         * It is compared for exact equality with the exception message, and a match suppresses the
         * error effect.
         */
        private const val TICKET_MANAGEMENT_DEACTIVATED_ERROR = "Ticket management has been deactivated for your account."
    }
}
