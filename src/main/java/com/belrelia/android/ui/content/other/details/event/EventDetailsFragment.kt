/*
 * Shows the details page for one event, whose id comes from the navigation arguments and is passed
 * to a Koin-provided view model. The fragment observes the view model's event data, offers,
 * selected offer and sales-allowed LiveData. When the event loads, it either sends the user once
 * to a vaccination consent screen or fills the views, builds the implicit ticket offers and hands
 * them to model.prepareOffers. Those offers come back through the offers LiveData to a
 * RecyclerView, where a one-second main-looper tick redraws countdown rows. Views, clicks, sharing
 * and scrolling each send an analytics event through AnalyticsProvider.
 */
package com.belrelia.android.ui.content.other.details.event

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrelia.android.R
import com.belrelia.android.data.utils.toAXSEvent
import com.belrelia.android.databinding.FragmentEventDetailsBinding
import com.belrelia.android.databinding.ListItemEventDetailsTicketOptionBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.android.ui.content.other.details.event.vaccination.BadgesData
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.ui.base.utils.SpannableBuilder
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.isViewVisible
import com.belrelia.sdk.ui.base.utils.ext.launchShareIntent
import com.belrelia.sdk.ui.base.utils.ext.load
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeInvisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.setHtmlText
import com.belrelia.sdk.ui.base.utils.ext.setOnClickListenerWithHaptic
import com.belrelia.sdk.ui.base.utils.ext.setWithUrlHandling
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.widgets.CustomScrollView
import com.belrelia.sdk.ui.data.AXSTicketingStatusUtils
import com.belrelia.sdk.ui.data.DateFormatStyle
import com.belrelia.sdk.ui.data.dateFormatter
import com.belrelia.sdk.ui.data.timeFormatter
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.ui.template.AXSEventView
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso
import java.util.Date
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Displays detailed information of specific event.
 */
class EventDetailsFragment : AppBaseFragment<FragmentEventDetailsBinding>() {

    private val args: EventDetailsFragmentArgs by navArgs()
    /**
     * The view model is built with args.eventId as its parameter, so the navigation arguments must
     * be readable the first time model is accessed.
     */
    private val model: EventDetailsViewModel by viewModel { parametersOf(args.eventId) }
    private val analyticsProvider: AnalyticsProvider by inject()

    init {
        // Runs in the constructor, before any view exists; it sets the toolbar title, layout, back
        // icon and menu, and hides the bottom bar.
        configureFragment {
            setTitle(R.string.event_details_title)
            setLayout(R.layout.fragment_event_details)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setMenu(R.menu.menu_event_details)
            setBotBarVisible(false)
        }
        setAnalyticsScreenName { "event detail page" }
    }

    override fun bind(view: View) = FragmentEventDetailsBinding.bind(view)

