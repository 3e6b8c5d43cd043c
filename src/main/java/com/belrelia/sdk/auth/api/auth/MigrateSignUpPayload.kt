/*
 * Adds name, policy and terms strings, marketing consent and an optional location to the fields of
 * SignInPayload.
 */
package com.belrelia.sdk.auth.api.auth

import com.belrelia.sdk.shared.models.AXSLocation

/**
 * The first six parameters are not properties here; they pass to SignInPayload in the same order.
 */
class MigrateSignUpPayload(
    email: String,
    password: String,
    axsClientId: Int,
    type: String,
    client_id: String,
    client_secret: String,
    val name: Name,
    val privacy_policy: String,
    val terms_conditions: String,
    val marketing_consent: Boolean,
    val location: AXSLocation?
): SignInPayload(email, password, axsClientId, type, client_id, client_secret)
