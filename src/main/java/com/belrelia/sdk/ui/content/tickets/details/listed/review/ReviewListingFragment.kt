/*
 * Shows one existing ticket listing on the shared listing-details screen and lets the user retract
 * it. The view model is built from the navigation arguments. A result model scoped to the activity
 * carries the retraction outcome to later screens. Pressing retract asks for confirmation and then
 * calls the view model's retract. The fragment watches the operation progress, swapping the
 * retract button for a spinner while loading and showing a success or error dialog once it
 * settles; success flags the retraction, forces an order history reload and navigates back to
 * order details.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed.review

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeInvisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.content.tickets.details.listed.ListingDetailsFragment
import com.belrelia.sdk.ui.content.tickets.details.listed.ListingDetailsViewModel.ListingInfo
import com.belrelia.sdk.ui.content.tickets.details.listed.ListingDetailsViewModel.OperationResult
import com.belrelia.sdk.ui.template.AXSEventView
import java.util.TimeZone
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReviewListingFragment :
    ListingDetailsFragment<ReviewListingViewModel>() {

    private val args: ReviewListingFragmentArgs by navArgs()
    /**
     * Scoped to the activity rather than this fragment, so the isRetracted flag set here can still
     * be read after this fragment leaves the back stack.
     */
    private val resultModel: ReviewListingResultViewModel by activityViewModel()

    override val model: ReviewListingViewModel by viewModel {
        // Order matters: orderId and listingId go to the view model constructor as its first two
        // arguments.
        parametersOf(args.orderId, args.listingId)
    }
    override val title = R.string.axs_listing_details_title

    init {
        configureFragment {
            layout = R.layout.axs_tickets_listing_details_fragment
            homeIcon = R.drawable.axs_ic_toolbar_back
            toolbarVisible = true
            botBarVisible = false
        }
    }

    override fun initWithData(data: ListingInfo) {
        super.initWithData(data)
        // The status line is shown only when the listing has a creation date, but its text below
        // is set either way.
        binding.axsListingDetailsStatus.makeVisibleOrGone(data.created.date != null)
        // The creation date and time are formatted in the device's default time zone; if no zone
        // label can be derived, the suffix is an empty string.
        val timezone = TimeZone.getDefault().id
        binding.axsListingDetailsStatus.text = getString(
            R.string.axs_listing_details_created_date_format,
            data.created.format(getEventDateFormat(timezone)), data.created.format(getEventTimeFormat(timezone)),
            AXSEventView.getTimeZone(data.created.copy(timeZone = timezone)) ?: ""
        )
    }

    private fun handleListingOperationResult(data: OperationResult?) {
        when (data) {
            is OperationResult.Success -> {
                // This dialog cannot be cancelled, so the user has to press OK, and that is the
                // only path that records the retraction and leaves the screen.
                AlertDialog.Builder(context)
                    .setTitle(R.string.axs_listing_notification_success_title).setCancelable(false)
                    .setMessage(R.string.axs_listing_notification_listing_deleted)
                    .setNeutralButton(R.string.axs_app_ok) { _, _ ->
                        resultModel.isRetracted.value = true
                        appModel.reloadOrderHistory(force = true)
                        getNavController().navigateUp(R.id.axs_order_details, true)
                    }.show()
            }
            is OperationResult.Error -> {
                // A null or blank message falls back to the generic retract error; for example, a
                // message of only spaces shows the default string.
                val message =
                    data.message?.takeIf { it.isNotBlank() } ?: getString(R.string.axs_listing_retract_error)
                // OK calls resetOperationProgress, and because loading has stopped, the retract
                // button is visible again for another attempt.
                AlertDialog.Builder(context).setCancelable(false)
                    .setMessage(message).setNeutralButton(R.string.axs_app_ok) { _, _ ->
                        model.resetOperationProgress()
                    }.show()
            }
            // Null data means no operation result exists yet, so no dialog is shown.
            null -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden with invisible rather than gone, so the button still takes its space in the
        // layout.
        binding.axsListingDetailsListBtn.makeInvisible()
        // The spinner and the retract button are shown alternately, and a result is passed on for
        // a dialog only when loading has stopped.
        model.operationProgress.observe(viewLifecycleOwner) { result ->
            binding.axsListingDetailsOperationProgress.makeVisibleOrInvisible(result.isLoading)
            binding.axsListingDetailsRetractBtn.makeVisibleOrInvisible(!result.isLoading)
            if (!result.isLoading) handleListingOperationResult(result.data)
        }
        binding.axsListingDetailsRetractBtn.setOnClickListener {
            // Confirmation step: only the positive button starts the retraction, the negative
            // button does nothing, and the dialog cannot be cancelled.
            AlertDialog.Builder(context)
                .setTitle(
                    getString(
                        R.string.axs_listing_details_alert_before_title
                    )
                ).setMessage(
                    getString(
                        R.string.axs_listing_details_alert_before_message
                    )
                ).setCancelable(false)
                .setPositiveButton(
                    resources.getString(R.string.axs_listing_details_alert_before_continue_btn)
                ) { _, _ ->
                    model.retract()
                }
                .setNegativeButton(
                    getString(R.string.axs_listing_details_alert_before_cancel_btn)
                ) { _, _ -> }
                .show()
        }
        // The card info section is removed from the layout entirely on this screen.
        binding.axsListingDetailsCardInfo.makeGone()
    }
}