    @SuppressLint("SetTextI18n")
    private fun fillEventDetails(event: AXSTicketingEvent, shouldShowVaccinationMessaging: Boolean) {
        // Both formatters are built again on every fill: a short time format and a medium date
        // format.
        val timeFormatter = Services.timeFormatter(DateFormatStyle.Short, false)
        val dateFormatter = Services.dateFormatter(DateFormatStyle.Medium, false)
        // formatEventDate takes an AXSEvent, so the ticketing event is converted with an Unknown
        // status. Only the day, date and time strings of the result are used here.
        val startTime = AXSEventView.formatEventDate(requireContext(), event.toAXSEvent(AXSEventTicketingStatus.Unknown))
        val venue = event.venue

        // The placeholder is picked from the event category while the image loads.
        Picasso.get().load(event.imageUrl, binding.eventDetailsImage, null, getPlaceholder(event.category), true)
        // The let receiver is not used; the day and date text both come from startTime.
        event.eventDateTime.let {
            binding.eventDetailsDay.text = startTime.day
            binding.eventDetailsDate.text = getString(R.string.event_details_date_time_format,
                    startTime.date, startTime.time)
        }

        binding.eventDetailsTitle.text = event.title
        // Tour is hidden when it is null or blank, but presentedBy and supportedBy are hidden only
        // when null, so an empty string there leaves an empty visible row.
        binding.eventDetailsTour.makeVisibleOrGone(!(event.tour.isNullOrBlank())).text = event.tour
        binding.eventDetailsPresentedBy.makeVisibleOrGone(event.presentedBy != null).setHtmlText(event.presentedBy)
        binding.eventDetailsSubTitle.makeVisibleOrGone(event.supportedBy != null).text = event.supportedBy

        venue?.let {
            // A missing state is passed as an empty string, so the format never gets null for that
            // slot; title and city are passed as they are.
            binding.eventDetailsLocation.text = getString(R.string.event_details_venue_format,
                    it.title, it.city, it.state ?: "")
        }

        // The map button is kept only when both coordinates exist; a tap opens the big map with
        // the venue title, phone and position.
        if (venue?.latitude != null && venue.longitude != null) {
            binding.eventDetailsLocateBtn.setOnClickListener {_ ->
                navController.navigate(
                        EventDetailsFragmentDirections.actionEventDetailsToBigMap(
                                venue.title,
                                venue.phone,
                                LatLng(venue.latitude!!, venue.longitude!!)))
            }
        } else {
            binding.eventDetailsLocateBtn.makeGone()
        }

        // The listener is set even when there is no venue or venue id; a tap then does nothing and
        // logs nothing.
        binding.eventDetailsLocation.setOnClickListener {
            venue?.id?.let {
                val eventAnalyticsData = mapOf(
                        "eventCity" to event.venue?.city,
                        "portalEventId" to event.id,
                        "veritixEventId" to getVeritixEventId(),
                        "venueName" to event.venue?.title
                )
                analyticsProvider.trackEventWithValue("edpVdpLinkOut", eventAnalyticsData)
                rawNavController.navigate(EventDetailsFragmentDirections.actionEventDetailsToVenueDetails(it))
            }
        }
        // The policy row needs both the view model's permission and a policy link.
        binding.eventDetailsVenuePolicyGroup.makeVisibleOrGone(model.shouldShowVenuePolicy() && venue?.policyLink != null)
        // Links inside the policy text open in the in-app web page instead of an external browser.
        binding.eventDetailsVenuePolicy.policyLinkText.setWithUrlHandling(this,
                getString(R.string.venue_policy, venue?.policyLink)) {
            navController.navigate(EventDetailsFragmentDirections.actionAxsGlobalToWebPage(it))
        }

        // Each optional info row gets its secondary text or is removed from the layout with
        // makeGone.
        if (event.age != null) {
            binding.eventDetailsAges.setSecondaryText(event.age)
        } else { binding.eventDetailsAges.makeGone() }

        // Door time is also hidden when the event asks to hide its times, even if a door date
        // exists.
        if (event.doorDateTime.date != null && !event.hideEventTime) {
            binding.eventDetailsDoorsOpen.setSecondaryText(event.doorDateTime.format(timeFormatter))
        } else { binding.eventDetailsDoorsOpen.makeGone() }

        if (event.presaleDateTime.date != null) {
            // Date and time are formatted separately and uppercased with the default locale before
            // being placed into one format string.
            binding.eventDetailsPreSaleStartDate.setSecondaryText(getString(R.string.event_details_date_format,
                    event.presaleDateTime.format(dateFormatter)?.uppercase(Locale.getDefault()),
                    event.presaleDateTime.format(timeFormatter)?.uppercase(Locale.getDefault())))
        } else { binding.eventDetailsPreSaleStartDate.makeGone() }

        if (event.onsaleDateTime.date != null) {
            binding.eventDetailsOnSaleStartDate.setSecondaryText(getString(R.string.event_details_date_format,
                    event.onsaleDateTime.format(dateFormatter)?.uppercase(Locale.getDefault()),
                    event.onsaleDateTime.format(timeFormatter)?.uppercase(Locale.getDefault())))
        } else { binding.eventDetailsOnSaleStartDate.makeGone() }

        if (event.ticketPrice != null) {
            binding.eventDetailsTicketPrice.setSecondaryText(event.ticketPrice.toString())
        } else { binding.eventDetailsTicketPrice.makeGone() }

        if (event.doorPrice != null) {
            binding.eventDetailsDoorPrice.setSecondaryText(event.doorPrice.toString())
        } else { binding.eventDetailsDoorPrice.makeGone() }

        if (event.description != null) {
            binding.eventDetailsDescription.setHtmlText(event.description)
        } else { binding.eventDetailsDescription.makeGone() }

        // Nothing happens on a tap while the view model has no selected offer URL. Navigation to
        // the purchase screen comes before the analytics call.
        binding.eventDetailsGetTicketsBtn.setOnClickListenerWithHaptic {
            model.selectedOfferUrl?.let {
                navController.navigate(EventDetailsFragmentDirections.actionEventDetailsToPurchaseTickets(it))
                // Both timestamps are whole seconds since the epoch, e.g. 12345678 ms becomes
                // "12345". eventDate is an empty string when the UTC date is missing.
                val eventDateTimeUTC = event.eventDateTimeUTC.date?.let { (it.time / 1000).toString() }.orEmpty()
                val currentDate = (System.currentTimeMillis() / 1000).toString()
                val offerTitle = model.selectedOffer.value?.title
                val eventAnalyticsData = mapOf(
                        "offerSelection" to offerTitle,
                        "portalEventId" to event.id,
                        "eventName" to event.title,
                        "veritixEventId" to getVeritixEventId(),
                        "eventDate" to eventDateTimeUTC,
                        "currentDate" to currentDate
                )
                analyticsProvider.trackEventWithValue("edpGetTickets", eventAnalyticsData)
            }
        }

        // A missing ticketing status is treated as Unknown, which still may show a banner if the
        // status utils return info and a URL.
        proceedTicketingStatus(event.ticketing.eventStatus ?: AXSEventTicketingStatus.Unknown)

        // The vaccination flag computed in the eventData observer is passed on to the badges view.
        // A tap on the venue safety link opens it in the web page and logs the click.
        binding.eventDetailsSafetyBadges.setSafetyBadges(event.safetyIcons)
                .setVenueSafetyUrl(model.safetyUrl, shouldShowVaccinationMessaging) {
                    navController.navigate(EventDetailsFragmentDirections.actionAxsGlobalToWebPage(it))
                    val eventAnalyticsData = mapOf(
                            "eventCity" to event.venue?.city,
                            "portalEventId" to event.id,
                            "veritixEventId" to getVeritixEventId(),
                            "venueName" to event.venue?.title
                    )
                    analyticsProvider.trackEventWithValue("edpVenueSafetyURL", eventAnalyticsData)
                }
    }

