package com.belrelia.sdk.ui.content.tickets.details

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.repositories.branding.BrandingManager
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.content.other.WebPageFragmentArgs
import com.belrelia.sdk.ui.content.tickets.details.base.BannerMessageHandler
import com.belrelia.sdk.ui.content.tickets.details.base.CommonScreenState
import com.belrelia.sdk.ui.content.tickets.details.base.SdkMessageHandler
import com.belrelia.sdk.ui.content.tickets.details.base.TicketDetailsBarcodeBaseFragment
import com.belrelia.sdk.ui.content.tickets.details.base.TicketDetailsBarcodeBaseViewModel
import com.belrelia.sdk.ui.content.tickets.details.base.TicketDetailsBaseFragment
import com.belrelia.sdk.ui.content.tickets.details.base.TicketViewHolder
import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsFaqHelper
import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsHelper
import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsStateHelper
import com.belrelia.sdk.ui.content.tickets.details.transferred.preview.PreviewTransferFragmentArgs
import com.belrelia.sdk.ui.content.tickets.sell.AXSSellTicketsActivity
import com.belrelia.sdk.ui.data.Form1099Helper
import com.belrelia.sdk.ui.databinding.AxsTicketsBaseTicketDetailsItemBinding
import com.belrelia.sdk.ui.databinding.AxsTicketsDetailsFragmentBinding
import com.belrelia.sdk.ui.databinding.AxsTicketsMobileIdFragmentBinding
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.ui.template.tickets.details.AXSMobileIdTicketDetailsState
import com.belrelia.sdk.ui.template.tickets.details.AXSMobileIdTicketDetailsView
import com.belrelia.sdk.ui.template.tickets.details.MobileIdTicketDetailsWidgetViewModel
import com.belrelia.sdk.usecases.content.events.GetEventById
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.etickets.GenerateETicketQR
import com.belrelia.sdk.usecases.user.tickets.etickets.RevokeETicket
import com.belrelia.sdk.usecases.user.tickets.livestream.GetLivestreamUrl
import com.belrelia.sdk.usecases.user.tickets.mobileid.GenerateDigitalSeatLocatorQR
import com.belrelia.sdk.usecases.user.tickets.refund.GetOrderStatus
import com.belrelia.sdk.usecases.user.tickets.refund.RequestRefund
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/*
 * The four ticket details destinations of the axs_order_details graph (e-tickets, mobile ID, outbox, mixed). Their
 * classes and layouts are not in the sources; they are written here over the first commit's base classes:
 * TicketDetailsBaseFragment (the event part, the bottom sheet, the card flip to the ticket back),
 * TicketDetailsBarcodeBaseFragment with its view model (the refund request, livestream mode, the helpers'
 * TicketDetailsHelper for the refund and order status) and, on the mobile ID screen, the mobile ID widget
 * (AXSMobileIdTicketDetailsView with MobileIdTicketDetailsWidgetViewModel). Each looks its order up by the
 * destination's `orderId` argument (OrderDetailsFragmentArgs) anew whenever its view is made, so coming back from a
 * screen it led to (a donation, a share) shows what changed.
 */

/**
 * The model of the e-tickets, outbox and mixed screens: the barcode base model with what the screens offer
 * (TicketDetailsStateHelper, as the mobile ID widget's model asks it), the order's status, the tickets' codes and the
 * revoke of a shared e-ticket (T2).
 */
