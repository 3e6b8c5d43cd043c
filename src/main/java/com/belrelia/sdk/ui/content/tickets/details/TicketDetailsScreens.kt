package com.belrelia.sdk.ui.content.tickets.details

import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.repositories.barcode.BarcodeRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.ext.launchInBrowser
import com.belrelia.sdk.ui.content.tickets.details.base.SeatDescriptionBuilder
import com.belrelia.sdk.ui.content.tickets.details.base.TicketViewHolder
import com.belrelia.sdk.ui.content.tickets.details.transferred.preview.PreviewTransferFragmentArgs
import com.belrelia.sdk.ui.content.tickets.sell.AXSSellTicketsActivity
import com.belrelia.sdk.ui.databinding.AxsTicketsBaseTicketDetailsItemBinding
import com.belrelia.sdk.ui.databinding.AxsTicketsMobileIdItemBinding
import com.belrelia.sdk.ui.data.Form1099Helper
import com.belrelia.sdk.ui.utils.SeatLocatorHelper
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.mobileid.IsTransferAllowedForUser
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/*
 * The four ticket details screens that the axs_order_details graph routes to (e-tickets, mobile ID, outbox, mixed)
 * are not in the sources (nor are their layouts); these are their plainest working forms, written from the graph and
 * OrderDetailsViewModel's routing: each looks the order up by the `orderId` argument and lists the tickets it shows,
 * each as the first commit's ticket row (TicketViewHolder with the ticket details item: seat, price code, listed,
 * entrance, refund state) and its code from the barcode repository. The full screens (TicketDetailsBaseFragment,
 * AXSMobileIdTicketDetailsView) wait for their helpers; see unbuilt-sources.txt.
 */
abstract class TicketDetailsScreenFragment : Fragment() {
    protected val barcodeRepository: BarcodeRepository by inject()
    private val findOrderById: FindOrderById by inject()
    private val seatLocatorHelper: SeatLocatorHelper by inject()
    private val config: AXSSDK.Config by inject()
    private val getCurrentUserProfile: GetCurrentUserProfile by inject()
    private val isTransferAllowedForUser: IsTransferAllowedForUser by inject()
    private val form1099Helper: Form1099Helper by inject()

    /** Tickets the user holds (available or listed) and tickets sent to others, as OrderDetailsViewModel counts them. */
    protected fun AXSTicket.isHeld() = status.isAvailable || status == AXSTicket.Status.Listed
    protected fun AXSTicket.isSent() = status == AXSTicket.Status.Forwarded || status == AXSTicket.Status.Shared

    /** Which of the order's tickets this screen lists. */
    abstract fun shows(ticket: AXSTicket): Boolean

    /** Whether the screen offers to save the order to Google Wallet where the order supports it (as the mobile ID view does). */
    open val walletOffered = false

