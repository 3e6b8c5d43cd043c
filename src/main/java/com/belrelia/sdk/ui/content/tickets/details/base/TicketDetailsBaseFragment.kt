/*
 * Base screen for one ticket's details. After the view is created it asks the view model to load
 * its data, and either leaves at once or runs init. init sets up a bottom sheet whose slide offset
 * cross-fades the short and full event info, loads a blurred event image, and fills in the event
 * text and an HTML description. It also observes safety badges and the ticket back text, and
 * connects the policy and web links through getWebPageNavigationDirection. An optional card flip
 * swaps the front and back views with two animators and stores the result in the view model.
 * Screen brightness is set to full while resumed, and navigating up first collapses the sheet.
 */
package com.belrelia.sdk.ui.content.tickets.details.base

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Base64
import android.view.View
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDirections
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.ext.analyticsVeritixEventId
import com.belrelia.sdk.ui.base.utils.ext.getScreenBrightness
import com.belrelia.sdk.ui.base.utils.ext.launchGeo
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.marquee
import com.belrelia.sdk.ui.base.utils.ext.setHtmlText
import com.belrelia.sdk.ui.base.utils.ext.setScreenBrightness
import com.belrelia.sdk.ui.base.utils.ext.setWithUrlHandling
import com.belrelia.sdk.ui.base.utils.widgets.LinkTextView
import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsHelper
import com.belrelia.sdk.ui.databinding.AxsTicketsBaseTicketDetailsIncludeBinding
import com.belrelia.sdk.ui.template.AXSEventView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.math.pow

/**
 * Sheet slide offset at or below which the short info stays fully transparent; see
 * updateAnimationState.
 */
private const val ANIMATION_SHIFT = 0.6

/**
 * Multiplied by display density to give the camera distance for the flip views; a larger distance
 * gives less perspective distortion during the 3D rotation.
 */
private const val CAMERA_SCALE_FACTOR = 8000

