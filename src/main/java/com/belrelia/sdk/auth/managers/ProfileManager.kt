package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.auth.api.auth.AXSProfileUpdateInfo
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.usecases.user.profile.LoadUserProfile
import com.belrelia.sdk.usecases.user.profile.SaveUserProfile
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.net.HttpCookie

/**
 * Holds the signed-in user's profile, kept in the SDK's cache; null while no user is signed in.
 * Loading, saving and storing it go through the SDK's user profile calls (P1), which the host starts
 * in its Koin context with the SDK's modules (KoinComponent's context).
 */
class ProfileManager(private val cacheManager: CacheManager) : KoinComponent {

    private val _profileFlow = MutableStateFlow(cacheManager.userProfile)

    /** The stored profile as this manager last stored it (seeded from the cache). */
    val profileFlow: StateFlow<AXSUserProfile?> = _profileFlow.asStateFlow()

    @get:JvmName("currentProfile")
    val profile: AXSUserProfile? get() = getProfile()

    fun getProfile(): AXSUserProfile? = cacheManager.userProfile

    /** Loads the profile of the user that [token] belongs to (with its customers), without storing it. */
    suspend fun loadUserProfile(token: AXSAccessToken): Result<AXSUserProfile> {
        val result = get<LoadUserProfile>().invoke(LoadUserProfile.Request(token))
        return result.data?.let { Result.success(it.profile) }
            ?: Result.failure(result.error?.e ?: IllegalStateException("profile not loaded (${result.error?.responseCode})"))
    }

    /** Stores [profile] as the signed-in user's (null signs out). */
    fun storeUserProfile(profile: AXSUserProfile?) {
        get<StoreUserProfile>().invoke(StoreUserProfile.Request(profile))
        _profileFlow.value = profile
    }

    /** Loads the profile with [token] and stores it. */
    fun reloadUserProfile(token: AXSAccessToken) = AXSPendingResult {
        loadUserProfile(token).onSuccess { storeUserProfile(it) }
    }

    /** Sends the changed fields; the profile that the server answers with is stored and given back. */
    fun saveUserProfile(info: AXSProfileUpdateInfo, token: AXSAccessToken) = AXSPendingResult {
        val update = ProfileUpdateInfo(
            firstName = info.firstName,
            lastName = info.lastName,
            email = info.email,
            location = info.location?.let { AXSUserProfile.Location(it.postalCode, it.latitude, it.longitude) },
            isMarketingConsent = info.isMarketingConsent,
            acceptedPrivacyPolicyUrl = info.acceptedPrivacyPolicyUrl,
            acceptedTermsUrl = info.acceptedTermsUrl,
            facebookInfo = info.facebookInfo,
            blizzardInfo = info.blizzardInfo,
        )
        val result = get<SaveUserProfile>().invoke(SaveUserProfile.Request(update, token, cacheManager.authOtpCookie))
        result.data?.profile?.let {
            _profileFlow.value = it
            Result.success(it)
        } ?: Result.failure(result.error?.e ?: IllegalStateException("profile not saved (${result.error?.responseCode})"))
    }

    /**
     * How a user who has just signed in (or up, [signedUp]) is opted in to the communications after the sign-in. The
     * profile here carries no communication choices (the sources declare none) and the notifications setup that would
     * ask for them (auth.ui.notifications) is not in the sources, so none is required.
     */
    fun getCommunicationsOptInState(signedUp: Boolean): CommunicationOptInState = CommunicationOptInState.NotRequired

    /** Opts the signed-in user in to the communications without asking: with no choices to save (see above), nothing is sent. */
    fun autoOptInForNotifications() = AXSPendingResult { Result.success(Unit) }
}

// Formats the cookie as name=value followed by its domain and path.
private fun HttpCookie.toCookieString() =
    "${name}=${value}; Domain=${domain}; Path=${path}"
