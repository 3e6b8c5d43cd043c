/*
 * Shows a transfer already sent to one recipient and lets the user recall it. The view model is
 * built from the navigation arguments, and the recall button logs an analytics event and asks for
 * confirmation before calling model.recall(). The model's loader drives the progress bar and
 * button visibility. Once the loader holds a result, it also opens a success or error dialog. On
 * success, the activity-scoped result model is flagged and the order history reloaded before
 * navigating up.
 */
package com.belrelia.sdk.ui.content.tickets.details.transferred.review

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.content.tickets.details.transferred.TransferDetailsFragment
import com.belrelia.sdk.ui.databinding.AxsTicketsTransferDetailsFragmentBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ReviewTransferFragment : TransferDetailsFragment<ReviewTransferViewModel>() {

    private val args: ReviewTransferFragmentArgs by navArgs()
    /**
     * The navigation arguments are read only when the model is first used, and they are passed in
     * the same order as the view model constructor's orderId and recipientEmail.
     */
    override val model: ReviewTransferViewModel by viewModel {
        parametersOf(args.orderId, args.recipientEmail)
    }

    /**
     * The model fixes pending once, when it is created, so this getter returns the same value for
     * the whole life of that model.
     */
    override val isPendingTransfer: Boolean
        get() = model.pending
    override val title: Int = com.belrelia.sdk.ui.R.string.axs_transfer_details_title
    override val isTransferPreviewEnabled: Boolean = false

    private val analyticsProvider: AnalyticsProvider by inject()

    /**
     * Scoped to the activity, so the isRevoked flag set here is still held by the activity after
     * this fragment navigates up.
     */
    private val resultModel: ReviewTransferResultViewModel by activityViewModel()

    // Analytics expects the Veritix id with ':' in place of '-'
    private val veritixEventId: String
        get() = model.order.event.ticketingVeritixEventId?.replace("-", ":") ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The analytics event fires on the tap itself, before confirmation, so it is logged even
        // when the user cancels the dialog.
        binding.axsTransferDetailsRecallBtn.setOnClickListener {
            val attributes = mapOf(
                "eventName" to model.order.event.title,
                "veritixEventId" to veritixEventId,
                "portalEventId" to model.order.event.id
            )
            analyticsProvider.trackEventWithValue(
                "yourTicketsRecallTransfer",
                attributes
            )
            // The dialog cannot be cancelled, so only its two buttons close it, and only the
            // positive one starts the recall.
            AlertDialog.Builder(requireContext())
                .setTitle(getString(com.belrelia.sdk.ui.R.string.axs_transfer_details_alert_recall_title))
                .setMessage(
                    getString(
                        com.belrelia.sdk.ui.R.string.axs_transfer_details_alert_recall_message,
                        model.recipient.email
                    )
                )
                .setCancelable(false)
                .setPositiveButton(
                    resources.getString(com.belrelia.sdk.ui.R.string.axs_transfer_details_alert_recall_ok_btn)
                ) { _, _ ->
                    model.recall()
                }
                .setNegativeButton(
                    getString(com.belrelia.sdk.ui.R.string.axs_transfer_details_alert_recall_cancel_btn)
                ) { _, _ -> }
                .show()
        }

        // Invisible rather than gone, so the button keeps its space in the layout.
        binding.axsTransferDetailsConfirmBtn.makeVisibleOrInvisible(false)

        // For example, while loading the progress bar shows, the recall button hides and the
        // button group stays visible. Once loading is done and the transfer is pending, the recall
        // button shows. When it is done and not pending, the group is gone.
        model.loader.observe(viewLifecycleOwner) { state ->
            binding.axsTransferDetailsProgress.makeVisibleOrInvisible(state.isLoading)

            val isPending = model.pending
            binding.axsTransferDetailsRecallBtn.makeVisibleOrInvisible(!state.isLoading && isPending)
            binding.axsTransferDetailsButtonsGroup.makeVisibleOrGone(
                state.isLoading || isPending
            )

            // The data stays null until a recall has finished, so no dialog opens before then.
            state.data?.also { sent ->
                handleOperationResult(sent)
            }
        }
    }

    private fun handleOperationResult(success: Boolean) {
        if (success) {
            AlertDialog.Builder(requireContext())
                .setTitle(com.belrelia.sdk.ui.R.string.axs_transfer_details_revoke_success_title)
                .setCancelable(false)
                .setMessage(getString(com.belrelia.sdk.ui.R.string.axs_transfer_details_revoke_success))
                .setNeutralButton(com.belrelia.sdk.ui.R.string.axs_app_ok) { _, _ ->
                    resultModel.isRevoked.value = true
                    // The result flag is set before navigateUp, so it is already true when this
                    // screen is left.
                    appModel.reloadOrderHistory(false, false, true)
                    navController.navigateUp()
                }
                .show()
        } else {
            // On failure the user stays on this screen, and the dialog's button only dismisses it.
            AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setMessage(com.belrelia.sdk.ui.R.string.axs_transfer_details_recall_error)
                .setNeutralButton(com.belrelia.sdk.ui.R.string.axs_app_ok) { _, _ -> }
                .show()
        }
    }
}
