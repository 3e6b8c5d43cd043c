package com.belrelia.sdk.usecases.user.auth.social

import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Tells whether the signed-in user still has to give or refuse marketing consent: the profile
 * holds no answer yet.
 */
class IsMarketingConsentRequired : SyncUseCase<IsMarketingConsentRequired.Request, IsMarketingConsentRequired.Response>() {

    data class Request(val profile: AXSUserProfile)

    data class Response(val isMarketingConsentRequired: Boolean)

    override fun execute(request: Request): Result<Response> =
        Result(Response(request.profile.marketingConsent == null))
}