    /**
     * Music and Sport have their own placeholders; every other category falls back to the art
     * image.
     */
    @DrawableRes
    private fun getPlaceholder(category: AXSTicketingCategory): Int {
        return when(category) {
            AXSTicketingCategory.Music -> {
                R.drawable.placeholder_event_music
            }
            AXSTicketingCategory.Sport -> {
                R.drawable.placeholder_event_sports
            }
            else -> R.drawable.placeholder_event_art
        }
    }

    /**
     * Dashes become colons, so "a-b-c" is sent as "a:b:c". The result is an empty string when the
     * event or id is not loaded.
     */
    private fun getVeritixEventId(): String {
        return model.eventData.data?.ticketing?.veritixEventId?.replace("-", ":") ?: ""
    }

    /**
     * The when covers all six intervals without an else, so a new interval value needs its own
     * string resource here.
     */
    @StringRes
    private fun getDateMeasureFormat(interval: OnSaleTimeFormatter.DateInterval): Int {
        return when(interval) {
            OnSaleTimeFormatter.DateInterval.Month -> R.string.event_details_date_months_format
            OnSaleTimeFormatter.DateInterval.Week -> R.string.event_details_date_weeks_format
            OnSaleTimeFormatter.DateInterval.Day -> R.string.event_details_date_days_format
            OnSaleTimeFormatter.DateInterval.Hour -> R.string.event_details_date_hours_format
            OnSaleTimeFormatter.DateInterval.Minute -> R.string.event_details_date_minutes_format
            OnSaleTimeFormatter.DateInterval.Second -> R.string.event_details_date_seconds_format
        }
    }

    /**
     * Builds at most two offers, in order: regular tickets when a ticket URL exists, then
     * accessible tickets. Each offer carries its presale and onsale times and URLs.
     */
    private fun getImplicitOffers(event: AXSTicketingEvent): List<EventDetailsViewModel.OfferData> {
        val offers = mutableListOf<EventDetailsViewModel.OfferData>()

        if (event.ticketing.ticketURL != null) {
            offers += EventDetailsViewModel.OfferData.create(
                    title = getString(R.string.event_details_ticket_offer_tickets_title),
                    description = getString(R.string.event_details_ticket_offer_tickets_description),
                    presaleTime = event.presaleDateTimeUtc,
                    presaleUrl = event.ticketing.presaleUrl,
                    onsaleTime = event.onsaleDateTimeUtc,
                    onsaleUrl = event.ticketing.ticketURL
            )
        }

        // An accessible URL that is null, empty or the literal text "false" adds no accessible
        // offer. This offer uses the constructor directly, while the regular one goes through
        // OfferData.create.
        if (!event.ticketing.accessibleURL.isNullOrEmpty() && event.ticketing.accessibleURL != "false") {
            offers += EventDetailsViewModel.OfferData(
                    title = getString(R.string.event_details_ticket_offer_accessibility_title),
                    description = getString(R.string.event_details_ticket_offer_accessibility_description),
                    presaleTime = event.presaleDateTimeUtc,
                    presaleUrl = event.ticketing.presaleAccessibleUrl,
                    onsaleTime = event.onsaleDateTimeUtc,
                    onsaleUrl = event.ticketing.accessibleURL
            )
        }

        return offers
    }



