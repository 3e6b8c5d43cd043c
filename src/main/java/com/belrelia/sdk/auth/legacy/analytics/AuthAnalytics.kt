/*
 * Turns sign-in and account-creation responses into named analytics events, passing selected
 * response fields as key-value pairs to the injected AnalyticsProvider.
 */
package com.belrelia.sdk.auth.legacy.analytics

import com.belrelia.sdk.analytics.AnalyticsProvider
// The sign-in response that the auth manager reports (the legacy layer's AXSAuthResponse is not in the sources).
import com.belrelia.sdk.auth.api.auth.AXSSignInResponse as AXSAuthResponse

internal class AuthAnalytics(private val analytics: AnalyticsProvider) {

    /**
     * Reports the event named "signIn". deviceVerified is read through a safe call, so it is null
     * when the response has no validations.
     */
    fun signedIn(response: AXSAuthResponse) {
        analytics.trackEventWithValue(
            "signIn",

            "userId" to response.userId,
            "axsClientId" to response.axsClientId,

            "lastLogin" to response.lastLogin,
            "emailVerified" to response.emailVerified,
            "stalePassword" to response.stalePassword,
            "deviceVerified" to response.validations?.deviceVerified,
        )
    }

    /**
     * Reports the event named "createAccount". It sends profile fields and codeMessage in place of
     * the login-state flags that signedIn sends.
     */
    fun accountCreated(response: AXSAuthResponse) {
        analytics.trackEventWithValue(
            "createAccount",

            "userId" to response.userId,
            "axsClientId" to response.axsClientId,

            "email" to response.email,
            "firstName" to response.getFirstName(),
            "lastName" to response.getLastName(),
            "codeMessage" to response.codeMessage,
        )
    }

}
