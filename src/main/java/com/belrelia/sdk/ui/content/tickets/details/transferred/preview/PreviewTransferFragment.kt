/*
 * Shows the screen where the user confirms sending the chosen tickets of an order to a recipient,
 * reusing the shared transfer-details layout and base fragment. The navigation arguments are
 * passed to the screen's view model, and its transfer call drives a state that is observed on the
 * view lifecycle. Once loading ends, that state goes to applyOperationState, and the overrides
 * below handle the success, failure and one-time-password outcomes. On success, a flag is set on
 * an activity-scoped view model, the order history is reloaded and navigation goes back to order
 * details.
 */
package com.belrelia.sdk.ui.content.tickets.details.transferred.preview

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.ext.getQuantityString
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeInvisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.ext.setOnClickListenerWithHaptic
import com.belrelia.sdk.ui.content.tickets.details.transferred.TransferDetailsFragment
import com.belrelia.sdk.ui.databinding.AxsTicketsTransferDetailsFragmentBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class PreviewTransferFragment : TransferDetailsFragment<PreviewTransferViewModel>() {
	
	private val args: PreviewTransferFragmentArgs by navArgs()
	/**
	 * Activity-scoped, so isTransferred is still readable by another screen in the same activity
	 * after this fragment is gone.
	 */
	private val resultModel: PreviewTransferResultViewModel by activityViewModel()
	/**
	 * parametersOf passes the three values by position, so their order must match what the Koin
	 * definition for this view model expects.
	 */
	override val model: PreviewTransferViewModel by viewModel { parametersOf(args.orderId, args.ticketIds, args.recipient) }
	
	override val title: Int get() = R.string.axs_transfer_details_preview_title
	
	/**
	 * Fixed flags that mark this as an unsent preview rather than an existing transfer.
	 */
	override val isPendingTransfer get() = false
	override val isTransferPreviewEnabled get() = true
	
	override fun bind(view: View) = AxsTicketsTransferDetailsFragmentBinding.bind(view)
	
	init {
		configureFragment {
			setLayout(R.layout.axs_tickets_transfer_details_fragment)
			setHomeIcon(R.drawable.axs_ic_toolbar_back)
			setToolbarVisible(true)
			setBotBarVisible(false)
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.axsTransferDetailsConfirmBtn.setOnClickListenerWithHaptic {
			model.transfer()
		}
		
		// A preview never shows the pending banner or the recall action. The recall button is made
		// invisible rather than gone, so it keeps its space in the layout.
		binding.axsTransferDetailsPending.makeGone()
		binding.axsTransferDetailsRecallBtn.makeInvisible()
		binding.axsTransferDetailsButtonsGroup.makeVisible()
		
		// Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
		// the binding is never touched afterwards.
		model.state.observe(viewLifecycleOwner) { state ->
			binding.axsTransferDetailsProgress.makeVisibleOrInvisible(state.isLoading)
			binding.axsTransferDetailsConfirmBtn.makeVisibleOrInvisible(!state.isLoading)
			
			// The result is applied only after loading finishes, so an in-flight state cannot
			// trigger a success or failure dialog.
			if (!state.isLoading) {
				applyOperationState(state.data)
			}
		}
	}
	
	override fun retryOperationWithOtp(otpCookie: String?) {
		super.retryOperationWithOtp(otpCookie)
		// Repeats the transfer with the cookie obtained from the one-time-password step.
		model.transfer(otpCookie)
	}
	
	override fun goToOtp(type: AXSOtpType) {
		super.goToOtp(type)
		navController.navigate(PreviewTransferFragmentDirections.actionAxsPreviewTransferToOtp(type = type))
	}
	
	override fun onOperationSucceeded() {
		super.onOperationSucceeded()
		
		// The ticket count is passed twice: first to pick the plural form, then as a format
		// argument. For example, 3 tickets select the plural text with 3 and the recipient's
		// email; a null email becomes an empty string.
		val successMessage = requireContext().getQuantityString(
			R.plurals.axs_transfer_details_transfer_success_message_format,
			model.tickets.size,
			model.tickets.size,
			model.recipient.email.orEmpty()
		)
			
		// The dialog is not cancelable, so the user must press OK, which ensures the result flag
		// and the history reload always run.
		AlertDialog.Builder(requireContext())
			.setTitle(R.string.axs_transfer_details_transfer_success_title)
			.setCancelable(false)
			.setMessage(successMessage)
			.setNeutralButton(R.string.axs_app_ok) { _, _ ->
				resultModel.isTransferred.value = true
				// The built AppViewModel's reload has no fetchTicketDetails flag: it fetches the history afresh.
				appModel.reloadOrderHistory()
				navController.navigateUp(R.id.axs_order_details, true)
			}.show()
	}
	
	override fun onOperationFailed(error: String?) {
		super.onOperationFailed(error)
		
		// The error argument is not shown; a generic failure message is used instead, and OK only
		// dismisses the dialog.
		AlertDialog.Builder(requireContext())
			.setCancelable(false)
			.setMessage(R.string.axs_transfer_details_transfer_error)
			.setNeutralButton(R.string.axs_app_ok) { _, _ -> }
			.show()
	}
}
