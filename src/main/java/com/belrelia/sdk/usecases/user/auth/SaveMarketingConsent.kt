package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.user.profile.ParseProfileResponse

/**
 * Saves the user's marketing consent with the legal documents (privacy policy, terms) that it was
 * given for, and answers with the saved profile. With [Request.consentFromProfile] the consent is
 * given on the user's behalf, where the region does not ask the user for it.
 */
class SaveMarketingConsent(
    private val userRepository: UserRepository,
    private val parseProfileResponse: ParseProfileResponse
) : AsyncUseCase<SaveMarketingConsent.Request, SaveMarketingConsent.Response>() {

    data class Request(
        val token: AXSAccessToken,
        val legals: AXSLegalData,
        val consentFromProfile: Boolean
    )

    data class Response(val profile: AXSUserProfile)

    override suspend fun execute(request: Request): Result<Response> {
        val response = userRepository.saveUserProfile(
            ProfileUpdateInfo(
                isMarketingConsent = request.consentFromProfile,
                acceptedPrivacyPolicyUrl = request.legals.privacyUrl,
                acceptedTermsUrl = request.legals.termsUrl
            ),
            request.token,
            null
        ).executeAsync()
        val data = response.data ?: return Result(error = Error(response.error, response.responseCode))
        val profile = parseProfileResponse(ParseProfileResponse.Request(data, request.token)).data?.profile
        return Result(profile?.let { Response(it) })
    }
}
