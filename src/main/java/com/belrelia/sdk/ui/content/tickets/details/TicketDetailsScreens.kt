package com.belrelia.sdk.ui.content.tickets.details

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.repositories.barcode.BarcodeRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.tickets.details.base.SeatDescriptionBuilder
import com.belrelia.sdk.ui.utils.SeatLocatorHelper
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import org.koin.android.ext.android.inject

/*
 * The four ticket details screens that the axs_order_details graph routes to (e-tickets, mobile ID, outbox, mixed)
 * are not in the sources (nor are their layouts); these are their plainest working forms, written from the graph and
 * OrderDetailsViewModel's routing: each looks the order up by the `orderId` argument and lists the tickets it shows,
 * each with its seat and its code from the barcode repository. The full screens (TicketDetailsBaseFragment,
 * AXSMobileIdTicketDetailsView) wait for their helpers; see unbuilt-sources.txt.
 */
abstract class TicketDetailsScreenFragment : Fragment() {
    protected val barcodeRepository: BarcodeRepository by inject()
    private val findOrderById: FindOrderById by inject()
    private val seatLocatorHelper: SeatLocatorHelper by inject()

    /** Tickets the user holds (available or listed) and tickets sent to others, as OrderDetailsViewModel counts them. */
    protected fun AXSTicket.isHeld() = status.isAvailable || status == AXSTicket.Status.Listed
    protected fun AXSTicket.isSent() = status == AXSTicket.Status.Forwarded || status == AXSTicket.Status.Shared

    /** Which of the order's tickets this screen lists. */
    abstract fun shows(ticket: AXSTicket): Boolean

    /** Whether the screen offers to save the order to Google Wallet where the order supports it (as the mobile ID view does). */
    open val walletOffered = false

    /** The code shown once for the whole order (the mobile ID QR). */
    open fun orderCode(order: AXSOrder): Bitmap? = null

    /** The code shown under a ticket. */
    open fun ticketCode(order: AXSOrder, ticket: AXSTicket): Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val orderId = requireArguments().getString("orderId")!!
        val order = findOrderById(FindOrderById.Request(orderId)).data?.order
        if (order != null) {
            list.addView(TextView(context).apply { text = order.event.title })
            orderCode(order)?.let { code -> list.addView(ImageView(context).apply { setImageBitmap(code) }) }
            if (walletOffered && order.walletSupported) {
                list.addView(Button(context).apply {
                    text = getString(R.string.axs_ticket_detail_save_to_wallet)
                    setOnClickListener { findNavController().navigate(R.id.axs_wallet_explanation_fragment, bundleOf("orderId" to orderId)) }
                })
            }
            order.tickets.filter(::shows).forEach { ticket ->
                val seat = listOf(
                    ticket.section.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_section_label)} $it" },
                    ticket.row?.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_row_label)} $it" },
                    ticket.seat.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_seat_label)} $it" },
                    SeatDescriptionBuilder.buildSeatDescription(context, ticket, order).takeIf { it.isNotBlank() },
                    ticket.forwardedTo?.email,
                ).filterNotNull().joinToString(getString(R.string.axs_ticket_detail_description_separator))
                list.addView(TextView(context).apply { text = seat })
                ticketCode(order, ticket)?.let { code -> list.addView(ImageView(context).apply { setImageBitmap(code) }) }
                // As on the mobile ID ticket row: a scanned seat locator that may be passed on can be shared.
                if (ticket.isHeld() && order.system == AXSOrder.System.Flash && ticket.flashBarcode != null &&
                    ticket.lastScannedDate.date != null && ticket.canTransferSeatLocator
                ) {
                    list.addView(Button(context).apply {
                        text = getString(R.string.axs_mobile_id_seat_locator_share)
                        setOnClickListener { seatLocatorHelper.shareSeatBarcode(requireContext(), order, ticket) }
                    })
                }
            }
        }
        return ScrollView(context).apply { addView(list) }
    }
}

/** axs_e_tickets_fragment: the held tickets, each with its e-ticket QR. */
class ETicketsFragment : TicketDetailsScreenFragment() {
    override fun shows(ticket: AXSTicket) = ticket.isHeld()
    override fun ticketCode(order: AXSOrder, ticket: AXSTicket) = barcodeRepository.generateETicketQR(ticket).data
}

/** axs_mobile_id_fragment: the order's mobile ID QR, then the held tickets with their digital seat barcodes. */
class MobileIdFragment : TicketDetailsScreenFragment() {
    override val walletOffered = true
    override fun shows(ticket: AXSTicket) = ticket.isHeld()
    override fun orderCode(order: AXSOrder): Bitmap? {
        val memberId = order.memberId ?: return null
        val mobileId = order.mobileId ?: return null
        return barcodeRepository.generateMobileIdQR(memberId, mobileId).data
    }
    override fun ticketCode(order: AXSOrder, ticket: AXSTicket) =
        ticket.flashBarcode?.let { barcodeRepository.generateDigitalSeatBarcode(it) }
}

/** axs_outbox_fragment: the tickets sent to others (transferred or shared), with whom they went to; no codes. */
class OutboxFragment : TicketDetailsScreenFragment() {
    override fun shows(ticket: AXSTicket) = ticket.isSent()
}

/** axs_mixed_tickets_fragment: held and sent tickets; held ones show their code as on the mobile ID or e-tickets screen. */
class MixedTicketsFragment : TicketDetailsScreenFragment() {
    override fun shows(ticket: AXSTicket) = ticket.isHeld() || ticket.isSent()
    override fun ticketCode(order: AXSOrder, ticket: AXSTicket): Bitmap? = when {
        !ticket.isHeld() -> null
        order.system == AXSOrder.System.Flash -> ticket.flashBarcode?.let { barcodeRepository.generateDigitalSeatBarcode(it) }
        else -> barcodeRepository.generateETicketQR(ticket).data
    }
}
