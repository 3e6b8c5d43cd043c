/*
 * Builds, without sending, the network requests for a user's bank accounts, balance, fund
 * transfers and stored credit cards. Each method maps its inputs into a JSON payload or URL
 * arguments, picks a versioned URL from the companion templates, and attaches a Gson reader for
 * success bodies and an error reader keyed by HTTP code. Bank account calls go to per-user v2
 * endpoints and then get region, authorization and required parameters chained on. Credit card
 * calls go to one v1 gateway endpoint, with the user token in the body and the gateway token in
 * the query.
 */
package com.belrelia.sdk.repositories.impl.user.bank

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.api.models.user.bank.AXSAddCreditCardResponse
import com.belrelia.sdk.bank.api.AXSGetBalanceResponse
import com.belrelia.sdk.bank.api.AXSGetBankAccountsResponse
import com.belrelia.sdk.api.models.user.bank.AXSGetCreditCardsResponse
import com.belrelia.sdk.bank.api.AXSOperateBankAccountsResponse
import com.belrelia.sdk.api.models.user.bank.AXSUserBankAccountApiError
import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.networking.AXSRequest.Method.GET
import com.belrelia.sdk.core.networking.AXSRequest.Method.POST
import com.belrelia.sdk.models.AXSAddCreditCardInfo
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.bank.models.AXSBankAccountAttributes
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.bank.api.AddBankAccountPayload
import com.belrelia.sdk.bank.api.DeleteBankAccountPayload
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

/**
 * Relies on AuthorizedApi for buildVersionUrl, the authorization and required-parameter steps, and
 * the apiDelegate that supplies tokens, app id and device.
 */
