/*
 * Extends the sign-in payload with sign-up fields: names, accepted policy and terms, marketing
 * consent and an optional location.
 */
package com.belrelia.sdk.core.api.user.auth

import com.belrelia.sdk.core.location.models.Location

internal class MigrateSignUpPayload(
    email: String,
    password: String,
    axsClientId: Int,
    type: String,
    client_id: String,
    client_secret: String,
    val firstName: String,
    val lastName: String,
    val privacy_policy: String,
    val terms_conditions: String,
    val marketing_consent: Boolean,
    val location: Location?
) : SignInPayload(email, password, axsClientId, type, client_id, client_secret) {
    /**
     * Computed once at construction, repeating the two name fields as one nested value.
     */
    val name: Name = Name(firstName, lastName)
}