    /////////// EDP Scroll Analytics function
    private fun sendEdpScrollEvent(mapOfViews: Map<List<View>, String>) {
        // Keeps the label of each section that has at least one visible view and joins the labels
        // with commas in map order. For example, only the safety badges and description being
        // visible gives "Health & Safety,Event Descriptions".
        val viewToShow = mapOfViews.filter {
            it.key.any{v -> v.isViewVisible()}
        }.values.joinToString(",")

        // No event is sent when no section is visible or when the event data is not loaded.
        if(viewToShow.isNotEmpty()){
            model.eventData.data?.let {event ->
                val eventAnalyticsData = mapOf(
                        "eventCity" to event.venue?.city,
                        "portalEventId" to event.id,
                        "venueName" to event.venue?.title,
                        "veritixEventId" to getVeritixEventId(),
                        "scrollSection" to viewToShow
                )
                analyticsProvider.trackEventWithValue("edpScroll", eventAnalyticsData)
            }

        }
    }


    /**
     * A banner is shown only when the status utils return both a support URL and info. Cancelled
     * gets an Error banner, while Postponed and every other status get an Info banner.
     */
    private fun proceedTicketingStatus(status: AXSEventTicketingStatus) {
        val supportUrl = AXSTicketingStatusUtils.getSupportUrl(requireContext(), status)
        val info = AXSTicketingStatusUtils.getInfo(requireContext(), status)

        if (info != null && supportUrl != null) {
            when (status) {
                AXSEventTicketingStatus.Postponed -> {
                    showTicketingStatusBanner(AXSBanner.Type.Info, supportUrl!!, info!!)
                }

                AXSEventTicketingStatus.Cancelled -> {
                    showTicketingStatusBanner(AXSBanner.Type.Error, supportUrl!!, info!!)
                }

                else -> {
                    showTicketingStatusBanner(AXSBanner.Type.Info, supportUrl!!, info!!)
                }
            }

        }
    }



    private fun showTicketingStatusBanner(bannerType: AXSBanner.Type, supportUrl: String, info: AXSTicketingStatusUtils.Info) {
        // The message is built from three spans: a bold header, the full description, and a
        // black-font "learn more" link. The link logs the status and opens the support URL.
        val bannerMessage = SpannableBuilder.buildSpannable(requireContext(), listOf(
                SpannableBuilder.SpanData(info.header, R.font.axs_sdk_font_bold),
                SpannableBuilder.SpanData(info.fullDescription),
                SpannableBuilder.SpanData(
                        text = getString(R.string.axs_tickets_learn_more),
                        fontRes = R.font.axs_sdk_font_black,
                        onClick = { model.eventData.data?.let {event ->
                            val eventAnalyticsData = mapOf(
                                    "eventCity" to event.venue?.city,
                                    "venueName" to event.venue?.title,
                                    "portalEventId" to event.id,
                                    "veritixEventId" to getVeritixEventId(),
                                    "eventStatus" to event.ticketing.eventStatus
                            )
                            analyticsProvider.trackEventWithValue("edpLearnMoreLink", eventAnalyticsData)
                            navController.navigate(EventDetailsFragmentDirections.actionAxsGlobalToWebPage(supportUrl))
                        }
                        }
                )

        ))

        // The banner is reset before the new message is set and shown.
        binding.eventDetailsBanner.reset().message(bannerType, bannerMessage).show()
    }


