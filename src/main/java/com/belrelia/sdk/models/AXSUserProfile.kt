package com.belrelia.sdk.models

/**
 * The signed-in user's account: identity, contact data, accepted terms, linked social and Flash
 * accounts, and the token the profile was loaded with.
 */
data class AXSUserProfile(
    val id: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: AXSAccountPhoneNumber?,
    val otpSetUp: Boolean?,
    val emailVerificationSupported: Boolean,
    val marketingConsent: Boolean?,
    val tocVersion: String?,
    val pp2Version: String?,
    val isNative: Boolean,
    val facebookInfo: Social?,
    val blizzardInfo: Social?,
    val location: Location?,
    val token: AXSAccessToken,
    val communications: List<CommunicationInfo>,
    val ageRestrictionData: List<CovidNoticeAcceptedInfo>,
    val isTempAccount: Boolean,
    val linkedFlashUsers: List<AXSFlashUser>,
    val linkedFlashUser: AXSFlashUser?,
    /** The user's customer accounts (for the 1099 form), when they were loaded with the profile. */
    val customersInfo: List<AXSCustomerInfo>? = null,
) {
    /**
     * An account of a social network linked to the profile.
     */
    data class Social(val id: String, val isActive: Boolean)

    data class Location(val postalCode: String?, val lat: Double?, val lng: Double?)

    /**
     * A communication the user can opt in to, and whether they did.
     */
    data class CommunicationInfo(val id: String, val acceptedByUser: Boolean)

    /**
     * When (seconds since the epoch) the user accepted the health notice of a region.
     */
    data class CovidNoticeAcceptedInfo(val key: String, val date: Long, val region: String?)
}
