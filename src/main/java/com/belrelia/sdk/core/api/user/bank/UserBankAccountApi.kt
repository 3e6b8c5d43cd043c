package com.belrelia.sdk.core.api.user.bank

import com.belrelia.sdk.core.api.ApiType
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.token.AuthorizedApi
import com.belrelia.sdk.core.managers.DeviceManager
import com.belrelia.sdk.models.AXSAddCreditCardInfo
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.core.models.flashseats.User
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.core.user.bank.BankAccount
import com.belrelia.sdk.core.user.bank.UserBankAccount
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader

/**
 * This class holds API specifications for bank account related API calls.
 */
class UserBankAccountApi(apiDelegate: AxsApiDelegate) : AuthorizedApi(apiDelegate) {

    /**
     * The custom deserializer is what lets parsing yield AXSCreditCard instances; removing this
     * registration changes how card lists from getCreditCards are read.
     */
    override fun configureGson(builder: GsonBuilder): GsonBuilder {
        return super.configureGson(builder)
                .registerTypeAdapter(AXSCreditCard::class.java, CreditCardDeserializer())
    }

    /**
     * Adds region to a request as a query.
     *
     * @receiver AxsRequest to extend
     * @param fsUser is the flash seats user whose region is added.
     */
    private fun <Data, Error> AXSRequest<Data, Error>.addRegion(fsUser: User): AXSRequest<Data, Error> {
        (query as MutableMap)[QUERY_REGION_ID] = fsUser.regionId
        return this
    }

    /**
     * Get an account balance.
     *
     * @param fsUser is the flash seats user that is getting balance.
     * @param userId is the userId of user that is getting balance.
     * @return The account balance request.
     */
    fun getAccountBalance(fsUser: User, userId: String): AXSRequest<AXSGetBalanceResponse, AXSAuthorizationApiError> =
        AXSRequest(
            buildUrl(ApiType.Web2, ENDPOINT_GET_BALANCE, userId, fsUser.memberId),
            AXSRequest.Method.GET,
            reader = { gson.fromJson<AXSGetBalanceResponse>(JsonReader(InputStreamReader(it)), AXSGetBalanceResponse::class.java) },
            errorReader = { message, code -> AXSAuthorizationApiError::class.java.newInstance().apply { parse(message, code) } }
        )
            .addRegion(fsUser).addAuthorization()

    /**
     * Get list of bank accounts linked to a user.
     *
     * @param fsUser is the flash seats user that is getting bankAccounts.
     * @param userId is the userId of user that is getting bankAccounts.
     * @return The bank account list request.
     */
    fun getBankAccounts(
        fsUser: User,
        userId: String
    ): AXSRequest<AXSGetBankAccountsResponse, AXSAuthorizationApiError> =
        AXSRequest(
            buildUrl(ApiType.Web2, ENDPOINT_GET_BANK_ACCOUNTS, userId, fsUser.memberId),
            AXSRequest.Method.GET,
            reader = { gson.fromJson<AXSGetBankAccountsResponse>(JsonReader(InputStreamReader(it)), AXSGetBankAccountsResponse::class.java) },
            errorReader = { message, code -> AXSAuthorizationApiError::class.java.newInstance().apply { parse(message, code) } }
        )
            .addRegion(fsUser).addAuthorization()

    /**
     * Add a bank account to user profile.
     * @param fsUser is the flash seats user that is adding bank account.
     * @param bankAccount is the UserBankAccount model that needs to be added to the api.
     * @param userId is the userId of user who is adding a bank account.
     * @return The Bank account add request.
     */
    fun addBankAccount(
        fsUser: User,
        bankAccount: BankAccount,
        userId: String
    ): AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> {
        // Unlike delete and transfer, the holder id here is converted with toString without !!, so
        // a null memberId is sent rather than causing a failure.
        val payload = AddBankAccountPayload(
            bankAccountHolderId = fsUser.memberId.toString(), firstName = bankAccount.firstName,
            lastName = bankAccount.lastName,
            bankAccountNumber = bankAccount.accountNumber,
            bankAccountType = bankAccount.accountType,
            bankAddressLine1 = bankAccount.address1,
            bankAddressLine2 = bankAccount.address2,
            bankAddressPostalCode = bankAccount.zipCode,
            bankAddressState = bankAccount.state,
            bankAddressCity = bankAccount.city,
            bankRoutingNumber = bankAccount.routingNumber
        )
        // addRegion runs before addAuthorization, and both mutate and return the same request, so
        // the region query is present on the final request either way.
        return AXSRequest(
            buildUrl(ApiType.Web2, ENDPOINT_ADD_BANK_ACCOUNT, userId),
            AXSRequest.Method.POST,
            reader = { gson.fromJson<AXSOperateBankAccountsResponse>(JsonReader(InputStreamReader(it)), AXSOperateBankAccountsResponse::class.java) },
            errorReader = { message, code -> AXSUserBankAccountApiError::class.java.newInstance().apply { parse(message, code) } },
            body = payload.toJson()
        )
            .addRegion(fsUser).addAuthorization()
    }

