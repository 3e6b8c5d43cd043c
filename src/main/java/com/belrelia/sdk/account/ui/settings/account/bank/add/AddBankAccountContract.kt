/*
 * Declares the data contract for a screen that adds a bank account: validation errors, messages,
 * screen state, user events and effects. State keeps the entered fields and the submission status
 * in two mutable flows, next to a list of US states and a set of validation errors. Each field
 * edit arrives as its own event, submission as AddBankAccount, and GoBack is the only effect.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import com.belrelia.sdk.account.providers.UsStatesProvider.UsState
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.MutableStateFlow

object AddBankAccountContract {

    /**
     * Every constant takes the default, so error is true for each one.
     */
    enum class ValidationError(val error: Boolean = true) {
        RequiredFirstName,
        RequiredLastName,
        RequiredAddress1,
        RequiredCity,
        RequiredRoutingNumber,
        IncorrectRoutingNumber,
        RequiredAccountNumber,
        IncorrectAccountNumber,
        RequiredZipCode,
        IncorrectZipCode
    }

    sealed class Message : UIMessage {
        /**
         * The account defaults to null, so the message can be built without one.
         */
        data class BankAccountSaved(val bankAccount: AXSBankAccount? = null) : Message()
    }

    /**
     * Because the flows sit inside a data class, copy() shares the same flow objects, and equality
     * compares flow references rather than their current values.
     */
    data class State(
        val inputState: MutableStateFlow<InputState> = MutableStateFlow(InputState()),
        val addBankAccountState: MutableStateFlow<AddBankAccountState> = MutableStateFlow(AddBankAccountState.Idle),
        val usStates: List<UsState> = listOf(),
        val errors: Set<ValidationError> = setOf()
    ) : UIState

    /**
     * A fresh instance has empty text fields, Checking as the account type and ready set to false;
     * nothing here derives ready from the other fields.
     */
    data class InputState(
        val firstName: String = "",
        val lastName: String = "",
        val routingNumber: String = "",
        val accountNumber: String = "",
        val accountType: AXSBankAccount.Type = AXSBankAccount.Type.Checking,
        val address1: String = "",
        val address2: String = "",
        val city: String = "",
        val stateProvince: UsState = UsState(),
        val zipCode: String = "",
        val ready: Boolean = false
    )

    sealed class AddBankAccountState() {
        object Idle : AddBankAccountState()
        object Loading : AddBankAccountState()
        /**
         * The message is nullable, so an error can carry no text.
         */
        data class Error(val message: String?) : AddBankAccountState()
    }

    sealed class Event : UIEvent {
        data class ChangeFirstName(val firstName: String) : Event()
        data class ChangeLastName(val lastName: String) : Event()
        data class ChangeRoutingNumber(val routingNumber: String) : Event()
        data class ChangeAccountNumber(val accountNumber: String) : Event()
        data class ChangeAccountType(val accountType: AXSBankAccount.Type) : Event()
        data class ChangeAddress1(val address1: String) : Event()
        data class ChangeAddress2(val address2: String) : Event()
        data class ChangeCity(val city: String) : Event()
        data class ChangeStateProvince(val stateProvince: UsState) : Event()
        data class ChangeZipCode(val zipCode: String) : Event()
        /**
         * These two events carry no data, so each is a single object.
         */
        object AddBankAccount : Event()
        object DismissErrorBanner : Event()
    }

    enum class Effect : UIEffect {
        GoBack
    }

}
