/*
 * Turns a raw preference response into an AXSUserProfile. It parses the response's attributes
 * first, because their flash users are the input to LoadFlashAccounts and their agreements and
 * temp-account flag go straight into the profile. It then reads the current region and copies the
 * response's fields across, adding the request's token. The loaded flash accounts become the
 * linked list, and the parser picks one of them by email and region as the single linked user.
 */
package com.belrelia.sdk.usecases.user.profile

import com.belrelia.sdk.api.models.user.UserPreferenceResponse
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserAttributesParser
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.flash.LoadFlashAccounts

class ParseProfileResponse(
    private val loadFlashAccounts: LoadFlashAccounts,
    private val getCurrentRegion: GetCurrentRegion,
    private val attributesParser: UserAttributesParser
): AsyncUseCase<ParseProfileResponse.Request, ParseProfileResponse.Response>() {
    data class Request(val profileData: UserPreferenceResponse, val token: AXSAccessToken)

    data class Response(val profile: AXSUserProfile)

    override suspend fun execute(request: Request): Result<Response> {
        val profileData = request.profileData

        /**
         * Parsing has to run before the flash lookup, since the list of flash users to load comes
         * from these attributes.
         */
        val parsedAttributes = attributesParser.parse(profileData.attributes)

        /**
         * If this load returns no data, both linked flash fields below fall back to an empty list.
         */
        val result = loadFlashAccounts.invoke(LoadFlashAccounts.Request(parsedAttributes.flashUsers))
        val currentRegion = getCurrentRegion.invoke(GetCurrentRegion.Request()).data!!.region
        return Result(
            data = Response(
                profile = with(profileData) {
                    AXSUserProfile(
                        id = id,
                        firstName = firstName,
                        lastName = lastName,
                        email = email,
                        phone = phone,
                        otpSetUp = otpSetUp,
                        emailVerificationSupported = emailVerificationSupported,
                        marketingConsent = isMarketingConsent,
                        tocVersion = acceptedTermsUrl,
                        pp2Version = acceptedPrivacyPolicyUrl,
                        isNative = isNative,
                        facebookInfo = facebookInfo,
                        blizzardInfo = blizzardInfo,
                        location = location,
                        token = request.token,
                        communications = communications,
                        ageRestrictionData = parsedAttributes.covidAgreements,
                        isTempAccount = parsedAttributes.isAXBUser,
                        linkedFlashUsers = result.data?.users ?: emptyList(),
                        linkedFlashUser = attributesParser.selectSuitableFlashUser(result.data?.users ?: emptyList(), email, currentRegion)
                    )
                }
            )
        )
    }
}
