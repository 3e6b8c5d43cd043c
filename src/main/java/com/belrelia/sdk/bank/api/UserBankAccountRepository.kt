/*
 * Wraps each UserBankAccountApi request in an AXSCall built from a lambda, so callers get a call
 * object rather than a raw response. For the balance, credit-card list and added-card requests,
 * the response is narrowed to one field with map. The other methods return the api response as is.
 * Methods share only the injected api and keep no state of their own, so no call order is needed
 * between them.
 */
package com.belrelia.sdk.bank.api

import com.belrelia.sdk.api.AXSAccountsApiError
import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.bank.models.AXSAddCreditCardInfo
import com.belrelia.sdk.bank.models.AXSBankAccountAttributes
import com.belrelia.sdk.bank.models.AXSCreditCard
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.shared.models.AXSRegionData

class UserBankAccountRepository(
    private val api: UserBankAccountApi
) {

    /**
     * Yields only the balance field of the api response, as a Float. The error type is
     * AXSUserBankAccountApiError, unlike getBankAccounts, which reports AXSAuthorizationApiError.
     */
    fun getAccountBalance(
        flashUser: AXSFlashUser,
        userId: String
    ): AXSCall<Float, AXSUserBankAccountApiError> {
        return AXSCall {
            api.getAccountBalance(
                flashUser = flashUser,
                userId = userId
            )
        }.map { response ->
            response.balance
        }
    }

    /**
     * Unlike getAccountBalance, passes the whole response through without mapping.
     */
    fun getBankAccounts(
        flashUser: AXSFlashUser,
        userId: String
    ): AXSCall<AXSGetBankAccountsResponse, AXSAuthorizationApiError> {
        return AXSCall {
            api.getBankAccounts(
                flashUser = flashUser,
                userId = userId
            )
        }
    }

    fun addBankAccount(
        flashUser: AXSFlashUser,
        bankAccount: AXSBankAccountAttributes,
        userId: String
    ): AXSCall<AXSAddBankAccountResponse, AXSUserBankAccountApiError> {
        return AXSCall { api.addBankAccount(flashUser, bankAccount, userId) }
    }

    fun deleteBankAccount(
        flashUser: AXSFlashUser,
        bankAccount: AXSBankAccount,
        userId: String
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> {
        return AXSCall { api.deleteBankAccount(flashUser, bankAccount, userId) }
    }

    /**
     * otpCookie may be null and is forwarded unchanged with the amount and instructions. No check
     * is made here on the amount's sign or size.
     */
    fun transferAccountBalance(
        flashUser: AXSFlashUser,
        account: AXSBankAccount,
        userId: String,
        amount: Double,
        specialInstructions: String,
        otpCookie: String?,
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> {
        return AXSCall {
            api.transferFundsToBankAccount(
                flashUser = flashUser,
                account = account,
                amount = amount,
                userId = userId,
                specialInstructions = specialInstructions,
                otpCookie = otpCookie
            )
        }
    }

    /**
     * Needs only a region, not a flash user or user id. The list comes from the response's
     * creditCards field.
     */
    fun getCreditCards(
        region: AXSRegionData
    ): AXSCall<List<AXSCreditCard>, AXSAccountsApiError> {
        return AXSCall {
            api.getCreditCards(
                region = region
            )
        }.map { response ->
            response.creditCards
        }
    }

    /**
     * Calls the api's addCreditCards but yields the single creditCard field of its response.
     */
    fun addCreditCard(
        region: AXSRegionData,
        addCreditCardInfo: AXSAddCreditCardInfo
    ): AXSCall<AXSCreditCard, AXSUserBankAccountApiError> {
        return AXSCall {
            api.addCreditCards(
                region = region,
                cardInfo = addCreditCardInfo
            )
        }.map { response ->
            response.creditCard
        }
    }
}
