/*
 * Implements UserBankAccountRepository by handing each request to the injected UserBankAccountApi,
 * with every api call placed inside a lambda given to AXSCall. Balance, account-list and
 * credit-card requests return AXSAuthorizationApiError as their error type, while adding, deleting
 * and transferring bank-account funds use AXSUserBankAccountApiError. Parameters are passed
 * through unchanged, though some are reordered to match the api's signatures.
 */
package com.belrelia.sdk.repositories.impl.user.bank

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
import com.belrelia.sdk.repositories.user.bank.UserBankAccountRepository

/**
 * Keeps no state of its own beyond api, so each method's result depends only on its arguments and
 * the api.
 */
internal class UserBankAccountApiRepository(private val api: UserBankAccountApi) :
    UserBankAccountRepository {
    override fun getAccountBalance(
        fsUser: AXSFlashUser,
        userId: String
    ): AXSCall<AXSGetBalanceResponse, AXSAuthorizationApiError> =
        AXSCall { api.getAccountBalance(fsUser, userId) }

    override fun getBankAccounts(
        fsUser: AXSFlashUser,
        userId: String
    ): AXSCall<AXSGetBankAccountsResponse, AXSAuthorizationApiError> =
        AXSCall { api.getBankAccounts(fsUser, userId) }

    /**
     * The interface takes memberId first, but the api expects email, memberId, regionId, so
     * swapping arguments here would mix up the call.
     */
    override fun getCreditCards(
        memberId: Long,
        regionId: String,
        email: String
    ): AXSCall<List<AXSCreditCard>, AXSAuthorizationApiError> =
        AXSCall { api.getCreditCards(email, memberId, regionId) }

    /**
     * Forwards to the api's addCreditCards, moving email to the front and keeping memberId,
     * mobileId and regionId in order.
     */
    override fun addCreditCard(
        memberId: Long,
        mobileId: Long,
        regionId: String,
        email: String,
        addCreditCardInfo: AXSAddCreditCardInfo
    ): AXSCall<AXSAddCreditCardResponse, AXSAuthorizationApiError> =
        AXSCall { api.addCreditCards(email, memberId, mobileId, regionId, addCreditCardInfo) }

    /**
     * Shares its return type with deleteBankAccount and transferAccountBalance.
     */
    override fun addBankAccount(
        fsUser: AXSFlashUser,
        bankAccount: AXSBankAccountAttributes,
        userId: String
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> =
        AXSCall { api.addBankAccount(fsUser, bankAccount, userId) }

    override fun deleteBankAccount(
        fsUser: AXSFlashUser,
        bankAccount: AXSBankAccount,
        userId: String
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> =
        AXSCall { api.deleteBankAccount(fsUser, bankAccount, userId) }

    /**
     * amount moves ahead of userId for the api, and a null otpCookie is passed on as null.
     */
    override fun transferAccountBalance(
        fsUser: AXSFlashUser,
        account: AXSBankAccount,
        userId: String,
        amount: Float,
        specialInstructions: String,
        otpCookie: String?
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> =
        AXSCall { api.transferFundsToBankAccount(fsUser, account, amount, userId, specialInstructions, otpCookie) }


}