internal class TicketsDetailsViewModel(
    orderId: String,
    getLivestreamUrl: GetLivestreamUrl,
    requestRefund: RequestRefund,
    form1099Helper: Form1099Helper,
    brandingManager: BrandingManager,
    findOrderById: FindOrderById,
    getCurrentUserProfile: GetCurrentUserProfile,
    getEventById: GetEventById,
    private val stateHelper: TicketDetailsStateHelper,
    private val getOrderStatus: GetOrderStatus,
    private val generateETicketQR: GenerateETicketQR,
    private val generateDigitalSeatLocatorQR: GenerateDigitalSeatLocatorQR,
    private val revokeETicket: RevokeETicket,
) : TicketDetailsBarcodeBaseViewModel(
    orderId, getLivestreamUrl, requestRefund, form1099Helper, brandingManager, findOrderById, getCurrentUserProfile, getEventById,
) {
    /** Whether a revoke passed; null until one finished. */
    val revokeProgress = LoadableLiveData<Boolean?>(null)

    val state: CommonScreenState get() = stateHelper.getState(order, isRefundEnabled)

    val orderStatus: GetOrderStatus.Status get() = getOrderStatus(GetOrderStatus.Request(order)).data!!.status

    /** The e-tickets that may be shared: held ones that may be passed on, of an order that is no Flash one. */
    val shareableTickets: List<AXSTicket>
        get() = if (order.system == AXSOrder.System.Flash) emptyList() else order.tickets.filter { it.status.isAvailable && it.canForward }

    /** A held ticket's code: a Flash seat's barcode, an e-ticket's QR. */
    fun code(ticket: AXSTicket): Bitmap? = when {
        order.system == AXSOrder.System.Flash -> ticket.flashBarcode?.let {
            generateDigitalSeatLocatorQR(GenerateDigitalSeatLocatorQR.Request(ticket)).data?.qrBitmap
        }
        else -> generateETicketQR(GenerateETicketQR.Request(order, ticket)).data?.qrBitmap
    }

    fun revoke(ticket: AXSTicket) {
        revokeProgress.load(scope) {
            revokeETicket(RevokeETicket.Request(ticket, order)).data?.order?.also { _order = it } != null
        }
    }
}

/** Tickets the user holds (available or listed) and tickets sent to others, as OrderDetailsViewModel counts them. */
private fun AXSTicket.isHeld() = status.isAvailable || status == AXSTicket.Status.Listed
private fun AXSTicket.isSent() = status == AXSTicket.Status.Forwarded || status == AXSTicket.Status.Shared

/** The web page destination of the graph (axs_web_page) for a link of the ticket details. */
private class WebPageDirections(url: String) : NavDirections {
    override val actionId: Int = R.id.axs_web_page
    override val arguments: Bundle = WebPageFragmentArgs(url = url).toBundle()
}

/**
 * Opens the order's details anew in place of this screen and the [screensLeft] - 1 screens under it (the ticket details
 * that led to it): they route to the screen that now shows the order.
 */
internal fun Fragment.reopenOrder(orderId: String, screensLeft: Int = 1) {
    val navController = findNavController()
    repeat(screensLeft - 1) { navController.popBackStack() }
    val current = navController.currentDestination?.id ?: return
    navController.navigate(
        R.id.axs_order_details, OrderDetailsFragmentArgs(orderId).toBundle(),
        NavOptions.Builder().setPopUpTo(current, true).build()
    )
}

/**
 * The seats and recipient of a transfer or an e-ticket share, asked for in place (the Compose TransferTicketsScreen that
 * asks for them is not in the sources; its recipient step, AddRecipientMode, names these fields and checks). A second
 * call while the form shows leaves it as it is.
 */
private fun Fragment.showRecipientForm(
    form: LinearLayout,
    order: AXSOrder,
    seats: List<AXSTicket>,
    withMessage: Boolean,
    @StringRes submit: Int,
    onSubmit: (List<AXSTicket>, AXSTransferRecipient) -> Unit,
) {
    if (form.childCount > 0) return
    val context = requireContext()
    // Numbered, as seats of a general admission area read alike.
    val checks = seats.withIndex().associate { (index, ticket) ->
        ticket to CheckBox(context).apply {
            text = "${index + 1}. ${seatText(order, ticket)}"
            form.addView(this)
        }
    }
    val field = { hint: Int -> EditText(context).apply { this.hint = getString(hint); form.addView(this) } }
    val firstName = field(R.string.axs_tickets_transfer_mode_recipient_first_name)
    val lastName = field(R.string.axs_tickets_transfer_mode_recipient_last_name)
    val email = field(R.string.axs_tickets_transfer_mode_recipient_email)
    val confirmEmail = field(R.string.axs_tickets_transfer_mode_recipient_confirm_email)
    val message = if (withMessage) field(R.string.axs_tickets_transfer_mode_recipient_message_placeholder) else null
    form.addView(Button(context).apply {
        text = getString(submit)
        setOnClickListener {
            val address = email.text.toString().trim()
            when {
                !Patterns.EMAIL_ADDRESS.matcher(address).matches() -> email.error = getString(R.string.axs_tickets_transfer_mode_error_email_format)
                address != confirmEmail.text.toString().trim() -> confirmEmail.error = getString(R.string.axs_tickets_transfer_mode_error_emails_dont_match)
                checks.none { it.value.isChecked } -> {}
                else -> onSubmit(
                    checks.filter { it.value.isChecked }.keys.toList(),
                    AXSTransferRecipient(
                        email = address,
                        firstName = firstName.text.toString().trim(),
                        lastName = lastName.text.toString().trim(),
                        message = message?.text?.toString()?.trim()?.ifEmpty { null }
                    )
                )
            }
        }
    })
}

