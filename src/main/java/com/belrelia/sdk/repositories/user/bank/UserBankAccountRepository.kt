/*
 * Declares the contract for a user's bank accounts, balance and credit cards. Bank operations take
 * an AXSFlashUser plus a userId string. Card operations instead identify the member by memberId,
 * regionId and email. Add, delete and transfer fail with AXSUserBankAccountApiError; every other
 * call uses AXSAuthorizationApiError.
 */
package com.belrelia.sdk.repositories.user.bank

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.bank.AXSAddCreditCardResponse
import com.belrelia.sdk.bank.api.AXSGetBalanceResponse
import com.belrelia.sdk.bank.api.AXSGetBankAccountsResponse
import com.belrelia.sdk.bank.api.AXSOperateBankAccountsResponse
import com.belrelia.sdk.api.models.user.bank.AXSUserBankAccountApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.models.AXSAddCreditCardInfo
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.bank.models.AXSBankAccountAttributes
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.models.AXSFlashUser

interface UserBankAccountRepository {

    fun getBankAccounts(
        fsUser: AXSFlashUser,
        userId: String,
    ): AXSCall<AXSGetBankAccountsResponse, AXSAuthorizationApiError>

    /**
     * Adding takes attributes describing a new account, while deleting and transferring take an
     * existing AXSBankAccount.
     */
    fun addBankAccount(
        fsUser: AXSFlashUser,
        bankAccount: AXSBankAccountAttributes,
        userId: String
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError>

    fun deleteBankAccount(
        fsUser: AXSFlashUser,
        bankAccount: AXSBankAccount,
        userId: String
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError>

    fun getAccountBalance(
        fsUser: AXSFlashUser,
        userId: String
    ): AXSCall<AXSGetBalanceResponse, AXSAuthorizationApiError>

    /**
     * amount is a Float. specialInstructions defaults to an empty string, but because otpCookie
     * follows it without a default, a caller who leaves out specialInstructions must pass
     * otpCookie by name.
     */
    fun transferAccountBalance(
        fsUser: AXSFlashUser,
        account: AXSBankAccount,
        userId: String,
        amount: Float,
        specialInstructions: String = "",
        otpCookie: String?
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError>

    /**
     * Only this call takes a mobileId besides the member fields; getCreditCards needs just
     * memberId, regionId and email.
     */
    fun addCreditCard(
        memberId: Long,
        mobileId: Long,
        regionId: String,
        email: String,
        addCreditCardInfo: AXSAddCreditCardInfo
    ): AXSCall<AXSAddCreditCardResponse, AXSAuthorizationApiError>

    fun getCreditCards(
        memberId: Long,
        regionId: String,
        email: String
    ): AXSCall<List<AXSCreditCard>, AXSAuthorizationApiError>
}
