/*
 * Registers each bank account field in one InputForm. When addAccount is called, it runs the
 * form's validation and, only if every field passes, builds AXSBankAccountAttributes and sends
 * them through the AddBankAccount use case. The outcome lands in loader, either as Success or as
 * an Error carrying the use case's message, for the screen to observe.
 */
package com.belrelia.sdk.ui.content.account.bank.add

import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.bank.models.AXSBankAccountAttributes
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.account.Account
import com.belrelia.sdk.usecases.user.bank.AddBankAccount

/**
 * The new bank account's form for a flash user (B1). The fields' error codes are the screen's:
 * 1 empty, 2 not 9 characters (routing number), 3 not 4 to 17 characters (account number),
 * 4 not a 5-digit ZIP code; address line 2 is optional.
 */
internal class AddBankAccountViewModel(
    private val flashUser: AXSFlashUser,
    private val addBankAccount: AddBankAccount
) : BaseViewModel() {

    val inputForm = InputForm()

    val firstName = required()
    val lastName = required()
    /**
     * Min and max are both 9, so the length must match exactly; for example, 12345678 fails with
     * code 2. This value and the account number are sent untrimmed, unlike the name and address
     * fields.
     */
    val routingNumber = required().validateBy { notEmpty(ERROR_EMPTY) and length(ROUTING_NUMBER_LENGTH, ROUTING_NUMBER_LENGTH, ERROR_ROUTING_NUMBER_LENGTH) }
    val accountNumber = required().validateBy { notEmpty(ERROR_EMPTY) and length(ACCOUNT_NUMBER_MIN_LENGTH, ACCOUNT_NUMBER_MAX_LENGTH, ERROR_ACCOUNT_NUMBER_LENGTH) }
    val address1 = required()
    val address2 = inputForm.register("")
    val city = required()
    /**
     * The pattern accepts exactly five digits, so a ZIP+4 such as 12345-6789 fails with code 4.
     */
    val zipCode = required().validateBy { notEmpty(ERROR_EMPTY) and regex(ZIP_CODE_REGEX, ERROR_ZIP_CODE) }
    val accountType = inputForm.register(AXSBankAccount.Type.Checking)
    /** The state's code; the screen chooses one. */
    val state = inputForm.register("").require { notEmpty() }

    val loader = LoadableLiveData<Account.SimpleResponse>()

    /** Sends the account when every field is valid; otherwise the fields show their errors. */
    fun addAccount() {
        inputForm.validate()
        // An invalid form returns before loader.load, so loader keeps whatever result it held
        // before.
        if (!inputForm.isValid()) return
        val attributes = AXSBankAccountAttributes(
            firstName = firstName.value.trim(),
            lastName = lastName.value.trim(),
            routingNumber = routingNumber.value,
            accountNumber = accountNumber.value,
            accountType = accountType.value,
            address1 = address1.value.trim(),
            address2 = address2.value.trim().ifEmpty { null },
            zipCode = zipCode.value,
            state = state.value,
            city = city.value.trim()
        )
        loader.load(scope, force = false) {
            val result = addBankAccount(AddBankAccount.Request(flashUser, attributes))
            // Success only when the use case returned data; a result with neither data nor error
            // still becomes an Error, with a null message.
            if (result.data != null) Account.SimpleResponse.Success else Account.SimpleResponse.Error(result.error?.message)
        }
    }

    /**
     * Each call registers a new empty field with the notEmpty requirement and the code-1
     * validator; the routing, account and ZIP fields then call validateBy again with a rule that
     * itself starts with notEmpty(ERROR_EMPTY).
     */
    private fun required() = inputForm.register("").require { notEmpty() }.validateBy { notEmpty(ERROR_EMPTY) }

    private companion object {
        const val ERROR_EMPTY = 1
        const val ERROR_ROUTING_NUMBER_LENGTH = 2
        const val ERROR_ACCOUNT_NUMBER_LENGTH = 3
        const val ERROR_ZIP_CODE = 4
        const val ROUTING_NUMBER_LENGTH = 9
        const val ACCOUNT_NUMBER_MIN_LENGTH = 4
        const val ACCOUNT_NUMBER_MAX_LENGTH = 17
        const val ZIP_CODE_REGEX = "^\\d{5}$"
    }
}