private fun Fragment.seatText(order: AXSOrder, ticket: AXSTicket) = listOf(
    ticket.section.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_section_label)} $it" },
    ticket.row?.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_row_label)} $it" },
    ticket.seat.takeIf { it.isNotBlank() }?.let { "${getString(R.string.axs_listing_details_seat_label)} $it" },
    com.belrelia.sdk.ui.content.tickets.details.base.SeatDescriptionBuilder.buildSeatDescription(requireContext(), ticket, order).takeIf { it.isNotBlank() },
).filterNotNull().joinToString(getString(R.string.axs_ticket_detail_description_separator))

/** A ticket's row: the first commit's ticket details item (TicketViewHolder). */
private fun ticketRow(parent: ViewGroup, order: AXSOrder, ticket: AXSTicket): View =
    object : TicketViewHolder(parent, R.layout.axs_tickets_base_ticket_details_item, parent.context, order) {
        override fun getBaseBinding() = AxsTicketsBaseTicketDetailsItemBinding.bind(itemView)
    }.apply { bind(ticket) }.itemView

/** The banner of the order's status, as the mobile ID widget shows it. */
private fun TicketDetailsHelper.showOrderStatus(status: GetOrderStatus.Status, handler: SdkMessageHandler) = when (status) {
    GetOrderStatus.Status.RefundRequested, GetOrderStatus.Status.RefundPending -> showRefundRequestedUI(handler, AXSBanner.Type.Info)
    GetOrderStatus.Status.DonateCompleted, GetOrderStatus.Status.RefundCompleted -> showOrderStatusUI(handler)
    GetOrderStatus.Status.RefundError -> showRefundErrorUI(handler)
    is GetOrderStatus.Status.EventStatusOnly -> showOrderStatusUI(
        handler, if (status.status == AXSEventTicketingStatus.Cancelled) AXSBanner.Type.Error else AXSBanner.Type.Info
    )
    GetOrderStatus.Status.None -> {}
}

/**
 * The bottom sheet of the e-tickets, outbox and mixed screens: the tickets that the screen [shows], each as its row with
 * whom it went to, a held ticket's code ([withCodes]) and a shared e-ticket's Revoke (T2), after which the order opens
 * anew.
 */
