/*
 * Shows a star-rating dialog prefilled with a default value, logs analytics when it opens, is
 * cancelled or is submitted, and passes the submitted rating as a whole number to an optional
 * callback. Both dependencies are resolved lazily from the hosting fragment's Koin scope. onCreate
 * inflates the layout, wires the two buttons, then raises a stored show counter before logging the
 * view event, so that event reports a count that includes the current showing.
 */
package com.belrelia.android.ui.content.other.rating

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrelia.android.data.managers.AnalyticsManager
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.android.databinding.DialogAppRatingBinding
import org.koin.android.ext.android.inject

class RatingDialog(
    fragment: Fragment,
    private val defaultRating: Float,
    private val ratingChangeListener: ((rating: Int) -> Unit)? = null
) : Dialog(fragment.requireContext()) {
    /**
     * Lazy delegate, so the lookup happens on first use inside onCreate or a click handler, not
     * when the dialog is constructed.
     */
    private val localDataRepository: LocalDataRepository by fragment.inject()
    private val analytics: AnalyticsManager by fragment.inject()

    private fun trackCancelAction() {
        analytics.trackAction(
            mapOf(
                "modal.name" to "app_review_modal",
                "modal_cancel" to "1"
            )
        ) { "modal_cancel" }
    }

    /**
     * Reads the show counter when called; because onCreate increments it first, the very first
     * showing reports "1".
     */
    private fun trackOpenedAction() {
        analytics.trackAction(
            mapOf(
                "modal.name" to "app_review_modal",
                "modal_view" to "1",
                "modal_view_lt" to localDataRepository.ratingModelShowCount.toString()
            )
        ) { "modal_view" }
    }

    private fun trackSubmitAction(rating: Int) {
        analytics.trackAction(
            mapOf(
                "modal.name" to "app_review_modal",
                "modal_submit" to "1",
                "modal.rating" to rating.toString()
            )
        ) { "modal_submit" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogAppRatingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.axsDialogRatingStars.rating = defaultRating
        binding.axsDialogRatingCancelBtn.setOnClickListener {
            trackCancelAction()
            dismiss()
        }
        binding.axsDialogRatingSubmitBtn.setOnClickListener {
            val rating = binding.axsDialogRatingStars.rating
            // toInt truncates, so a half-star value such as 3.5 is logged and passed on as 3.
            trackSubmitAction(rating.toInt())
            // The callback fires only on submit and before dismiss; cancelling never invokes it.
            ratingChangeListener?.invoke(rating.toInt())
            dismiss()
        }
        localDataRepository.ratingModelShowCount += 1
        trackOpenedAction()
    }
}
