/*
 * Shows one Mobile ID ticket order as a view: a barcode widget with a branding header and pager
 * indicator, a list of tickets with optional seat barcodes, and sell, transfer, refund, donate,
 * wallet and FAQ actions. The host must call one of the init overloads before show(), because
 * show() reads the Koin view model, the activity's AppViewModel and the stored fragment or
 * activity. show() wires the click handlers and observes the widget model's state, refund
 * progress, 1099 requirement and screen expansion, along with the app model's profile and
 * order-history tasks. Each state emission reapplies button visibility and enabled flags through
 * applyState. A seat barcode reload runs through model.seatBarcodeReloadingTarget:
 * updateSeatBarcode sets it and forces an order-history reload, the order-history observer
 * consumes it and reports failures, and the list items read it to show progress. onDestroy closes
 * the tooltip and drops the host references.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.ext.analyticsVeritixEventId
import com.belrelia.sdk.ui.base.utils.ext.getQuantityString
import com.belrelia.sdk.ui.base.utils.ext.getThemeColor
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.ext.setDrawableTint
import com.belrelia.sdk.ui.base.utils.ext.setHtmlText
import com.belrelia.sdk.ui.base.utils.ext.setOnClickListenerWithHaptic
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.widgets.RecyclerViewPagerIndicator
import com.belrelia.sdk.ui.content.tickets.details.Details
import com.belrelia.sdk.ui.content.tickets.details.base.CommonScreenState
import com.belrelia.sdk.ui.content.tickets.details.base.SdkMessageHandler
import com.belrelia.sdk.ui.content.tickets.details.base.TicketViewHolder
import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsFaqHelper
import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsHelper
import com.belrelia.sdk.ui.data.DateFormatStyle
import com.belrelia.sdk.ui.data.Form1099Helper
import com.belrelia.sdk.ui.data.dateFormatter
import com.belrelia.sdk.ui.databinding.AxsTicketsBaseTicketDetailsItemBinding
import com.belrelia.sdk.ui.databinding.AxsTicketsMobileIdItemBinding
import com.belrelia.sdk.ui.databinding.AxsWidgetMobileIdDetailsBinding
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.ui.template.AXSBaseComponentView
import com.belrelia.sdk.ui.template.AXSTipsPopup
import com.belrelia.sdk.ui.utils.SeatLocatorHelper
import com.belrelia.sdk.ui.utils.SingleLiveEvent
import com.belrelia.sdk.usecases.user.tickets.refund.GetOrderStatus
import java.text.DateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Implements KoinComponent so that the by inject() delegates below can resolve from Koin.
 */
class AXSMobileIdTicketDetailsView : AXSBaseComponentView, KoinComponent {
    /**
     * The shorter constructors chain to the three-argument one, so inflation and attribute reading
     * happen on every construction path.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // attachToParent is true, so the layout's children are added to this view, and binding is
        // set before any styled attribute is applied to it.
        binding = AxsWidgetMobileIdDetailsBinding.inflate(LayoutInflater.from(context), this, true)

        val ts = context.obtainStyledAttributes(
            attrs,
            R.styleable.AXSMobileIdTicketDetailsView, defStyleAttr, 0
        )
        // A transparent result is treated as "not set" and leaves the layout colours untouched.
        // Otherwise it tints the last-updated text and both arrow icons. SRC_ATOP replaces each
        // icon's colour but keeps its alpha.
        ts.getColor(R.styleable.AXSMobileIdTicketDetailsView_axsUIControlColor, defStyleAttr)
            .takeIf { it != Color.TRANSPARENT }?.apply {
                binding.axsUserMobileIdLastUpdated.setTextColor(this)
                binding.axsMobileIdRefundRequestBtnArrow.setColorFilter(this, PorterDuff.Mode.SRC_ATOP)
                binding.axsMobileIdFAQsArrow.setColorFilter(this, PorterDuff.Mode.SRC_ATOP)

                invalidate()
            }

        // Resource id 0 means the attribute is absent. It is stored as null so that the barcode
        // widget gets no custom COVID dialog style.
        val styleId = ts.getResourceId(R.styleable.AXSMobileIdTicketDetailsView_axsUICovidPromptStyle, 0)
        dialogStyle = if (styleId != 0) styleId else null

        // The TypedArray must be recycled once all reads are done; no attribute is read after this
        // line.
        ts.recycle()
    }

    /**
     * Only read in show(), so setCovidPromptEnabled takes effect only if it is called before
     * show().
     */
    private var covidPromptEnabled = true