private fun Fragment.showTickets(
    binding: AxsTicketsDetailsFragmentBinding,
    model: TicketsDetailsViewModel,
    shows: (AXSTicket) -> Boolean,
    withCodes: Boolean,
) {
    val list = binding.axsTicketDetailsTickets
    list.removeAllViews()
    val codesShown = withCodes && model.state.barcodeAvailable
    model.order.tickets.filter(shows).forEach { ticket ->
        list.addView(ticketRow(list, model.order, ticket))
        ticket.forwardedTo?.email?.takeIf { ticket.isSent() }?.let { list.addView(TextView(requireContext()).apply { text = it }) }
        if (codesShown && ticket.status.isAvailable) model.code(ticket)?.let { code ->
            list.addView(ImageView(requireContext()).apply { setImageBitmap(code) })
        }
        if (ticket.status == AXSTicket.Status.Shared) list.addView(Button(requireContext()).apply {
            text = getString(R.string.axs_ticket_detail_revoke)
            setOnClickListener {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.axs_ticket_detail_revoke_alert_title)
                    .setMessage(getString(R.string.axs_ticket_detail_revoke_alert_message, ticket.forwardedTo?.email.orEmpty()))
                    .setPositiveButton(R.string.axs_ticket_detail_revoke) { _, _ -> model.revoke(ticket) }
                    .setNegativeButton(R.string.axs_ticket_detail_sell_alert_cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        })
    }
}

/** A revoke's outcome: told in a dialog; once it passed, the order opens anew. */
private fun Fragment.observeRevoke(binding: AxsTicketsDetailsFragmentBinding, model: TicketsDetailsViewModel) {
    model.revokeProgress.observeLater(viewLifecycleOwner) { progress ->
        binding.axsTicketDetailsGlobalLoader.root.makeVisibleOrGone(progress.isLoading)
        if (progress.isLoading) return@observeLater
        AlertDialog.Builder(requireContext())
            .setMessage(if (progress.data == true) R.string.axs_ticket_detail_revoke_success else R.string.axs_ticket_detail_revoke_error)
            .setCancelable(false)
            .setNeutralButton(R.string.axs_app_ok) { _, _ -> if (progress.data == true) reopenOrder(model.order.uniqueOrderId) }
            .show()
    }
}

/**
 * The e-tickets and mixed screens: the barcode base's screen with the order's status, its tickets, the refund (T3),
 * the donation and the e-ticket share, as the helpers decide them.
 */
internal abstract class TicketsBarcodeDetailsFragment : TicketDetailsBarcodeBaseFragment<AxsTicketsDetailsFragmentBinding>() {
    private val args by navArgs<OrderDetailsFragmentArgs>()

    override val viewModel: TicketsDetailsViewModel by viewModel { parametersOf(args.orderId) }

    private val faqHelper: TicketDetailsFaqHelper by inject { parametersOf(requireContext()) }

    override val order: AXSOrder get() = viewModel.order
    override val ticketDetailsBinding get() = binding.axsTicketDetailsSharedContent
    override val bottomSheetView: View get() = binding.axsTicketDetailsBottomSheet
    override val flipData: FlipData
        get() = FlipData(binding.axsTicketDetailsContent, binding.axsTicketDetailsContentBack,
            binding.axsTicketDetailsContentFlipBack, binding.axsTicketDetailsContentBackContent)

    /** Which of the order's tickets this screen lists. */
    abstract fun shows(ticket: AXSTicket): Boolean

    init {
        configureFragment {
            layout = R.layout.axs_tickets_details_fragment
            botBarVisible = false
            toolbarVisible = false
            secure = true
        }
    }

    override fun getWebPageNavigationDirection(url: String): NavDirections = WebPageDirections(url)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel._order = null
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initLivestreamMode(data: LivestreamData) {
        initTicketsMode()
        BannerMessageHandler(binding.axsTicketDetailsBanner).show(
            SdkMessageHandler.MessageConfig(SdkMessageHandler.MessageType.Info, SpannableString(data.description))
        )
    }

    override fun initTicketsMode() {
        showTickets(binding, viewModel, ::shows, withCodes = true)
        observeRevoke(binding, viewModel)
        val statusHandler = BannerMessageHandler(binding.axsTicketDetailsOrderStatusBanner)
        val messageHandler = BannerMessageHandler(binding.axsTicketDetailsBanner)
        ticketDetailsHelper.showOrderStatus(viewModel.orderStatus, statusHandler)
        faqHelper.setupFaq(order, binding.axsTicketDetailsFAQs, isUpcomingMode)

        val state = viewModel.state
        binding.axsTicketDetailsRefundGroup.makeVisibleOrGone(state.refundAvailable)
        binding.axsTicketDetailsRefundDeadline.makeVisibleOrGone(state.refundDeadlineSupported)
        ticketDetailsHelper.setupRefundUI(binding.axsTicketDetailsRefundDeadline, binding.axsTicketDetailsRefundRequestBtn) {
            viewModel.requestRefund()
        }
        viewModel.refundProgress.observeLater(viewLifecycleOwner) { progress ->
            binding.axsTicketDetailsGlobalLoader.root.makeVisibleOrGone(progress.isLoading)
            messageHandler.hide()
            if (progress.isLoading) return@observeLater
            if (progress.data != null) {
                ticketDetailsHelper.showRefundRequestedUI(statusHandler, AXSBanner.Type.Success)
                binding.axsTicketDetailsRefundGroup.makeVisibleOrGone(false)
                binding.axsTicketDetailsDonateBtn.makeVisibleOrGone(false)
                binding.axsTicketDetailsShareBtn.makeVisibleOrGone(false)
                showTickets(binding, viewModel, ::shows, withCodes = true)
            } else {
                messageHandler.show(SdkMessageHandler.MessageConfig(
                    SdkMessageHandler.MessageType.Warning, SpannableString(getString(R.string.axs_ticket_detail_refund_error))
                ))
            }
        }

        binding.axsTicketDetailsDonateBtn.makeVisibleOrGone(state.donateAvailable)
        binding.axsTicketDetailsDonateBtn.setOnClickListener {
            getNavController().navigate(DonateDirections(order.uniqueOrderId))
        }

        val shareable = viewModel.shareableTickets
        binding.axsTicketDetailsShareBtn.makeVisibleOrGone(shareable.isNotEmpty() && state.ticketOperationsAllowed)
        binding.axsTicketDetailsShareBtn.setOnClickListener {
            showRecipientForm(binding.axsTicketDetailsShareForm, order, shareable, withMessage = false, R.string.axs_ticket_detail_share_review) { tickets, recipient ->
                getNavController().navigate(ReviewShareDirections(order.uniqueOrderId, tickets.map { it.id }, recipient))
            }
        }
    }
}

private class DonateDirections(orderId: String) : NavDirections {
    override val actionId: Int = R.id.axs_donate_fragment
    override val arguments: Bundle = bundleOf("orderId" to orderId)
}

private class ReviewShareDirections(orderId: String, ticketIds: List<String>, recipient: AXSTransferRecipient) : NavDirections {
    override val actionId: Int = R.id.axs_review_share_fragment
    override val arguments: Bundle = bundleOf(
        "orderId" to orderId, "ticketIds" to ticketIds.toTypedArray(),
        "firstName" to recipient.firstName, "lastName" to recipient.lastName, "email" to recipient.email,
    )
}

/** axs_e_tickets_fragment: the held tickets, each with its e-ticket QR. */
internal class ETicketsFragment : TicketsBarcodeDetailsFragment() {
    override fun shows(ticket: AXSTicket) = ticket.isHeld()
}

/** axs_mixed_tickets_fragment: held and sent tickets; held ones show their code, shared ones may be taken back. */
internal class MixedTicketsFragment : TicketsBarcodeDetailsFragment() {
    override fun shows(ticket: AXSTicket) = ticket.isHeld() || ticket.isSent()
}

/** axs_outbox_fragment: the tickets sent to others (transferred or shared), with whom they went to; no codes. */
internal class OutboxFragment : TicketDetailsBaseFragment<AxsTicketsDetailsFragmentBinding, TicketsDetailsViewModel>() {
    private val args by navArgs<OrderDetailsFragmentArgs>()

    override val viewModel: TicketsDetailsViewModel by viewModel { parametersOf(args.orderId) }

    override val order: AXSOrder get() = viewModel.order
    override val ticketDetailsBinding get() = binding.axsTicketDetailsSharedContent
    override val bottomSheetView: View get() = binding.axsTicketDetailsBottomSheet

    init {
        configureFragment {
            layout = R.layout.axs_tickets_details_fragment
            botBarVisible = false
            toolbarVisible = false
        }
    }

    override fun getWebPageNavigationDirection(url: String): NavDirections = WebPageDirections(url)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel._order = null
        super.onViewCreated(view, savedInstanceState)
    }

    override fun init() {
        super.init()
        binding.axsTicketDetailsFAQs.makeVisibleOrGone(false)
        showTickets(binding, viewModel, { it.isSent() }, withCodes = false)
        observeRevoke(binding, viewModel)
    }
}

