/*
 * Holds a sign-in response parsed with Gson, where annotated fields map snake_case JSON keys. It
 * derives convenience values: the count of verification emails sent, the consent flag, the
 * migration status, and first and last names that fall back to the nested flash-seat data.
 */
package com.belrelia.sdk.auth.api.auth

import com.google.gson.annotations.SerializedName

internal data class AXSSignInResponse(
    val email: String?,
    val userId: String?,
    val axsClientId: Int,
    private val name: Name?,
    val oauth: Oauth,
    @SerializedName("login_hash") val loginHash: String?,
    private val code: Int = 0,
    private var flashSeats: FlashSeats?,
    @SerializedName("marketing_consent") private val isConsent: String?,
    @SerializedName("email_verified") val emailVerified: Boolean?,
    @SerializedName("stale_password") val stalePassword: Boolean?,
    val validations: AXSAccountValidationResponse?,
    @SerializedName("last_login") val lastLogin: String?,
    @SerializedName("codeMessage") val codeMessage: String?,
    @SerializedName("email_verification") private val emailVerification: EmailVerification?
) {

    val emailsSent: Int
        get() {
            // A missing verification block yields 0 rather than null.
            return emailVerification?.emailsCount ?: 0
        }

    fun getConsent(): Boolean? {
        // String.toBoolean is true only for "true" in any letter case, so any other text gives
        // false; null stays null.
        return isConsent?.toBoolean()
    }

    data class EmailVerification(
        @SerializedName("emails_sent") val emailsCount: Int
    )

    data class FlashSeats(
        val email: String?,
        val name: Name?,
        val mobileId: String?,
        val memberId: String?,
        val token: String?
    )

    fun getMigrationStatus(): AXSMigrationStatus {
        return AXSMigrationStatus.fromInt(code)!!
    }

    fun getFirstName(): String {
        // The top-level name wins, the flash-seat name is used only when that part is null, and
        // the result is an empty string if both are absent.
        return name?.first ?: flashSeats?.name?.first ?: ""
    }

    fun getLastName(): String {
        return name?.last ?: flashSeats?.name?.last ?: ""
    }
}
