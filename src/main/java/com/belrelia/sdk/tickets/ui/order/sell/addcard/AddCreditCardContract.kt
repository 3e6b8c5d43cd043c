/*
 * Defines the contract for an add-credit-card form: the events a view sends, the State it renders,
 * and the saving status, message, navigation effect and validation errors it can report. Each
 * Change event replaces one form field, while SaveCreditCard carries no data, so a save has to
 * work from whatever the State already holds.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import com.belrelia.sdk.bank.models.AXSCreditCard
import com.belrelia.sdk.tickets.models.AXSCountry
import com.belrelia.sdk.tickets.models.AXSExpirationDate
import com.belrelia.sdk.tickets.models.AXSState
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.MutableStateFlow

object AddCreditCardContract {

    sealed class Event : UIEvent {
        object SaveCreditCard : Event()
        data class ChangeCardNumber(val number: String) : Event()
        data class ChangeCardName(val name: String) : Event()
        data class ChangeCardExpiration(val expirationDate: AXSExpirationDate) : Event()
        data class ChangeCardAddress1(val address: String) : Event()
        data class ChangeCardAddress2(val address: String) : Event()
        data class ChangeCardCity(val city: String) : Event()
        data class ChangeCardState(val state: AXSState) : Event()
        data class ChangeCardZip(val zip: String) : Event()
        data class ChangeCardCountry(val country: AXSCountry) : Event()
    }

    /**
     * Except for these two flows, every field is a plain immutable value. saveState and errors are
     * MutableStateFlow objects, so a data-class copy of State keeps the same two flow instances
     * rather than creating new ones. Their defaults are Idle and an empty set.
     */
    data class State(
        val ready: Boolean = false,
        val availableCountries: List<AXSCountry> = emptyList(),
        val expirationDateYears: List<Int> = emptyList(),
        val number: String = "",
        val name: String = "",
        val expirationDate: AXSExpirationDate? = null,
        val address1: String = "",
        val address2: String = "",
        val city: String = "",
        val state: AXSState? = null,
        val zip: String = "",
        val country: AXSCountry? = null,

        val saveState: MutableStateFlow<SavingState> = MutableStateFlow(SavingState.Idle),
        val errors: MutableStateFlow<Set<CardValidationError>> = MutableStateFlow(emptySet())
    ) : UIState {
        companion object {
            /** The form before anything is typed, with the [countries] to choose the billing address's from (the previews'). */
            fun initial(countries: List<AXSCountry>) = State(availableCountries = countries, country = countries.firstOrNull())
        }
    }

    sealed class SavingState {
        object Idle : SavingState()
        object InProgress : SavingState()
        /**
         * The cause is nullable, so a failure can be reported without an exception.
         */
        data class Failed(val e: Throwable?) : SavingState()
    }

    sealed class Message : UIMessage {
        data class CardAdded(val card: AXSCreditCard) : Message()
    }

    enum class Effect : UIEffect {
        GoBack
    }

    /**
     * These are stored as a set in State.errors, so each error appears at most once and both can
     * be present together.
     */
    enum class CardValidationError {
        WrongCardNumber, WrongZipCode
    }
}