/**
 * axs_mobile_id_fragment: the order's mobile ID, through the mobile ID widget (AXSMobileIdTicketDetailsView), whose
 * model is this screen's. The widget's commands lead to the sell flow (AXSSellTicketsActivity; on its result, a listing
 * made or a conversion started, the order is looked up anew and the order history reloaded, so the widget shows the
 * seats and Sell as they now are), the transfer (its seats and recipient in place, then the transfer preview), the
 * donation, Save to Google Wallet and web pages; the temporary account's confirmation screen is not in the sources.
 */
internal class MobileIdFragment : TicketDetailsBarcodeBaseFragment<AxsTicketsMobileIdFragmentBinding>() {
    private val args by navArgs<OrderDetailsFragmentArgs>()

    override val viewModel: MobileIdTicketDetailsWidgetViewModel by viewModel { parametersOf(args.orderId, this) }

    private val appModel: AppViewModel by activityViewModel()

    private val sellLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && view != null) {
            viewModel._order = null
            viewModel.loadRequiredData()
            appModel.reloadOrderHistory(allowCache = false, force = true)
        }
    }

    override val order: AXSOrder get() = viewModel.order
    override val ticketDetailsBinding get() = binding.axsMobileIdSharedContent
    override val bottomSheetView: View get() = binding.axsMobileIdBottomSheet
    override val flipData: FlipData
        get() = FlipData(binding.axsMobileIdContent, binding.axsMobileIdContentBack,
            binding.axsMobileIdContentFlipBack, binding.axsMobileIdContentBackContent)

    private val widget: AXSMobileIdTicketDetailsView get() = binding.root.findViewById<AXSMobileIdTicketDetailsView>(R.id.axsMobileIdDetails)!!

    init {
        configureFragment {
            layout = R.layout.axs_tickets_mobile_id_fragment
            botBarVisible = false
            toolbarVisible = false
            secure = true
        }
    }

    override fun getWebPageNavigationDirection(url: String): NavDirections = WebPageDirections(url)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel._order = null
        super.onViewCreated(view, savedInstanceState)
    }

    // A livestream's order shows its mobile ID as any other.
    override fun initLivestreamMode(data: LivestreamData) = initTicketsMode()

    override fun initTicketsMode() {
        widget.init(this, args.orderId)
            .isUpcomingMode(isUpcomingMode)
            .setGeneralMessageHandler(BannerMessageHandler(binding.axsMobileIdBanner))
            .setTicketStatusMessageHandler(BannerMessageHandler(binding.axsMobileIdOrderStatusBanner))
            .show()
        widget.commands.observe(viewLifecycleOwner) { command ->
            when (command) {
                is AXSMobileIdTicketDetailsState.ViewCommand.NavigateToSellTickets ->
                    sellLauncher.launch(AXSSellTicketsActivity.getIntent(requireContext(), command.order))
                is AXSMobileIdTicketDetailsState.ViewCommand.NavigateToTransferTickets -> showRecipientForm(
                    binding.root.findViewById<LinearLayout>(R.id.axsMobileIdTransferForm)!!, command.order,
                    command.order.tickets.filter { it.canTransfer && it.status.isAvailable }, withMessage = true,
                    R.string.axs_transfer_details_preview_title
                ) { tickets, recipient ->
                    getNavController().navigate(PreviewTransferDirections(command.order.uniqueOrderId, tickets, recipient))
                }
                is AXSMobileIdTicketDetailsState.ViewCommand.NavigateToDonationsPage ->
                    getNavController().navigate(DonateDirections(command.order.uniqueOrderId))
                is AXSMobileIdTicketDetailsState.ViewCommand.NavigateToWalletExplanation ->
                    getNavController().navigate(WalletDirections(command.order.uniqueOrderId))
                is AXSMobileIdTicketDetailsState.ViewCommand.NavigateToWebPage ->
                    getNavController().navigate(WebPageDirections(command.url))
                is AXSMobileIdTicketDetailsState.ViewCommand.RefundLoadingStateChanged ->
                    binding.axsMobileIdGlobalLoader.root.makeVisibleOrGone(command.visible)
                // The temporary account's confirmation screen is not in the sources: the alert only closes.
                AXSMobileIdTicketDetailsState.ViewCommand.NavigateToTempAccountConfirmation -> {}
            }
        }
    }
}

private class PreviewTransferDirections(orderId: String, tickets: List<AXSTicket>, recipient: AXSTransferRecipient) : NavDirections {
    override val actionId: Int = R.id.axs_preview_transfer_fragment
    override val arguments: Bundle = PreviewTransferFragmentArgs(orderId, tickets.map { it.id }.toTypedArray(), recipient).toBundle()
}

private class WalletDirections(orderId: String) : NavDirections {
    override val actionId: Int = R.id.axs_wallet_explanation_fragment
    override val arguments: Bundle = bundleOf("orderId" to orderId)
}
