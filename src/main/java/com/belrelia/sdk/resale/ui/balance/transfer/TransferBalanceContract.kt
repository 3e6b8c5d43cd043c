/*
 * Defines the state, user events, one-shot effects and messages for a screen that transfers a
 * user's balance to a bank account. State holds three MutableStateFlow fields that can be updated
 * in place. Its other fields change only through data-class copies, and a copy shares the same
 * flow instances. Events carry user input and actions, while effects ask for going back, opening
 * an OTP step or showing an error.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import com.belrelia.sdk.ui.base.createLoadableFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal object TransferBalanceContract {
    /**
     * Bank accounts start in Loading and the transfer flow starts from createLoadableFlow(Unit).
     * An empty errors set means no validation error is recorded.
     */
    internal data class State(
        val flashUser: AXSFlashUser,
        val forceBalanceFractionFormatting: Boolean = false,
        val inputState: MutableStateFlow<InputState> = MutableStateFlow(InputState()),
        val transferBalanceState: MutableStateFlow<AxsLoadable<Unit>> = createLoadableFlow(Unit),
        val bankAccountsState: MutableStateFlow<BankAccountsState> = MutableStateFlow(BankAccountsState.Loading),
        val balance: Double = 0.0,
        val remainingBalance: Double = 0.0,
        val errors: Set<ValidationError> = emptySet()
    ) : UIState

    internal sealed class Event : UIEvent {
        internal object SetMaxAvailableBalanceAmount : Event()

        internal object TransferBalance : Event()

        internal object ReloadBankAccounts : Event()

        /**
         * The amount is nullable, matching InputState.transferAmount, so an event can clear the
         * entered value.
         */
        internal data class ChangeTransferAmount(val transferAmount: Double?) : Event()
        internal data class ChangeDestinationBankAccount(val destinationBankAccount: AXSBankAccount?) : Event()
    }

    internal sealed class Effect : UIEffect {
        internal object GoBack : Effect()

        internal data class GoToOtp(val type: AXSOtpType) : Effect()

        internal data class ShowError(val e: Throwable?) : Effect()
    }

    /**
     * By default no amount or account is chosen and ready is false.
     */
    internal data class InputState(
        val transferAmount: Double? = null,
        val destinationBankAccount: AXSBankAccount? = null,
        val ready: Boolean = false,
    )

    internal sealed class BankAccountsState {
        internal object Loading : BankAccountsState()
        /**
         * An empty list is a valid Loaded result, distinct from Loading and Error.
         */
        internal data class Loaded(val bankAccounts: List<AXSBankAccount> = emptyList()) : BankAccountsState()
        internal data class Error(val error: Throwable?) : BankAccountsState()
    }

    internal sealed class Message : UIMessage {
        internal data class BalanceTransferred(val user: AXSFlashUser) : Message()
    }

    /**
     * All three constants pass error = false, so none of them uses the default true.
     */
    internal enum class ValidationError(val error: Boolean = true) {
        RequiredTransferAmount(error = false),
        TransferAmountExceeds(error = false),
        RequiredBankAccount(error = false)
    }
}
