/*
 * Builds request objects for a flash user's account: balance lookup, bank account listing, adding
 * and removal, fund transfers, and credit card listing and adding. Each method creates an
 * AXSRequest from a resolved URL, an optional JSON body from the parser, and reader and
 * errorReader lambdas that turn response text into a typed result or a typed error.
 * ApiHelper.addRequiredParameters and apiAuthenticator.addAuthorization are applied to every
 * request. Bank calls use hostResolver with version v2 and add the user's region through
 * addRegion. Credit card calls use accountsHostResolver with version v1 and a regionId query map.
 * Methods return the request for the caller to run.
 */
package com.belrelia.sdk.bank.api

import com.belrelia.sdk.api.AXSAccountsApiError
import com.belrelia.sdk.api.AXSAuthorizationApiError
import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.ApiHelper
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.api.ApiAuthenticator
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.bank.models.AXSAddCreditCardInfo
import com.belrelia.sdk.bank.models.AXSBankAccountAttributes
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * hostResolver serves the user/.../flash paths and accountsHostResolver serves the
 * Member/credit-cards path, so each must point at the host that owns those paths.
 */
class UserBankAccountApi(private val apiDelegate: ApiDelegate, private val apiAuthenticator: ApiAuthenticator, private val hostResolver: HostResolver,  private val accountsHostResolver: HostResolver, private val parser: JsonParser) {
    companion object {
        private const val API_VERSION = "v2"
        private const val API_CREDIT_CARDS_VERSION = "v1"
        private const val QUERY_REGION = "region"
        private const val QUERY_REGION_ID = "regionId"
    }
    /**
     * Writes into the request's own query map under "region", replacing any value already there,
     * and returns the same request so it can be chained inside the return expression.
     */
    private fun <Data: Any, Error: Any> AXSRequest<Data, Error>.addRegion(flashUser: AXSFlashUser): AXSRequest<Data, Error> {
        query[QUERY_REGION] = flashUser.region.regionId

        return this
    }

    /**
     * Region and authorization are added to the new request before addRequiredParameters gets it.
     * For example, userId "42" and memberId 7 give the path user/42/flash/account/balance/7 under
     * v2.
     */
    fun getAccountBalance(flashUser: AXSFlashUser, userId: String) : AXSRequest<AXSGetBalanceResponse, AXSUserBankAccountApiError> {
        return ApiHelper.addRequiredParameters(AXSRequest(hostResolver.buildUrl("user/" + userId + "/flash/account/balance/" + flashUser.memberId, API_VERSION).url, AXSRequest.Method.GET, reader =  { json -> parser.parseJson(json, AXSGetBalanceResponse::class)}, errorReader = { json, code -> parser.parseError(json.byteInputStream(), code, AXSUserBankAccountApiError::class)}).addRegion(flashUser)
            .also { apiAuthenticator.addAuthorization(it) }, apiDelegate)
    }

    /**
     * Unlike the other bank calls, error bodies here are parsed as AXSAuthorizationApiError, so
     * callers get a different error type for this one.
     */
    fun getBankAccounts(flashUser: AXSFlashUser, userId: String) : AXSRequest<AXSGetBankAccountsResponse, AXSAuthorizationApiError> {
        return ApiHelper.addRequiredParameters(AXSRequest(hostResolver.buildUrl("user/" + userId + "/flash/bank/accounts/" + flashUser.memberId, API_VERSION).url, AXSRequest.Method.GET, reader =  { json -> parser.parseJson(json, AXSGetBankAccountsResponse::class)}, errorReader = { json, code -> parser.parseError(json.byteInputStream(), code, AXSAuthorizationApiError::class)}).addRegion(flashUser)
            .also { apiAuthenticator.addAuthorization(it) }, apiDelegate)
    }

    fun addBankAccount(flashUser: AXSFlashUser, bankAccount: AXSBankAccountAttributes, userId: String) : AXSRequest<AXSAddBankAccountResponse, AXSUserBankAccountApiError> {
        // memberId and the account type code are turned into strings for the payload, and the
        // other fields are copied from the attributes as they are.
        val account = AddBankAccountPayload(flashUser.memberId.toString(), bankAccount.firstName, bankAccount.lastName,
            bankAccount.routingNumber, bankAccount.accountNumber, bankAccount.accountType.code.toString(),
            bankAccount.address1, bankAccount.address2, bankAccount.zipCode, bankAccount.state, bankAccount.city
        )
        return ApiHelper.addRequiredParameters(AXSRequest(hostResolver.buildUrl("user/" + userId + "/flash/bank/accounts/create", API_VERSION).url, AXSRequest.Method.POST, body = parser.toJson(account), reader = { json -> parser.parseJson(json, AXSAddBankAccountResponse::class)}, errorReader = { json, code -> parser.parseError(json.byteInputStream(), code, AXSUserBankAccountApiError::class)}).addRegion(flashUser)
            .also { apiAuthenticator.addAuthorization(it) }, apiDelegate)
    }

