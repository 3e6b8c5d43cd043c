/*
 * Gson reads the sign-in reply into this class. Several raw fields stay private and are exposed
 * through computed getters that fill gaps with fallbacks.
 */
package com.belrelia.sdk.api.models.user.auth

import com.google.gson.annotations.SerializedName

data class AXSSignInResponse(
    val email: String?,
    val userId: String?,
    val axsClientId: Int,
    private val name: Name?,
    val oauth: Oauth,
    @SerializedName("login_hash")
    val loginHash: String?,
    private val code: Int = 0,
    private var flashSeats: FlashSeats?,
    @SerializedName("marketing_consent")
    private val isConsent: String?,
    @SerializedName("email_verified")
    val emailVerified: Boolean?,
    @SerializedName("stale_password")
    val stalePassword: Boolean?,
    @SerializedName("last_login")
    val lastLogin: String?,
    @SerializedName("codeMessage")
    val codeMessage: String?,
    val validations: AXSAccountValidationResponse?,
    @SerializedName("email_verification")
    private val emailVerification: EmailVerification?,
) {

    /**
     * Only the text "true", in any letter case, gives true. Any other text gives false, and a
     * missing field gives null.
     */
    val consent: Boolean?
        get() = isConsent?.toBoolean()

    /**
     * Uses the top-level name first, then the FlashSeats name, then "". For example, if name is
     * null and flashSeats.name.first is "Ann", the result is "Ann".
     */
    val firstName: String
        get() = name?.first ?: flashSeats?.name?.first ?: ""

    val lastName: String
        get() = name?.last ?: flashSeats?.name?.last ?: ""

    /**
     * The !! throws when fromInt has no status for the code. The code defaults to 0.
     */
    val migrationStatus: AXSMigrationStatus
        get() = AXSMigrationStatus.fromInt(code)!!

    /**
     * A missing email_verification block reads as 0 emails sent.
     */
    val emailsSent: Int
        get() = emailVerification?.emailsCount ?: 0

    /**
     * Its name is used only as a fallback for firstName and lastName.
     */
    data class FlashSeats(
        val email: String?,
        val name: Name?,
        val mobileId: String?,
        val memberId: String?,
        val token: String?
    )

    data class EmailVerification(
        @SerializedName("emails_sent") val emailsCount: Int
    )
}
