/*
 * Exposes sign-in, sign-up, password reset, migration email and flash account lookups as AXSCall
 * values, each wrapping one AuthApi request. Each dependency arrives as a provider function, and
 * every method calls its provider inside the block. The API and repositories are therefore fetched
 * when a block runs, not when the repository is built. Most methods pass their arguments straight
 * through. sendMigrateEmail instead falls back on the user repository's stored profile and token.
 */
package com.belrelia.sdk.core.api.user.auth

import com.belrelia.sdk.core.api.identity.IdentityRepository
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.entities.network.responses.FlashSeatsInfo
import com.belrelia.sdk.core.entities.network.responses.FlashSeatsPreferencesResponse
import com.belrelia.sdk.core.flows.AuthFlow
import com.belrelia.sdk.core.location.models.Location
import com.belrelia.sdk.core.managers.locale.LocalesRepository
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest

/**
 * Providers are invoked on every use, so each call sees whatever instance the provider returns at
 * that moment.
 */
internal class AuthRepository(
    private val authApiProvider: () -> AuthApi,
    private val userRepositoryProvider: () -> UserRepository,
    private val localesRepositoryProvider: () -> LocalesRepository,
    private val identityRepositoryProvider: () -> IdentityRepository
) {
    /**
     * Builds a new AuthFlow on every call from the user, locale and identity repositories current
     * at that time; the auth API itself is not handed to the flow.
     */
    fun startAuthFlow(): AuthFlow =
        AuthFlow(
            userRepository = userRepositoryProvider(),
            localesRepository = localesRepositoryProvider(),
            identityRepository = identityRepositoryProvider()
        )

    fun signIn(
        email: String,
        password: String
    ): AXSCall<AXSSignInResponse, AXSSignInError> =
        AXSCall {
            authApiProvider().signIn(
                email = email,
                password = password
            )
        }

    fun signInWithFacebook(
        facebookUserId: String,
        facebookAccessToken: String
    ): AXSCall<AXSSignInResponse, AXSSignInError> =
        AXSCall {
            authApiProvider().signInWithFacebook(
                facebookUserId = facebookUserId,
                facebookAccessToken = facebookAccessToken
            )
        }

    fun signInWithBlizzard(
        blizzardAccessToken: String,
        redirectUrl: String
    ): AXSCall<AXSSignInResponse, AXSSignInError> =
        AXSCall {
            authApiProvider().signInWithBlizzard(
                blizzardAccessToken = blizzardAccessToken,
                redirectUrl = redirectUrl
            )
        }

    /**
     * The accepted legal data is split into its privacy and terms URLs, and a null location is
     * forwarded unchanged.
     */
    fun signUp(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        isMarketingConsentAccepted: Boolean,
        acceptedLegalData: LocalesRepository.LegalData,
        location: Location?
    ): AXSCall<AXSSignInResponse, AXSSignInError> =
        AXSCall {
            authApiProvider().signUp(
                firstName = firstName,
                lastName = lastName,
                email = email,
                password = password,
                isMarketingConsentAccepted = isMarketingConsentAccepted,
                acceptedPrivacyUrl = acceptedLegalData.privacyUrl,
                acceptedTermsUrl = acceptedLegalData.termsUrl,
                location = location
            )
        }

    fun resetPassword(email: String): AXSCall<Unit, AXSApiError> = AXSCall {
        authApiProvider().resetPassword(
            email = email
        )
    }

    fun sendMigrateEmail(email: String? = null, userToken: String? = null): AXSCall<Unit, AXSApiError> =
        AXSCall {
            // An explicit email wins; otherwise the stored profile's email is used, which is null
            // when no profile is held.
            val userEmail = email ?: userRepositoryProvider().profile?.email
            // Same precedence for the token: the argument first, then the stored access token's
            // value.
            val accessToken = userToken ?: userRepositoryProvider().accessToken?.accessToken
            // Both values must be non-null. For example, a caller passing only an email while no
            // token is stored gets the error branch, and no API request is sent.
            if (userEmail != null && accessToken != null ) {
                authApiProvider().sendMigrateEmail(
                    email = userEmail,
                    userToken = accessToken
                )
            } else {
                // Without an email or a token the user is treated as not authorized
                AXSRequest<Unit, AXSApiError>(
                    null,
                    AXSAuthorizationApiError().with { },
                    0
                )
            }

        }

    /**
     * The member list is forwarded as given; failures use AXSAuthorizationApiError rather than the
     * generic AXSApiError.
     */
    fun getFlashAccounts(memberIds: List<FlashSeatsInfo>): AXSCall<FlashSeatsPreferencesResponse, AXSAuthorizationApiError> =
        AXSCall {
            authApiProvider().getFlashAccounts(memberIds)
        }
}
