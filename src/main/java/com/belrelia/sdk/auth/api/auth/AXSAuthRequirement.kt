package com.belrelia.sdk.auth.api.auth

/**
 * Requirements for the authorization process.
 */
public sealed class AXSAuthRequirement(val optional: Boolean = false) {
    /**
     * User is required to provide the correct email.
     */
    object CorrectEmail : AXSAuthRequirement(optional = true)

    /**
     * User needs to update the password.
     */
    object UpdatePassword : AXSAuthRequirement(optional = false)

    /**
     * User is required to provide an OTP (One-Time Password).
     */
    object Otp : AXSAuthRequirement(optional = false)

    /**
     * User has requested marketing consent.
     */
    object MarketingConsent : AXSAuthRequirement(optional = false)

    /**
     * User is required to undergo migration.
     */
    object Migration : AXSAuthRequirement(optional = true)

    /**
     * User needs to verify their email.
     */
    object VerifyEmail : AXSAuthRequirement(optional = false)

    /**
     * User details related to Axs PlusId.
     * @property uid The unique identifier for the user.
     * @property plusIdInfo AXS PlusId information.
     */
    public data class PlusIdUserDetails(
        val uid: String,
        val plusIdInfo: AXSPlusIdResponse
    ) : AXSAuthRequirement(optional = false)
}
