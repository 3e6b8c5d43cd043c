package com.belrelia.sdk.ui.content.tickets.details.transferred

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.ui.content.auth.base.otp.OtpProtectedActionBaseFragment
import com.belrelia.sdk.ui.content.tickets.details.base.SeatDescriptionBuilder
import com.belrelia.sdk.ui.databinding.AxsTicketsTransferDetailsFragmentBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Base of the transfer preview and transfer details screens (written from its subclasses): the
 * layout axs_tickets_transfer_details_fragment with the order's event, the recipient and the seats
 * that go to them; the subclasses own the confirm and recall buttons.
 */
internal abstract class TransferDetailsFragment<Model : TransferDetailsViewModel> :
    OtpProtectedActionBaseFragment<AxsTicketsTransferDetailsFragmentBinding, Model>() {

    @get:StringRes
    abstract val title: Int

    /** A transfer that was sent and not yet accepted: the pending notice shows. */
    abstract val isPendingTransfer: Boolean

    /** A transfer not yet sent (the preview): the notice of what sending does shows. */
    abstract val isTransferPreviewEnabled: Boolean

    val appModel: AppViewModel by activityViewModel()

    init {
        configureFragment {
            setLayout(R.layout.axs_tickets_transfer_details_fragment)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setToolbarVisible(true)
            setBotBarVisible(false)
        }
    }

    override fun bind(view: View) = AxsTicketsTransferDetailsFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureFragment { setTitle(title) }

        binding.axsTransferDetailsEvent.setupWithEvent(model.order.event)
        val recipient = model.recipient
        binding.axsTransferDetailsRecipientName.text =
            listOfNotNull(recipient.firstName, recipient.lastName).joinToString(" ")
        binding.axsTransferDetailsRecipientEmail.text = recipient.email
        binding.axsTransferDetailsMessage.text = recipient.message
        binding.axsTransferDetailsPending.visibility = if (isPendingTransfer) View.VISIBLE else View.GONE
        binding.axsTransferDetailsPreviewNotice.visibility = if (isTransferPreviewEnabled) View.VISIBLE else View.GONE

        binding.axsTransferDetailsTickets.removeAllViews()
        model.tickets.forEach { ticket ->
            binding.axsTransferDetailsTickets.addView(TextView(requireContext()).apply {
                text = listOfNotNull(
                    ticket.section.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_section_label)} $it" },
                    ticket.row?.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_row_label)} $it" },
                    ticket.seat.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_seat_label)} $it" },
                    SeatDescriptionBuilder.buildSeatDescription(requireContext(), ticket, model.order).takeIf { it.isNotBlank() },
                ).joinToString(getString(R.string.axs_ticket_detail_description_separator))
            })
        }
    }
}
