/*
 * Drives the search screen: a text field placed in the toolbar overlay feeds SearchViewModel, and
 * the model's screenMode picks which of three sections is visible: info (history and category
 * shortcuts), suggestions, or a pager with one results page per category. Typing runs a suggestion
 * search, and submitting a non-blank query moves the pager to events and runs a result search.
 * Model LiveData then refills the history list, the suggestion list and each result page.
 * configureToolbarOverlay must run before the mode observer, because it assigns searchView. A
 * result page bound again with the payloadUpdate marker reruns its stored updater instead of
 * rebuilding its adapter.
 */
package com.belrelia.android.ui.content.search

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belrelia.android.R
import com.belrelia.android.data.models.SearchHistoryItem
import com.belrelia.android.databinding.FragmentSearchBinding
import com.belrelia.android.databinding.IncludeSearchInfoBinding
import com.belrelia.android.databinding.IncludeSearchResultsBinding
import com.belrelia.android.databinding.IncludeSearchSuggestionsBinding
import com.belrelia.android.databinding.ListItemSearchHistoryBinding
import com.belrelia.android.databinding.ListItemSearchResultArtistBinding
import com.belrelia.android.databinding.ListItemSearchResultPageBinding
import com.belrelia.android.databinding.ListItemSearchResultVenueBinding
import com.belrelia.android.databinding.ListItemSearchSuggestionBinding
import com.belrelia.android.databinding.ToolbarOverlaySearchBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.android.ui.template.EventViewHolder
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.api.models.search.AXSSearchResult
import com.belrelia.sdk.core.utils.isNullOrEmpty
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.models.AXSSearchCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingVenue
import com.belrelia.sdk.ui.base.utils.ExtDividerItemDecoration
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.adapters.HeaderFooterRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.addOnTextChangedListener
import com.belrelia.sdk.ui.base.utils.ext.asTextView
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.ext.inflate
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.showKeyboard
import kotlin.ranges.coerceIn
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Holds its section bindings and search field in lateinit properties, so nothing touching them may
 * run before onViewCreated has assigned them.
 */
