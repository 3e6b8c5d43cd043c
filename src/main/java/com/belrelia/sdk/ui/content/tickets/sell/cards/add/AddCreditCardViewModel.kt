/*
 * Backs a form for adding a credit card to the account tied to one order. Construction loads the
 * order, registers each card and billing field with its checks in a shared InputForm, and starts
 * the country load. The UI writes field values and country and state choices, then calls addCard.
 * addCard validates the whole form, builds the card request, and publishes a Success or Error
 * through addCreditCardLoader. The order's member, mobile and region values, with the default
 * user's as a fallback, scope both the country lookup and the save.
 */
package com.belrelia.sdk.ui.content.tickets.sell.cards.add

import com.belrelia.sdk.models.AXSAddCreditCardInfo
import com.belrelia.sdk.models.AXSCountry
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSState
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.base.utils.getUI
import com.belrelia.sdk.usecases.geo.GetCountries
import com.belrelia.sdk.usecases.user.bank.AddCreditCard
import com.belrelia.sdk.usecases.user.flash.GetDefaultFlashUser
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import kotlinx.coroutines.withContext

class AddCreditCardViewModel internal constructor(
        orderId: String,
        findOrderById: FindOrderById,
        private val getDefaultFlashUser: GetDefaultFlashUser,
        private val getCountries: GetCountries,
        private val addCreditCard: AddCreditCard
) : BaseViewModel() {

    /**
     * Read once in init and never replaced; later calls take the member id, mobile id and region
     * from it.
     */
    private val order: AXSOrder
    val inputForm = InputForm()
    val countries = LoadableLiveData<List<AXSCountry>>(null)
    val addCreditCardLoader = LoadableLiveData<AddCreditCardResult?>(null)  // null until a save has finished

    val cardNumber: InputForm.FormItem<String>
    val nameOnCard: InputForm.FormItem<String>
    val expirationDate: InputForm.FormItem<ExpirationDate?>
    val securityCode: InputForm.FormItem<String>

    val address1: InputForm.FormItem<String>
    val address2: InputForm.FormItem<String>
    val city: InputForm.FormItem<String>
    val zipCode: InputForm.FormItem<String>
    val selectedCountry: InputForm.FormItem<AXSCountry?>
    val selectedState: InputForm.FormItem<AXSState?>

    init {
        // This must run before reloadCountries, which reads order. The !! means construction fails
        // if the order lookup returns no data.
        order = findOrderById(FindOrderById.Request(orderId)).data!!.order

        // Besides being non-empty, a number whose length falls outside
        // CARD_NUMBER_MIN_LENGTH..CARD_NUMBER_MAX_LENGTH is flagged with
        // CODE_CARD_NUMBER_WRONG_FORMAT.
        cardNumber = inputForm
                .register("")
                .require { notEmpty() }
                .validateBy { length(CARD_NUMBER_MIN_LENGTH, CARD_NUMBER_MAX_LENGTH, CODE_CARD_NUMBER_WRONG_FORMAT) }

        nameOnCard = inputForm
                .register("")
                .require { notEmpty() }

        expirationDate = inputForm
                .register(null as ExpirationDate?)
                .require { notNull() }

        securityCode = inputForm
                .register("")
                .require { notEmpty() }
                .validateBy { length(CARD_SECURITY_MIN_LENGTH, CARD_SECURITY_MAX_LENGTH, CODE_CARD_SECURITY_WRONG_FORMAT) }

        address1 = inputForm
                .register("")
                .require { notEmpty() }

        // This is the only text field with no checks, so an empty second address line passes
        // validation.
        address2 = inputForm
                .register("")

        city = inputForm
                .register("")
                .require { notEmpty() }

        // The pattern accepts letters and digits in groups joined by single spaces, such as "SW1A
        // 1AA". The match must end on a letter or digit, so a value with a trailing space fails.
        zipCode = inputForm
                .register("")
                .require { notEmpty() }
                .validateBy { regex("[a-zA-Z0-9]+(?: [a-zA-Z0-9]+)*$", CODE_ZIP_CODE_WRONG_FORMAT) }

        selectedCountry = inputForm
                .register(null as AXSCountry?)
                .require { notNull() }

        // A state is required only when the selected country has subdivisions
        selectedState = inputForm
                .register(null as AXSState?)
                .require {
                    // The country is read when validation runs, not when this check is registered.
                    // A null country passes this check because selectedCountry's own notNull
                    // reports it. Example: with a country whose hasSubDivisions is true and no
                    // state, validation fails.
                    check { state: AXSState? ->
                        val country = selectedCountry.value
                        country == null || country.hasSubDivisions.not() || state != null
                    }
                }

        reloadCountries()
    }

    fun addCard() {
        // Validation runs before the validity check so that every failing field gets its error,
        // even when the method returns early.
        inputForm.validate()

        if (inputForm.isValid().not()) return

        // The !! reads on country and expiration date depend on the notNull checks above having
        // passed.
        val addCreditCardInfo = AXSAddCreditCardInfo(
                countryId = selectedCountry.value!!.id,
                billingAddress1 = address1.value,
                billingAddress2 = address2.value,
                zipCode = zipCode.value,
                stateId = selectedState.value?.id,
                city = city.value,
                type = (AXSCreditCard.Type.values().firstOrNull { it.pattern?.matches(cardNumber.value) == true }
                        ?: AXSCreditCard.Type.Unknown).code,
                fullName = nameOnCard.value,
                creditCardNumber = cardNumber.value,
                expirationMonth = expirationDate.value!!.month,
                securityCode = securityCode.value,
                expirationYear = expirationDate.value!!.year
        )

        addCreditCardLoader.load(scope) {
            val user = getDefaultFlashUser(GetDefaultFlashUser.Request()).data?.user
            // The order's ids take priority over the default user's. If neither source has one,
            // the loader ends with null, which matches the state before any save has finished.
            val memberId = order.memberId
                    ?: user?.memberId
                    ?: return@load null
            val mobileId = order.mobileId
                    ?: user?.mobileId
                    ?: return@load null
            val result = addCreditCard(AddCreditCard.Request(
                    card = addCreditCardInfo,
                    memberId = memberId,
                    mobileId = mobileId,
                    region = order.region
            ))
            // Error keeps a null message when the failed result carries no error.
            if (result.data != null) {
                AddCreditCardResult.Success(result.data!!.settlementId)
            } else {
                AddCreditCardResult.Error(result.error?.message)
            }
        }
    }

    fun reloadCountries() {
        // If no member id is found, the list loads as null and the selected country is left as it
        // was.
        countries.load(scope) {
            val memberId = order.memberId ?: getDefaultFlashUser(GetDefaultFlashUser.Request()).data?.user?.memberId
                    ?: return@load null
            getCountries(GetCountries.Request(memberId, order.region))
                    .data?.countries.also {
                        // also passes the list through unchanged as the loader value. The
                        // selection is written in the getUI() context: COUNTRY_ID_DEFAULT if it is
                        // in the list, else the first entry, else null.
                        withContext(getUI()) {
                            selectedCountry.value = it?.find { it.id == COUNTRY_ID_DEFAULT }
                                    ?: it?.firstOrNull()
                        }
                    }
        }
    }

    fun selectCountry(country: AXSCountry?) {
        // The state is cleared only on a real change, so a state from another country never stays
        // selected. Choosing the same country again keeps the chosen state.
        if (country != selectedCountry.value) {
            selectState(null)
        }
        selectedCountry.value = country
    }

    fun selectState(state: AXSState?) {
        selectedState.value = state
    }

    /**
     * Month and year are copied as-is into the request's expiration fields.
     */
    data class ExpirationDate(val month: Int, val year: Int)

    sealed class AddCreditCardResult {

        data class Success(val settlementId: String) : AddCreditCardResult()

        data class Error(val message: String?) : AddCreditCardResult()
    }

    /**
     * These codes are the error values passed to the length and zip checks. COUNTRY_ID_DEFAULT is
     * compared against loaded country ids.
     */
    companion object {
        const val CODE_EMPTY = 1
        const val CODE_CARD_NUMBER_WRONG_FORMAT = 2
        const val CODE_CARD_SECURITY_WRONG_FORMAT = 3
        const val CODE_CARD_EXPIRATION_DATE_WRONG_FORMAT = 4
        const val CODE_ZIP_CODE_WRONG_FORMAT = 5

        const val COUNTRY_ID_DEFAULT = 1

        const val CARD_NUMBER_MIN_LENGTH = 15
        const val CARD_NUMBER_MAX_LENGTH = 16

        const val CARD_SECURITY_MIN_LENGTH = 3
        const val CARD_SECURITY_MAX_LENGTH = 4
    }
}