    /**
     * Exactly one of fragment and activity is set by the init overloads. show() hands whichever
     * one is non-null to the barcode widget, preferring the fragment. onDestroy clears both.
     */
    internal var fragment: Fragment? = null
    internal var activity: AppCompatActivity? = null
    /**
     * Created by init through Koin with the order id and the host as parameters, so it is scoped
     * to that fragment or activity.
     */
    internal lateinit var model: MobileIdTicketDetailsWidgetViewModel
    private lateinit var appModel: AppViewModel
    /**
     * Medium-style formatter used by applyState for the sell and transfer start dates.
     */
    private val dateFormatter: DateFormat = Services.dateFormatter(DateFormatStyle.Medium)

    private val analyticsProvider: AnalyticsProvider by inject()
    internal val form1099Helper: Form1099Helper by inject()
    /**
     * Resolved lazily on first access, with this view's context as the Koin parameter.
     */
    private val faqHelper: TicketDetailsFaqHelper by inject { parametersOf(context) }
    internal val seatLocatorHelper: SeatLocatorHelper by inject()

    internal val binding: AxsWidgetMobileIdDetailsBinding

    /**
     * The general handler receives transient warnings (barcode refresh, refund, order history).
     * The status handler receives order and refund status banners. Both may be null, in which case
     * the ?. calls skip the message.
     */
    private var generalMessageHandler: SdkMessageHandler? = null
    private var ticketStatusMessageHandler: SdkMessageHandler? = null

    /**
     * Closed when the screen collapses and on destroy, then nulled so it is not closed twice.
     */
    internal var tooltip: AXSTipsPopup? = null

    private val dialogStyle: Int?

    val commands: SingleLiveEvent<AXSMobileIdTicketDetailsState.ViewCommand>
        get() = model.mobileIdState.viewCommandStream

    /**
     * Scopes the widget model to the fragment while the AppViewModel comes from its activity.
     * Returns this for chaining, and must run before show().
     */
    fun init(fragment: Fragment, orderId: String): AXSMobileIdTicketDetailsView {
        model = fragment.getViewModel {
            parametersOf(orderId, fragment)
        }
        initFragment(fragment)

        this.fragment = fragment

        // requireActivity throws if the fragment is not attached, so this overload needs an
        // attached fragment.
        val act = fragment.requireActivity()
        // The app model is the activity's (shared) view model, as in the activity overload.
        appModel = act.getViewModel()

        return this
    }

    /**
     * Activity variant: both the widget model and the app model are scoped to the same activity.
     */
    fun init(activity: AppCompatActivity, orderId: String): AXSMobileIdTicketDetailsView {
        model = activity.getViewModel {
            parametersOf(orderId, activity)
        }
        initActivity(activity)

        this.activity = activity

        appModel = activity.getViewModel()

        return this
    }

    /**
     * Writes straight into model, so it must be called after init. It also affects analytics and
     * FAQ setup, which read isUpcomingMode during show().
     */
    fun isUpcomingMode(isUpcoming: Boolean): AXSMobileIdTicketDetailsView {
        model.isUpcomingMode = isUpcoming

        return this
    }

    /**
     * Also forwards to model, so it can only be used after init.
     */
    fun lastRefreshedTextEnabled(enabled: Boolean): AXSMobileIdTicketDetailsView {
        model.setLastUpdatedTextEnabled(enabled)
        return this
    }

    /**
     * Chainable; the stored flag is only passed to the barcode widget inside show().
     */
    fun setCovidPromptEnabled(enabled: Boolean): AXSMobileIdTicketDetailsView {
        covidPromptEnabled = enabled

        return this
    }

    /**
     * Hands the app model's current order history to the widget model, the same call the
     * order-history observer makes after a seat barcode reload.
     */
    fun flush() {
        model.flushTickets(appModel.orderHistory)
    }