class SearchFragment :
    AppBaseFragment<FragmentSearchBinding>() {

    /**
     * Read by this class and by every inner holder through its fragment reference; it is the
     * single source of query, mode, history, suggestions and per-category results.
     */
    internal val model: SearchViewModel by viewModel()

    /**
     * Fixed page order of the results pager: position 0 is events, 1 artists and 2 venues. The
     * pager adapter, the tab labels, page-change tracking and setSearchResultsCategory all index
     * into this list.
     */
    internal val categories = listOf(
        AXSSearchCategory.Event,
        AXSSearchCategory.Artist,
        AXSSearchCategory.Venue
    )

    /**
     * Runs at construction, before any view exists, so the base class has its layout and analytics
     * screen name up front.
     */
    init {
        configureFragment(SearchFragmentLayout)
        setAnalyticsScreenName(SearchFragmentPageName)
    }

    /**
     * Bound in onViewCreated from the root view, since the included layouts live inside that
     * hierarchy.
     */
    private lateinit var searchInfoBinding: IncludeSearchInfoBinding
    private lateinit var searchSuggestionsBinding: IncludeSearchSuggestionsBinding
    /**
     * setSearchResultsCategory reads this, so that call is only valid once onViewCreated has
     * assigned it.
     */
    internal lateinit var searchResultsBinding: IncludeSearchResultsBinding

    /**
     * Returns null for any category other than the three listed; entries of categories always map
     * to a label.
     */
    private fun getTabText(category: AXSSearchCategory) = when (category) {
        AXSSearchCategory.Event -> getString(R.string.search_results_tab_events)
        AXSSearchCategory.Artist -> getString(R.string.search_results_tab_artists)
        AXSSearchCategory.Venue -> getString(R.string.search_results_tab_venues)
        else -> null
    }

    /**
     * Assigned in configureToolbarOverlay and later read by setupSearchQuery and the screenMode
     * observer.
     */
    private lateinit var searchView: EditText

    /**
     * Disabling the field while setting the text makes the text-change listener, which checks
     * isEnabled, skip the suggestion search and the tracking for this programmatic text.
     */
    internal fun setupSearchQuery(query: String) {
        searchView.isEnabled = false
        searchView.setText(query)
        searchView.isEnabled = true
    }

    /**
     * Runs on every resume, including when the user returns from the location search destination
     * opened by the overlay's location button.
     */
    override fun onResume() {
        super.onResume()

        model.invalidateSelectedLocation()
    }

    /**
     * Only a submit with visible characters starts a result search and first moves the pager to
     * events. Typing, or submitting "   ", falls through to a suggestion search with the raw text.
     */
    private fun performSearch(query: String, isSubmit: Boolean) {
        if (isSubmit && query.isNotBlank()) {
            setSearchResultsCategory(AXSSearchCategory.Event)
            model.performResultSearch(query)
        } else {
            model.performSuggestionSearch(query)
        }
    }

    /**
     * Inflates the search overlay and hands it to the base class. It wires the buttons and the
     * input listeners, then restores any stored query and the one-time startup focus.
     */
    private fun configureToolbarOverlay() {
        val overlay = inflate(R.layout.toolbar_overlay_search)
        val binding = ToolbarOverlaySearchBinding.bind(overlay).also {
            configureFragment(ToolbarOverlayConfigurer(overlay))
        }

        val collapseBtn = binding.searchToolbarOverlayCollapseBtn
        val searchText = binding.searchToolbarOverlaySearchTextIcon
        val inputView = binding.searchToolbarOverlayInput.also {
            searchView = it
        }
        val clearBtn = binding.searchToolbarOverlayClearInputBtn
        val selectLocationBtn = binding.searchToolbarOverlaySelectLocationBtn

        // The collapse button is shown only while the field has text, as set in the text-change
        // listener below.
        collapseBtn.setOnClickListener {
            navigateUp()
        }
        clearBtn.setOnClickListener(ClearInputClickListener(inputView))
        // Leaves this screen for location search; onResume asks the model to refresh the location
        // on return.
        selectLocationBtn.setOnClickListener {
            getNavController().navigate(
                SearchFragmentDirections.actionSearchToLocationSearch()
            )
        }

        inputView.apply {
            // Runs on the keyboard action, whatever its action id. It always treats the current
            // text as a submit, and so(true) supplies the Boolean the listener must return.
            setOnEditorActionListener { v, _, _ ->
                val text = v.text.toString()
                performSearch(text, true).so(true)
            }
            // On losing focus, the keyboard is hidden and a keyword event is sent with the current
            // text and location. This also happens when the touch handlers or the Result mode
            // clear focus.
            setOnFocusChangeListener { view, focus ->
                if (!focus) {
                    view.hideKeyboard()
                    view as EditText
                    // Each field is read through the nullable location value, so an unset location
                    // sends null for all four geo entries.
                    val locLabel = model.location.value?.label
                    val locCity = model.location.value?.city
                    val locState = model.location.value?.stateProvince
                    val locCountry = model.location.value?.countryCode
                    val paramsSearchKeyword = mapOf(
                        "searchKeyword" to view.text.toString(),
                        "geoLocation" to locLabel,
                        "geoCity" to locCity,
                        "geoState" to locState,
                        "geoCountry" to locCountry
                    )
                    analyticsProvider.trackEventWithValue("searchKeywordSearch", paramsSearchKeyword)
                }
            }
            // Empty text shows only the search icon. Any text shows the collapse and clear buttons
            // instead, so icon and buttons never show together.
            addOnTextChangedListener { text ->
                val isEmpty = text.isEmpty()
                collapseBtn.makeVisibleOrGone(!isEmpty)
                searchText.makeVisibleOrGone(isEmpty)
                clearBtn.makeVisibleOrGone(text.isNotEmpty())

                // isEnabled resolves to the input field, which setupSearchQuery turns off while it
                // writes text.
                if (isEnabled) {
                    performSearch(text, false)
                    analytics.trackAction(mapOf("search_term" to text), SearchTermEnteredEventName)
                }
            }
        }

        // Restores a query kept in the model, for example when the view is recreated, without
        // triggering a new suggestion search.
        if (model.searchQuery.isNotBlank()) {
            setupSearchQuery(model.searchQuery)
        }

        if (model.uiFocusSearchOnStartup) {
            // Posting waits until the field is attached, so focus and keyboard requests apply to a
            // live view.
            inputView.post {
                // Cleared inside the posted block, so the focus and keyboard request happen once
                // per model and not on every view recreation.
                model.uiFocusSearchOnStartup = false
                inputView.requestFocus()
                inputView.showKeyboard()
            }
        }
    }

    internal val analyticsProvider: AnalyticsProvider by inject()

    /**
     * Configures the overlay, section visibility, history, category shortcuts, suggestions and the
     * results pager, then attaches all model observers to the view lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first: the screenMode observer calls searchView.clearFocus, and searchView is
        // only assigned here.
        configureToolbarOverlay()

        // Disables the disappearing animation for the group
        binding.searchRootGroup.layoutTransition = LayoutTransition().also {
            it.disableTransitionType(LayoutTransition.DISAPPEARING)
        }
        // All three include bindings bind against the same root, each finding its own views inside
        // that hierarchy.
        searchInfoBinding = IncludeSearchInfoBinding.bind(binding.root)
        searchSuggestionsBinding = IncludeSearchSuggestionsBinding.bind(binding.root)
        searchResultsBinding = IncludeSearchResultsBinding.bind(binding.root)

        // Disables the disappearing animation for the group
        searchInfoBinding.searchInfoGroup.layoutTransition = LayoutTransition().also {
            it.disableTransitionType(LayoutTransition.DISAPPEARING)
        }

        // Shows exactly one section for each of the three modes, then reapplies the toolbar
        // elevation for the mode.
        model.screenMode.observe(viewLifecycleOwner) { mode ->
            searchInfoBinding.searchInfoGroup.makeVisibleOrGone(mode == SearchViewModel.Mode.Info)
            searchSuggestionsBinding.searchSuggestionsGroup.makeVisibleOrGone(
                mode == SearchViewModel.Mode.Suggestions
            )

            searchResultsBinding.searchResultsGroup.makeVisibleOrGone(
                mode == SearchViewModel.Mode.Result
            )
            // Dropping focus here fires the field's focus listener, which hides the keyboard and
            // sends the keyword event when results appear.
            if (mode == SearchViewModel.Mode.Result) {
                searchView.clearFocus()
            }

            configureFragment(SearchModeToolbarElevation(mode))
            // Passes false to the base class's invalidateFragmentConfig after the new elevation
            // config is set.
            invalidateFragmentConfig(false)
        }

        // Search Info
        searchInfoBinding.searchInfoGroup.setOnTouchListener { _, _ ->
            lifecycleActivity?.currentFocus?.run {
                // A touch anywhere on the info section clears focus from whichever view holds it;
                // so(false) gives the touch listener its Boolean result.
                clearFocus()
            }.so(false)
        }
        // Search history
        val historyRecyclerBinder = searchHistoryItemIdProperty

        // Starts empty and is filled only by the searchHistory observer below; the item id comes
        // from searchHistoryItemIdProperty.
        val historyRecyclerAdapter = SimpleRecyclerViewAdapter(
            emptyList<SearchHistoryItem>(),
            historyRecyclerBinder,
            this::SearchHistoryViewHolder
        )

        searchInfoBinding.searchInfoHistoryRecycler.apply {
            layoutManager = LinearLayoutManager(this@SearchFragment.context, RecyclerView.VERTICAL, false)
            adapter = historyRecyclerAdapter
        }

        // Only asks the model to clear; the list and group update when searchHistory emits again.
        searchInfoBinding.searchInfoClearHistoryBtn.setOnClickListener {
            model.clearSearchHistory()
        }

        // Category
        searchInfoBinding.searchInfoCategoryMusic.setOnClickListener {
            // Each shortcut sends the button's label as the chosen category, then opens the
            // category results for its fixed ticketing category.
            val param = mapOf(
                "categorySelect" to searchInfoBinding.searchInfoCategoryMusic.text
            )
            analyticsProvider.trackEventWithValue("searchCategories", param)
            rawNavController.navigate(
                SearchFragmentDirections.actionSearchToSearchResultCategory(
                AXSTicketingCategory.Music
            ))
        }

        searchInfoBinding.searchInfoCategorySport.setOnClickListener {
            val param = mapOf(
                "categorySelect" to searchInfoBinding.searchInfoCategorySport.text
            )
            analyticsProvider.trackEventWithValue("searchCategories", param)

            rawNavController.navigate(SearchFragmentDirections.actionSearchToSearchResultCategory(
                AXSTicketingCategory.Sport
            ))
        }

        searchInfoBinding.searchInfoCategoryArt.setOnClickListener {
            val param = mapOf(
                "categorySelect" to searchInfoBinding.searchInfoCategoryArt.text
            )
            analyticsProvider.trackEventWithValue("searchCategories", param)

            rawNavController.navigate(
                SearchFragmentDirections.actionSearchToSearchResultCategory(
                AXSTicketingCategory.Art
            ))
        }

        // Hides the whole history group for an empty list and replaces the adapter data with a
        // full rebind on every emission.
        model.searchHistory.observe(viewLifecycleOwner) {
            searchInfoBinding.searchInfoHistoryGroup.makeVisibleOrGone(!it.isEmpty())

            historyRecyclerAdapter.apply {
                setData(it)
                notifyDataSetChanged()
            }
        }

        // Search Suggestions
        searchSuggestionsBinding.searchSuggestionsList.setOnTouchListener { _, _ ->
            lifecycleActivity?.currentFocus?.run {
                // Same focus-clearing touch handling as the info section, applied to the
                // suggestions list.
                clearFocus()
            }.so(false)
        }
        // Each suggestion row is one category block holding its own nested list, keyed by
        // searchSuggestionCategoryOrdinal.
        val suggestionsAdapter = SimpleRecyclerViewAdapter(
            emptyList<SearchViewModel.SearchResultItem>(),
            searchSuggestionCategoryOrdinal,
            ::SearchSuggestionHolder
        )

        searchSuggestionsBinding.searchSuggestionsList.apply {
            layoutManager = LinearLayoutManager(this@SearchFragment.context, RecyclerView.VERTICAL, false)
            adapter = suggestionsAdapter
        }

        // Exactly one of progress, no-results or list is visible. Loading shows only progress;
        // finished with null or empty data shows no-results; finished with data shows the list.
        model.searchSuggestions.observe(viewLifecycleOwner) { state ->
            searchSuggestionsBinding.apply {
                searchSuggestionsProgress.makeVisibleOrGone(state.isLoading)
                searchSuggestionsNoResults.makeVisibleOrGone(
                    !state.isLoading && isNullOrEmpty(state.data)
                )
                val showList = !state.isLoading && !isNullOrEmpty(state.data)
                searchSuggestionsList.makeVisibleOrGone(showList)

                // The adapter is refreshed only when the list is visible, so during loading or an
                // empty result it keeps the previous items.
                if (showList) {
                    suggestionsAdapter.apply {
                        // The !! relies on showList having already checked that data is neither
                        // null nor empty.
                        setData(state.data!!)
                        notifyDataSetChanged()
                    }
                }
            }
        }

        // Search Results
        searchResultsBinding.searchResultsGroupFocusOverlay.apply {
            // A touch on this overlay over the results clears the current focus; so(false)
            // supplies the listener's Boolean.
            setOnTouchListener { _, _ ->
                lifecycleActivity?.currentFocus?.run {
                    clearFocus()
                }.so(false)
            }
        }

        // One pager page per entry of categories, each bound by SearchResultsHolder to that
        // category's results.
        val resultsAdapter = SimpleRecyclerViewAdapter(
            categories,
            searchResultCategoryOrdinal,
            ::SearchResultsHolder
        )
        searchResultsBinding.searchResultsViewPager.adapter = resultsAdapter
        // Clicking tab pos scrolls the pager there smoothly, and each tab's text comes from
        // getTabText for the same position.
        searchResultsBinding.searchResultsViewPagerIndicator.bind(
            searchResultsBinding.searchResultsViewPager,
            R.layout.indicator_search_results,
            { _, pos ->
                searchResultsBinding.searchResultsViewPager.setCurrentItem(pos, true)
            }, { contentView, pos, isSelected ->
                contentView.asTextView().text = getTabText(categories[pos])
                // Marks the tab for the current page as activated, so its selected look follows
                // the pager.
                contentView.isActivated = isSelected
            }
        )

        // Each category's result data gets its own observer, built with the category, this
        // fragment and the pager adapter, and bound to the view lifecycle.
        model.searchResults.forEach { category ->
            category.value.data.observeLater(viewLifecycleOwner, SearchResultsUpdateObserver(category, this, resultsAdapter))
        }

        searchResultsBinding.searchResultsViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Sends the selected tab's label with the current query every time a page becomes
            // selected.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val paramsSearchResults = mapOf(
                    "searchTab" to getTabText(categories[position]),
                    "searchKeyword" to model.searchQuery
                )
                analyticsProvider.trackEventWithValue("searchResults", paramsSearchResults)
            }
        })
    }

    /**
     * An absent category gives indexOf -1, which coerceIn turns into 0; with three categories
     * positions are clamped to 0..2, so Venue goes to 2.
     */
    fun setSearchResultsCategory(category: AXSSearchCategory) {
        val pos = categories.indexOf(category).coerceIn(0, categories.size - 1)
        searchResultsBinding.searchResultsViewPager.setCurrentItem(pos)
    }

    /**
     * A fresh identity object: Any's equals is identity, so only this instance matches in
     * SearchResultsHolder's payload check.
     */
    internal val payloadUpdate = Any()

    /**
     * One row of search history showing the past query text.
     */
    inner class SearchHistoryViewHolder(
        parent: ViewGroup
    ) : SimpleViewHolder<SearchHistoryItem>(R.layout.list_item_search_history, parent) {

        /** The screen the holder belongs to, for its binders and listeners. */
        val fragment get() = this@SearchFragment

        // Binds the row view on every bind and shows only the stored query.
        override fun bind(item: SearchHistoryItem) {
            val binding = ListItemSearchHistoryBinding.bind(itemView)
            binding.listItemSearchHistoryTitle.text = item.query
        }

        init {
            // Created once per holder; the listener receives the holder itself rather than a bound
            // item.
            itemView.setOnClickListener(SearchHistoryItemClickListener(this))
        }
    }

    /**
     * One suggestion block for a category, with a title, a view-all button and a nested list of
     * that category's results.
     */
    inner class SearchSuggestionHolder(
        parent: ViewGroup
    ) : SimpleViewHolder<SearchViewModel.SearchResultItem>(
        R.layout.list_item_search_suggestion,
        parent
    ) {

        /** The screen the holder belongs to, for its binders and listeners. */
        val fragment get() = this@SearchFragment

        /**
         * Built once per holder with a vertical layout and a divider; bind removes that divider
         * before deciding whether to add one again.
         */
        private val binding = ListItemSearchSuggestionBinding.bind(itemView).also {
            it.listItemSearchSuggestionList.apply {
                layoutManager = LinearLayoutManager(this@SearchFragment.context, RecyclerView.VERTICAL, false)
            }
            it.listItemSearchSuggestionList.addItemDecoration(
                DividerItemDecoration(this@SearchFragment.context, RecyclerView.VERTICAL)
            )
        }

        override fun bind(item: SearchViewModel.SearchResultItem) {
            // Only events and artists have suggestion blocks; events get a divider and the compact
            // event layout, and any other category throws.
            val data = when (item.category) {
                AXSSearchCategory.Event -> SearchSuggestionHolderData(
                    R.string.search_results_suggested_events,
                    R.layout.list_item_search_event_compact,
                    true,
                    SearchEventSuggestionBinder(this)
                )
                AXSSearchCategory.Artist -> SearchSuggestionHolderData(
                    R.string.search_results_suggested_artist,
                    R.layout.list_item_search_artist,
                    false,
                    SearchArtistSuggestionBinder(this)
                )
                else -> throw Exception("Unsupported category type")
            }

            // Replaced on each bind so the button acts for the item currently shown.
            binding.listItemSearchSuggestionViewAllBtn.setOnClickListener(
                SearchSuggestionViewAllClickListener(this, item)
            )
            binding.listItemSearchSuggestionTitle.setText(data.title)

            // Remove all existing decoration
            val list = binding.listItemSearchSuggestionList
            // Each removal shifts the rest down, so removing index 0 itemDecorationCount times
            // clears every decoration; without it, dividers would pile up on each rebind.
            repeat(list.itemDecorationCount) {
                list.removeItemDecorationAt(0)
            }

            if (data.hasDivider) {
                binding.listItemSearchSuggestionList.addItemDecoration(
                    DividerItemDecoration(
                        this@SearchFragment.context,
                        RecyclerView.VERTICAL
                    )
                )
            }

            // A new nested adapter is created on each bind, so a recycled holder never shows the
            // previous category's items.
            binding.listItemSearchSuggestionList.adapter = SimpleRecyclerViewAdapter(
                item.items,
                SearchSuggestionItemIdSelector(this),
                data.layout,
                data.binder
            )
        }
    }

    /**
     * Header row for a results page; the count binder gets the fragment and the category.
     */
    inner class SearchResultsCountHolder(
        parent: ViewGroup,
        private val category: AXSSearchCategory
    ) : SimpleViewHolder<Unit>(
        R.layout.list_item_global_results_count_header,
        parent,
        SearchResultsCountHeaderBinder(this@SearchFragment, category)
    )

    /**
     * Footer row of a results page, bound by SearchFooterLoadingBinder with the fragment and
     * category.
     */
    inner class SearchResultsLoadingHolder(
        parent: ViewGroup,
        private val category: AXSSearchCategory
    ) : SimpleViewHolder<Unit>(
        R.layout.list_item_global_loading_more_footer,
        parent,
        SearchFooterLoadingBinder(this@SearchFragment, category)
    )

    /**
     * Event result row reusing EventViewHolder, with a click listener set once per holder.
     */
    inner class SearchResultsEventHolder(
        parent: ViewGroup
    ) : EventViewHolder(parent, true) {

        /** The screen the holder belongs to, for its binders and listeners. */
        val fragment get() = this@SearchFragment

        init {
            itemView.setOnClickListener(SearchResultsEventClickListener(this))
        }
    }

    /**
     * Artist result row showing the artist name.
     */
    inner class SearchResultsArtistHolder(
        parent: ViewGroup
    ) : SimpleViewHolder<AXSTicketingArtist>(R.layout.list_item_search_result_artist, parent) {

        /** The screen the holder belongs to, for its binders and listeners. */
        val fragment get() = this@SearchFragment

        init {
            itemView.setOnClickListener(SearchResultsArtistClickListener(this))
        }

        override fun bind(item: AXSTicketingArtist) {
            // The base bind runs first; then the name is written through a binding made from
            // itemView.
            super.bind(item)

            val binding = ListItemSearchResultArtistBinding.bind(itemView)
            binding.listItemSearchResultArtistTitle.text = item.name
        }
    }

    /**
     * Venue result row showing title and address.
     */
    inner class SearchResultsVenueHolder(
        parent: ViewGroup
    ) : SimpleViewHolder<AXSTicketingVenue>(
        R.layout.list_item_search_result_venue,
        parent
    ) {

        /** The screen the holder belongs to, for its binders and listeners. */
        val fragment get() = this@SearchFragment

        init {
            itemView.setOnClickListener(SearchResultsVenueHolderClickListener(this))
        }

        override fun bind(item: AXSTicketingVenue) {
            super.bind(item)

            val binding = ListItemSearchResultVenueBinding.bind(itemView)
            binding.listItemSearchResultVenueTitle.text = item.title
            binding.listItemSearchResultVenueDescription.text = item.address
        }
    }

    /**
     * One pager page. Each bind builds a header/footer adapter for its category and keeps an
     * updater, so later payload binds only refresh the content.
     */
    inner class SearchResultsHolder(
        parent: ViewGroup
    ) : SimpleViewHolder<AXSSearchCategory>(R.layout.list_item_search_result_page, parent) {

        /** The screen the holder belongs to, for its binders and listeners. */
        val fragment get() = this@SearchFragment

        /**
         * Built once per holder; the reload button's listener is given this holder rather than a
         * category.
         */
        val binding = ListItemSearchResultPageBinding.bind(itemView).also {
            it.listItemSearchResultsPageList.apply {
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            }

            it.listItemSearchResultsPageLoader.loadableScreenReloadBtn.setOnClickListener(
                SearchResultsLoadMoreClickListener(this)
            )
        }

        /**
         * Null until the first prepare; later payload binds run the updater for the category last
         * bound.
         */
        private var update: (() -> Unit)? = null

        /**
         * Installs a new adapter on the page list and runs the updater straight away, so the page
         * reflects the wrapper's current state without waiting for an emission.
         */
        private fun <T> prepare(
            item: AXSSearchCategory,
            wrapper: SearchViewModel.ResultsWrapper<T>,
            holder: (ViewGroup) -> SimpleViewHolder<T>
        ) {
            val header = SearchResultsHeaderProvider(this, item)
            val footer = SearchResultsFooterProvider(this, item)

            // Starts with an empty list; header and footer providers for the page's category frame
            // the rows built by holder.
            val adapter = HeaderFooterRecyclerViewAdapter<T, Any>(
                ArrayList<T>(),
                null,
                header,
                footer,
                holder
            )

            binding.listItemSearchResultsPageList.adapter = adapter
            update = SearchResultsPageStateUpdater(this, wrapper, adapter)
            update?.invoke()
        }

        override fun bind(item: AXSSearchCategory) {
            super.bind(item)

            // Chooses the model wrapper and row holder for the page's category; any category
            // beyond the three throws.
            when (item) {
                AXSSearchCategory.Event -> prepare(
                    item,
                    model.searchResultsEvents,
                    ::SearchResultsEventHolder
                )
                AXSSearchCategory.Artist -> prepare(
                    item,
                    model.searchResultsArtists,
                    ::SearchResultsArtistHolder
                )
                AXSSearchCategory.Venue -> prepare(
                    item,
                    model.searchResultsVenues,
                    ::SearchResultsVenueHolder
                )
                else -> throw Exception("Unsupported category type")
            }

            // Remove all existing decoration
            val list = binding.listItemSearchResultsPageList
            // Clears old decorations, removing index 0 each time, so a rebound page never stacks
            // dividers.
            repeat(list.itemDecorationCount) {
                list.removeItemDecorationAt(0)
            }

            // Artists use ExtDividerItemDecoration with SearchResultsFooterPredicate; events and
            // venues use a plain vertical divider.
            binding.listItemSearchResultsPageList.addItemDecoration(

                if (item == AXSSearchCategory.Artist) {
                    ExtDividerItemDecoration(
                        itemView.context,
                        RecyclerView.VERTICAL,
                        SearchResultsFooterPredicate
                    )
                } else {
                    DividerItemDecoration(itemView.context, RecyclerView.VERTICAL)
                }
            )
        }

        // An update payload only refreshes the current results instead of rebinding the page
        override fun bind(item: AXSSearchCategory, payload: MutableList<Any>) {
            // Only the first payload is checked. Without an updater from an earlier prepare, the
            // safe call does nothing.
            if (payload.isNotEmpty() && payload[0] == payloadUpdate) {
                update?.invoke()
            } else {
                super.bind(item, payload)
            }
        }
    }

    /**
     * Gives the base class the root binding for the inflated layout.
     */
    override fun bind(view: View) = FragmentSearchBinding.bind(view)

    /**
     * Per-category setup for a suggestion block: title string, row layout, divider flag and the
     * binder that fills each row.
     */
    data class SearchSuggestionHolderData(
        @StringRes val title: Int,
        @LayoutRes val layout: Int,
        val hasDivider: Boolean,
        val binder: (SimpleViewHolder<AXSSearchResult>, AXSSearchResult) -> Unit
    )
}