internal class UserBankAccountApi(apiDelegate: AxsApiDelegate, gson: Gson) :
    AuthorizedApi(apiDelegate, gson) {

    /**
     * userId fills the %s slot of the create endpoint, while the member id travels in the body as
     * a string.
     */
    fun addBankAccount(
        fsUser: AXSFlashUser,
        bankAccount: AXSBankAccountAttributes,
        userId: String
    ): AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> {
        // The account type is sent as the string form of its code, not its name, and the address
        // and routing fields are copied unchanged.
        val payload = AddBankAccountPayload(
            memberId = fsUser.memberId.toString(),
            firstName = bankAccount.firstName,
            lastName = bankAccount.lastName,
            accountNumber = bankAccount.accountNumber,
            accountType = bankAccount.accountType.code.toString(),
            address1 = bankAccount.address1,
            address2 = bankAccount.address2,
            city = bankAccount.city,
            state = bankAccount.state,
            zipCode = bankAccount.zipCode,
            routingNumber = bankAccount.routingNumber
        )

        // The chain order matters only in that each step returns the same request: addRegion
        // writes the region query entry, then authorization and required parameters are added
        // before the request is handed back.
        return AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError>(
            url = buildVersionUrl(ApiType.Unified, ENDPOINT_ADD_BANK_ACCOUNT, API_VERSION, userId),
            method = POST,
            body = payload.toJson(),
            reader = {
                gson.fromJson(
                    JsonReader(InputStreamReader(it)),
                    AXSOperateBankAccountsResponse::class.java
                )
            },
            errorReader = { input, code ->
                AXSUserBankAccountApiError::class.java.newInstance().apply {
                    // A fresh error object is created by reflection for every failure, so the
                    // error class needs an accessible no-argument constructor; parse then fills it
                    // from the error stream and status code.
                    parse(input, code)
                }
            }
        )
            .addRegion(fsUser)
            .addAuthorization()
            .addRequiredParameters()
    }

    /**
     * Takes the region and member id as plain arguments instead of an AXSFlashUser, because the
     * region goes into the body envelope rather than the query.
     */
    fun addCreditCards(
        email: String,
        memberId: Long,
        mobileId: Long,
        regionId: String,
        cardInfo: AXSAddCreditCardInfo
    ): AXSRequest<AXSAddCreditCardResponse, AXSAuthorizationApiError> {
        // The outer envelope names the target service path and verb, and postParamPayload carries
        // the card fields. creditCardNumber.toLong() throws NumberFormatException if the string
        // holds anything beyond an optional sign and digits or exceeds Long range. token is null
        // when apiDelegate has no user access token.
        val payload = AddCreditCardPayload(
            method = PARAM_ADD_CREDIT_CARDS_METHOD,
            path = PARAM_ADD_CREDIT_CARDS_PATH,
            memberId = memberId,
            postParamPayload = AddCreditCardParamPayload(
                countryId = cardInfo.countryId,
                billingAddress1 = cardInfo.billingAddress1,
                billingAddress2 = cardInfo.billingAddress2,
                zipCode = cardInfo.zipCode,
                activityType = PARAM_ADD_CREDIT_CARD_ACTIVITY_TYPE,
                stateId = cardInfo.stateId,
                siteSkinId = PARAM_ADD_CREDIT_CARD_SITE_SKIN_ID,
                city = cardInfo.city,
                creditCardType = cardInfo.type,
                deviceIdentifier = apiDelegate.appId,
                memberId = memberId,
                deviceType = apiDelegate.device.name,
                fullName = cardInfo.fullName,
                creditCardNumber = cardInfo.creditCardNumber.toLong(),
                expirationMonth = cardInfo.expirationMonth,
                securityCode = cardInfo.securityCode,
                mobileId = mobileId,
                expirationYear = cardInfo.expirationYear
            ),
            email = email,
            region = regionId,
            token = apiDelegate.userAccessToken?.accessToken
        )

        // Neither addRegion nor addAuthorization is chained here; the gateway token goes in the
        // query under QUERY_ACCESS_TOKEN and the user token in the body.
        return AXSRequest<AXSAddCreditCardResponse, AXSAuthorizationApiError>(
            url =  buildVersionUrl(ApiType.Unified, ENDPOINT_CREDIT_CARDS, API_CREDIT_CARDS_VERSION),
            method = POST,
            body = payload.toJson(),
            query = hashMapOf(
                QUERY_ACCESS_TOKEN to apiDelegate.coreApiGatewayToken
            ),
            reader = {
                gson.fromJson(
                    JsonReader(InputStreamReader(it)),
                    AXSAddCreditCardResponse::class.java
                )
            },
            errorReader = { input, code ->
                AXSAuthorizationApiError::class.java.newInstance().apply {
                    // Failures are read as AXSAuthorizationApiError, unlike the bank account
                    // calls, which use AXSUserBankAccountApiError.
                    parse(input, code)
                }
            }
        )
            .addRequiredParameters()
    }

    /**
     * Identifies the account to remove only by its settlement method id, sent as a string beside
     * the member id.
     */
    fun deleteBankAccount(
        fsUser: AXSFlashUser,
        account: AXSBankAccount,
        userId: String
    ): AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> {
        val payload = DeleteBankAccountPayload(
            memberId = fsUser.memberId,
            settlementMethodId = account.settlementMethodId.toString()
        )
        // Same chain as addBankAccount, aimed at the remove endpoint.
        return AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError>(
            url = buildVersionUrl(
                ApiType.Unified, ENDPOINT_DELETE_BANK_ACCOUNT,
                API_VERSION, userId
            ),
            method = POST,
            body = payload.toJson(),
            reader = {
                gson.fromJson(
                    JsonReader(InputStreamReader(it)),
                    AXSOperateBankAccountsResponse::class.java
                )
            },
            errorReader = { input, code ->
                AXSUserBankAccountApiError::class.java.newInstance().apply {
                    parse(input, code)
                }
            }
        )
            .addRegion(fsUser)
            .addAuthorization()
            .addRequiredParameters()
    }

    /**
     * A bodyless GET whose URL arguments fill the template in order: userId for %s and memberId
     * for %d, so userId "u1" with memberId 42 gives user/u1/flash/account/balance/42.
     */
    fun getAccountBalance(
        fsUser: AXSFlashUser,
        userId: String
    ): AXSRequest<AXSGetBalanceResponse, AXSAuthorizationApiError> {
        return AXSRequest<AXSGetBalanceResponse, AXSAuthorizationApiError>(
            url = buildVersionUrl(
                ApiType.Unified, ENDPOINT_GET_BALANCE, API_VERSION,
                userId, fsUser.memberId
            ),
            method = GET,
            reader = { input ->
                gson.fromJson(
                    JsonReader(InputStreamReader(input)),
                    AXSGetBalanceResponse::class.java
                )
            },
            errorReader = { input, code ->
                AXSAuthorizationApiError::class.java.newInstance().apply {
                    parse(input, code)
                }
            }
        )
            .addRegion(fsUser)
            .addAuthorization()
            .addRequiredParameters()
    }

    /**
     * Same shape as getAccountBalance with a different template and response type; memberId must
     * be an integer type to fit the %d slot.
     */
    fun getBankAccounts(
        fsUser: AXSFlashUser,
        userId: String
    ): AXSRequest<AXSGetBankAccountsResponse, AXSAuthorizationApiError> {
        return AXSRequest<AXSGetBankAccountsResponse, AXSAuthorizationApiError>(
            url = buildVersionUrl(
                ApiType.Unified, ENDPOINT_GET_BANK_ACCOUNTS, API_VERSION,
                userId, fsUser.memberId
            ),
            method = GET,
            reader = { input ->
                gson.fromJson(
                    JsonReader(InputStreamReader(input)),
                    AXSGetBankAccountsResponse::class.java
                )
            },
            errorReader = { input, code ->
                AXSAuthorizationApiError::class.java.newInstance().apply {
                    parse(input, code)
                }
            }
        )
            .addRegion(fsUser)
            .addAuthorization()
            .addRequiredParameters()
    }

    /**
     * Sent as POST to the gateway even though it reads data, because the envelope carries the real
     * verb "get" and service path; memberId is sent as a string here but as a Long in
     * addCreditCards.
     */
    fun getCreditCards(
        email: String,
        memberId: Long,
        regionId: String
    ): AXSRequest<List<AXSCreditCard>, AXSAuthorizationApiError> {
        val payload = GetCreditCardsPayload(
            region = regionId,
            token = apiDelegate.userAccessToken?.accessToken,
            path = PARAM_GET_CREDIT_CARDS_PATH,
            method = PARAM_GET_CREDIT_CARDS_METHOD,
            email = email,
            memberId = memberId.toString()
        )

        // The parsed AXSGetCreditCardsResponse is returned through a cast, so it must itself be a
        // List; the element type is not checked at run time because of erasure.
        return AXSRequest<List<AXSCreditCard>, AXSAuthorizationApiError>(
            url = buildVersionUrl(ApiType.Unified, ENDPOINT_CREDIT_CARDS, API_CREDIT_CARDS_VERSION),
            method = POST,
            body = payload.toJson(),
            query = hashMapOf(
                QUERY_ACCESS_TOKEN to apiDelegate.coreApiGatewayToken
            ),
            reader = {
                gson.fromJson(
                    JsonReader(InputStreamReader(it)),
                    AXSGetCreditCardsResponse::class.java
                ) as List<AXSCreditCard>
            },
            errorReader = { input, code ->
                AXSAuthorizationApiError::class.java.newInstance().apply {
                    parse(input, code)
                }
            }
        )
            .addRequiredParameters()
    }

    /**
     * specialInstructions has a default but precedes otpCookie, which has none, so a caller who
     * skips it must pass otpCookie by name.
     */
    fun transferFundsToBankAccount(
        fsUser: AXSFlashUser,
        account: AXSBankAccount,
        amount: Float,
        userId: String,
        specialInstructions: String = "",
        otpCookie: String?
    ): AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> {
        // The amount is sent as the given Float and the account is named only by its settlement
        // method id.
        val payload = TransferFundsPayload(
            memberId = fsUser.memberId,
            settlementMethodId = account.settlementMethodId.toString(),
            amount = amount,
            specialInstructions = specialInstructions
        )

        // protectWithOtp is the last step, applied after region, authorization and required
        // parameters are set.
        return AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError>(
            url = buildVersionUrl(
                ApiType.Unified, ENDPOINT_TRANSFER_FUNDS, API_VERSION,
                userId
            ),
            method = POST,
            body = payload.toJson(),
            reader = {
                gson.fromJson(
                    JsonReader(InputStreamReader(it)),
                    AXSOperateBankAccountsResponse::class.java
                )
            },
            errorReader = { input, code ->
                AXSUserBankAccountApiError::class.java.newInstance().apply {
                    parse(input, code)
                }
            }
        )
            .addRegion(fsUser)
            .addAuthorization()
            .addRequiredParameters()
            .protectWithOtp(otpCookie)
    }

    /**
     * Writes the user's region id into the request's query map under QUERY_REGION and returns the
     * same request through also, so it can sit inside a builder chain; the query map must be
     * mutable.
     */
    private fun <Data, Error> AXSRequest<Data, Error>.addRegion(fsUser: AXSFlashUser)
        = this.also { query[QUERY_REGION] = fsUser.region.regionId }

    /**
     * Bank account endpoints use v2 and the credit card gateway uses v1; templates with %s take
     * the user id and those with %d also take the member id.
     */
    companion object {
        private const val API_VERSION = "v2"
        private const val API_CREDIT_CARDS_VERSION = "v1"
        private const val ENDPOINT_ADD_BANK_ACCOUNT = "user/%s/flash/bank/accounts/create"
        private const val ENDPOINT_CREDIT_CARDS = "gateway/core-api"
        private const val ENDPOINT_DELETE_BANK_ACCOUNT = "user/%s/flash/bank/accounts/remove"
        private const val ENDPOINT_GET_BALANCE = "user/%s/flash/account/balance/%d"
        private const val ENDPOINT_GET_BANK_ACCOUNTS = "user/%s/flash/bank/accounts/%d"
        private const val ENDPOINT_TRANSFER_FUNDS = "user/%s/flash/transfer/funds"
        private const val PARAM_ADD_CREDIT_CARDS_METHOD = "post"
        /**
         * The verb and path for the card service are carried in the body envelope, not in the
         * request URL.
         */
        private const val PARAM_ADD_CREDIT_CARDS_PATH = "Members.svc/CreditCards"
        private const val PARAM_GET_CREDIT_CARDS_METHOD = "get"
        /**
         * {MemberId} is sent literally in the body; nothing in this class replaces it, and the
         * member id goes alongside it as a separate field.
         */
        private const val PARAM_GET_CREDIT_CARDS_PATH = "FSMember.svc/{MemberId}/CreditCards"
        /**
         * Fixed values sent with every added card, typed to match their payload fields: an Int
         * activity type and a String site skin id.
         */
        private const val PARAM_ADD_CREDIT_CARD_ACTIVITY_TYPE = 1
        private const val PARAM_ADD_CREDIT_CARD_SITE_SKIN_ID = "0"
    }
}
