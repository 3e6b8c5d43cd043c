/*
 * Completes a sign-in once the auth requirements are known. It stops early while mandatory
 * requirements remain or no access token is present. Otherwise it obtains a user profile and
 * resolves marketing consent into one of three states: the manual state returns pending with a
 * MarketingConsent requirement added, and the auto state saves consent on the user's behalf. The
 * profile is then stored, a 1099 status refresh is started without waiting for it, and identity
 * linking is scheduled before the final response.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.api.models.user.auth.AuthStatus
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase.Result
import com.belrelia.sdk.usecases.locales.GetSupportedLocales
import com.belrelia.sdk.usecases.locales.IsMarketingConsentSupported
import com.belrelia.sdk.usecases.user.auth.social.IsMarketingConsentRequired
import com.belrelia.sdk.usecases.user.profile.LoadUserProfile
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile
import com.belrelia.sdk.usecases.user.profile.form1099.Get1099Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class FinishAuthProcess(
    private val loadUserProfile: LoadUserProfile,
    private val storeUserProfile: StoreUserProfile,
    private val isMarketingConsentRequired: IsMarketingConsentRequired,
    private val isMarketingConsentSupported: IsMarketingConsentSupported,
    private val getSupportedLocales: GetSupportedLocales,
    private val saveMarketingConsent: SaveMarketingConsent,
    private val get1099Status: Get1099Status,
    private val linkIdentityJob: LinkIdentityJob
) : AsyncUseCase<FinishAuthProcess.Request, FinishAuthProcess.Response> () {

    data class Request(
        val profile: AXSUserProfile? = null,
        val requirements: Set<AXSAuthRequirement>,
        val token: AXSTempToken
    )

    data class Response(
        val status: AuthStatus,
        val requirements: Set<AXSAuthRequirement>
    )

    override suspend fun execute(request: Request): Result<Response> {
        val requirements = request.requirements.toMutableSet()
        /**
         * Only the AccessToken variant yields a token; any other AXSTempToken type becomes null
         * and leads to the early pending return.
         */
        val token = (request.token as? AXSTempToken.AccessToken)?.token
        /**
         * Optional requirements do not block, so a set holding only optional entries passes this
         * check.
         */
        val hasPendingRequirements = requirements.any{ requirement -> !requirement.optional}

        // Return early if mandatory requirements remain or no access token is provided
        if(hasPendingRequirements || token == null) {
            return Result<Response>(
                Response(
                    status = AuthStatus.HasPendingRequirements,
                    requirements = requirements
                ),
                null
            )
        }


        var profile = request.profile

        // If profile not provided, load
        if(profile == null) {
            val loadResult = loadUserProfile(LoadUserProfile.Request(token))
            // A failed load returns its error with no data, so nothing is stored or launched.
            profile = loadResult.data?.profile ?: return Result(null, loadResult.error)
        }

        // Check if marketing consent is required
        when(getMarketingConsentState(profile)) {
            MarketingConsentState.RequiredManualConsent -> {
                requirements.add(AXSAuthRequirement.MarketingConsent)
                return Result(
                    Response(
                        status = AuthStatus.HasPendingRequirements,
                        requirements = requirements
                    ),
                    null
                )
            }
            MarketingConsentState.RequiredAutoConsent -> {
                // Give consent on the user's behalf using the supported legals
                val supportedLegals = getSupportedLocales(GetSupportedLocales.Request()).data?.legals
                // If no legals come back, consent is skipped and the current profile is kept; a
                // save result without data also falls back to the current profile.
                if(supportedLegals != null) {
                    profile = saveMarketingConsent(SaveMarketingConsent.Request(
                        token = token,
                        legals = supportedLegals,
                        consentFromProfile = true
                    )).data?.profile ?: profile
                }
            }
            else -> {}
        }
        /**
         * The new scope is built from the caller's coroutine context, so the refresh runs as a
         * separate coroutine and execute continues without awaiting its result.
         */
        CoroutineScope(coroutineContext).launch {
            get1099Status(Get1099Status.Request(
                token = token,
                forceReExecute = true
            ))
        }

        // Persist profile
        storeUserProfile(StoreUserProfile.Request(profile))
        linkIdentityJob.scheduleIdentityLinking()

        /**
         * This reads the original request set, not the mutable copy; for example, a request
         * carrying only optional requirements still ends as HasPendingRequirements, after the
         * profile has been stored.
         */
        val hasAnyRequirements = request.requirements.isNotEmpty()

        return Result(
            Response(
                status = if(hasAnyRequirements) AuthStatus.HasPendingRequirements else AuthStatus.Authenticated,
                requirements = requirements
            ),
            null
        )
    }

    enum class MarketingConsentState {
        NotRequired,
        RequiredManualConsent,
        RequiredAutoConsent
    }

    /**
     * Both checks use a non-null assertion on data, so a result without data throws here instead
     * of being returned as an error.
     */
    private fun getMarketingConsentState(profile: AXSUserProfile) : MarketingConsentState {
        val isRequiredResult = isMarketingConsentRequired(IsMarketingConsentRequired.Request(profile))
        val isRequired = isRequiredResult.data!!.isMarketingConsentRequired

        val isSupportedResult = isMarketingConsentSupported(IsMarketingConsentSupported.Request())
        val isSupported = isSupportedResult.data!!.isSupported

        // Manual consent is chosen only when consent is both required and supported; required but
        // unsupported falls to auto consent.
        return if(isRequired && isSupported) {
            // Marketing consent required; the user has to consent manually
            MarketingConsentState.RequiredManualConsent
        } else if (isRequired) {
            // Marketing consent required but not supported; need to set this to true behind the scenes.
            MarketingConsentState.RequiredAutoConsent
        } else {
            // Marketing consent not required
            MarketingConsentState.NotRequired
        }
    }
}
