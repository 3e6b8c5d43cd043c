/*
 * Holds a user's account and preference details as one immutable value, reusing profile types for
 * phone, social links, location and communications alongside its own attribute list.
 */
package com.belrelia.sdk.api.models.user

import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSUserProfile

/**
 * As a data class it gets value-based equals, hashCode, toString and copy; properties typed with
 * "?" may be null, while the remaining values and both lists must be supplied non-null.
 */
data class UserPreferenceResponse(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: AXSAccountPhoneNumber?,
    val otpSetUp: Boolean?,
    val emailVerificationSupported: Boolean,
    val isMarketingConsent: Boolean?,
    val acceptedPrivacyPolicyUrl: String?,
    val acceptedTermsUrl: String?,
    val isNative: Boolean,
    val facebookInfo: AXSUserProfile.Social?,
    val blizzardInfo: AXSUserProfile.Social?,
    val location: AXSUserProfile.Location?,
    val communications: List<AXSUserProfile.CommunicationInfo>,
    val attributes: List<UserAttribute>,
)