    override fun show() {
        super.show()

        // The required data is loaded before any model value is read below.
        model.loadRequiredData()

        // The theme colour is looked up once per show() and applied to the refund and FAQ
        // drawables.
        val tint = context!!.getThemeColor(R.attr.axsOnSpecialColor)
        binding.axsMobileIdRefundRequestBtn.setDrawableTint(tint)
        binding.axsMobileIdFAQs.setDrawableTint(tint)
        
        // setup Mobile Id Barcode flip view
        binding.axsUserMobileIdBrandingBg.makeVisibleOrGone(model.isBrandingRequired)
        binding.axsUserMobileIdBrandingLogo.makeVisibleOrGone(model.isBrandingRequired)
        // The help icon and the header callback below open the same static about dialog. Its OK
        // button only dismisses it.
        binding.axsUserMobileIdBrandingLogoHelp.setOnClickListener {
            AlertDialog.Builder(context, R.style.Axs_Theme_Light_AlertDialog)
                .setTitle(R.string.axs_mobile_id_about_title)
                .setMessage(R.string.axs_mobile_id_about_content)
                .setPositiveButton(R.string.axs_mobile_id_about_btn_ok) { _, _ -> }
                .show()
        }

        // Passes the fragment if one is set, otherwise the activity. Calling show() after
        // onDestroy has cleared both references throws here.
        fragment?.run {
            binding.axsUserMobileIdBarcode.init(this)
        } ?: activity?.run {
            binding.axsUserMobileIdBarcode.init(this)
        } ?: throw RuntimeException("Not initialized")

        // Fill barcode list slides data
        binding.axsUserMobileIdBarcode
            .setOnRefreshListener { mobileIdView ->
                updateIndicator(mobileIdView.itemsCount)
            }
            .setOnReloadListener {
                // The reload listener gets a success flag. On success, hiding the general handler
                // also clears any other warning it was showing.
                if (!it) {
                    generalMessageHandler?.show(
                            SdkMessageHandler.MessageConfig(
                                    SdkMessageHandler.MessageType.fromBannerType(AXSBanner.Type.Warning),
                                    SpannableString(context.getString(R.string.axs_ticket_detail_mobile_id_refresh_error))
                            )
                    )
                } else {
                    generalMessageHandler?.hide()
                }
            }
            .setCovidNoticeEnabled(covidPromptEnabled, dialogStyle)
            .onNavigateToWebPage(NavigateToWebPageHandler(model))
            .setCovidAlertShownListener {
                if (it) {
                    trackEvent(
                            key = "ticketBarcodeCovidPrompt",
                            extraParamsProvider = { emptyMap() }
                    )
                } else {
                    initSellTooltip()
                }
            }
            .setCovidAlertDismissedListener {
                initSellTooltip()
            }
            .apply {
                // With both a member id and a mobile id on the order, the widget shows only that
                // single barcode. updateIndicator(1) then hides the dots, since 1 > 1 is false.
                if (model.order.memberId != null) {
                    model.order.mobileId?.let { mobileId ->
                        showOnly(
                                model.order.memberId!!,
                                mobileId,
                                model.order.regionId
                        )
                        updateIndicator(1)
                    }
                }
            }
            .show()

        // Binds one dot per pager page; each dot's selected flag follows the current page.
        binding.axsUserMobileIdPagerIndicator.bind(
                binding.axsUserMobileIdBarcode.barcodesViewPager,
                R.layout.axs_indicator_light,
                viewBinder = { view, _, selected -> view.isSelected = selected }
        )

        // The ticket count serves as both the plural quantity and the format argument. For
        // example, 3 tickets picks the plural form for 3 and inserts "3".
        val countResource =
            if (model.isBrandingRequired) R.plurals.axs_branding_mobile_id_tickets_count_format else R.plurals.axs_mobile_id_tickets_count_format
        binding.axsUserMobileIdHeader.initBrandingMode(
            context.getQuantityString(countResource, model.availableTickets.size, model.availableTickets.size),
            context.getString(
                R.string.axs_shared_account_username_format,
                model.userProfile.firstName,
                model.userProfile.lastName
            ),
            model.userImage
        ) {
            AlertDialog.Builder(context, R.style.Axs_Theme_Light_AlertDialog)
                .setTitle(R.string.axs_mobile_id_about_title)
                .setMessage(R.string.axs_mobile_id_about_content)
                .setPositiveButton(R.string.axs_mobile_id_about_btn_ok) { _, _ -> }
                .show()
        }
        // Both handlers receive this view so that they can call goToSell, trackEvent and the
        // helpers it exposes.
        binding.axsUserMobileIdTransfer.setOnClickListenerWithHaptic(TransferClickHandler(this))
        binding.axsUserMobileIdSell.setOnClickListenerWithHaptic(SellClickHandler(this))

        // observeLater is used so that a value already held when the observer is added does not
        // reopen the 1099 alert: only the reload that SellClickHandler starts is answered.
        model.form1099Required.observeLater(this, FormRequiredObserver(this))

        // Items are keyed by ticket id. The holders are inner, so they read model and appModel
        // directly.
        val adapter = SimpleRecyclerViewAdapter(
            model.availableTickets,
            { ticket -> ticket.id },
            { parent ->
                MobileIdTicketViewHolder(parent, context, model.order)
            }
        )

        binding.axsMobileIdContentList.adapter = adapter
        binding.axsMobileIdContentList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Refund UI and the initial status banner are set up before the state observer starts
        // applying button visibility.
        setupRefunds()

        // This view is the lifecycle owner for every observer in show(); null states are ignored.
        model.state.observe(this@AXSMobileIdTicketDetailsView) { state ->
            state?.apply { applyState(this) }
        }

        // Only collapsing closes the tooltip; expanding leaves it as it is.
        model.screenExpanded.observe(
            this@AXSMobileIdTicketDetailsView,
            Observer { isExpanded ->
                if (!isExpanded) {
                    tooltip?.apply {
                        close()
                    }
                }
            }
        )

        // Any profile-loading emission makes the model recompute its state, which then flows back
        // through the state observer.
        appModel.profileLoadingTask.observe(this@AXSMobileIdTicketDetailsView) {
            model.updateState()
        }

        // Acts only once a load has finished and a seat barcode reload is pending. The target is
        // captured before it is cleared, and the ticket is then found by id in the refreshed list.
        appModel.orderHistoryTask.observe(
            this@AXSMobileIdTicketDetailsView,
            Observer { state ->
                if (!state.isLoading && model.seatBarcodeReloadingTarget != null) {
                    val target = model.seatBarcodeReloadingTarget
                    model.flushTickets(appModel.orderHistory)
                    model.seatBarcodeReloadingTarget = null

                    val ticket = model.availableTickets.firstOrNull { it.id == target?.id }

                    when {
                        // No data means the reload failed, so the user gets a retry warning and no
                        // per-ticket dialog.
                        state.data == null -> {
                            generalMessageHandler?.show(
                                SdkMessageHandler.MessageConfig(
                                    SdkMessageHandler.MessageType.fromBannerType(AXSBanner.Type.Warning),
                                    SpannableString(context.getString(R.string.axs_app_unknown_error_action_retry))
                                )
                            )
                        }
                        // The dialog appears if the ticket is missing from the refreshed list, has
                        // no flash barcode, or has no last-scanned date. If all three are present,
                        // no message is shown.
                        ticket?.flashBarcode == null || ticket.lastScannedDate.date == null -> {
                            AlertDialog.Builder(context, R.style.Axs_Theme_Light_AlertDialog)
                                .setTitle(R.string.axs_mobile_id_seat_locator_update_dialog_title)
                                .setMessage(R.string.axs_mobile_id_seat_locator_update_dialog_error)
                                .setPositiveButton(R.string.axs_mobile_id_seat_locator_update_dialog_btn) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .show()
                        }
                    }
                }

                // The list is rebound on every emission, including ones unrelated to a reload, so
                // holders re-evaluate the progress and button state.
                adapter.setData(model.availableTickets)
                adapter.notifyDataSetChanged()
            }
        )

        setupWallet()
    }

