package com.belrelia.sdk.repositories.impl.user.auth

import com.belrelia.sdk.api.models.user.auth.Name
import com.belrelia.sdk.models.AXSLocation

/** The body of a password sign-in (U1). */
internal data class SignInPayload(
    val username: String,
    val password: String,
    val clientId: String,
    val clientGroup: Int,
    val merchantIdentifier: String,
    val clientSecret: String
)

/** The body of a sign-in with an Apple id code (U1). */
internal data class AppleSignInPayload(
    val appleIdCode: String,
    val redirectUrl: String,
    val clientId: String,
    val clientSecret: String
)

/** The body of a sign-in with a Blizzard identity token (U1). */
internal data class BlizzardSignInPayload(
    val identityToken: String,
    val redirectUrl: String,
    val clientId: String,
    val clientSecret: String
)

/** The body of a sign-in with a Facebook login (U1). */
internal data class FacebookSignInPayload(
    val loginId: String,
    val token: String,
    val clientId: String,
    val clientSecret: String
)

/** The body of a sign-up (U2). */
internal data class MigrateSignUpPayload(
    val username: String,
    val password: String,
    val clientId: String,
    val clientGroup: Int,
    val merchantIdentifier: String,
    val clientSecret: String,
    val name: Name,
    val acceptedPrivacyUrl: String,
    val acceptedTermsUrl: String,
    val acceptedTerms: Boolean,
    val location: AXSLocation?
)

/** The body of a reset password request (U3). */
internal data class ForgetPasswordPayload(
    val email: String,
    val locale: String
)

/** The body of a Flash accounts request (U9): the member ids of each region. */
internal data class GetFsPrefsPayload(
    val users: Map<String, List<Long>>
)
