/*
 * View model for a form that adds a credit card in the given region. Each change event copies one
 * field into State, reruns validation and stores the outcome in ready, while errors reach the
 * state through handleErrors. SaveCreditCard validates again and, only on a pass, hands the
 * current state and region to the manager through the async loader, which moves saveState from
 * InProgress to Idle or Failed. A successful save also emits GoBack and queues a CardAdded
 * message.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardContract.CardValidationError
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardContract.Effect
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardContract.Event
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardContract.Message
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardContract.SavingState
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardContract.State
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import com.belrelia.sdk.ui.utils.input.InputValidation
import java.util.Calendar

class AddCreditCardViewModel(
    private val region: AXSRegionData,
    private val addCreditCardManager: AddCreditCardUIManager,
    private val asyncLoader: AsyncLoader,
    private val messageQueue: MessageQueue,
) :
    BaseViewModel<State, Event, Effect>() {

    /**
     * The lambda reads currentState at each validate call, so validation always checks the latest
     * field values; results are reported to handleErrors.
     */
    private val validation: InputValidation<CardValidationError> =
        addCreditCardManager.createValidation(
            ::handleErrors
        ) { currentState }


    override fun createInitialState(): State {
        // The country list must be non-empty, because first() below throws on an empty list.
        val countries = addCreditCardManager.getAvailableCountries()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        return State(
            availableCountries = countries,
            // Expiration years: the current year and the ten following ones
            expirationDateYears = (currentYear..currentYear + 10).toList(),
            state = addCreditCardManager.getDefaultState(),
            country = countries.first()
        )
    }

    override fun handleEvent(event: Event) {
        super.handleEvent(event)
        when (event) {
            is Event.ChangeCardNumber -> {
                setInputData {
                    it.copy(number = event.number)
                }
            }
            is Event.ChangeCardName -> {
                setInputData {
                    it.copy(name = event.name)
                }
            }
            is Event.ChangeCardExpiration -> {
                setInputData {
                    it.copy(expirationDate = event.expirationDate)
                }
            }

            is Event.ChangeCardAddress1 -> {
                setInputData {
                    it.copy(address1 = event.address)

                }
            }

            is Event.ChangeCardAddress2 -> {
                setInputData {
                    it.copy(address2 = event.address)
                }
            }

            is Event.ChangeCardCity -> {
                setInputData {
                    it.copy(city = event.city)
                }
            }

            is Event.ChangeCardState -> {
                setInputData {
                    it.copy(state = event.state)
                }
            }

            is Event.ChangeCardCountry -> {
                setInputData {
                    it.copy(country = event.country)
                }
            }

            is Event.ChangeCardZip -> {
                setInputData {
                    it.copy(zip = event.zip)
                }
            }
            is Event.SaveCreditCard -> addCard()
        }
    }

    private fun handleErrors(errors: Map<CardValidationError, Boolean>) {
        // Only keys flagged true are kept, so a map with one entry true and one false leaves a set
        // holding just the first key; the set is written into the state's errors holder rather
        // than through setState.
        currentState.errors.value = errors.filterValues { it }.keys
    }

    private fun setInputData(block: (State) -> State) {
        // The field is written first so that validate, which reads currentState, can judge the new
        // input when ready is computed on the next line.
        setState { block(this) }
        setState { copy(ready = validation.validate()) }
    }


    private fun addCard() {
        // When validation fails the method just returns and nothing is loaded or sent.
        if (validation.validate())
            // The loader sets saveState to InProgress while the manager call runs, then stores
            // whatever the trailing lambda returns.
            asyncLoader.load(viewModelScope, block = {
                addCreditCardManager.addCard(
                    currentState,
                    region
                )
            }, state = currentState.saveState, toLoading = {
                SavingState.InProgress
            }) {
                // Side effects run only on success; fold then turns the same Result into the final
                // SavingState, keeping the throwable on failure.
                it.onSuccess { card ->
                    setEffect {
                        Effect.GoBack
                    }

                    messageQueue.send(Message.CardAdded(card))
                }.fold(
                    onSuccess = { SavingState.Idle },
                    onFailure = { throwable -> SavingState.Failed(throwable) }
                )
            }

    }

}
