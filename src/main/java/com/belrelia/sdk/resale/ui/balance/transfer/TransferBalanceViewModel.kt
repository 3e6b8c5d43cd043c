/*
 * Drives a screen that moves part of a member's balance to a chosen bank account. UI events update
 * an input flow nested in the state, and each change re-runs validation, which feeds an error set
 * and a ready flag. Bank accounts load at start and again when a saved-account message arrives. A
 * transfer goes through the protected-action handler. If it needs an OTP, the screen goes to OTP
 * entry, and the passed-OTP message calls the transfer again with its cookie; success broadcasts a
 * message and navigates back.
 */
package com.belrelia.sdk.resale.ui.balance.transfer

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.account.ui.settings.account.bank.add.AddBankAccountContract
import com.belrelia.sdk.auth.api.ProtectedActionHandler
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.auth.ui.mfa.otp.entry.OtpContract
import com.belrelia.sdk.bank.managers.BankAccountManager
import com.belrelia.sdk.bank.managers.toFlashUser
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import com.belrelia.sdk.ui.utils.input.InputRequirements
import com.belrelia.sdk.ui.utils.input.InputValidation
import com.belrelia.sdk.ui.utils.input.InputValidators
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class TransferBalanceViewModel(
    private val balance: Double,
    private val memberId: Long,
    private val regionId: String,
    private val profileManager: ProfileManager,
    private val bankAccountManager: BankAccountManager,
    private val asyncLoader: AsyncLoader,
    private val protectedActionHandler: ProtectedActionHandler,
    private val messageQueue: MessageQueue,
) : BaseViewModel<TransferBalanceContract.State, TransferBalanceContract.Event, TransferBalanceContract.Effect>() {

    /**
     * Validation reports go to updateErrorState. Zero or a negative amount fails
     * RequiredTransferAmount. An amount of 150.0 against a balance of 100.0 passes that check but
     * fails TransferAmountExceeds. A null amount passes both checks, because the exceeds check
     * treats it as 0.0.
     */
    private val inputValidation =
        InputValidation<TransferBalanceContract.ValidationError>(::updateErrorState) {
            register { currentState.inputState.value.transferAmount }
                .validateBy(TransferBalanceContract.ValidationError.RequiredTransferAmount) {
                    InputValidators.check { it == null || it > 0.0 }
                }
                .validateBy(TransferBalanceContract.ValidationError.TransferAmountExceeds) {
                    InputValidators.check { (it ?: 0.0) <= balance }
                }
                .require { InputRequirements.notNull() }
            register { currentState.inputState.value.destinationBankAccount }
                .validateBy(TransferBalanceContract.ValidationError.RequiredBankAccount) {
                    InputValidators.notNull()
                }
        }

    init {
        // The listener is registered before the first load, so a saved-account or passed-OTP
        // message is handled for as long as this listener is active.
        messageQueue.listenAll {
            when (it) {
                is OtpContract.Message.OtpPassed -> transfer(it.cookie)
                is AddBankAccountContract.Message.BankAccountSaved -> reloadBankAccounts(it.bankAccount)
            }
        }
        reloadBankAccounts()
    }

    override fun handleEvent(event: TransferBalanceContract.Event) {
        super.handleEvent(event)
        when (event) {
            is TransferBalanceContract.Event.ChangeTransferAmount -> {
                updateInputState {
                    copy(transferAmount = event.transferAmount)

                }
                // The remaining balance is recomputed from the stored balance each time. With a
                // balance of 100.0, an amount of 30.0 gives 70.0, and clearing the amount (null)
                // gives 100.0.
                setState {
                    copy(
                        forceBalanceFractionFormatting = false,
                        remainingBalance = currentState.balance.minus(event.transferAmount ?: 0.0),
                    )
                }
            }

            TransferBalanceContract.Event.SetMaxAvailableBalanceAmount -> {
                updateInputState {
                    // Fills the amount with the whole balance and sets remaining to exactly 0.0
                    // rather than subtracting. Fraction formatting is forced on here; typing an
                    // amount turns it off again.
                    copy(transferAmount = currentState.balance)
                }
                setState {
                    copy(forceBalanceFractionFormatting = true, remainingBalance = 0.0)
                }
            }

            is TransferBalanceContract.Event.ChangeDestinationBankAccount -> {
                updateInputState {
                    copy(destinationBankAccount = event.destinationBankAccount)
                }
            }

            TransferBalanceContract.Event.TransferBalance -> {
                transfer()
            }

            TransferBalanceContract.Event.ReloadBankAccounts -> {
                reloadBankAccounts()
            }
        }
    }

    override fun createInitialState(): TransferBalanceContract.State {
        // Requires a loaded profile that has a linked user matching both memberId and regionId.
        // Otherwise the !! or first throws while the state is being built.
        return TransferBalanceContract.State(
            flashUser = profileManager.profile!!.linkedFlashUsers.first {
                it.memberId == memberId && it.regionId == regionId
            }.toFlashUser(),
            balance = balance,
            remainingBalance = balance,
        )
    }

    // Applies the change, then re-runs validation on the updated input
    private fun updateInputState(update: TransferBalanceContract.InputState.() -> TransferBalanceContract.InputState) {
        val inputState: MutableStateFlow<TransferBalanceContract.InputState> = currentState.inputState
        inputState.value = inputState.value.update()
        // The second assignment is needed because validate reads the new input back through
        // currentState. The ready flag can only be computed once the update is stored.
        inputState.value = inputState.value.copy(ready = inputValidation.validate())
    }

    /**
     * Keys reported true are added and keys reported false are removed; keys not in the map stay
     * as they are. With current errors {B, C} and a report of {A: true, B: false}, the result is
     * {A, C}.
     */
    private fun updateErrorState(errors: Map<TransferBalanceContract.ValidationError, Boolean>) {
        val newErrors = errors.filterValues { it }.keys
        val resolvedErrors = errors.filterValues { !it }.keys
        setState {
            copy(errors = (currentState.errors + newErrors) - resolvedErrors)
        }
    }

    private fun reloadBankAccounts(setDestinationBankAccount: AXSBankAccount? = null) {
        // Unlike createInitialState, this silently skips loading when no matching linked user is
        // found.
        val flashUser = profileManager.profile?.linkedFlashUsers?.firstOrNull {
            it.regionId == regionId && it.memberId == memberId
        } ?: return
        asyncLoader.load(
            viewModelScope = viewModelScope,
            operation = { bankAccountManager.getBankAccounts(flashUser.toFlashUser()).execute() },
            initialState = state.value.bankAccountsState,
            loadingState = { TransferBalanceContract.BankAccountsState.Loading },
            transform = {
                it.fold(
                    onSuccess = { bankAccounts ->
                        handleEvent(
                            TransferBalanceContract.Event.ChangeDestinationBankAccount(
                                setDestinationBankAccount ?: bankAccounts.firstOrNull(),
                            )
                        )
                        TransferBalanceContract.BankAccountsState.Loaded(bankAccounts)
                    },
                    onFailure = { TransferBalanceContract.BankAccountsState.Error(it) },
                )
            },
        )
    }

    private fun transfer(otpCookie: String? = null) {
        // If the amount or the account is missing, the call does nothing. otpCookie is null on the
        // first attempt and is set only on the retry triggered by OtpPassed.
        if (currentState.inputState.value.transferAmount != null && currentState.inputState.value.destinationBankAccount != null) {
            asyncLoader.load(
                viewModelScope = viewModelScope,
                operation = {
                    protectedActionHandler.runProtectedCall {
                        bankAccountManager.transferAccountBalance(
                            user = currentState.flashUser,
                            bankAccount = currentState.inputState.value.destinationBankAccount!!,
                            amount = currentState.inputState.value.transferAmount!!,
                            otpCookie = otpCookie,
                        ).execute()
                    }
                },
                initialState = state.value.transferBalanceState,
                loadingState = { AxsLoadable.Loading() },
                transform = {
                    when (it) {
                        is ProtectedActionHandler.OperationResult.Failure -> {
                            // Failure is shown as an effect rather than stored in
                            // transferBalanceState. Every outcome ends as Loaded(Unit), so the
                            // loading state always clears.
                            setEffect { TransferBalanceContract.Effect.ShowError(it.error) }
                        }

                        is ProtectedActionHandler.OperationResult.OtpVerificationRequired -> {
                            setEffect { TransferBalanceContract.Effect.GoToOtp(it.type) }
                        }

                        is ProtectedActionHandler.OperationResult.Success -> {
                            // The message is sent in a separate coroutine, so GoBack is emitted
                            // without waiting for the send to finish.
                            viewModelScope.launch {
                                messageQueue.send(TransferBalanceContract.Message.BalanceTransferred(currentState.flashUser))
                            }
                            setEffect { TransferBalanceContract.Effect.GoBack }
                        }
                    }
                    AxsLoadable.Loaded(Unit)
                },
            )
        }
    }
}
