package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Sends the changed profile fields; the profile that the server returns is stored and given back.
 * The OTP cookie proves a fresh verification where the change is protected (the email).
 */
class SaveUserProfile(
    private val userRepository: UserRepository,
    private val parseProfileResponse: ParseProfileResponse,
    private val storeUserProfile: StoreUserProfile
) : AsyncUseCase<SaveUserProfile.Request, SaveUserProfile.Response>() {

    data class Request(
        val profile: ProfileUpdateInfo,
        val token: AXSAccessToken,
        val otpCookie: String?
    )

    data class Response(val profile: AXSUserProfile)

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        val response = userRepository.saveUserProfile(request.profile, request.token, request.otpCookie).executeAsync()
        val data = response.data
            ?: return UseCase.Result(error = UseCase.Error(response.error, response.responseCode))

        // The call renews a refused token on a 401 and stores the new one (AuthorizedApi): the stored profile's token is kept.
        val token = userRepository.profile?.token ?: request.token
        val profile = parseProfileResponse(ParseProfileResponse.Request(data, token)).data!!.profile
        storeUserProfile(StoreUserProfile.Request(profile))

        return UseCase.Result(Response(profile))
    }
}