public abstract class TicketDetailsBaseFragment<Binding : ViewBinding, Model : TicketDetailsBaseViewModel>
    : BaseFragment<Binding>() {

    public companion object {
        /**
         * A badge in either of these categories makes setVenueSafetyUrl get vaccinationRequired =
         * true.
         */
        private val VACCINATION_MSG_REQUIRED_STATUSES: List<AXSSafetyIcon.Category> = listOf(
            AXSSafetyIcon.Category.VaccinationRequired,
            AXSSafetyIcon.Category.NegativeTestRequired
        )
    }

    abstract val ticketDetailsBinding: AxsTicketsBaseTicketDetailsIncludeBinding

    abstract val order: AXSOrder

    abstract val viewModel: Model

    abstract val bottomSheetView: View

    open val flipData: FlipData? = null

    /**
     * Resolved on first use from the nav controller. It picks the close or back icon in init and
     * is sent as fromUpcomingEvent in every trackEvent call.
     */
    val isUpcomingMode: Boolean by lazy { getNavController().has(R.id.axs_upcoming_event) }

    val analyticsProvider: AnalyticsProvider by inject()

    /**
     * Assigned only at the end of initBottomSheet, so it stays null when loadRequiredData fails,
     * and navigateUp then leaves without the collapse delay.
     */
    private var bottomSheet: BottomSheetBehavior<View>? = null

    /**
     * Captured in onResume just before brightness is forced to 1 and written back in onPause.
     */
    private var initialBrightness = 0f

    /**
     * Method used to prepare HTML code from plain text
     */
    private fun prepareHtmlText(rawText: String): String {
        // Only newlines are converted, so any markup already in the text passes through unchanged.
        return rawText.replace("\n", "<br>")
    }

    /**
     * Every link handler in this class routes through this method, and a null result means the
     * click does nothing.
     */
    open fun getWebPageNavigationDirection(url: String): NavDirections? = null

    private fun changeCameraDistance(target: View, scale: Float) { target.cameraDistance = scale }

    /**
     * The order is exposed through a getter, so the helper reads the subclass's current order on
     * each access rather than a copy taken here.
     */
    val ticketDetailsHelperHandler = object : TicketDetailsHelper.SideActionHandler {
        override val order: AXSOrder get() = this@TicketDetailsBaseFragment.order
        override fun openWebPage(url: String) {
            getWebPageNavigationDirection(url)?.let { getNavController().navigate(it) }
        }
    }

    /**
     * Common ticket details initialization
     */
    open fun init() {
        ticketDetailsBinding.axsTicketsDetailsHomeButton.setImageResource(
            if (isUpcomingMode) R.drawable.axs_ic_toolbar_close else R.drawable.axs_ic_toolbar_back
        )

        ticketDetailsBinding.axsTicketsDetailsHomeButton.setOnClickListener { navigateUp() }

        // Hides the policy row when unsupported, but initPolicyInfo still attaches its click
        // listeners.
        ticketDetailsBinding.axsTicketDetailsEventPolicyGroup.makeVisibleOrGone(viewModel.policyInfoSupported())

        initFlip()

        initBottomSheet()

        initEventInfo()

        initTicketBack()

        initSafetyBadges()

        initPolicyInfo()
    }

    private fun initBottomSheet() {
        val behavior = BottomSheetBehavior.from(bottomSheetView)
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Set to true only for STATE_EXPANDED, so dragging, settling and collapsed states
                // all report false.
                viewModel.screenExpanded.value = (newState == BottomSheetBehavior.STATE_EXPANDED)
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    trackEvent("ticketBarcodeEventDetails")
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Slide callbacks outside the resumed state leave the alphas and scroll untouched.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    updateAnimationState(slideOffset)
                }
            }
        })
        // Starting collapsed and expanding after 250 ms below makes the sheet animate open when
        // the screen appears.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // Touching the event info scroll collapses the sheet; returning false lets the scroll view
        // still handle the touch.
        ticketDetailsBinding.axsTicketDetailsEventInfoScroll.setOnTouchListener { _, _ ->
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return@setOnTouchListener false
        }
        scope.launch(UI) {
            delay(250)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        bottomSheet = behavior
    }

    private fun initSafetyBadges() {
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        viewModel.safetyBadges.observe(this.viewLifecycleOwner) { safetyData ->
            ticketDetailsBinding.axsTicketDetailsEventInfoDivider1
                .makeVisibleOrGone(safetyData != null)
            // With null data only the divider is hidden; the badges view keeps whatever it showed
            // before.
            safetyData?.let { data ->
                val vaccinationRequired = data.badges.any { it.category in VACCINATION_MSG_REQUIRED_STATUSES }

                ticketDetailsBinding.axsTicketDetailsEventSafetyBadges
                    .setSafetyBadges(data.badges)
                    .setVenueSafetyUrl(data.venueUrl, vaccinationRequired) { link ->
                        getWebPageNavigationDirection(link)?.let { getNavController().navigate(it) }
                    }
            }
        }
    }

    /**
     * The placeholder and error use the same blurred drawable, so a failed load looks like a
     * loading one.
     */
    private fun initEventInfo() {
        // Display event bg
        Picasso.get()
            .load(order.event.imageUrl)
            .placeholder(R.drawable.axs_placeholder_event_blurred)
            .error(R.drawable.axs_placeholder_event_blurred)
            .transform(BlurTransformation(context))
            .into(ticketDetailsBinding.axsTicketDetailsImg)

        initShortEventInfo(order.event)

        initFullEventInfo(order.event)
    }

    private fun initPolicyInfo() {
        // The URLs are read once here; with no context they stay null, and the matching click does
        // nothing.
        val shippingPolicyUrl = context?.getString(R.string.axs_url_jp_event_shipping_policy)
        val refundPolicyUrl = context?.getString(R.string.axs_url_jp_event_refund_policy)
        val tokushohoPolicyUrl = context?.getString(R.string.axs_url_jp_event_tokushoho_policy)

        ticketDetailsBinding.axsTicketDetailsEventShippingPolicy.setOnClickListener {
            shippingPolicyUrl?.let { url ->
                getWebPageNavigationDirection(url)?.let { getNavController().navigate(it) }
            }
        }
        ticketDetailsBinding.axsTicketDetailsEventRefundPolicy.setOnClickListener {
            refundPolicyUrl?.let { url ->
                getWebPageNavigationDirection(url)?.let { getNavController().navigate(it) }
            }
        }
        ticketDetailsBinding.axsTicketDetailsEventTokushohoPolicy.setOnClickListener {
            tokushohoPolicyUrl?.let { url ->
                getWebPageNavigationDirection(url)?.let { getNavController().navigate(it) }
            }
        }
    }

    private fun initShortEventInfo(event: AXSEvent) {
        ticketDetailsBinding.axsTicketsDetailsEventShortInfoTitle.text = event.title

        val eventDate = AXSEventView.formatEventDate(requireContext(), event)
        // The date and time are joined with no separator between them, while a space separates the
        // day from the date.
        val shortDesc = "${eventDate.day} ${eventDate.date}${eventDate.time}"
        ticketDetailsBinding.axsTicketsDetailsEventShortInfoDate.text =
            if (event.venue.title.isNotEmpty())
                requireContext().getString(R.string.axs_ticket_detail_date_venue_format, shortDesc, event.venue.title)
            else shortDesc

        ticketDetailsBinding.axsTicketsDetailsEventShortInfoTitle.marquee()
        ticketDetailsBinding.axsTicketsDetailsEventShortInfoDate.marquee()
    }

    private fun initFullEventInfo(event: AXSEvent) {
        val venue = event.venue
        val eventDate = AXSEventView.formatEventDate(requireContext(), event)
        ticketDetailsBinding.axsTicketDetailsEventInfoDay.text = eventDate.day
        ticketDetailsBinding.axsTicketDetailsEventInfoDate.text = eventDate.date
        ticketDetailsBinding.axsTicketDetailsEventInfoTime.text = eventDate.time

        ticketDetailsBinding.axsTicketDetailsEventInfoTitle.text = event.title
        // A null presentedBy hides the view, but setHtmlText is still called with null.
        ticketDetailsBinding.axsTicketDetailsEventInfoPresentedBy
            .makeVisibleOrGone(event.presentedBy != null)
            .setHtmlText(event.presentedBy)

        ticketDetailsBinding.axsTicketDetailsEventInfoSubTitle
            .makeVisibleOrGone(event.supporting != null)
            .text = event.supporting ?: ""

        ticketDetailsBinding.axsTicketDetailsEventInfoLocation.text =
            listOfNotNull(venue.title, venue.city, venue.state).joinToString(", ")

        // The locate button is shown when both coordinates exist or the venue title is non-empty;
        // launchGeo gets all three values either way.
        val coordinatesPresent = venue.latitude != null && venue.longitude != null
        val addressPresent = venue.title.isNotEmpty()
        ticketDetailsBinding.axsTicketDetailsEventInfoLocateBtn
            .makeVisibleOrGone(coordinatesPresent || addressPresent)
            .setOnClickListener { context?.launchGeo(venue.latitude, venue.longitude, venue.title) }

        if (event.description != null) {
            with(ticketDetailsBinding.axsTicketDetailsEventInfoDescription) {
                webViewClient = WebViewClient()
                setBackgroundColor(Color.TRANSPARENT)

                // The description is wrapped in a page that forces white body text, matching the
                // transparent background set above.
                val styledEventDescription =
                    "<html><head><style type=\"text/css\">body{color: #FFFFFF}</style></head><body>" +
                        event.description + "</body></html>"
                // String.toByteArray encodes as UTF-8, and loadData with the "base64" encoding
                // decodes the payload back into the page.
                val data = Base64.encodeToString(styledEventDescription.toByteArray(), Base64.NO_PADDING)
                loadData(data, "text/html", "base64")
            }
        } else {
            // Without a description the whole description group is hidden, not just the web view.
            ticketDetailsBinding.axsTicketDetailsEventInfoDescriptionGroup.makeGone()
        }
    }

    /**
     * The base keys are merged with the extras using map plus, so an extra with the same key
     * replaces the base value. The order is read from viewModel.order, not from the abstract
     * order.
     */
    fun trackEvent(
        key: String,
        extraParamsProvider: (AXSOrder) -> Map<String, Any> = { emptyMap() },
    ) {
        val order = viewModel.order
        analyticsProvider.trackEventWithValue(
            key, mapOf(
                "portalEventId" to order.event.id,
                "eventName" to order.event.title,
                "fromUpcomingEvent" to isUpcomingMode,
                "veritixEventId" to order.event.analyticsVeritixEventId
            ) + extraParamsProvider(order)
        )
    }

    private fun initTicketBack() {
        // Without flipData the ticket back text is ignored, and the back-info button keeps the
        // visibility set in initFlip.
        viewModel.ticketBack.observe(this.viewLifecycleOwner) { ticketBack ->
            flipData?.apply {
                if (ticketBack != null) {
                    ticketDetailsBinding.axsTicketDetailsEventBackInfo.makeVisible()

                    contentHolder.setWithUrlHandling(
                        this@TicketDetailsBaseFragment, prepareHtmlText(ticketBack)
                    ) { url ->
                        getWebPageNavigationDirection(url)?.let { getNavController().navigate(it) }
                    }
                } else {
                    ticketDetailsBinding.axsTicketDetailsEventBackInfo.makeGone()
                }
            }
        }
    }

    /**
     * Always reports the back press as handled, leaving the exit timing to navigateUp.
     */
    override fun onBackPressed(): Boolean {
        navigateUp()
        return true
    }

    /**
     * When a sheet exists, it is collapsed and the real navigation runs after 250 ms so the
     * collapse animation can play first.
     */
    override fun navigateUp() {
        val sheet = bottomSheet ?: run {
            super.navigateUp()
            return
        }
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        scope.launch(UI) {
            delay(250)
            super.navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If loading fails the fragment leaves before init, so none of the views or listeners are
        // set up.
        if (!viewModel.loadRequiredData()) {
            navigateUp()
            return
        }
        init()
    }

    override fun onResume() {
        super.onResume()
        // The brightness is saved before it is raised to full, so onPause can restore it.
        initialBrightness = requireActivity().getScreenBrightness()
        requireActivity().setScreenBrightness(1f)
    }

    override fun onPause() {
        super.onPause()
        requireActivity().setScreenBrightness(initialBrightness)
    }

    data class LivestreamData(val url: Uri?, val description: String, val eventStarted: Boolean)

    /**
     * target is the front face and back is the reverse face; flipBackBtn flips back to the front,
     * and contentHolder shows the ticket back text.
     */
    data class FlipData(
        val target: View,
        val back: View,
        val flipBackBtn: View,
        val contentHolder: LinkTextView,
    )

    private fun setFlipForwardEnabled(isEnabled: Boolean) {
        ticketDetailsBinding.axsTicketDetailsEventBackInfo.isEnabled = isEnabled
    }

    private fun setFlipBackEnabled(isEnabled: Boolean) {
        flipData?.apply {
            flipBackBtn.isEnabled = isEnabled
        }
    }

    /**
     * After a forward flip the front is hidden, the back button is enabled and the forward button
     * is disabled; a reverse flip does the opposite.
     */
    private fun postUpdateViewsVisibility(flipData: FlipData, isForwardAnimation: Boolean) {
        (if (isForwardAnimation) flipData.target else flipData.back).makeGone()
        setFlipBackEnabled(isForwardAnimation)
        setFlipForwardEnabled(!isForwardAnimation)
    }

    /**
     * The incoming face is made visible before the animation, so both faces are on screen while
     * they rotate.
     */
    private fun preUpdateViewsVisibility(flipData: FlipData, isForwardAnimation: Boolean) {
        (if (isForwardAnimation) flipData.back else flipData.target).makeVisible()
    }

    /**
     * Both flip buttons are disabled for the whole animation and are enabled again only by the end
     * listener.
     */
    private fun runFlipAnimation(flipData: FlipData, isForwardAnimation: Boolean) {
        val targetView: View = if (isForwardAnimation) flipData.target else flipData.back
        val backView: View = if (isForwardAnimation) flipData.back else flipData.target

        setFlipForwardEnabled(false)
        setFlipBackEnabled(false)

        val visibleAnimator = AnimatorInflater.loadAnimator(context, R.animator.card_flip)
        visibleAnimator.setTarget(targetView)
        preUpdateViewsVisibility(flipData, isForwardAnimation)
        visibleAnimator.addListener(
            AnimationEndListener {
                // If the fragment is no longer resumed when the animation ends, visibility,
                // buttons and isFlipped are left as they were during the animation.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@AnimationEndListener
                postUpdateViewsVisibility(flipData, isForwardAnimation)
                // Stores true after a forward flip, so initFlip can restore the flipped layout
                // without animating.
                viewModel.isFlipped = isForwardAnimation
            }
        )
        visibleAnimator.start()

        // The outgoing face gets the reverse animator at the same time; only the incoming animator
        // has an end listener.
        val hiddenAnimator = AnimatorInflater.loadAnimator(context, R.animator.card_flip_back)
        hiddenAnimator.setTarget(backView)
        hiddenAnimator.start()
    }

    private fun initFlip() {
        val isFlipAvailable = flipData != null
        ticketDetailsBinding.axsTicketDetailsEventBackInfo.makeVisibleOrGone(isFlipAvailable)

        flipData?.apply {
            // Update camera distance for animations
            val scale = resources.displayMetrics.density * CAMERA_SCALE_FACTOR
            // Both faces need the same distance, or the two halves of the flip would look
            // different in perspective.
            changeCameraDistance(back, scale)
            changeCameraDistance(target, scale)

            // Setup flip animations
            flipBackBtn.setOnClickListener {
                runFlipAnimation(this, false)
            }
            ticketDetailsBinding.axsTicketDetailsEventBackInfo.setOnClickListener {
                runFlipAnimation(this, true)
                trackEvent("ticketBarcodeTicketBack")
            }

            // Applies the pre and post steps directly: the back shows, the front is gone, the back
            // button is enabled and the forward button disabled.
            if (viewModel.isFlipped) {
                preUpdateViewsVisibility(this, true)
                postUpdateViewsVisibility(this, true)
            }
        }
    }

    /**
     * Forwards only the end event; Animator also calls onAnimationEnd after a cancel, so onEnd
     * runs in that case too.
     */
    class AnimationEndListener : Animator.AnimatorListener {
        private val onEnd: () -> Unit

        constructor(onEnd: () -> Unit) {
            this.onEnd = onEnd
        }

        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) { onEnd() }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    private fun updateAnimationState(offset: Float) {
        // Offset at or below 0.6 gives 0 and offset 1 gives 1. For 0.8, (0.2 / 0.4)^0.3 is about
        // 0.81, so the power below 1 makes the short info appear early in the slide.
        val alpha = ((offset - ANIMATION_SHIFT).coerceAtLeast(0.0) / (1 - ANIMATION_SHIFT)).pow(0.3).toFloat()
        ticketDetailsBinding.axsTicketsDetailsEventShortInfoGroup.apply {
            this.alpha = alpha
            // At alpha 1 the scroll is 0. At alpha 0.81 and height 200, (0.81 - 1) * 200 truncates
            // to -37, offsetting the content by that amount.
            scrollY = ((alpha - 1f) * measuredHeight).toInt()
        }
        // The full info fades as the short info appears, so at any offset the two alphas sum to 1.
        ticketDetailsBinding.axsTicketDetailsEventInfoGroup.alpha = 1 - alpha
    }

    /**
     * factor is passed as the blur radius, and ScriptIntrinsicBlur accepts radii from above 0 up
     * to 25. The key does not include it, so different factors share the same cache key.
     */
    class BlurTransformation(context: Context?, val factor: Float = 3F) : Transformation {
        /**
         * A new RenderScript context is created for each instance, meaning each call to
         * initEventInfo makes one.
         */
        var rs: RenderScript = RenderScript.create(context)

        override fun transform(bitmap: Bitmap): Bitmap {
            // A mutable ARGB_8888 copy is blurred through the allocations and returned. The source
            // is recycled, as Picasso requires when a transformation returns a new bitmap.
            val blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

            val input = Allocation.createFromBitmap(rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED)
            val output = Allocation.createTyped(rs, input.type)
            // U8_4 matches the four 8-bit channels of the ARGB_8888 copy.
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setInput(input)
            script.setRadius(factor)
            script.forEach(output)
            // The blurred pixels overwrite the copy, which then serves as the result.
            output.copyTo(blurredBitmap)

            bitmap.recycle()
            return blurredBitmap
        }

        override fun key(): String {
            return "blur"
        }
    }
}