    /////////////////////////////
    /// OffersViewHolder
    /////////////////////////////
    inner class OffersViewHolder(parent: ViewGroup)
        : SimpleViewHolder<EventDetailsViewModel.OfferData>(
            layout = R.layout.list_item_event_details_ticket_option,
            parent = parent
    ) {
        /**
         * A new row binding is made from itemView on each bind. The row is marked activated when
         * the item equals the view model's selected offer, which drives its selected look.
         */
        override fun bind(item: EventDetailsViewModel.OfferData) {
            val binding = ListItemEventDetailsTicketOptionBinding.bind(itemView)
            itemView.isActivated = item == model.selectedOffer.value

            // Only the NotAvailable state greys out the description and timer; other states stay
            // enabled.
            val isEnabled = item.state != EventDetailsViewModel.OfferData.State.NotAvailable
            binding.listItemEventDetailsTicketOptionDescription.isEnabled = isEnabled
            binding.listItemEventDetailsTicketOptionTimer.isEnabled = isEnabled

            binding.listItemEventDetailsTicketOptionDescription.setPrimaryText(item.title)
            binding.listItemEventDetailsTicketOptionDescription.setSecondaryText(item.description)

            // A countdown is built only for offers in the NotAvailable state that have an onsale
            // date; any other state hides the timer.
            val remainingTime = when (item.state) {
                EventDetailsViewModel.OfferData.State.NotAvailable -> {
                    // Drops intervals with a zero count and joins the rest with spaces. For
                    // example, 2 days, 0 hours and 5 minutes use the day and minute format strings
                    // only. If every count is zero, the result is an empty string rather than
                    // null, so the timer stays visible with empty text.
                    item.onsaleTime?.date?.let { onsaleTime ->
                        OnSaleTimeFormatter.format(Date(), onsaleTime)
                                .filter { it.count > 0 }
                                .joinToString(separator = " ") {
                                    getString(getDateMeasureFormat(it.interval), it.count)
                                }
                    }
                }
                else -> null
            }

            if (remainingTime != null) {
                binding.listItemEventDetailsTicketOptionTimer.setSecondaryText(remainingTime)
                binding.listItemEventDetailsTicketOptionTimer.makeVisible()
            } else {
                // makeInvisible keeps the timer's space in the layout, so rows keep the same
                // height whether or not a countdown is shown.
                binding.listItemEventDetailsTicketOptionTimer.makeInvisible()
            }
        }

        init {
            // itemData is the item last bound to this holder. Taps on NotAvailable offers are
            // ignored, so they can never become selected.
            itemView.setOnClickListener { itemData?.takeIf { it.state != EventDetailsViewModel.OfferData.State.NotAvailable }?.let { model.selectOffer(it) } }
        }
    }



    /////////////////////////////
    /// View events
    /////////////////////////////
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The error view's reload button asks the view model to load the event again.
        binding.eventDetailsLoader.loadableScreenReloadBtn.setOnClickListener {
            model.reload()
        }

        // The adapter starts empty and uses each offer's hashCode as its stable id.
        val offersAdapter = SimpleRecyclerViewAdapter(
                data = mutableListOf<EventDetailsViewModel.OfferData>(),
                getItemId = { it.hashCode().toLong() },
                createViewHolder = { OffersViewHolder(it) }
        )

