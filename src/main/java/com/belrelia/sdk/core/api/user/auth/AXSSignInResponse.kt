/*
 * Holds a Gson-deserialized sign-in response and exposes read-only accessors over it. Tokens are
 * reached through the optional Oauth object and come back as null when it is absent. Names fall
 * back from the top-level name to the FlashSeats name, and then to an empty string. The numeric
 * code is converted into a migration status on request.
 */
package com.belrelia.sdk.core.api.user.auth

import com.google.gson.annotations.SerializedName

internal open class AXSSignInResponse {

    class FlashSeats {
        var token: String? = null
            private set

        var mobileId: String? = null
            private set

        var memberId: String? = null
            private set

        var name: Name? = null
            private set

        var email: String? = null
            private set
    }

    private class Oauth {
        @SerializedName("access_token")
        var accessToken: String? = null
            private set

        @SerializedName("refresh_token")
        var refreshToken: String? = null
            private set
    }

    var codeMessage: String? = null
        private set

    private var code: Int = 0

    var userId: String? = null
        private set

    var email: String? = null
        private set

    private var name: Name? = null

    var flashSeats: FlashSeats? = null
        private set

    private var oauth: Oauth? = null

    /**
     * Consent arrives as a string. getConsent gives true only for "true" ignoring case, false for
     * any other text, and null when the field is missing.
     */
    @SerializedName("marketing_consent")
    private var isConsent: String? = null

    /**
     * Starts empty. getAdditionalAttribute returns the first entry whose category matches, or
     * null.
     */
    internal val additionalUserAttributes: MutableList<AdditionalAttribute> = mutableListOf()

    internal fun getAdditionalAttribute(category: Int): AdditionalAttribute? {
        return additionalUserAttributes.firstOrNull { it.category == category }
    }

    fun getConsent(): Boolean? = isConsent?.toBoolean()

    /**
     * Throws for codes outside 0..8, such as 9. An absent code keeps its initial 0 and maps to
     * LOGIN_ERROR.
     */
    fun getMigrationStatus(): AXSMigrationStatus = AXSMigrationStatus.fromInt(code) ?: throw NullPointerException()

    fun getAccessToken(): String? = oauth?.accessToken

    fun getRefreshToken(): String? = oauth?.refreshToken

    /**
     * For example, with no top-level name and a FlashSeats first name present, that FlashSeats
     * value is returned.
     */
    fun getFirstName(): String = name?.first ?: flashSeats?.name?.first ?: ""

    fun getLastName(): String = name?.last ?: flashSeats?.name?.last ?: ""
}