    /**
     * Chainable; passing null silences general warnings.
     */
    internal fun setGeneralMessageHandler(handler: SdkMessageHandler?): AXSMobileIdTicketDetailsView {
        generalMessageHandler = handler

        return this
    }

    internal fun setTicketStatusMessageHandler(handler: SdkMessageHandler?): AXSMobileIdTicketDetailsView {
        ticketStatusMessageHandler = handler

        return this
    }

    /**
     * Runs after the base teardown. It releases the tooltip and the host references, so show()
     * cannot be called again afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()

        tooltip?.close()
        tooltip = null

        fragment = null
        activity = null
    }

    /**
     * Maps the order status to a banner. Refund requested or pending gives Info, completed
     * donation or refund uses the helper's default, a refund error gets its own UI, and event-only
     * status gives Error when cancelled and Info otherwise. Any other status shows nothing. It
     * runs once from setupRefunds.
     */
    private fun applyOrderStatus() {
        val handler = ticketStatusMessageHandler
        when (val orderStatus = model.getOrderStatus()) {
            GetOrderStatus.Status.RefundRequested, GetOrderStatus.Status.RefundPending ->
                ticketDetailsHelper.showRefundRequestedUI(handler, AXSBanner.Type.Info)
            GetOrderStatus.Status.DonateCompleted, GetOrderStatus.Status.RefundCompleted ->
                ticketDetailsHelper.showOrderStatusUI(handler)
            GetOrderStatus.Status.RefundError ->
                ticketDetailsHelper.showRefundErrorUI(handler)
            is GetOrderStatus.Status.EventStatusOnly -> {
                val type = if (orderStatus.status == AXSEventTicketingStatus.Cancelled) {
                    AXSBanner.Type.Error
                } else {
                    AXSBanner.Type.Info
                }
                ticketDetailsHelper.showOrderStatusUI(handler, type)
            }
            else -> {
            }
        }
    }