    fun deleteBankAccount(flashUser: AXSFlashUser, account: AXSBankAccount, userId: String) : AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError>{
        // Only the member id and the settlement method id, as a string, are sent. Other fields of
        // the account are not used.
        val details = DeleteBankAccountPayload(flashUser.memberId, account.settlementMethodId.toString())
        return ApiHelper.addRequiredParameters(AXSRequest(hostResolver.buildUrl("user/" + userId + "/flash/bank/accounts/remove", API_VERSION).url, AXSRequest.Method.POST, body = parser.toJson(details), reader = { json -> parser.parseJson(json, AXSOperateBankAccountsResponse::class)}, errorReader = { json, code -> parser.parseError(json.byteInputStream(), code, AXSUserBankAccountApiError::class)}).addRegion(flashUser)
            .also { apiAuthenticator.addAuthorization(it) }, apiDelegate)

    }

    /**
     * The amount is passed to the payload unchanged as a Double, and otpCookie may be null.
     */
    fun transferFundsToBankAccount(flashUser: AXSFlashUser, account: AXSBankAccount, amount: Double, userId: String, specialInstructions: String, otpCookie: String?) : AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError>{
        val details = TransferFundsPayload(flashUser.memberId, account.settlementMethodId.toString(), amount, specialInstructions)
        // OTP protection as a ProtectedAction is applied last, to the request that
        // addRequiredParameters returns, after region and authorization are set.
        return ApiHelper.addRequiredParameters(AXSRequest(hostResolver.buildUrl("user/" + userId + "/flash/transfer/funds", API_VERSION).url, AXSRequest.Method.POST, body = parser.toJson(details), reader = { json ->  parser.parseJson(json, AXSOperateBankAccountsResponse::class)}, errorReader = { json, code -> parser.parseError(json.byteInputStream(), code, AXSUserBankAccountApiError::class)}).addRegion(flashUser)
            .also { apiAuthenticator.addAuthorization(it) }, apiDelegate)
            .also { apiAuthenticator.protectWithOtp(it, otpCookie, AXSOtpType.ProtectedAction) }

    }

    /**
     * No addRegion here: the region travels as "regionId" in the query map given to the
     * constructor.
     */
    fun getCreditCards(region: AXSRegionData) : AXSRequest<GetCreditCardsResponse, AXSAccountsApiError> {
        val queryParams: MutableMap<String, String> = hashMapOf(QUERY_REGION_ID to region.regionId)
        // Here authorization is added to the request returned by addRequiredParameters, not before
        // it as in the bank calls.
        return ApiHelper.addRequiredParameters(AXSRequest(accountsHostResolver.buildUrl("Member/credit-cards", API_CREDIT_CARDS_VERSION).url, AXSRequest.Method.GET, query = queryParams, reader = { json ->  parser.parseJson(json, GetCreditCardsResponse::class)}, errorReader = { json, code -> parser.parseError(json.byteInputStream(), code, AXSAccountsApiError::class)}), apiDelegate)
            .also { apiAuthenticator.addAuthorization(it) }
    }

    fun addCreditCards(region: AXSRegionData, cardInfo: AXSAddCreditCardInfo) : AXSRequest<AXSAddCreditCardResponse, AXSUserBankAccountApiError>{
        // Billing address fields are nested in their own payload object inside the card payload,
        // and the card number goes in the JSON body.
        val details = AddCreditCardPayload(cardInfo.creditCardNumber, cardInfo.fullName, cardInfo.expirationMonth, cardInfo.expirationYear,
            AddCreditCardAddressPayload(cardInfo.billingAddress1, cardInfo.billingAddress2, cardInfo.city, cardInfo.state, cardInfo.zipCode, cardInfo.country))
        val queryParams: MutableMap<String, String> = hashMapOf(QUERY_REGION_ID to region.regionId)
        // The request uses the accounts host and version v1, but error bodies are parsed as
        // AXSUserBankAccountApiError.
        return ApiHelper.addRequiredParameters(AXSRequest(accountsHostResolver.buildUrl("Member/credit-cards", API_CREDIT_CARDS_VERSION).url, AXSRequest.Method.POST, query = queryParams, body = parser.toJson(details), reader = { json ->  parser.parseJson(json, AXSAddCreditCardResponse::class)}, errorReader = { json, code -> parser.parseError(json.byteInputStream(), code, AXSUserBankAccountApiError::class)}), apiDelegate)
            .also { apiAuthenticator.addAuthorization(it) }
    }
}
