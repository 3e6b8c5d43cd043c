/*
 * Sends card details to the repository, with the member, mobile and region ids and the profile's
 * email. It reports the settlement id only when the returned status code matches the success
 * value.
 */
package com.belrelia.sdk.usecases.user.bank

import com.belrelia.sdk.models.AXSAddCreditCardInfo
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.bank.UserBankAccountRepository
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * Adds a credit card to user's account.
 * Returns settlementId as response if card was successfully added.
 */
internal class AddCreditCard(
    getCurrentUserProfile: GetCurrentUserProfile,
    private val bankAccountRepository: UserBankAccountRepository

) : BankAccountOperation<AddCreditCard.Request, AddCreditCard.Response>(
    getCurrentUserProfile
) {

    companion object {
        /**
         * This is the status code the repository's result must carry for the card to count as
         * added.
         */
        private const val CARD_ADD_RESULT_SUCCESS = 200
    }

    data class Request(
        val card: AXSAddCreditCardInfo,
        val memberId: Long,
        val mobileId: Long,
        val region: AXSRegionData
    )

    data class Response(
        val settlementId: String
    )

    /**
     * The region is reduced to its regionId, and the email comes from the profile rather than from
     * the request.
     */
    override suspend fun performBankAccountOperation(request: Request, profile: AXSUserProfile): Result<Response?> {
        return bankAccountRepository
            .addCreditCard(
                memberId = request.memberId,
                mobileId = request.mobileId,
                regionId = request.region.regionId,
                email = profile.email,
                addCreditCardInfo = request.card
            )
            .executeAsync()
            .run {
                // Data is null when statusCode is not 200 or settlementId is null. For example,
                // status 200 with settlementId S gives Response(S). Status 400 gives no data, even
                // if no error came back.
                Result(
                    data = this.data
                        ?.takeIf { it.statusCode == CARD_ADD_RESULT_SUCCESS }
                        ?.settlementId
                        ?.let { Response(it) },
                    error = error?.let { Error(it) }
                )
            }
    }
}
