package com.belrelia.sdk.ui.content.tickets.upcoming.empty

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.navigation.NavOptions
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.databinding.AxsTicketsNoUpcomingEventNoEventsFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The upcoming event's screen when the signed-in user has no upcoming event (graph
 * axs_upcoming_event): when the order history was loaded, and a button to all of the user's
 * tickets.
 */
internal class NoUpcomingEventsFragment : BaseFragment<AxsTicketsNoUpcomingEventNoEventsFragmentBinding>() {

    private val model: NoUpcomingEventsViewModel by viewModel()

    init {
        configureFragment {
            setLayout(R.layout.axs_tickets_no_upcoming_event_no_events_fragment)
            setToolbarVisible(false)
            setBotBarVisible(true)
        }
    }

    override fun bind(view: View) = AxsTicketsNoUpcomingEventNoEventsFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lastUpdated = model.lastUpdated
        binding.axsNoUpcomingEventsLastUpdated.makeVisibleOrGone(lastUpdated != null)
        lastUpdated?.let {
            binding.axsNoUpcomingEventsLastUpdated.text = getString(
                R.string.axs_no_upcoming_events_last_updated,
                DateUtils.getRelativeTimeSpanString(it.time)
            )
        }
        // "See all tickets": the your-tickets screen, in place of this one.
        binding.axsNoUpcomingEventsSeeAllBtn.setOnClickListener {
            rawNavController.navigate(
                R.id.axs_your_tickets, null,
                NavOptions.Builder().setPopUpTo(R.id.axs_upcoming_event, true).build()
            )
        }
    }
}
