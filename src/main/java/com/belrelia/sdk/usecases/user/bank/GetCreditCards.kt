/*
 * Fetches a member's saved credit cards for one region and wraps the repository outcome in a
 * UseCase.Result. The repository call combines the request's member id and region id with the
 * email from the profile that BankAccountOperation passes to performBankAccountOperation.
 */
package com.belrelia.sdk.usecases.user.bank

import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.bank.UserBankAccountRepository
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

class GetCreditCards(
    getCurrentUserProfile: GetCurrentUserProfile,
    private val bankAccountRepository: UserBankAccountRepository
) : BankAccountOperation<GetCreditCards.Request, GetCreditCards.Response>(
    getCurrentUserProfile = getCurrentUserProfile
) {

    data class Request(
        val memberId: Long,
        val region: AXSRegionData
    )

    data class Response(
        val cards: List<AXSCreditCard>
    )

    override suspend fun performBankAccountOperation(
        request: Request,
        profile: AXSUserProfile
    ): UseCase.Result<Response> {
        /**
         * Only the region's regionId reaches the repository, and the email comes from the profile
         * rather than the request, so a caller cannot choose which email is used.
         */
        val response = bankAccountRepository.getCreditCards(
            memberId = request.memberId,
            regionId = request.region.regionId,
            email = profile.email
        ).executeAsync()

        /**
         * Data and error are mapped separately. A non-null card list becomes a Response, and a
         * non-null error becomes a UseCase.Error. If the repository returns neither, both fields
         * stay null.
         */
        return UseCase.Result(
            data = response.data?.let { Response(cards = it) },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
