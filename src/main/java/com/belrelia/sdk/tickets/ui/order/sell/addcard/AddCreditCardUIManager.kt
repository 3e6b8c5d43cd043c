/*
 * Backs the add-credit-card screen by building field validation over a state supplier, offering
 * country and default state choices from geo and home-location data, and submitting the entered
 * card to the bank account manager. The validation rules require the country, state and expiration
 * date that addCard later dereferences with !!, so addCard should run only after validation
 * passes.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import com.belrelia.sdk.bank.managers.BankAccountManager
import com.belrelia.sdk.bank.models.AXSAddCreditCardInfo
import com.belrelia.sdk.bank.models.AXSCreditCard
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.tickets.managers.GeoManager
import com.belrelia.sdk.tickets.models.AXSCountry
import com.belrelia.sdk.tickets.models.AXSState
import com.belrelia.sdk.ui.providers.HomeLocationProvider
import com.belrelia.sdk.ui.utils.input.InputRequirements
import com.belrelia.sdk.ui.utils.input.InputValidation
import com.belrelia.sdk.ui.utils.input.InputValidators

/**
 * Visual state management
 */
class AddCreditCardUIManager(private val geoManager: GeoManager,
                             private val bankAccountManager: BankAccountManager,
                             private val homeLocationProvider: HomeLocationProvider) {
    companion object {
        /**
         * Length bounds handed to InputRequirements.length for the card number check in
         * createValidation.
         */
        const val CARD_NUMBER_MIN_LENGTH = 15
        const val CARD_NUMBER_MAX_LENGTH = 16

        /**
         * Accepts alphanumeric groups joined by single spaces, anchored at the end; "SW1A 1AA"
         * fits this shape.
         */
        private const val VALIDATION_ADD_CREDIT_CARD_ZIP_CODE_REGEXP = "[a-zA-Z0-9]+(?: [a-zA-Z0-9]+)*$"
    }

    /**
     * Each registered lambda calls currentState() whenever it is evaluated, so the rules read the
     * state at check time rather than when createValidation ran; errorHandler receives a map keyed
     * by CardValidationError.
     */
    fun createValidation(errorHandler: (Map<AddCreditCardContract.CardValidationError, Boolean>) -> Unit = {},
                         currentState: () -> AddCreditCardContract.State): InputValidation<AddCreditCardContract.CardValidationError> {
        return InputValidation<AddCreditCardContract.CardValidationError>(updateState = errorHandler) {
            // The card number must be non-empty, and a failed length check is reported as
            // WrongCardNumber.
            register { currentState().number }
                .require { InputValidators.notEmpty() }
                .validateBy(AddCreditCardContract.CardValidationError.WrongCardNumber) {
                    InputRequirements.length(CARD_NUMBER_MIN_LENGTH, CARD_NUMBER_MAX_LENGTH)
                }
            register { currentState().name }
                .require { InputValidators.notEmpty() }
            register { currentState().expirationDate }
                .require { InputRequirements.notNull() }
            register { currentState().address1 }
                .require { InputValidators.notEmpty() }
            register { currentState().city }
                .require { InputValidators.notEmpty() }
            register { currentState().country }
                .require { InputValidators.notNull() }
            register { currentState().state }
                .require { InputValidators.notNull() }
            // The zip must be non-empty, and a regex mismatch is reported as WrongZipCode.
            register { currentState().zip }
                .require { InputValidators.notEmpty() }
                .validateBy(AddCreditCardContract.CardValidationError.WrongZipCode) {
                    InputValidators.regex(VALIDATION_ADD_CREDIT_CARD_ZIP_CODE_REGEXP)
                }
        }

    }

    fun getAvailableCountries(): List<AXSCountry>{
        return geoManager.getCountries()
    }

    fun getDefaultState(): AXSState{
        val homeLocation = homeLocationProvider.homeLocation.value?.state
        // Only the first country's states are considered; first() throws if the country list or
        // that state list is empty.
        val states = getAvailableCountries().first().states
        // Matches by exact state name; when nothing matches, the first state is the fallback.
        return states.firstOrNull { it.name == homeLocation } ?: states.first()
    }

    suspend fun addCard(currentState: AddCreditCardContract.State, region : AXSRegionData): Result<AXSCreditCard> {
        val info = AXSAddCreditCardInfo(
            country = currentState.country!!.id, // TODO null
            billingAddress1 = currentState.address1,
            billingAddress2 = currentState.address2,
            zipCode = currentState.zip,
            state = currentState.state!!.id,
            city = currentState.city,
            type = (AXSCreditCard.Type.values().firstOrNull { it.pattern?.matches(currentState.number) == true } ?: AXSCreditCard.Type.Unknown).code,
            fullName = currentState.name,
            creditCardNumber = currentState.number,
            expirationMonth = currentState.expirationDate!!.month, // TODO null
            expirationYear = currentState.expirationDate.year // TODO null
        )
        // The request built from info and region is executed and its Result returned unchanged.
        return bankAccountManager.addCreditCard(info, region).execute()
    }
}
