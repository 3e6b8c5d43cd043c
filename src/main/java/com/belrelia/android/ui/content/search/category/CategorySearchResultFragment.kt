/*
 * Shows a paged list of ticketing events for the category passed in the navigation arguments, with
 * a results count header and a loading footer. The per-screen view model is built from that
 * category, while an activity-scoped model carries a pending filter that is applied once when the
 * view is created. Each emission of model.events shows or hides the progress, error and list views
 * and, once a load finishes, replaces the adapter's data. The footer holder asks for the next page
 * whenever it is bound, and the toolbar menu opens location search or a filter screen prefilled
 * from the current filter.
 */
package com.belrelia.android.ui.content.search.category

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.android.R
import com.belrelia.android.databinding.ListItemGlobalLoadingMoreFooterBinding
import com.belrelia.android.databinding.ListItemGlobalResultsCountHeaderBinding
import com.belrelia.android.databinding.FragmentCategorySearchResultBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.android.ui.template.EventViewHolder
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.adapters.HeaderFooterRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CategorySearchResultFragment : AppBaseFragment<FragmentCategorySearchResultBinding>() {

    private val args: CategorySearchResultFragmentArgs by navArgs()
    /**
     * The view model receives the category from the navigation arguments as its construction
     * parameter.
     */
    private val model: CategorySearchResultViewModel by viewModel { parametersOf(args.category) }
    /**
     * Scoped to the activity, so it outlives this fragment and can hold a filter between screens.
     */
    private val sharedModel: CategorySearchFiltersSharedViewModel by activityViewModel()

    init {
        configureFragment {
            setMenu(R.menu.menu_category_search_result)
            setLayout(R.layout.fragment_category_search_result)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
        setAnalyticsScreenName { "search result page" }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_category_search_action_select_location -> {
            getNavController().navigate(CategorySearchResultFragmentDirections.actionCategorySearchResultToLocationSearch()).so(true)
        }
        R.id.menu_category_search_action_filter -> {
            // Passes the current start, end and the category codes as an int array, so the filter
            // screen opens with the active filter.
            getNavController().navigate(CategorySearchResultFragmentDirections.actionCategorySearchResultsToSearchFilters(
                    model.filter.value.start,
                    model.filter.value.end,
                    model.filter.value.categories.map { it.code }.toIntArray()
            )).so(true)
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including coming back from the location search opened from the
        // menu.
        model.invalidateSelectedLocation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pending filter is cleared right after it is applied, so a later view re-creation
        // does not apply it a second time.
        sharedModel.pendingFilter?.let {
            model.applyFilter(it)
            sharedModel.pendingFilter = null
        }

        // The reload button only appears in the error group, which is shown when a load failed
        // with no data yet.
        binding.categorySearchResultLoader.loadableScreenReloadBtn.setOnClickListener { model.reload() }

        val eventsAdapter = HeaderFooterRecyclerViewAdapter(
            data = arrayListOf<AXSTicketingEvent>(),
            getItemId = { id.hashCode().toLong() },
            createHeaderViewHolder = { ResultsHeaderHolder(it) },
            createFooterViewHolder = { LoadingMoreFooterHolder(it) },
            createContentViewHolder = { ResultEventViewHolder(it) })

        binding.categorySearchResultList.adapter = eventsAdapter
        binding.categorySearchResultList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.categorySearchResultList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        model.events.observe(viewLifecycleOwner) {
            binding.categorySearchResultLoader.loadableScreenProgress.makeVisibleOrGone(it.isLoading && it.data.isEmpty())
            binding.categorySearchResultLoader.loadableScreenErrorGroup.makeVisibleOrGone(!it.isLoading && it.error && it.data.isEmpty())
            // An empty result that loaded shows the list's results count header ("0 results").
            binding.categorySearchResultList.makeVisibleOrGone(it.data.isNotEmpty() || (!it.isLoading && !it.error))
            // Adapter data is only replaced once loading ends, so a page in flight never clears
            // the list already shown; the progress and error views show while an empty list loads or fails.
            if (!it.isLoading) {
                eventsAdapter.setData(it.data)
                // The footer stays visible after an error as well as when more pages exist;
                // binding it calls loadMoreEvents again, so it also serves as the retry path for a
                // failed page.
                eventsAdapter.setFooterVisible(it.hasMorePages || it.error)
                eventsAdapter.notifyDataSetChanged()
            }
        }

        configureFragment {
            setTitle(when {
                // Any filter with two or more categories gets the generic events title; a single
                // Music, Sport or Art category gets its own title, checked in that order.
                model.filter.value.categories.size > 1 -> R.string.category_search_title_events
                model.filter.value.categories.contains(AXSTicketingCategory.Music) -> R.string.category_search_title_music
                model.filter.value.categories.contains(AXSTicketingCategory.Sport) -> R.string.category_search_title_sports
                model.filter.value.categories.contains(AXSTicketingCategory.Art) -> R.string.category_search_title_arts
                else -> 0
            })
        }
    }

    override fun bind(view: View): FragmentCategorySearchResultBinding = FragmentCategorySearchResultBinding.bind(view)

    /**
     * Passes true to EventViewHolder; a tap opens event details for the bound event and does
     * nothing while itemData is null.
     */
    inner class ResultEventViewHolder(parent: ViewGroup) : EventViewHolder(parent, true) {
        init {
            itemView.setOnClickListener {
                itemData?.let {
                    rawNavController.navigate(CategorySearchResultFragmentDirections.actionCategorySearchResultsToEventDetails(it.id))
                }
            }
        }
    }

    /*##########################  HEADER  ##########################*/

    inner class ResultsHeaderHolder(parent: ViewGroup) : SimpleViewHolder<Unit>(R.layout.list_item_global_results_count_header, parent, { data ->
        val binding = ListItemGlobalResultsCountHeaderBinding.bind(itemView)
        val categories = model.filter.value.categories
        val hasMusic = categories.contains(AXSTicketingCategory.Music)
        val hasSport = categories.contains(AXSTicketingCategory.Sport)
        val hasArt = categories.contains(AXSTicketingCategory.Art)
        /**
         * Picks a format by which of the three categories the filter contains; for example Music
         * with Art uses the music and art format, while a single category or none falls back to
         * the generic count format.
         */
        val resultsTitle = when {
            hasMusic && hasSport && hasArt -> R.string.category_search_title_all_format
            hasMusic && hasSport -> R.string.category_search_title_music_sport_format
            hasMusic && hasArt -> R.string.category_search_title_music_art_format
            hasSport && hasArt -> R.string.category_search_title_sport_art_format
            else -> R.string.app_results_count_format
        }

        /**
         * The count comes from model.totalEventsCount, not from the adapter's data size, so it can
         * be larger than the number of rows loaded so far.
         */
        binding.listItemGlobalResultsCount.text = getString(resultsTitle, model.totalEventsCount)
    })

    /*######################## FOOTER ###############################*/

    inner class LoadingMoreFooterHolder(parent: ViewGroup) : SimpleViewHolder<Unit>(R.layout.list_item_global_loading_more_footer, parent, { data ->
        val binding = ListItemGlobalLoadingMoreFooterBinding.bind(itemView)
        binding.listItemGlobalLoadingMoreFooterMessage.setText(R.string.app_loading_more_events_footer_label)
        // Each time the footer is bound, the next page is requested, so scrolling to the end of
        // the list drives paging.
        model.loadMoreEvents()
    })
}