    private fun applyState(state: MobileIdTicketDetailsWidgetViewModel.State) {
        val commonState = state.commonScreenState
        val sellState = commonState.sellState
        // Formatted, uppercased with the default locale, and turned into null when blank. A
        // non-null value means transfer is still locked.
        val transferStartDate = commonState.transferStartDate
            ?.format(dateFormatter)
            ?.uppercase(Locale.getDefault())
            ?.takeIf { it.isNotBlank() }

        // Transfer is hidden only when Unavailable. Otherwise it is shown, though applyState may
        // still disable it because of a pending start date.
        binding.axsUserMobileIdTransfer.makeVisibleOrGone(
            state.transferState != MobileIdTicketDetailsWidgetViewModel.State.TransferState.Unavailable
        )
        binding.axsUserMobileIdSell.makeVisibleOrGone(state.sellBtnVisible)
        binding.axsUserMobileIdDonateGroup.makeVisibleOrGone(commonState.donateAvailable)
        binding.axsMobileIdRefundDeadline.makeVisibleOrGone(commonState.refundDeadlineSupported)
        binding.axsMobileIdRefundGroup.makeVisibleOrGone(commonState.refundAvailable)
        binding.axsMobileIdFAQs.makeVisibleOrGone(commonState.ticketFAQAvailable)
        binding.axsMobileIdFAQsArrow.makeVisibleOrGone(commonState.ticketFAQAvailable)
        // The label is shown only when a value exists; toInt truncates any fraction before
        // building the description.
        binding.axsUserMobileIdLastUpdated.makeVisibleOrGone(commonState.lastUpdatedIn != null)
        commonState.lastUpdatedIn?.let {
            binding.axsUserMobileIdLastUpdated.setHtmlText(Details.lastUpdateDescription(it.toInt(), context))
        }

        // Form1099Required keeps the button enabled, with an "action required" subtitle, so a tap
        // can still reach the sell handler.
        binding.axsUserMobileIdSell.isEnabled = sellState !is CommonScreenState.SellState.NotAvailable
        binding.axsUserMobileIdSell.setSecondaryText(when (sellState) {
            CommonScreenState.SellState.Available -> null
            // NotAvailable shows the formatted sell start date inside the future-date format. The
            // subtitle is null if formatting yields nothing or only blanks.
            CommonScreenState.SellState.Form1099Required ->
                context.getString(R.string.axs_ticket_detail_action_required)
            is CommonScreenState.SellState.NotAvailable -> sellState.sellStartDate
                .format(dateFormatter)
                ?.uppercase(Locale.getDefault())
                ?.takeIf { it.isNotBlank() }
                ?.let { context.getString(R.string.axs_ticket_detail_future_sell_transfer_format, it) }
        })

        // Transfer is locked until its start date has passed
        binding.axsUserMobileIdTransfer.isEnabled = transferStartDate == null
        binding.axsUserMobileIdTransfer.setSecondaryText(transferStartDate?.let {
            context.getString(R.string.axs_ticket_detail_future_sell_transfer_format, it)
        })
        // The fake barcode is shown whenever the state disables the real one.
        binding.axsUserMobileIdBarcode.setFakeBarcodeEnabled(!state.barcodeEnabled)
    }

    /**
     * When a bank account is required, a non-cancelable confirmation runs first. Confirming
     * continues to sellClick, and cancelling just dismisses without selling.
     */
    internal fun goToSell() {
        if (model.bankAccountRequired) {
            AlertDialog.Builder(context, R.style.Axs_Theme_Light_AlertDialog)
                .setTitle(context.getString(R.string.axs_ticket_detail_sell_alert_msg_title))
                .setMessage(context.getString(R.string.axs_ticket_detail_sell_alert_msg))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.axs_ticket_detail_sell_alert_confirm)) { _, _ ->
                    model.sellClick()
                }
                .setNegativeButton(context.getString(R.string.axs_ticket_detail_sell_alert_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        } else {
            model.sellClick()
        }
    }

