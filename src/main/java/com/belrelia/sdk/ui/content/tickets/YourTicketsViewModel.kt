/*
 * Gives the tickets screen values read once at construction from the region and feature-flag
 * sources. It also offers on-demand lookups of the user's email and of legal text from the
 * supported locales. Because the patents URL and Apple message are property initializers, those
 * sources must be able to answer when the view model is created.
 */
package com.belrelia.sdk.ui.content.tickets

import com.belrelia.sdk.features.FeatureFlag
import com.belrelia.sdk.features.FeatureFlagData
import com.belrelia.sdk.features.FeatureFlagManager
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.IO
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.locales.GetSupportedLocales
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import kotlinx.coroutines.withContext

class YourTicketsViewModel(
    private val getCurrentUserProfile: GetCurrentUserProfile,
    getCurrentRegion: GetCurrentRegion,
    featureFlagManager: FeatureFlagManager,
    private val getSupportedLocales: GetSupportedLocales,
) : BaseViewModel() {

    /**
     * Read once, so the URL does not follow later region changes.
     */
    val patentsUrl = (getCurrentRegion(GetCurrentRegion.Request()).data as GetCurrentRegion.Response).region.patentsUrl
    var askedForAuth = false
    /**
     * Null when the flag has no data or an empty message; escaped newline pairs in the message
     * become real line breaks.
     */
    val appleEventMessage = (featureFlagManager.getFeatureData(FeatureFlag.AppleRegistration) as FeatureFlagData.AppleData?)
        ?.message
        ?.takeIf { it.isNotEmpty() }
        ?.replace("\\n", "\n")

    fun getUserEmail(): String = getCurrentUserProfile(GetCurrentUserProfile.Request()).data!!.profile.email

    /**
     * Runs on the IO dispatcher and yields null when there is no legal data; otherwise it yields
     * whatever the selector picks.
     */
    suspend fun loadLegal(selector: (AXSLegalData) -> String?) = withContext(IO) {
        getSupportedLocales(GetSupportedLocales.Request())
            .data
            ?.legals
            ?.let { selector.invoke(it) }
    }
}