    /** Whether the screen offers Sell and Transfer where the order allows them (as the mobile ID view does). */
    open val sellTransferOffered = false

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
            if (sellTransferOffered) addSellAndTransfer(list, order)
            order.tickets.filter(::shows).forEach { ticket ->
                // The first commit's ticket row (TicketViewHolder): seat, price code, listed, entrance, refund state.
                list.addView(ticketRow(list, order).apply { bind(ticket) }.itemView)
                ticket.forwardedTo?.email?.let { list.addView(TextView(context).apply { text = it }) }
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

    /** A ticket's row: the ticket details item. */
    open fun ticketRow(parent: ViewGroup, order: AXSOrder): TicketViewHolder =
        object : TicketViewHolder(parent, R.layout.axs_tickets_base_ticket_details_item, parent.context, order) {
            override fun getBaseBinding() = AxsTicketsBaseTicketDetailsItemBinding.bind(itemView)
        }

    private fun seatText(order: AXSOrder, ticket: AXSTicket) = listOf(
        ticket.section.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_section_label)} $it" },
        ticket.row?.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_row_label)} $it" },
        ticket.seat.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_seat_label)} $it" },
        SeatDescriptionBuilder.buildSeatDescription(requireContext(), ticket, order).takeIf { it.isNotBlank() },
        ticket.forwardedTo?.email,
    ).filterNotNull().joinToString(getString(R.string.axs_ticket_detail_description_separator))

    /**
     * Sell and Transfer as AXSMobileIdTicketDetailsView with MobileIdTicketDetailsWidgetViewModel and its click handlers
     * offer them: shown where the host enables the Flash marketplace and a ticket still held may be sold or transferred
     * (now or from a start date); a temporary account is told to confirm its account first (the confirmation screen
     * that the view model's command opens is not in the sources, so the alert only closes); a transfer that the
     * customer's lock blocks shows the blocked notice.
     */
    private fun addSellAndTransfer(list: LinearLayout, order: AXSOrder) {
        if (!config.axsMobileIdMarketPlaceEnabled) return
        val tempAccount = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile?.isTempAccount == true
        val tempAccountAlert = { header: Int ->
            AlertDialog.Builder(requireContext())
                .setTitle(header)
                .setMessage(R.string.axs_ticket_detail_temp_account_alert_body)
                .setNegativeButton(R.string.axs_ticket_detail_temp_account_alert_btn_negative) { di, _ -> di.dismiss() }
                .show()
        }
        if (order.tickets.any { (it.canSell || it.listingStartDate.date != null) && it.status.isAvailable }) {
            list.addView(Button(requireContext()).apply {
                text = getString(R.string.axs_sell_tickets_title)
                isEnabled = order.tickets.any { it.canSell && it.status.isAvailable }
                setOnClickListener { if (tempAccount) tempAccountAlert(R.string.axs_ticket_detail_temp_account_alert_sell_header) else sell(order) }
            })
        }
        if (order.tickets.any { (it.canTransfer || it.transferStartDate.date != null) && it.status.isAvailable }) {
            list.addView(Button(requireContext()).apply {
                text = getString(R.string.axs_ticket_detail_transfer)
                // Transfer is locked until its start date has passed.
                isEnabled = order.tickets.any { it.canTransfer && it.status.isAvailable }
                setOnClickListener {
                    when {
                        tempAccount -> tempAccountAlert(R.string.axs_ticket_detail_temp_account_alert_transfer_header)
                        !isTransferAllowedForUser(IsTransferAllowedForUser.Request(order)).data!!.isAllowed ->
                            AlertDialog.Builder(requireContext())
                                .setMessage(R.string.axs_mobile_id_transfer_blocked_message)
                                .setNeutralButton(R.string.axs_app_ok) { _, _ -> }
                                .show()
                        else -> addTransferForm(list, list.indexOfChild(this) + 1, order)
                    }
                }
            })
        }
    }

    /** The sell flow (AXSSellTicketsActivity); where the 1099 form was required, its status is asked for again first. */
    private fun sell(order: AXSOrder) {
        if (!form1099Helper.shouldFillForm(order.region)) return goToSell(order)
        viewLifecycleOwner.lifecycleScope.launch {
            // The form's alert (Form1099Helper.showFormAlertIfRequired) is not in the sources: the form's page opens.
            if (form1099Helper.reloadStatus(force = true, eventRegion = order.region)) {
                requireContext().launchInBrowser(Uri.parse(form1099Helper.getFormUrl(requireContext())))
            } else goToSell(order)
        }
    }

    /** In the regions where payouts need a bank account (TicketDetailsBarcodeBaseViewModel's), the seller confirms first. */
    private fun goToSell(order: AXSOrder) {
        val open = { startActivity(AXSSellTicketsActivity.getIntent(requireContext(), order)) }
        if (order.region !in listOf(AXSRegionData.US, AXSRegionData.UK, AXSRegionData.CA)) return open()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.axs_ticket_detail_sell_alert_msg_title)
            .setMessage(R.string.axs_ticket_detail_sell_alert_msg)
            .setCancelable(false)
            .setPositiveButton(R.string.axs_ticket_detail_sell_alert_confirm) { _, _ -> open() }
            .setNegativeButton(R.string.axs_ticket_detail_sell_alert_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The transfer's seats and recipient (the Compose TransferTicketsScreen that asks for them is not in the sources;
     * its recipient step, AddRecipientMode, names these fields and checks), then the graph's transfer preview.
     */
    private fun addTransferForm(list: LinearLayout, at: Int, order: AXSOrder) {
        if (list.findViewWithTag<View>(TRANSFER_FORM) != null) return
        val context = requireContext()
        val form = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; tag = TRANSFER_FORM }
        val seats = order.tickets.filter { it.canTransfer && it.status.isAvailable }.associateWith { ticket ->
            CheckBox(context).apply {
                text = seatText(order, ticket)
                form.addView(this)
            }
        }
        val field = { hint: Int -> EditText(context).apply { this.hint = getString(hint); form.addView(this) } }
        val firstName = field(R.string.axs_tickets_transfer_mode_recipient_first_name)
        val lastName = field(R.string.axs_tickets_transfer_mode_recipient_last_name)
        val email = field(R.string.axs_tickets_transfer_mode_recipient_email)
        val confirmEmail = field(R.string.axs_tickets_transfer_mode_recipient_confirm_email)
        val message = field(R.string.axs_tickets_transfer_mode_recipient_message_placeholder)
        form.addView(Button(context).apply {
            text = getString(R.string.axs_transfer_details_preview_title)
            setOnClickListener {
                val address = email.text.toString().trim()
                when {
                    !Patterns.EMAIL_ADDRESS.matcher(address).matches() -> email.error = getString(R.string.axs_tickets_transfer_mode_error_email_format)
                    address != confirmEmail.text.toString().trim() -> confirmEmail.error = getString(R.string.axs_tickets_transfer_mode_error_emails_dont_match)
                    seats.none { it.value.isChecked } -> {}
                    else -> findNavController().navigate(R.id.axs_preview_transfer_fragment, PreviewTransferFragmentArgs(
                        requireArguments().getString("orderId")!!,
                        seats.filter { it.value.isChecked }.keys.map { it.id }.toTypedArray(),
                        AXSTransferRecipient(
                            email = address,
                            firstName = firstName.text.toString().trim(),
                            lastName = lastName.text.toString().trim(),
                            message = message.text.toString().trim().ifEmpty { null }
                        )
                    ).toBundle())
                }
            }
        })
        list.addView(form, at)
    }

    private companion object {
        const val TRANSFER_FORM = "transferForm"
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
    override val sellTransferOffered = true
    override fun shows(ticket: AXSTicket) = ticket.isHeld()
    override fun orderCode(order: AXSOrder): Bitmap? {
        val memberId = order.memberId ?: return null
        val mobileId = order.mobileId ?: return null
        return barcodeRepository.generateMobileIdQR(memberId, mobileId).data
    }
    override fun ticketCode(order: AXSOrder, ticket: AXSTicket) =
        ticket.flashBarcode?.let { barcodeRepository.generateDigitalSeatBarcode(it) }
    override fun ticketRow(parent: ViewGroup, order: AXSOrder): TicketViewHolder =
        object : TicketViewHolder(parent, R.layout.axs_tickets_mobile_id_item, parent.context, order) {
            override fun getBaseBinding() = AxsTicketsMobileIdItemBinding.bind(itemView).axsMobileIdItemDetails
        }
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
