/*
 * Reports the app-rating modal being shown, submitted or cancelled as analytics actions. Each
 * event carries the shared modal name, plus a flag entry keyed by its own action name and set to
 * "1". The same action name is passed as the tracked action.
 */
package com.belrelia.android.ui.content.discovery

import com.belrelia.android.data.managers.AnalyticsManager
import com.belrelia.android.data.managers.AppRatingManager

class DiscoveryAnalytics(private val analytics: AnalyticsManager, private val appRatingManager: AppRatingManager) {

    /**
     * The show count is read when this runs, so the reported value depends on when the caller
     * updates it relative to this call.
     */
    fun ratingDialogOpened(){
        analytics.trackAction(
            data = mapOf(
                AnalyticsManager.axsAnalyticsParamModalNameKey to AnalyticsManager.axsAnalyticsParamModalNameValue,
                AnalyticsManager.axsAnalyticsActionReviewModalAppears to "1",
                AnalyticsManager.axsAnalyticsParamModalViewImpressionsKey to appRatingManager.getRatingModalShowCount().toString()
            )
        ){ axsAnalyticsActionReviewModalAppears}
    }
    /**
     * The rating is sent as its decimal string, for example 4 becomes "4", with no range check
     * here.
     */
    fun ratingDialogSubmitted(rating: Int){
        analytics.trackAction(
            data = mapOf(
                AnalyticsManager.axsAnalyticsParamModalNameKey to AnalyticsManager.axsAnalyticsParamModalNameValue,
                AnalyticsManager.axsAnalyticsActionReviewModalSubmitted to "1",
                AnalyticsManager.axsAnalyticsParamModalRatingKey to rating.toString()
            )
        ){ axsAnalyticsActionReviewModalSubmitted}
    }

    /**
     * Unlike the other two events, this one carries only the modal name and the cancel flag.
     */
    fun ratingDialogCancelled(){
        analytics.trackAction(
            data = mapOf(
                AnalyticsManager.axsAnalyticsParamModalNameKey to AnalyticsManager.axsAnalyticsParamModalNameValue,
                AnalyticsManager.axsAnalyticsActionReviewModalCancelled to "1"
            )
        ){ axsAnalyticsActionReviewModalCancelled}
    }

}
