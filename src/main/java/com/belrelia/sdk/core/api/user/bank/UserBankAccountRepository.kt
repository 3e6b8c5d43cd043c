/*
 * Wraps the bank account API in deferred AXSCall objects for balance, bank account and credit card
 * operations. Both dependencies arrive as provider lambdas and are invoked inside each call block,
 * so the API and cache are looked up when the block runs. Bank account operations identify the
 * user by the cached profile's userId, while credit card operations use its email. Balance and
 * account-list calls run an inner call and repackage one field of its data with the original error
 * and response code.
 */
package com.belrelia.sdk.core.api.user.bank

import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.cache.CacheManager
import com.belrelia.sdk.models.AXSAddCreditCardInfo
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.core.models.UserPreference
import com.belrelia.sdk.core.models.flashseats.User
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.user.bank.BankAccount
import com.belrelia.sdk.core.user.bank.UserBankAccount

/**
 * Repository for user bank accounts and credit cards.
 */
internal class UserBankAccountRepository(
    private val bankAccountApiProvider: () -> UserBankAccountApi,
    private val cacheManagerProvider: () -> CacheManager
) {

    /**
     * Requires a cached user profile with a userId, since the !! throws when any bank account
     * block reads it without one.
     */
    private val userId: String
        get() = this.cacheManagerProvider().userProfile?.userId!!

    fun getAccountBalance(fsUser: User): AXSCall<Double, AXSAuthorizationApiError> =
        AXSCall {
            val response =
                AXSCall {
                    // The inner call is executed synchronously within the outer block, so its
                    // response is ready for mapping on the next step.
                    bankAccountApiProvider().getAccountBalance(fsUser = fsUser, userId = userId)
                }.execute()

            // Keeps only the balance from the payload. When data is null the balance is null, and
            // the error and response code pass through unchanged.
            AXSRequest(response.data?.balance, response.error, response.responseCode)
        }

    fun getBankAccounts(fsUser: User): AXSCall<List<UserBankAccount>, AXSAuthorizationApiError> =
        AXSCall {
            val response =
                AXSCall {
                    bankAccountApiProvider().getBankAccounts(fsUser = fsUser, userId = userId)
                }.execute()

            // Same mapping as the balance call, keeping only the accounts list from the payload.
            AXSRequest(response.data?.accounts, response.error, response.responseCode)
        }

    fun addBankAccount(
        fsUser: User,
        bankAccount: BankAccount
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> =
        AXSCall {
            // The cached userId goes out as requestId here, whereas the read calls pass it as
            // userId.
            bankAccountApiProvider().addBankAccount(
                fsUser = fsUser,
                bankAccount = bankAccount,
                requestId = userId
            )
        }

    fun deleteBankAccount(
        fsUser: User,
        bankAccount: UserBankAccount
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> =
        AXSCall {
            bankAccountApiProvider().deleteBankAccount(
                fsUser = fsUser,
                bankAccount = bankAccount,
                requestId = userId
            )
        }

    fun transferAccountBalance(
        fsUser: User,
        account: UserBankAccount,
        amount: Double,
        specialInstructions: String = ""
    ): AXSCall<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> =
        AXSCall {
            // specialInstructions is an empty string when the caller omits it.
            bankAccountApiProvider().transferFundsToBankAccount(
                fsUser = fsUser,
                bankAccount = account,
                amount = amount,
                requestId = userId,
                specialInstructions = specialInstructions
            )
        }

    fun getCreditCards(memberId: Long, regionId: String): AXSCall<List<AXSCreditCard>, AXSAuthorizationApiError> =
        AXSCall {
            // With no cached profile the API is skipped, and the call yields null data, a new
            // AXSAuthorizationApiError and response code -1.
            cacheManagerProvider().userProfile?.let { userPref: UserPreference ->
                bankAccountApiProvider().getCreditCards(userPref.email, memberId, regionId)
            } ?: AXSRequest(null, AXSAuthorizationApiError(), -1)
        }

    fun addCreditCard(
        memberId: Long,
        mobileId: Long,
        regionId: String,
        addCreditCardInfo: AXSAddCreditCardInfo
    ): AXSCall<AXSAddCreditCardResponse, AXSAuthorizationApiError> =
        AXSCall {
            // Same fallback as getCreditCards when no profile is cached.
            cacheManagerProvider().userProfile?.let { userPref: UserPreference ->
                bankAccountApiProvider().addCreditCards(
                    email = userPref.email,
                    memberId = memberId,
                    mobileId = mobileId,
                    regionId = regionId,
                    addCreditCardInfo = addCreditCardInfo
                )
            } ?: AXSRequest(null, AXSAuthorizationApiError(), -1)
        }
}
