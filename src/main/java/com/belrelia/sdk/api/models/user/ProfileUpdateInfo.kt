package com.belrelia.sdk.api.models.user

import com.belrelia.sdk.models.AXSUserProfile

/**
 * Data about the profile that needs to be updated.
 * @param firstName New first name.
 * @param lastName New last name.
 * @param email New email.
 * @param location New location data.
 * @param isMarketingConsent New marketing consent flag.
 * @param acceptedPrivacyPolicyUrl URL of the accepted privacy policy.
 * @param acceptedTermsUrl URL of the accepted terms.
 * @param facebookInfo New info about social integration returned by Facebook.
 * @param blizzardInfo New info about social integration returned by Blizzard.
 */
data class ProfileUpdateInfo(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val location: AXSUserProfile.Location? = null,
    val isMarketingConsent: Boolean? = null,
    val acceptedPrivacyPolicyUrl: String? = null,
    val acceptedTermsUrl: String? = null,
    val facebookInfo: AXSUserProfile.Social? = null,
    val blizzardInfo: AXSUserProfile.Social? = null
)
