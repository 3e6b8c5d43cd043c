/*
 * Sends screen views and user actions to Adobe Mobile Analytics. Every event carries extra context
 * data: the app type and whether a member is logged in. The constructor configures the SDK before
 * any tracking call can run, and pause and resume stop and restart lifecycle data collection. Both
 * tracking methods take a lambda whose receiver is the companion, so callers can name a constant
 * unqualified. The lambda's result and the merged context data then go to the matching Adobe call.
 */
package com.belrelia.android.data.managers

import android.content.Context
import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import com.belrelia.sdk.auth.managers.ProfileManager

/**
 * Manager for tracking analytics metrics using Adobe's SDK.
 */
class AnalyticsManager(context: Context, private val profileManager: ProfileManager) {

    /**
     * The application context is used rather than the given one, so the SDK config does not hold
     * on to whichever component built this manager.
     */
    init {
        Config.setContext(context.applicationContext)
        Config.setDebugLogging(false)
    }

    /**
     * Lifecycle data stays paused until resume is called.
     */
    fun pause() = Config.pauseCollectingLifecycleData()

    fun resume() = Config.collectLifecycleData()

    /**
     * The lambda is evaluated once per call. For example, { axsAnalyticsPageHome } yields "home
     * page" as the tracked state name.
     */
    fun trackScreen(data: Map<String, String>? = null, keyProvider: Companion.() -> String) {
        Analytics.trackState(keyProvider(Companion), buildContextData(data))
    }

    /**
     * Works like trackScreen, but the lambda's string is the action name rather than a state.
     */
    fun trackAction(data: Map<String, String>? = null, action: Companion.() -> String) {
        Analytics.trackAction(action(Companion), buildContextData(data))
    }

    /**
     * The caller's map is copied, so it is never mutated and read-only maps from mapOf are
     * accepted; null gives an empty map. The fixed keys are written after the copy, so appType,
     * memberID and loggedInStatus override caller entries with the same keys.
     */
    private fun buildContextData(data: Map<String, String>?): Map<String, String> =
        (data?.let { HashMap(data) } ?: hashMapOf<String, String>()).apply {
            this["appType"] = "android"
            // Member Info
            profileManager.getProfile()?.id?.let { memberId ->
                this["memberID"] = memberId
                // This runs only when both the profile and its id are non-null; otherwise the run
                // branch marks the user not logged in and sends no memberID.
                this["loggedInStatus"] = "logged in"
            } ?: run {
                this["loggedInStatus"] = "not logged in"
            }
        }

    /**
     * Holds page names for trackScreen, action names for trackAction, and context-data keys and
     * values.
     */
    companion object {
        // Screen name constants
        const val axsAnalyticsPageHome = "home page"
        const val axsAnalyticsPageSearchBegin = "begin search page"
        const val axsAnalyticsPageSearchResult = "search result page"
        const val axsAnalyticsPageEventDetail = "event detail page"
        const val axsAnalyticsPageCategoryFilter = "category filter page"
        const val axsAnalyticsPageChangeLocation = "change location page"
        const val axsAnalyticsPageCalendar = "calendar page"
        const val axsAnalyticsPageArtistDetail = "artist detail page"
        const val axsAnalyticsPageVenueDetail = "venue detail page"

        const val axsAnalyticsParamModalViewImpressionsKey = "modal_view_lt"
        const val axsAnalyticsActionReviewModalAppears = "modal_view"
        const val axsAnalyticsActionReviewModalCancelled = "modal_cancel"
        const val axsAnalyticsActionReviewModalSubmitted = "modal_submit"
        const val axsAnalyticsParamModalRatingKey = "modal.rating"
        const val axsAnalyticsParamModalNameKey = "modal.name"
        const val axsAnalyticsParamModalNameValue = "app_review_modal"
        const val axsAnalyticsParameterKeySearchTerm = "search_term"
        const val axsAnalyticsActionHomePullDownRefresh = "pull_down_refresh"
        const val axsAnalyticsActionHomeSearchTapped = "home_search_pressed"
        const val axsAnalyticsActionSearchEntered = "search_term_entered"
        const val axsAnalyticsActionLocationChanged = "change_location"

        const val axsAnalyticsPageOnboarding1 = "onboarding:findfun"
        const val axsAnalyticsPageOnboarding2 = "onboarding:mobileid"
        const val axsAnalyticsPageOnboarding3 = "onboarding:sendsell"
        const val axsAnalyticsPageOnboarding4 = "onboarding:picksoffers"
        const val axsAnalyticsValueOnboarding = "onboarding"
        const val axsAnalyticsParamKeyOnboardingPageName = "page.name"
        const val axsAnalyticsParamKeyOnboardingSiteSection = "page.siteSection"
        const val axsAnalyticsActionOnboardingSkip = "onboarding_skip"
        const val axsAnalyticsActionOnboardingDone = "onboarding_done"
    }
}