    private fun initSellTooltip() {
        // Runs on the UI dispatcher: the tooltip (Form1099TooltipObserver) is a view.
        scope.launch(UI) {
            initSellTooltip(this@AXSMobileIdTicketDetailsView)
        }
    }

    /**
     * Sets up the FAQ, the refund button (which calls requestRefund) and the donate button, then
     * posts the initial status banner before observing refund progress.
     */
    private fun setupRefunds() {
        faqHelper.setupFaq(model.order, binding.axsMobileIdFAQs, model.isUpcomingMode)
        ticketDetailsHelper.setupRefundUI(binding.axsMobileIdRefundDeadline, binding.axsMobileIdRefundRequestBtn) {
            model.requestRefund()
        }
        binding.axsUserMobileIdDonate.setOnClickListener {
            model.navigateToDonationsPage()
        }

        applyOrderStatus()

        // Observed with this view as owner. Each change first clears the
        // general message, then on finish shows success in the status banner or a warning.
        model.refundProgress.observeLater(this@AXSMobileIdTicketDetailsView) { state ->
            model.refundLoadingStateChanged(state.isLoading)
            generalMessageHandler?.hide()
            // A finished load without data counts as a failed refund.
            if (!state.isLoading) {
                if (state.data != null) {
                    ticketDetailsHelper.showRefundRequestedUI(ticketStatusMessageHandler, AXSBanner.Type.Success)
                } else {
                    generalMessageHandler?.show(
                        SdkMessageHandler.MessageConfig(
                            SdkMessageHandler.MessageType.fromBannerType(AXSBanner.Type.Warning),
                            SpannableString(context.getString(R.string.axs_ticket_detail_refund_error))
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds four event parameters from the order and appends the caller's extras. Because Map
     * plus keeps the right-hand value, an extra with the same key overrides a base one. For
     * example, the COVID prompt call sends exactly the four base parameters.
     */
    internal fun trackEvent(key: String, extraParamsProvider: (AXSOrder) -> Map<String, Any>) {
        val order = model.order
        analyticsProvider.trackEventWithValue(
            key,
            mapOf(
                "portalEventId" to order.event.id,
                "eventName" to order.event.title,
                "fromUpcomingEvent" to model.isUpcomingMode,
                "veritixEventId" to order.event.analyticsVeritixEventId
            ) + extraParamsProvider(order)
        )
    }

    /**
     * Zero or one barcode hides the dots; two or more shows them.
     */
    private fun updateIndicator(itemsCount: Int): RecyclerViewPagerIndicator {
        return binding.axsUserMobileIdPagerIndicator
            .makeVisibleOrGone(itemsCount > 1)
    }

    internal fun updateSeatBarcode(ticket: AXSTicket) {
        // The target is set before the reload starts, so the order-history observer and the item
        // binding know which ticket the reload belongs to. The seat barcodes come with the order
        // history, so it is loaded anew (a running load is replaced).
        model.seatBarcodeReloadingTarget = ticket
        appModel.reloadOrderHistory(false, force = true)
    }

    /**
     * The wallet button is shown only when the order supports it, and a tap opens the wallet
     * explanation rather than saving directly.
     */
    private fun setupWallet() {
        binding.axsSaveToWalletBtn.makeVisibleOrGone(model.order.walletSupported)
        binding.axsSaveToWalletBtn.setOnClickListener {
            model.navigateToWalletExplanation()
        }
    }

    /**
     * The getter reads model on every access, so the helper always sees the current order,
     * provided init ran before the helper uses it.
     */
    private val ticketDetailsHelperHandler = object : TicketDetailsHelper.SideActionHandler {
        override val order get() = model.order

        override fun openWebPage(url: String) {
            model.navigateToWebPage(url)
        }
    }
    /**
     * Lazy, and first resolved in show(), by which time ticketDetailsHelperHandler has been
     * initialised during construction.
     */
    private val ticketDetailsHelper by inject<TicketDetailsHelper> { parametersOf(context, ticketDetailsHelperHandler) }

    /**
     * Inner holder, so it can reach the outer model and appModel. fanclubMemberIdEnabled is read
     * once, when the holder is created.
     */
    inner class MobileIdTicketViewHolder(
        parent: ViewGroup,
        context: Context,
        order: AXSOrder
    ) : TicketViewHolder(
        parent,
        R.layout.axs_tickets_mobile_id_item,
        context,
        order,
        model.fanclubMemberIdEnabled
    ) {
        private val itemBinding = AxsTicketsMobileIdItemBinding.bind(itemView)

        /**
         * Exposes the outer view to the click listeners, which only receive the holder.
         */
        internal val detailsView: AXSMobileIdTicketDetailsView get() = this@AXSMobileIdTicketDetailsView

        override fun getBaseBinding(): AxsTicketsBaseTicketDetailsItemBinding = itemBinding.axsMobileIdItemDetails

        /**
         * Each holder gets its own listener instances; the share listener also receives the
         * context and the order.
         */
        init {
            itemBinding.axsMobileIdItemDetails.axsTicketDetailsItemDigitalSeatShowBtn.setOnClickListener(
                MobileIdTicketBarcodeClickListener(this)
            )
            itemBinding.axsMobileIdItemDetails.axsTicketDetailsItemDigitalSeatBarcodeShare.setOnClickListener(
                ShareSeatLocatorClickListener(this, context, order)
            )
        }

        /**
         * Sets visibility for three cases. Unscanned and idle shows the title and the button.
         * Unscanned while this item reloads swaps the button for the progress spinner. Scanned
         * shows the barcode and description, plus share if canTransferSeatLocator.
         * makeVisibleOrInvisible keeps the space reserved so the row does not jump.
         */
        internal fun displaySeatBarcode(item: AXSTicket) {
            val seatBarcodeScanned = model.isSeatBarcodeScanned(item)
            val seatBarcodeSupported = model.isSeatBarcodeSupported(item)
            // Any seat barcode is being reloaded, and whether it is this one
            val reloading = appModel.orderHistoryTask.isLoading && model.seatBarcodeReloadingTarget != null
            // A reload is pending for this row only if the target equals this item.
            val itemReloading = reloading && model.seatBarcodeReloadingTarget == item

            with(itemBinding.axsMobileIdItemDetails) {
                axsTicketDetailsItemDigitalSeatTitle.makeVisibleOrGone(!seatBarcodeScanned)
                axsTicketDetailsItemDigitalSeatShowBtn.makeVisibleOrInvisible(!seatBarcodeScanned && !itemReloading)
                axsTicketDetailsItemDigitalSeatProgress.makeVisibleOrInvisible(!seatBarcodeScanned && itemReloading)
                axsTicketDetailsItemDigitalSeatBarcode.makeVisibleOrGone(seatBarcodeScanned)
                axsTicketDetailsItemDigitalSeatBarcodeShare.makeVisibleOrGone(
                    seatBarcodeScanned && item.canTransferSeatLocator
                )
                axsTicketDetailsItemDigitalSeatBarcodeDescription.makeVisibleOrGone(seatBarcodeScanned)

                axsTicketDetailsItemDigitalSeatTitle.setText(
                    if (seatBarcodeSupported) R.string.axs_mobile_id_seat_id_enabled_description
                    else R.string.axs_mobile_id_seat_id_disabled_description
                )
                // The button is disabled while any seat barcode reload is running, so only one
                // target can be pending at a time.
                axsTicketDetailsItemDigitalSeatShowBtn.isEnabled = seatBarcodeSupported && !reloading
                // A null bitmap clears any image left over from a previously bound ticket.
                axsTicketDetailsItemDigitalSeatBarcode.setImageBitmap(
                    if (seatBarcodeScanned) model.getSeatBarcode(item) else null
                )
                axsTicketDetailsItemDigitalSeatBarcodeDescription.text = item.flashBarcode
            }
        }

        override fun seatLocationVisible(ticket: AXSTicket): Boolean = model.isSeatLocationDisplaying(ticket)

        /**
         * Unsupported tickets hide the whole seat group and skip the per-state update.
         */
        override fun bind(item: AXSTicket) {
            super.bind(item)

            val seatBarcodeSupported = model.isSeatBarcodeSupported(item)
            itemBinding.axsMobileIdItemDetails.axsTicketDetailsItemDigitalSeatGroup.makeVisibleOrGone(seatBarcodeSupported)
            if (seatBarcodeSupported) {
                displaySeatBarcode(item)
            }
        }
    }
}
