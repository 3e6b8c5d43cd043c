/*
 * Shows the home screen: a vertical list of nearby events topped by a header (featured events,
 * rescheduled-event categories and a configurable global banner) and ended by a footer that loads
 * the next page. HomeViewModel holds the screen state and AppViewModel is shared with the
 * activity. onViewCreated first puts a skeleton adapter on the list, then either asks for location
 * permission or starts a load, and the nearByEvents observer swaps in the real adapter when data
 * arrives. A location request uses code 1002, and onRequestPermissionsResult picks it up to reload
 * events and then offer the special-button tip. The inner view holders read the fragment's model
 * directly, so they only work while this fragment is alive.
 */
package com.belrelia.android.ui.content.home

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.app.AlertDialog
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.android.data.Constants
import com.belrelia.android.data.utils.toAXSEvent
import com.belrelia.android.databinding.FragmentHomeBinding
import com.belrelia.android.databinding.IncludeHomeGlobalHeaderBinding
import com.belrelia.android.databinding.ListItemGlobalLoadingMoreFooterBinding
import com.belrelia.android.databinding.ListItemHomeFeaturedBinding
import com.belrelia.android.databinding.ListItemHomeHeaderBinding
import com.belrelia.android.databinding.ListItemHomeHeaderLoadingBinding
import com.belrelia.android.databinding.ListItemHomeItemBinding
import com.belrelia.android.databinding.ListItemHomeRescheduledEventCategoryBinding
import com.belrelia.android.databinding.MenuHomeAlertLayoutBinding
import com.belrelia.android.debug.DebugFragment
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.android.ui.content.other.rating.RatingDialog
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.core.utils.isNullOrEmpty
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.salesforce.CloudMessagingProvider
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.ui.base.utils.adapters.HeaderFooterRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.getThemeColor
import com.belrelia.sdk.ui.base.utils.ext.load
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.launchGooglePlayAppDetails
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.template.AXSEventView
import com.belrelia.sdk.ui.template.AXSTipsPopup
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : AppBaseFragment<FragmentHomeBinding>() {
    companion object {
        /**
         * Unread counts up to this value are shown as digits; anything larger shows the
         * home_notifications_many string instead, so 9 shows "9" and 12 shows that string.
         */
        private const val MAX_UNREAD_NOTIFICATIONS_COUNT = 9
    }

    private val cloudMessaging: CloudMessagingProvider by inject()
    private val analyticsProvider: AnalyticsProvider by inject()
    /**
     * Scoped to this fragment; flags such as justStarted and specialButtonToolTipShowed live here
     * and last as long as the view model does, not just the view.
     */
    internal val model: HomeViewModel by viewModel()
    /**
     * Scoped to the hosting activity, so upcomingEvent and the SDK-initialized flag are shared
     * with other screens of that activity.
     */
    private val appModel: AppViewModel by activityViewModel()

    /**
     * Resource ids that dress one rescheduled-events category tile: label, icon, background image
     * and tinted overlay.
     */
    data class EventCategoryData(
        @StringRes val title: Int,
        @DrawableRes val icon: Int,
        @DrawableRes val background: Int,
        @DrawableRes val overlay: Int
    )

    /**
     * Only these three categories have tile resources; a category missing from this map gets no
     * title, images or count when its tile is bound.
     */
    private val categoriesData =
        mapOf(
            AXSTicketingCategory.Music to
                    EventCategoryData(
                        title = R.string.home_rescheduled_label_music,
                        icon = R.drawable.ic_home_category_music,
                        background = R.drawable.placeholder_event_music,
                        overlay = R.drawable.list_item_home_overlay_music
                    ),
            AXSTicketingCategory.Sport to
                    EventCategoryData(
                        title = R.string.home_rescheduled_label_sports,
                        icon = R.drawable.ic_home_category_sports,
                        background = R.drawable.placeholder_event_sports,
                        overlay = R.drawable.list_item_home_overlay_sports
                    ),
            AXSTicketingCategory.Art to
                    EventCategoryData(
                        title = R.string.home_rescheduled_label_arts,
                        icon = R.drawable.ic_home_category_arts,
                        background = R.drawable.placeholder_event_art,
                        overlay = R.drawable.list_item_home_overlay_arts
                    )
        )

    /**
     * Runs at construction, before any view exists, so the base fragment knows which layout and
     * menu to inflate and which screen name to report.
     */
    init {
        configureFragment {
            layoutId = R.layout.fragment_home
            menuId = R.menu.menu_home
        }
        setAnalyticsScreenName { "Home" }
    }

    /**
     * Without fine location permission the reload runs at once and onResult fires straight away.
     * With it, the reload runs in a coroutine on the UI dispatcher, the resolved location (if any)
     * goes to analytics afterwards, and onResult fires last. Either way the callback is called
     * exactly once.
     */
    private fun reloadEventsForCurrentLocation(onResult: () -> Unit = {}) {
        if (!isPermissionsGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            model.reloadEvents()
            onResult.invoke()
        } else {
            scope.launch(UI) {
                model.reloadEvents()
                model.location?.let { analyticsProvider.identifyLocation(it) }
                onResult()
            }
        }
    }

    /**
     * Called on every bind of both header holders. The banner root is visible only when data
     * exists and is enabled; a null payload returns early, while a disabled one still fills the
     * hidden children.
     */
    internal fun setupGlobalHeaderData(globalHeaderViewBinding: IncludeHomeGlobalHeaderBinding) {
        val globalHeaderData = (model.localesData.value)?.globalHeaderData

        globalHeaderViewBinding.root.makeVisibleOrGone((globalHeaderData != null && globalHeaderData.enabled))

        if (globalHeaderData == null) {
            return
        }
        // Each child shows only when its text is non-blank; the button needs both a label and a
        // URL, and clicking it opens that URL in the in-app web page.
        globalHeaderViewBinding.homeGlobalHeaderTitle.makeVisibleOrGone(globalHeaderData.headerText.isNotBlank())
        globalHeaderViewBinding.homeGlobalHeaderTitle.text = globalHeaderData.headerText
        globalHeaderViewBinding.homeGlobalHeaderDescription.makeVisibleOrGone(globalHeaderData.description.isNotBlank())
        globalHeaderViewBinding.homeGlobalHeaderDescription.text = globalHeaderData.description
        globalHeaderViewBinding.homeGlobalHeaderActionBtn.makeVisibleOrGone(globalHeaderData.ctaText.isNotBlank() && globalHeaderData.ctaUrl.isNotBlank())
        globalHeaderViewBinding.homeGlobalHeaderActionBtn.text = globalHeaderData.ctaText
        globalHeaderViewBinding.homeGlobalHeaderActionBtn.setOnClickListener {
            navController.navigate(
                HomeFragmentDirections.actionAxsGlobalToWebPage(
                    globalHeaderData.ctaUrl
                )
            )
        }
    }

    private fun showPermissionExplanation(onAgree: () -> Unit) {
        // Not cancelable and offering only an OK button, so onAgree is the only way out of the
        // dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.home_location_prominent_msg_title))
            .setMessage(getString(R.string.home_location_prominent_msg_desc))
            .setCancelable(false).setPositiveButton(android.R.string.ok) { _, _ -> onAgree() }.show()
    }

    private fun showRatingPromptDialog() {
        // The model decides from the value the dialog returns whether to open the store listing;
        // if the fragment has no context by then, nothing opens.
        RatingDialog(this, 5f) {
            if (model.shouldOpenGooglePlay(it)) {
                context?.launchGooglePlayAppDetails()
            }
        }.show()
    }

    /**
     * Shows the tip at most once per model. The flag is set only when the special button was
     * actually found, so a call made before the activity has the button simply tries again on a
     * later call.
     */
    internal fun showSpecialButtonToolTipIfNeeded() {
        if (model.specialButtonToolTipShowed) {
            return
        }
        // Works only when hosted by MainActivity; any other host skips the tip without setting the
        // flag.
        val activity = lifecycleActivity as? MainActivity
        if (activity != null) {
            val specialButton = activity.specialButton
            if (specialButton != null) {
                model.specialButtonToolTipShowed = true
                AXSTipsPopup.show(
                    this,
                    R.layout.tip_special,
                    specialButton,
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL
                )
            }
        }
    }

    /**
     * Reports nothing while model.profile is null. Background permission is checked first, so a
     * user holding both background and fine location is reported as "Always Allow", not "Allow".
     */
    private fun updateLocationPermissionAnalytics() {
        model.profile?.apply {
            when {
                isPermissionsGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> analyticsProvider.identifyLocationPermission(
                    "Always Allow"
                )
                isPermissionsGranted(Manifest.permission.ACCESS_FINE_LOCATION) -> analyticsProvider.identifyLocationPermission(
                    "Allow"
                )
                else -> analyticsProvider.identifyLocationPermission("Don’t Allow")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The debug entry is always hidden here, so the debug branch of onOptionsItemSelected is
        // never reached from this menu.
        menu.findItem(R.id.menu_home_action_debug).isVisible = false

        // The alert item must declare an action view in menu_home; the !! throws if it does not.
        val alertItemBinding = MenuHomeAlertLayoutBinding.bind(
            menu.findItem(R.id.menu_home_action_alert)
                .actionView!!
        )
        // A custom action view gets its own click listener because its clicks are not routed to
        // onOptionsItemSelected.
        alertItemBinding.root.setOnClickListener {
            rawNavController.navigate(HomeFragmentDirections.actionHomeToNotifications())
        }
        // A null count counts as 0, which hides the badge group; 3 shows "3", and above
        // MAX_UNREAD_NOTIFICATIONS_COUNT the string resource is used.
        val unreadNotificationsCount = model.unreadNotifications.data ?: 0
        alertItemBinding.homeMenuItemAlertsCountGroup.makeVisibleOrGone(unreadNotificationsCount > 0)
        alertItemBinding.homeMenuItemAlertsCount.text =
            if (unreadNotificationsCount <= MAX_UNREAD_NOTIFICATIONS_COUNT) {
                unreadNotificationsCount.toString()
            } else {
                getString(R.string.home_notifications_many)
            }
    }

    /**
     * Handled items navigate and report true; unknown ids fall through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.menu_home_action_search -> {
                analytics.trackAction { "homeSearch" }
                navController.navigate(
                    HomeFragmentDirections.actionHomeToSearch()
                ).so(true)
            }
            R.id.menu_home_action_debug -> {
                DebugFragment.open(findNavController()).so(true)
            }
            R.id.menu_home_action_select_location -> {
                // Logs the location label that was current before the change; it is null when no
                // location is set.
                analyticsProvider.trackEventWithValue(
                    "homeLocationChange",
                    mapOf("geoLocation" to model.location?.label)
                )
                navController.navigate(
                    HomeFragmentDirections.actionHomeToLocationSearch()
                ).so(true)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    /**
     * Order matters: the request is marked done, the permission state is reported, geofence
     * messaging is turned on only on a grant, and the tip waits until the reload has finished.
     */
    override fun onRequestPermissionsResult(requestCode: Int, granted: Boolean) {
        super.onRequestPermissionsResult(requestCode, granted)
        when (requestCode) {
            // location permission request
            1002 -> {
                model.locationRequestPerformed()
                updateLocationPermissionAnalytics()
                if (granted) {
                    cloudMessaging.enableGeofenceMessaging()
                }
                reloadEventsForCurrentLocation { showSpecialButtonToolTipIfNeeded() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Opens the upcoming-event screen only when that event starts today and the model still
        // wants it shown; upcomingEventShowProcessed is then called on every resume, whether or
        // not the screen was opened.
        appModel.upcomingEvent?.let {
            if (it.event.startDateUTC.isToday() && model.isUpcomingEventNeedToBeShown) {
                rawNavController.navigate(AppNavGraphDirections.actionAxsGlobalToUpcomingEvent())
            }
        }
        model.upcomingEventShowProcessed()
        model.invalidateSelectedLocation()
        model.flushNotificationsCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh starts a reload; the spinner is cleared in the nearByEvents observer
        // below, not here.
        binding.homeContentGroup.setOnRefreshListener {
            model.reloadEvents()
            analytics.trackAction { "homeRefresh" }
        }
        binding.homeContentGroup.setColorSchemeColors(
            requireContext().getThemeColor(R.attr.colorPrimaryVariant)
        )

        // The full-screen loader and error views stay hidden because the skeleton list acts as the
        // loading state.
        binding.homeLoader.loadableScreenProgress.makeGone()
        binding.homeLoader.loadableScreenErrorGroup.makeGone()


        // Header items are Unit, so header holders read everything from model; the footer holder
        // requests the next page each time it is bound.
        val contentAdapter: HeaderFooterRecyclerViewAdapter<HomeViewModel.HomeEventWrapper, Unit> =
            HeaderFooterRecyclerViewAdapter(mutableListOf(), { Unit },
                { HeaderHolder(it) },
                { LoadingMoreFooterHolder(it) },
                { PlainItemViewHolder(it) })

        // Three placeholder rows plus a placeholder header, with no footer, so the skeleton never
        // triggers paging.
        val eventsLoadingAdapter: HeaderFooterRecyclerViewAdapter<Int, Unit> =
            HeaderFooterRecyclerViewAdapter((1..3).toList(), { Unit }, { HeaderLoadingHolder(it) }, null,
                { PlainItemLoadingViewHolder(it) })


        binding.homeContentList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Each time the SDK-initialized flag emits true, the model reloads.
        appModel.isSdkInitialized().observe(viewLifecycleOwner, Observer {
            if (it) {
                model.reload()
            }
        })
        // The skeleton is attached first; the content adapter replaces it on the first
        // nearByEvents update or when cached events exist.
        binding.homeContentList.adapter = eventsLoadingAdapter
        // On Android 10 and below, every permission in Constants.PERMISSION_LOCATION is requested
        // after the explanation. On newer versions only fine location is requested, and only when
        // the system reports no rationale is due; otherwise this branch starts no request and no
        // load.
        if (model.isLocationRequestNeeded && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            showPermissionExplanation {
                requestPermissions(1002, *Constants.PERMISSION_LOCATION)
            }
        } else if (model.isLocationRequestNeeded && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionExplanation {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        1002
                    )
                }
            }
        } else if (model.location != null) {
            cloudMessaging.enableGeofenceMessaging()
            model.reloadEvents()
            analyticsProvider.identifyLocation(model.location!!)
        } else {
            // No chosen location: with no cached events a fresh load runs under the skeleton; with
            // cached events the content adapter is shown at once.
            if (model.nearByEvents.data.isNullOrEmpty()) {
                reloadEventsForCurrentLocation()
            } else {
                contentAdapter.setData(model.nearByEvents.data)
                binding.homeContentList.adapter = contentAdapter
            }
        }
        model.localesData.observe(viewLifecycleOwner, Observer { localeData ->
            if (model.justStarted && localeData != null) {
                model.justStarted = false
                localeData.interstitialData?.takeIf { it.enabled }?.let { interstitialData ->
                    interstitialData.url?.let { url ->
                        navController.navigate(
                            HomeFragmentDirections.actionAxsGlobalToWebPage(
                                url,
                                appRedirectUrl = getString(R.string.home_interstitial_app_redirect_url)
                            )
                        )
                    }
                }
            }

        })
        // On each update the refresh spinner stops, the skeleton is swapped out once, and the
        // whole list is rebound because the adapter is refilled without item-level change events.
        model.nearByEvents.observeLater(viewLifecycleOwner) {
            binding.homeContentGroup.isRefreshing = false
            if (binding.homeContentList.adapter != contentAdapter) {
                binding.homeContentList.adapter = contentAdapter
            }
            contentAdapter.setData(model.nearByEvents.data)
            contentAdapter.notifyDataSetChanged()
        }

        // Rebuilding the menu re-runs onCreateOptionsMenu, which redraws the badge from the
        // now-loaded count.
        model.unreadNotifications.observe(viewLifecycleOwner, Observer {
            if (!it.isLoading) {
                lifecycleActivity?.invalidateOptionsMenu()
            }
        })

        // The dialog is marked as shown right after opening, not after the user answers.
        if (model.shouldShowRatingDialog()) {
            showRatingPromptDialog()
            model.ratingDialogShowed()
        }
        // When a permission request is still pending, the permission state is reported later from
        // onRequestPermissionsResult instead.
        if (!model.isLocationRequestNeeded) {
            updateLocationPermissionAnalytics()
        }
        cloudMessaging.enableInAppMessaging()
    }

    override fun bind(view: View) = FragmentHomeBinding.bind(view)

    /**
     * Hosts two horizontal lists, featured events and rescheduled categories, each with its own
     * adapter created once per holder.
     */
    inner class HeaderHolder(parent: ViewGroup) :
        SimpleViewHolder<Unit>(R.layout.list_item_home_header, parent) {
        private val adapter: SimpleRecyclerViewAdapter<HomeViewModel.HomeEventWrapper> =
            SimpleRecyclerViewAdapter(mutableListOf(), { }, { FeaturedItemViewHolder(it) })
        private val rescheduledAdapter: SimpleRecyclerViewAdapter<HomeViewModel.EventCategoryResult> =
            SimpleRecyclerViewAdapter(mutableListOf(), { }, { RescheduledEventCategoryViewHolder(it) })

        private val binding = ListItemHomeHeaderBinding.bind(itemView)

        init {
            binding.listItemHomeHeaderFeaturedEventsList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.listItemHomeHeaderFeaturedEventsList.adapter = adapter
            binding.listItemHomeHeaderRescheduledList.adapter = rescheduledAdapter
            binding.listItemHomeHeaderRescheduledList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        override fun bind(item: Unit) {
            // An empty featured list hides the list and its title but leaves the old adapter data
            // in place; a non-empty list replaces the data only when it differs.
            val featuredEvents = model.featuredEvents
            binding.listItemHomeHeaderFeaturedEventsList.makeVisibleOrGone(featuredEvents.isNotEmpty())
            binding.homeFeaturedTitle.makeVisibleOrGone(featuredEvents.isNotEmpty())
            // The "no upcoming events" message appears only once loading has finished with an
            // empty result.
            binding.listItemHomeHeaderNoUpcomingEvents.makeVisibleOrGone(model.nearByEvents.data.isEmpty() && !model.nearByEvents.isLoading)
            if (featuredEvents.isNotEmpty() && adapter.data != featuredEvents) {
                adapter.setData(featuredEvents)
                adapter.notifyDataSetChanged()
            }

            setupGlobalHeaderData(binding.listItemHomeHeaderGlobalHeader)

            // categories are shown in music, sports, arts order
            model.rescheduledEventsCategories.sortedWith { o1, o2 ->
                val order1 = o1.category.getOrder()
                val order2 = o2.category.getOrder()
                // The comparator returns 0, 1 or -1 from getOrder; for input Art, Music, Sport the
                // orders are 3, 1, 2, so the result is Music, Sport, Art. Unknown categories get
                // -1 and sort ahead of Music.
                if (order1 == order2) {
                    return@sortedWith 0
                }
                if (order1 > order2) {
                    return@sortedWith 1
                }
                return@sortedWith -1
            }.let {
                // The rescheduled section hides when no categories remain, and its adapter is
                // refilled on every header bind.
                binding.listItemHomeHeaderRescheduledGroup.makeVisibleOrGone(it.isNotEmpty())
                rescheduledAdapter.setData(it)
                rescheduledAdapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Skeleton header: three placeholder featured cards, but the global banner is still filled
     * from real locale data.
     */
    inner class HeaderLoadingHolder(parent: ViewGroup) :
        SimpleViewHolder<Unit>(R.layout.list_item_home_header_loading, parent) {

        private val binding = ListItemHomeHeaderLoadingBinding.bind(itemView)

        init {
            binding.listItemHomeHeaderFeaturedEventsList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // A fixed list of 1, 2, 3 acts only as a row count for the placeholder cards.
            binding.listItemHomeHeaderFeaturedEventsList.adapter = SimpleRecyclerViewAdapter(
                (1..3).toList(),
                { },
                { FeaturedItemLoadingViewHolder(it) }
            )
        }

        override fun bind(item: Unit) {
            setupGlobalHeaderData(binding.listItemHomeHeaderGlobalHeader)
        }
    }

    inner class RescheduledEventCategoryViewHolder(parent: ViewGroup) :
        SimpleViewHolder<HomeViewModel.EventCategoryResult>(
            R.layout.list_item_home_rescheduled_event_category,
            parent
        ) {
        private val binding = ListItemHomeRescheduledEventCategoryBinding.bind(itemView)

        init {
            // itemData is null until the holder is bound, so an early click does nothing.
            itemView.setOnClickListener {
                itemData?.let {
                    navController.navigate(HomeFragmentDirections.actionHomeToRescheduledEvents(it.category))
                }
            }
        }

        override fun bind(item: HomeViewModel.EventCategoryResult) {

            // Categories missing from categoriesData skip all binding, including the count.
            categoriesData[item.category]?.let { categoryData ->
                binding.listItemRescheduledHomeHeaderCategoryTitle.setText(categoryData.title)
                binding.listItemRescheduledHomeHeaderCategoryImage.setImageResource(categoryData.icon)
                binding.listItemRescheduledHomeHeaderCategoryBg.setImageResource(categoryData.background)
                binding.listItemRescheduledHomeHeaderCategoryOverlay.setImageResource(categoryData.overlay)
                binding.listItemRescheduledHomeHeaderCategoryEventsCount.text =
                    getString(
                        R.string.home_rescheduled_count_format,
                        item.count
                    )
            }
        }
    }

    /**
     * Shared by featured and plain event rows: one click handler opening event details, plus image
     * and info binding; subclasses only supply the two views from their own layouts.
     */
    abstract inner class ItemViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutId: Int
    ) :
        SimpleViewHolder<HomeViewModel.HomeEventWrapper>(layoutId, parent) {
        init {
            itemView.setOnClickListener {
                itemData?.let {
                    navController.navigate(HomeFragmentDirections.actionHomeToEventDetails(it.event.id))
                }
            }
        }

        override fun bind(item: HomeViewModel.HomeEventWrapper) {

            // Loads the event image into whatever view the subclass returns as homeImageView.
            Picasso.get().load(item.event.imageUrl, homeImageView)

            homeEventInfo.setupWithEvent(
                item.event.toAXSEvent(), false, true
            )
        }

        abstract val homeEventInfo: AXSEventView
        abstract val homeImageView: ImageView
    }

    /**
     * Wide card used inside the header's horizontal featured list.
     */
    inner class FeaturedItemViewHolder(parent: ViewGroup) :
        ItemViewHolder(parent, R.layout.list_item_home_featured) {

        private val binding = ListItemHomeFeaturedBinding.bind(itemView)

        override val homeEventInfo: AXSEventView
            get() = binding.listItemHomeEventInfo
        override val homeImageView: ImageView
            get() = binding.listItemHomeImageView

    }

    /**
     * Placeholder card with no bind logic; its Int item is only a position filler.
     */
    inner class FeaturedItemLoadingViewHolder(parent: ViewGroup) :
        SimpleViewHolder<Int>(R.layout.list_item_home_featured_loading, parent)

    /**
     * Row used for each nearby event in the main vertical list.
     */
    inner class PlainItemViewHolder(parent: ViewGroup) :
        ItemViewHolder(parent, R.layout.list_item_home_item) {

        private val binding = ListItemHomeItemBinding.bind(itemView)

        override val homeEventInfo: AXSEventView
            get() = binding.listItemHomeEventInfo
        override val homeImageView: ImageView
            get() = binding.listItemHomeImageView

    }

    /**
     * Placeholder row shown by the skeleton adapter.
     */
    inner class PlainItemLoadingViewHolder(parent: ViewGroup) :
        SimpleViewHolder<Int>(R.layout.list_item_home_item_loading, parent)

    /**
     * Footer row of the content list; the message is set once at creation.
     */
    inner class LoadingMoreFooterHolder(parent: ViewGroup) :
        SimpleViewHolder<Unit>(R.layout.list_item_global_loading_more_footer, parent) {
        private val binding = ListItemGlobalLoadingMoreFooterBinding.bind(itemView)

        init {
            binding.listItemGlobalLoadingMoreFooterMessage.setText(R.string.app_loading_more_events_footer_label)
        }

        override fun bind(item: Unit) {
            // Binding the footer, which happens when it scrolls into view, is what asks the model
            // for the next page.
            model.loadMoreEvents()
        }
    }

    /**
     * Sort key for rescheduled categories: Music 1, Sport 2, Art 3, and -1 for any other category.
     */
    private fun AXSTicketingCategory.getOrder(): Int =
        when (this) {
            AXSTicketingCategory.Music -> 1
            AXSTicketingCategory.Sport -> 2
            AXSTicketingCategory.Art -> 3
            else -> -1
        }

}
