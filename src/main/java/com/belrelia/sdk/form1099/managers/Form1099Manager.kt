/*
 * Tracks whether the signed-in user must fill in a 1099 form. It caches the answer with a
 * timestamp and publishes it through a StateFlow. Signing in forces a reload. Otherwise
 * get1099Status calls the repository only when there is no cache, the timestamp is zero, or more
 * than an hour has passed. shouldFillForm and reloadStatus combine the cached flag with a region
 * check, and only US is listed. The form URL is picked by SDK environment.
 */
package com.belrelia.sdk.form1099.managers

import android.content.Context
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.auth.models.AXSUserProfile
import com.belrelia.sdk.auth.providers.SignInTracker
import com.belrelia.sdk.form1099.R
import com.belrelia.sdk.form1099.api.Form1099Repository
import com.belrelia.sdk.form1099.cache.CacheManager
import com.belrelia.sdk.form1099.models.AXSForm1099Data
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSEnvironment
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.time.TimeProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class Form1099Manager internal constructor(
    private val context: Context,
    internal val cache: CacheManager,
    private val config: AXSSdk.Config,
    internal val profileManager: ProfileManager,
    internal val repository: Form1099Repository,
    internal val timeProvider: TimeProvider
) : SignInTracker {

    /**
     * Seeded from the cache so collectors see the last known status before any network call.
     */
    private val _form1099Data = MutableStateFlow(cache.form1099Data)
    val form1099Data: StateFlow<AXSForm1099Data?> = _form1099Data.asStateFlow()

    override fun onSignedIn(profile: AXSUserProfile) {
        // Uses the new profile's token directly and bypasses the one-hour throttle.
        get1099Status(profile.token, true).execute(null)
    }

    // Returns true if user must fill 1099 form
    fun get1099Status(token: AXSAccessToken? = null, forceReload: Boolean = false): AXSPendingResult<Boolean> = AXSPendingResult {
        // With no explicit token and no stored profile, the result is false and neither cache nor
        // flow is touched.
        val resolvedToken = token ?: profileManager.getProfile()?.token ?: return@AXSPendingResult Result.success(false)
        val now = timeProvider.currentTimeInMillis

        if (forceReload || updateRequired(now)) {
            // If the call returns no data, nothing is written, and the result below falls back to
            // whatever was cached before.
            repository.mustAgreeWith1099(resolvedToken).execute()?.data?.let { response ->
                val data = cache.form1099Data?.copy(lastUpdated = now, isRequired = response)
                    ?: AXSForm1099Data(now, response)
                // Cache and flow are updated together so observers and later cache reads agree;
                // copy keeps any other cached fields.
                cache.form1099Data = data
                _form1099Data.value = data
            }
        }

        // Read back from the cache, so a missing cache gives false.
        Result.success(cache.form1099Data?.isRequired == true)
    }

    val explanationUrl: String
        get() = context.getString(R.string.axs_url_form_1099_explanation)
    val form1099Url: String
        get() = context.getString(
            if (config.environment == AXSEnvironment.PRODUCTION) R.string.axs_url_form_1099_prod else R.string.axs_url_form_1099_qa
        )

    /**
     * Uses only the cached flag and never triggers a reload.
     */
    fun shouldFillForm(region: AXSRegionData) =
        is1099FormApplicableForRegion(region) &&
                (cache.form1099Data?.isRequired == true)

    fun is1099FormApplicableForRegion(region: AXSRegionData): Boolean {
        return region in FORM_1099_REGIONS
    }

    private fun updateRequired(currentTime: Long): Boolean {
        val cached = cache.form1099Data ?: return true
        // Example: lastUpdated 1,000,000 and now 4,600,000 differ by exactly 3,600,000, which is
        // not greater than the threshold, so there is no reload; one millisecond later there is.
        return cached.lastUpdated == 0L || currentTime - cached.lastUpdated > FORM_1099_MIN_THRESHOLD
    }

    suspend fun reloadStatus(forced : Boolean, region: AXSRegionData): Boolean {
        // Refreshes only when the cached flag already says required for an applicable region;
        // otherwise it returns false with no call.
        return if (shouldFillForm(region)) {
            // getOrThrow rethrows a failure from the status lookup to the suspending caller.
            get1099Status(forceReload = forced).execute().getOrThrow()
        } else {
            false
        }
    }

    companion object {
        private const val FORM_1099_MIN_THRESHOLD = 3600000  // 1 hour in ms

        private val FORM_1099_REGIONS = listOf(
            AXSRegionData.US
        )
    }
}
