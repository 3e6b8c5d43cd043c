/*
 * Shows an event's ticket offers in a vertical list, with a countdown on each offer not yet on
 * sale, and opens a purchase screen when an offer with a link is tapped. The offers come from
 * EventOffersViewModel, which also builds the purchase link. A Handler-driven LiveData loop
 * rebinds every row once a second so the countdowns refresh. Each row is bound by the inner
 * OffersViewHolder, which reaches the fragment's model for the link.
 */
package com.belrelia.android.ui.content.other.details.event.offers

import android.os.Bundle
import android.os.Handler
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentEventOffersBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.android.ui.content.other.details.event.offers.purchase.PurchaseViewModel
import com.belrelia.sdk.core.event.models.offers.TicketOffer
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.getViewModel
import com.belrelia.sdk.ui.base.utils.observe
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.getTimeToSale
import com.belrelia.sdk.ui.base.utils.ext.isAvailable
import com.belrelia.sdk.ui.base.utils.ext.makeInvisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisible

class EventOffersFragment : AppBaseFragment<FragmentEventOffersBinding>() {

    /**
     * The view model is resolved on first use, which happens in onViewCreated, so it is never
     * touched before the fragment has a view.
     */
    private val model by lazy { getViewModel<EventOffersViewModel>() }

    init {
        configureFragment {
            setTitle(R.string.event_offers_title)
            setLayout(R.layout.fragment_event_offers)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Row IDs come from each offer's hashCode, so offers that hash equally get the same ID.
        val adapter = SimpleRecyclerViewAdapter(model.offers,
                { it.hashCode().toLong() },
                { OffersViewHolder(it) })

        requireView().findViewById<RecyclerView>(R.id.eventOffersList)!!.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        // The divider is added on each call to onViewCreated, and it draws a line between the
        // rows.
        requireView().findViewById<RecyclerView>(R.id.eventOffersList)!!.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Refreshes the list every second so the sale timers tick
        val timerLiveData = AppLiveData<Handler>(Handler())
        // Each emission rebinds every row so the countdown text is recomputed, then posts the same
        // Handler back into the LiveData one second later, which fires this observer again.
        // Because the observer is tied to this fragment's view lifecycle, the loop stops updating while
        // the view is not active and ends when the view is destroyed.
        timerLiveData.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
            it.postDelayed({
                timerLiveData.value = it
            }, 1000)
        }
    }

    /**
     * The holder is an inner class so its click handler can reach the fragment's model.
     */
    inner class OffersViewHolder(parent: ViewGroup) : SimpleViewHolder<TicketOffer>(R.layout.list_item_event_offer_item, parent) {

        override fun bind(item: TicketOffer) {

            containerView.findViewById<TextView>(R.id.listItemEventOfferHeader)!!.apply {
                text = item.title
            }

            containerView.findViewById<TextView>(R.id.listItemEventOfferDescription)!!.apply {
                text = item.description
            }

            // Holders are recycled, so the countdown group is hidden first; otherwise a row that
            // once showed a timer would keep it after being rebound to an offer on sale.
            containerView.findViewById<LinearLayout>(R.id.listItemEventOfferOnSaleGroup)!!.apply {
                makeInvisible()
            }

            // The timer shows only when the offer is unavailable and a time to sale is known; an
            // unavailable offer with a null time shows no timer.
            if (!item.isAvailable()) {
                val timeToSale = item.getTimeToSale()

                if (timeToSale != null) {
                    // Show and set timer
                    containerView.findViewById<LinearLayout>(R.id.listItemEventOfferOnSaleGroup)!!.apply {
                        makeVisible()
                    }

                    containerView.findViewById<TextView>(R.id.listItemEventOfferSaleTimer)!!.apply {
                        // formatElapsedTime reads its argument as seconds, so a value of 3725
                        // shows as 1:02:05 and the text changes on each one-second rebind.
                        text = DateUtils.formatElapsedTime(timeToSale)
                    }
                }
            }
        }

        init {
            // Taps on offers without a link do nothing. Otherwise the link, with the tracking
            // parameter added by the model, is wrapped in a PurchaseViewModel and passed to the
            // purchase destination.
            itemView.setOnClickListener {
                itemData?.apply {
                    if(itemData?.link!=null){
                        val navController = getNavController()
                        val purchaseLink = model.getPurchaseLink(this)
                        navController.navigate(R.id.action_event_offers_to_purchase, PurchaseViewModel(purchaseLink))
                    }
                }
            }
        }
    }
}