        binding.eventDetailsTicketOptionsList.adapter = offersAdapter
        binding.eventDetailsTicketOptionsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Each offers emission updates the list group and adapter data. It then creates a new
        // AppLiveData that wraps a main-looper Handler and observes it with the view lifecycle.
        model.offers.observe(viewLifecycleOwner, Observer { offers ->
            binding.eventDetailsTicketOptionsGroup.makeVisibleOrGone(offers.isNotEmpty())
            offersAdapter.setData(offers)
            val timer = AppLiveData(Handler(Looper.getMainLooper()))
            timer.observe(viewLifecycleOwner, Observer { handler ->
                if (model.selectedOffer.value == null) {
                    model.selectFirstAvailableOffer()
                } else {
                    offersAdapter.notifyDataSetChanged()
                }

                // Keep ticking once per second while any offer is not yet on sale
                if (offers.any { it.state != EventDetailsViewModel.OfferData.State.Onsale }) {
                    // The runnable sets the same handler back as the LiveData value, which calls
                    // this observer again one second later. The loop keeps going while any offer
                    // in this emission's list is not Onsale.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            timer.value = handler
                        }
                    }, 1000)
                }
            })
        })


        // The Get tickets button is enabled only while an offer is selected, and the rows are
        // redrawn so their activated state follows the selection.
        model.selectedOffer.observe(viewLifecycleOwner, Observer { e ->
            binding.eventDetailsGetTicketsBtn.isEnabled = e != null
            offersAdapter.notifyDataSetChanged()
        })

        // The view model decides whether the Get tickets button exists at all, separately from
        // whether it is enabled.
        model.salesAllowed.observe(viewLifecycleOwner, Observer {
            binding.eventDetailsGetTicketsBtn.makeVisibleOrGone(it)

        })


        // The progress shows while loading; the error group shows only when loading has finished
        // without data.
        model.eventData.observe(viewLifecycleOwner, Observer {
            binding.eventDetailsLoader.loadableScreenProgress.makeVisibleOrGone(it.isLoading)
            binding.eventDetailsLoader.loadableScreenErrorGroup.makeVisibleOrGone(it.isLoading.not() and (it.data == null))

            if (!it.isLoading && it.data != null) {
                // Consent is needed when any safety icon's category is in the required list.
                val shouldShowVaccinationMessaging = it.data!!.safetyIcons.any { icon -> VACCINATION_MODEL_REQUIRED_STATUSES.contains(icon.category) }
                // The consent is marked agreed before navigating, so when the user comes back the
                // same data fills the page instead of redirecting again.
                if (shouldShowVaccinationMessaging and !model.vaccinationConsentAgreed) {
                    model.agreeWithVaccinationConsent()
                    val data = BadgesData(it.data!!.safetyIcons, model.safetyUrl)
                    navController.navigate(EventDetailsFragmentDirections.actionEventDetailsToVaccinationConsent(data))
                } else {
                    binding.eventDetailsContentGroup.makeVisible()
                    fillEventDetails(it.data!!, shouldShowVaccinationMessaging)
                    // The implicit offers go to the view model, and the resulting offers LiveData
                    // feeds the list observer above.
                    model.prepareOffers(getImplicitOffers(it.data!!))
                    it.data?.let {
                        val eventViewData = mapOf(
                                "portalEventId" to it.id,
                                "eventCity" to it.venue?.city,
                                "veritixEventId" to getVeritixEventId(),
                                "venueName" to it.venue?.title
                        )
                        // The page-view event is logged each time loaded data is shown, including
                        // after a reload.
                        analyticsProvider.trackEventWithValue("edp", eventViewData)
                    }
                }
            } else {
                binding.eventDetailsContentGroup.makeGone()
            }
        })


        // Each section label is tied to a list of views; a section counts as seen when any of its
        // views is visible.
        val edpViewsMap: Map<List<View>, String> = mapOf(
                listOf(binding.eventDetailsSafetyBadges) to "Health & Safety",
                listOf(
                        binding.eventDetailsSaleInfoTitle,
                        binding.eventDetailsAges,
                        binding.eventDetailsDoorsOpen,
                        binding.eventDetailsPreSaleStartDate,
                        binding.eventDetailsOnSaleStartDate,
                        binding.eventDetailsTicketPrice,
                        binding.eventDetailsDoorPrice
                ) to "Event Info Details",
                listOf(binding.eventDetailsDescription) to "Event Descriptions"
        )


        // The visible sections are reported only when a scroll ends, not on every scroll step.
        binding.eventDetailsScroll.setOnEndScrollListener(object : CustomScrollView.OnEndScrollListener{
            override fun onEndScroll() {
                sendEdpScrollEvent(edpViewsMap)
            }

        })
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The share item logs the share and opens a share intent with the event URL, but only when
        // the event is loaded. Other menu items go to the superclass.
        return if (item.itemId == R.id.menu_event_details_action_share) {
            model.eventData.data?.let {
                val eventAnalyticsData = mapOf(
                        "eventCity" to it.venue?.city,
                        "portalEventId" to it.id,
                        "veritixEventId" to getVeritixEventId(),
                        "venueName" to it.venue?.title
                )
                analyticsProvider.trackEventWithValue("edpShare", eventAnalyticsData)
                context?.launchShareIntent(getString(R.string.event_details_share_title),
                        getString(R.string.event_details_share_subject), it.ticketing.eventUrl)
            }.so(true)
        } else super.onOptionsItemSelected(item)
    }


    companion object {
        /**
         * Safety icon categories that send the user to the vaccination consent screen before the
         * details are shown.
         */
        private val VACCINATION_MODEL_REQUIRED_STATUSES = listOf(AXSSafetyIcon.Category.VaccinationRequired, AXSSafetyIcon.Category.NegativeTestRequired)
    }
}
