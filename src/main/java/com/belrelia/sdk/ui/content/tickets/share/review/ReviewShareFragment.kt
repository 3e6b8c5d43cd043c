/*
 * Shows the tickets chosen for sharing and their recipient, both taken from the fragment's
 * arguments through the model. The Share button calls model.share. The loader's state then shows
 * progress, disables the button, and finally opens a result dialog. After a successful share, OK
 * reopens the order.
 */
package com.belrelia.sdk.ui.content.tickets.share.review

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.content.tickets.details.base.TicketViewHolder
import com.belrelia.sdk.ui.content.tickets.details.reopenOrder
import com.belrelia.sdk.ui.databinding.AxsTicketsBaseTicketDetailsItemBinding
import com.belrelia.sdk.ui.databinding.AxsTicketsReviewShareFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * axs_review_share_fragment, where the e-tickets screen's Share leads: the seats to share (the ticket details rows) and to
 * whom, and Share (T2); once shared, the order opens anew in place of its ticket details.
 */
internal class ReviewShareFragment : BaseFragment<AxsTicketsReviewShareFragmentBinding>() {
    /**
     * The values are passed to Koin by position and must follow the model's constructor order:
     * orderId, ticketIds, first name, last name, email.
     */
    private val model: ReviewShareViewModel by viewModel {
        with(requireArguments()) {
            parametersOf(getString("orderId"), getStringArray("ticketIds"), getString("firstName"), getString("lastName"), getString("email"))
        }
    }

    init {
        configureFragment {
            layout = R.layout.axs_tickets_review_share_fragment
            title = R.string.axs_ticket_detail_share_review
            botBarVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each ticket is bound by an anonymous TicketViewHolder that supplies its item binding.
        // The holder's itemView is then added straight into the container.
        model.tickets.forEach { ticket ->
            val row = object : TicketViewHolder(binding.axsReviewShareTickets, R.layout.axs_tickets_base_ticket_details_item, requireContext(), model.order) {
                override fun getBaseBinding() = AxsTicketsBaseTicketDetailsItemBinding.bind(itemView)
            }
            row.bind(ticket)
            binding.axsReviewShareTickets.addView(row.itemView)
        }
        // The format string receives first name, last name and email in that order.
        binding.axsReviewShareRecipient.text = getString(
            R.string.axs_ticket_detail_share_recipient, model.recipientFirstName, model.recipientLastName, model.recipientEmail
        )
        binding.axsReviewShareBtn.setOnClickListener { model.share() }
        model.loader.observeLater(viewLifecycleOwner) { state ->
            binding.axsReviewShareProgress.makeVisibleOrGone(state.isLoading)
            // The button stays disabled while the share runs, so a second tap cannot start another
            // share.
            binding.axsReviewShareBtn.isEnabled = !state.isLoading
            if (state.isLoading) return@observeLater
            // Only data == true counts as success; false or null both show the error message.
            AlertDialog.Builder(requireContext())
                .setMessage(if (state.data == true) R.string.axs_ticket_detail_share_success else R.string.axs_ticket_detail_share_error)
                .setCancelable(false)
                .setNeutralButton(R.string.axs_app_ok) { _, _ -> if (state.data == true) reopenOrder(model.order.uniqueOrderId, screensLeft = 2) }
                .show()
        }
    }
}