    /**
     * Delete the bank account
     * @param fsUser is the flash seats user that is deleting bank account.
     * @param userId is the userId of user who is deleting a bank account.
     * @param account with settlement number
     * @return The Bank account delete request.
     */
    fun deleteBankAccount(
        fsUser: User,
        account: UserBankAccount,
        userId: String
    ): AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> {
        // The !! means a user without a memberId throws a NullPointerException here, before any
        // request is built; callers must ensure memberId is set before deleting an account.
        val payload = DeleteBankAccountPayload(
            bankAccountHolderId = fsUser.memberId!!.toLong(),
            settlementMethodId = account.settlementMethodId.toString()
        )
        return AXSRequest(
            buildUrl(ApiType.Web2, ENDPOINT_DELETE_BANK_ACCOUNT, userId),
            AXSRequest.Method.POST,
            reader = { gson.fromJson<AXSOperateBankAccountsResponse>(JsonReader(InputStreamReader(it)), AXSOperateBankAccountsResponse::class.java) },
            errorReader = { message, code -> AXSUserBankAccountApiError::class.java.newInstance().apply { parse(message, code) } },
            body = payload.toJson()
        )
            .addRegion(fsUser).addAuthorization()
    }

    /**
     * Transfers FlashSeats accounts funds to bank account.
     * @param fsUser is the flash seats user that is transferring funds.
     * @param userId is the userId of user who is transferring funds.
     * @param account is the bank account that receives the funds.
     * @param amount amount to transfer
     * @param specialInstructions optional specialInstructions message
     * @return The Transfer Funds To Bank Account request.
     */
    fun transferFundsToBankAccount(
        fsUser: User,
        account: UserBankAccount,
        amount: Double,
        userId: String,
        specialInstructions: String = ""
    ): AXSRequest<AXSOperateBankAccountsResponse, AXSUserBankAccountApiError> {

        // As in deleteBankAccount, a null memberId fails fast with a NullPointerException. The
        // amount is passed through unchanged as a Double, so no rounding to cents happens in this
        // class.
        val payload = TransferFundsPayload(
            bankAccountHolderId = fsUser.memberId!!.toLong(),
            settlementMethodId = account.settlementMethodId.toString(),
            transferAmount = amount,
            instructions = specialInstructions
        )
        return AXSRequest(
            buildUrl(ApiType.Web2, ENDPOINT_TRANSFER_FUNDS, userId),
            AXSRequest.Method.POST,
            reader = { gson.fromJson<AXSOperateBankAccountsResponse>(JsonReader(InputStreamReader(it)), AXSOperateBankAccountsResponse::class.java) },
            errorReader = { message, code -> AXSUserBankAccountApiError::class.java.newInstance().apply { parse(message, code) } },
            body = payload.toJson()
        )
            .addRegion(fsUser).addAuthorization()
    }

    /**
     * Get the user credit cards stored in the user account.
     *
     * @param email of the user.
     * @param memberId of the user.
     * @param regionId is the region id of the user.
     * @return The credit card get request.
     */
    fun getCreditCards(
        email: String,
        memberId: Long,
        regionId: String
    ): AXSRequest<List<AXSCreditCard>, AXSAuthorizationApiError> {

        // The user token is read from the delegate at call time; a request built before login
        // carries whatever token the delegate held then.
        val payload =
            GetCreditCardsPayload(
                token = apiDelegate.userToken,
                userId = email,
                method = PARAM_GET_CREDIT_CARDS_METHOD,
                path = PARAM_GET_CREDIT_CARDS_PATH,
                memberId = memberId.toString(),
                regionId = regionId
            )

        // Unlike the Web2 calls, this request is never passed through addRegion or
        // addAuthorization: the region and user token travel inside the JSON body, and the gateway
        // token goes as a query parameter. Adding either extension here would duplicate or
        // conflict with those values.
        return AXSRequest(
            buildUrl(ApiType.Web, ENDPOINT_CREDIT_CARDS),
            AXSRequest.Method.POST,
            reader = {
                gson.fromJson<GetCreditCardsResponse>(JsonReader(InputStreamReader(it)), GetCreditCardsResponse::class.java)
            },
            errorReader = { message, code ->
                AXSAuthorizationApiError::class.java.newInstance().apply { parse(message, code) }
            },
            query = hashMapOf(QUERY_ACCESS_TOKEN to apiDelegate.coreApiGatewayToken),
            body = payload.toJson()
        )
    }

