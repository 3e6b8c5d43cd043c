package com.belrelia.sdk.auth.legacy.analytics

import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.auth.legacy.api.auth.AXSAuthResponse

/**
 * Maps auth responses to analytics events; each method sends one named event with key-value pairs
 * taken from the response.
 */
class AuthAnalytics(private val analytics: AnalyticsProvider) {

    fun signedIn(response: AXSAuthResponse) {
        // Event name first, then pairs; the key strings are the reported field names, so renaming
        // one changes the reported data.
        analytics.trackEventWithValue(
            "signIn",

            "userId" to response.userId,
            "axsClientId" to response.clientId,

            "lastLogin" to response.lastLogin,
            "emailVerified" to response.emailVerified,
            "stalePassword" to response.stalePassword,
            "deviceVerified" to response.deviceVerified,
        )
    }

    fun accountCreated(response: AXSAuthResponse) {
        // Sends personal fields (email, names) unlike signedIn, which sends account status flags.
        analytics.trackEventWithValue(
            "createAccount",

            "userId" to response.userId,
            "axsClientId" to response.clientId,

            "email" to response.email,
            "firstName" to response.firstName,
            "lastName" to response.lastName,
            "codeMessage" to response.codeMessage,
        )
    }

}
