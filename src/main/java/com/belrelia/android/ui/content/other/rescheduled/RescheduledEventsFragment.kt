/*
 * Shows events for one ticketing category taken from the navigation arguments, with a horizontal
 * strip of featured events as the list header and a footer that requests further pages. The view
 * model is built with that category and exposes a live events state. The fragment observes this
 * state to switch between the progress, error and list views, and to push loaded rows into a
 * header/footer adapter. Binding the footer calls loadMoreEvents, so reaching the end of the list
 * drives paging. The menu opens a location search, and each onResume asks the model to re-read the
 * selected location.
 */
package com.belrelia.android.ui.content.other.rescheduled

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentRescheduledEventsBinding
import com.belrelia.android.databinding.ListItemGlobalLoadingMoreFooterBinding
import com.belrelia.android.databinding.ListItemRescheduledHeaderBinding
import com.belrelia.android.databinding.ListItemRescheduledHeaderEventBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.android.ui.template.EventViewHolder
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.ui.base.utils.adapters.HeaderFooterRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.load
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.navController
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RescheduledEventsFragment: AppBaseFragment<FragmentRescheduledEventsBinding>() {

    private val args: RescheduledEventsFragmentArgs by navArgs()
    /**
     * The category argument is passed to the view model's constructor parameters, so
     * model.category reflects args.category.
     */
    private val model: RescheduledEventsViewModel by viewModel { parametersOf(args.category) }

    init {
        configureFragment {
            setLayout(R.layout.fragment_rescheduled_events)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setMenu(R.menu.menu_rescheduled_events)
            setBotBarVisible(true)
        }
        setAnalyticsScreenName { "artist detail page" }
    }
    
    /**
     * Gives a drawable for Art, Music and Sport and null for any other category; the image loader
     * receives that null as is.
     */
    private fun getPlaceholder() = when(model.category) {
        AXSTicketingCategory.Art -> R.drawable.placeholder_event_art
        AXSTicketingCategory.Music -> R.drawable.placeholder_event_music
        AXSTicketingCategory.Sport -> R.drawable.placeholder_event_sports
        else -> null
    }
    
    fun navigateToDetails(event: AXSTicketingEvent) {
        rawNavController.navigate(RescheduledEventsFragmentDirections.actionRescheduledEventsToEventDetails(event.id))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The title depends on the category, which comes from the arguments, so it is set here
        // once they are available rather than in init.
        configureFragment {
            setTitle(
                when(model.category) {
                AXSTicketingCategory.Art -> R.string.rescheduled_title_art
                AXSTicketingCategory.Music -> R.string.rescheduled_title_music
                AXSTicketingCategory.Sport -> R.string.rescheduled_title_sports
                else -> 0
            })
        }
        invalidateFragmentConfig()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId==R.id.menu_rescheduled_events_select_location)
            navController.navigate(RescheduledEventsFragmentDirections.actionRescheduledEventsToLocationSearch())
        // The super call still runs after the location navigation and its result is returned, so
        // this method never reports the item as handled by itself.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Re-reading on every resume picks up a location chosen in the search screen that the menu
        // opens.
        model.invalidateSelectedLocation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rescheduledEventsLoader.loadableScreenReloadBtn.setOnClickListener {
            model.reload()
        }

        // Each event's stable id is the hash code of its id, widened to Long.
        val adapter = HeaderFooterRecyclerViewAdapter<AXSTicketingEvent, Long>(emptyList(), getItemId = { it.id.hashCode().toLong() }, createHeaderViewHolder = { HeaderHolder(it) }, createFooterViewHolder = { LoadingMoreFooterHolder(it) }, createContentViewHolder = { EventHolder(it) })
        binding.rescheduledEventsList.apply {
            layoutManager = LinearLayoutManager(this@RescheduledEventsFragment.context)
            addItemDecoration(DividerItemDecoration(this@RescheduledEventsFragment.context, DividerItemDecoration.VERTICAL))
            this.adapter = adapter
        }

        model.events.observe(viewLifecycleOwner, Observer {
            // The list stays visible while featured events exist, because the header can still
            // show them; for example, with no events and three featured events the list is shown.
            val showNothingScreen = it.data.isEmpty() && model.getFeaturedEvents().isEmpty()
            // The spinner shows only while the first page loads; loading more pages leaves
            // existing rows on screen.
            binding.rescheduledEventsLoader.loadableScreenProgress.makeVisibleOrGone(it.isLoading && it.data.isEmpty())
            // The error group covers only a failed load with nothing to show; an error with rows
            // already shown is surfaced through the footer instead.
            binding.rescheduledEventsLoader.loadableScreenErrorGroup.makeVisibleOrGone(!it.isLoading && it.data.isEmpty() && it.error)
            binding.rescheduledEventsList.makeVisibleOrGone(!showNothingScreen)

            // During loading the adapter keeps its previous rows, so the list is not cleared while
            // a page is fetched.
            if(!it.isLoading) {
                adapter.setData(it.data)
                // Example: 20 events with no more pages and no error hide the footer; any error
                // keeps it, and rebinding it calls loadMoreEvents again.
                adapter.setFooterVisible(it.data.isNotEmpty() && (it.hasMorePages || it.error))
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * The header carries no item of its own; everything it shows is read from the model when it is
     * bound.
     */
    inner class HeaderHolder(parent: ViewGroup): SimpleViewHolder<Unit>(R.layout.list_item_rescheduled_header, parent) {
        private val binding = ListItemRescheduledHeaderBinding.bind(this.itemView)
        private val adapter = SimpleRecyclerViewAdapter<AXSTicketingEvent>(arrayListOf(), getItemId = { it.id.hashCode().toLong() }, createViewHolder = { HeaderEventHolder(it) })

        init {
            binding.listItemRescheduledHeaderList.adapter = adapter
            binding.listItemRescheduledHeaderList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        override fun bind(item: Unit) {
            super.bind(item)

            // Featured events are read at bind time, so the strip refreshes whenever the outer
            // adapter's notifyDataSetChanged rebinds the header.
            adapter.setData(model.getFeaturedEvents())
            adapter.notifyDataSetChanged()
            // Categories other than the three listed give null, which sets the subtitle text to
            // null.
            binding.listItemRescheduledHeaderSubtitle.text = when(model.category) {
                AXSTicketingCategory.Art -> R.string.rescheduled_events_art
                AXSTicketingCategory.Music -> R.string.rescheduled_events_music
                AXSTicketingCategory.Sport -> R.string.rescheduled_events_sports
                else -> null
            }?.let {
                getString(it)
            }
        }
    }
    
    inner class HeaderEventHolder(parent: ViewGroup): SimpleViewHolder<AXSTicketingEvent>(R.layout.list_item_rescheduled_header_event, parent) {
        init {
            this.itemView.setOnClickListener {
                // itemData is null before the first bind, so a tap then does nothing.
                this.itemData?.let { navigateToDetails(it) }
            }
        }
        
        override fun bind(item: AXSTicketingEvent) {
            super.bind(item)
            val binding = ListItemRescheduledHeaderEventBinding.bind(this.itemView)
            Picasso.get().load(item.imageUrl, binding.listItemRescheduledHeaderEventImage, this@RescheduledEventsFragment.getPlaceholder())
            binding.listItemRescheduledHeaderEventTitle.text = item.title
            // Example: title "Arena", city "Lyon", state null gives "Lyon", then "Arena, Lyon"
            // using the default ", " separator. If city and state are both null, the blank part is
            // dropped, leaving "Arena". A null venue sets the text to null.
            binding.listItemRescheduledHeaderEventVenue.text = item.venue?.let { venue ->
                listOfNotNull(venue.title, listOfNotNull(venue.city, venue.state).joinToString(" ").takeUnless { it.isBlank() }).joinToString()
            }
        }
    }

    /**
     * Reuses the shared event row with ticketing status shown, and opens the event details on tap.
     */
    inner class EventHolder(parent: ViewGroup): EventViewHolder(parent, displayTicketingStatus = true) {
        init {
            this.itemView.setOnClickListener {
                this.itemData?.let { navigateToDetails(it) }
            }
        }
    }

    // Binding the footer requests the next page of events.
    inner class LoadingMoreFooterHolder(parent: ViewGroup): SimpleViewHolder<Unit>(R.layout.list_item_global_loading_more_footer, parent, binder = {
        ListItemGlobalLoadingMoreFooterBinding.bind(this.itemView)
            .listItemGlobalLoadingMoreFooterMessage.setText(R.string.app_loading_more_events_footer_label)
        model.loadMoreEvents()
    })

    /**
     * Wraps the root view inflated from the layout chosen in init.
     */
    override fun bind(view: View): FragmentRescheduledEventsBinding {
        return FragmentRescheduledEventsBinding.bind(view)
    }
}
