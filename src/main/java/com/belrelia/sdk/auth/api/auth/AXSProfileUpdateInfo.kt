package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.shared.models.AXSLocation

/**
 * The profile fields to change; a null field is left as it is (UserProfileInfoSerializer writes
 * the request body).
 */
data class AXSProfileUpdateInfo(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val isMarketingConsent: Boolean? = null,
    val acceptedPrivacyPolicyUrl: String? = null,
    val acceptedTermsUrl: String? = null,
    val location: AXSLocation? = null,
    val facebookInfo: AXSUserProfile.Social? = null,
    val blizzardInfo: AXSUserProfile.Social? = null,
)