    /**
     * Add the user credit cards to the user account.
     *
     * @param email of the user.
     * @param memberId of the user.
     * @param mobileId is the mobile id of the user's phone.
     * @param regionId is the region id of the user.
     * @param cardInfo is the credit card data to add.
     * @return The credit card add request.
     */
    fun addCreditCards(
        email: String,
        memberId: Long,
        mobileId: Long,
        regionId: String,
        cardInfo: AXSAddCreditCardInfo
    ): AXSRequest<AXSAddCreditCardResponse, AXSAuthorizationApiError> {
        // creditCardNumber.toLong() throws NumberFormatException for any value with spaces, dashes
        // or other non-digits, so the card number must be digits only. The device name comes from
        // the shared DeviceManager at the moment the request is built.
        val payload =
            AddCreditCardPayload(
                token = apiDelegate.userToken,
                userId = email,
                method = PARAM_ADD_CREDIT_CARDS_METHOD,
                path = PARAM_ADD_CREDIT_CARDS_PATH,
                memberId = memberId,
                params = AddCreditCardParamPayload(
                    countryId = cardInfo.countryId,
                    billingAddressLine1 = cardInfo.billingAddress1,
                    billingAddressLine2 = cardInfo.billingAddress2,
                    billingAddressPostalCode = cardInfo.zipCode,
                    activityType = PARAM_ADD_CREDIT_CARD_ACTIVITY_TYPE,
                    billingAddressState = cardInfo.stateId,
                    siteSkinId = PARAM_ADD_CREDIT_CARD_SITE_SKIN_ID,
                    billingAddressCity = cardInfo.city,
                    creditCardId = cardInfo.type,
                    appId = apiDelegate.appId,
                    memberId = memberId,
                    mobileDeviceName = DeviceManager.getInstance().currentDevice.name,
                    cardHolderName = cardInfo.fullName,
                    creditCardNumber = cardInfo.creditCardNumber.toLong(),
                    expireMonth = cardInfo.expirationMonth,
                    mobileDeviceUniqueId = mobileId,
                    creditCardSecurityCode = cardInfo.securityCode,
                    expireYear = cardInfo.expirationYear
                ),
                regionId = regionId
            )

        // Same gateway endpoint as getCreditCards; the body's method and path fields, not the URL,
        // select which backend operation runs, so both constants must stay paired.
        return AXSRequest(
            buildUrl(ApiType.Web, ENDPOINT_CREDIT_CARDS),
            AXSRequest.Method.POST,
            reader = {
                gson.fromJson<AXSAddCreditCardResponse>(JsonReader(InputStreamReader(it)), AXSAddCreditCardResponse::class.java)
            },
            errorReader = { message, code ->
                AXSAuthorizationApiError::class.java.newInstance().apply { parse(message, code) }
            },
            query = hashMapOf(QUERY_ACCESS_TOKEN to apiDelegate.coreApiGatewayToken),
            body = payload.toJson()
        )
    }

    /**
     * Activity type 1 and site skin id "0" are fixed values sent with every add-card call; the
     * code gives no meaning for them.
     */
    companion object {

        /**
         * Each template's first %s takes userId. The trailing %d in the balance and bank-list
         * endpoints takes fsUser.memberId, so that value must be an integer type for formatting to
         * succeed; the create, remove and transfer endpoints take only userId.
         */
        private const val ENDPOINT_GET_BALANCE = "user/%s/flash/account/balance/%d"
        private const val ENDPOINT_GET_BANK_ACCOUNTS = "user/%s/flash/bank/accounts/%d"
        private const val ENDPOINT_ADD_BANK_ACCOUNT = "user/%s/flash/bank/accounts/create"
        private const val ENDPOINT_DELETE_BANK_ACCOUNT = "user/%s/flash/bank/accounts/remove"
        private const val ENDPOINT_TRANSFER_FUNDS = "user/%s/flash/transfer/funds"
        private const val ENDPOINT_CREDIT_CARDS = "gateway/core-api"
        private const val PARAM_GET_CREDIT_CARDS_METHOD = "get"
        /**
         * The {MemberId} placeholder is sent as literal text in the body; this class never
         * substitutes it, and the member id travels in its own payload field.
         */
        private const val PARAM_GET_CREDIT_CARDS_PATH = "FSMember.svc/{MemberId}/CreditCards"
        private const val PARAM_ADD_CREDIT_CARDS_METHOD = "post"
        private const val PARAM_ADD_CREDIT_CARDS_PATH = "Members.svc/CreditCards"
        private const val PARAM_ADD_CREDIT_CARD_ACTIVITY_TYPE = 1
        private const val PARAM_ADD_CREDIT_CARD_SITE_SKIN_ID = "0"
        private const val QUERY_REGION_ID = "region"
    }
}
