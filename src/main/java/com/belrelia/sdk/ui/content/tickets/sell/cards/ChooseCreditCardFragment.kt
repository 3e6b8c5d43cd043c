/*
 * Shows the cards available for selling an order's tickets, lets the user pick one, and leads
 * either to listing review or to adding a new card. A fragment-scoped model, built from the
 * navigation arguments, holds the order and a loadable card state whose LiveData drives the
 * loader, error view, content and list. An activity-scoped shared model carries a newly added
 * card's settlement id back here, which shows a success banner and reloads with that id. Rows call
 * model.selectCard, and the radio buttons show only the selection that later card states report.
 */
package com.belrelia.sdk.ui.content.tickets.sell.cards

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.adapters.HeaderFooterRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.databinding.AxsSellChooseCardFragmentBinding
import com.belrelia.sdk.ui.databinding.AxsSellChooseCardListItemBinding
import com.belrelia.sdk.ui.template.AXSBanner
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChooseCreditCardFragment: BaseFragment<AxsSellChooseCardFragmentBinding>() {
    private val args: ChooseCreditCardFragmentArgs by navArgs()
    /**
     * Koin builds the model with the order id, options and ticket ids taken from the navigation
     * arguments, so those arguments are read on first access.
     */
    private val model: ChooseCreditCardViewModel by viewModel { parametersOf(args.orderId, args.options, args.ticketIds) }
    /**
     * Activity scope lets this model outlive the fragment, so the add-card screen can hand its
     * result back through it.
     */
    private val sharedModel: CreditCardsSharedViewModel by activityViewModel()

    init {
        configureFragment {
            title = R.string.axs_choose_credit_card_title
            layout = R.layout.axs_sell_choose_card_fragment
            homeIcon = R.drawable.axs_ic_toolbar_back
            isToolbarVisible = true
            botBarVisible = false
        }
    }

    /**
     * The reset comes first so no icon or message from an earlier banner stays; the close icon
     * asks the shared model to clear its notification.
     */
    private fun onCardAdded() {
        binding.axsChooseCreditCardBanner.reset()
                .icon(R.drawable.axs_ic_close) { sharedModel.clearNotification() }
                .message(AXSBanner.Type.Success, R.string.axs_choose_credit_notification_success)
                .show()
        binding.axsChooseCreditCardList.scrollToPosition(0)
    }

    /**
     * For Veritix orders, back leaves through the nav controller towards the order details
     * destination instead of the default back handling.
     */
    override fun onBackPressed(): Boolean {
        // Veritix orders go straight back to the order details screen
        return if(model.order.system == AXSOrder.System.Veritix)
            getNavController(this).navigateUp(R.id.axs_order_details, true)
        else
            super.onBackPressed()
    }
    /**
     * The toolbar home icon follows the same back rule.
     */
    override fun onHomePressed(): Boolean = onBackPressed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.axsChooseCreditCardExplanation.text = getString(R.string.axs_choose_credit_card_explanation)
        binding.axsChooseCreditCardReviewListingBtn.setOnClickListener{
            // The observer below enables this button only when the state has a selected card,
            // which the non-null assertions on cards.data and selectedCard rely on.
            getNavController(this@ChooseCreditCardFragment).navigate(
                    ChooseCreditCardFragmentDirections.actionAxsChooseCreditCardToListingDetails(
                            model.order.uniqueOrderId,
                            model.sellOptions,
                            model.cards.data!!.selectedCard!!,
                            model.ticketsIds.toTypedArray(),
                            args.orderTicketIds))
        }

        // Stable ids come from the hash of each card id; there is no header, and the footer is the
        // add-card row.
        val adapter = HeaderFooterRecyclerViewAdapter(
                arrayListOf<CardData>(),
                { it.card.id.hashCode().toLong() },
            null,
            { AddCardFooterHolder(it) }
        ) { CardHolder(it) }.apply { footerVisible = true }  // the add-card row is always offered

        binding.axsChooseCreditCardList.adapter = adapter
        binding.axsChooseCreditCardList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        binding.axsChooseCreditCardLoader.axsLoadableScreenReloadBtn.setOnClickListener { model.reload() }

        // Example: while isLoading is true only the progress shows; once loaded with null data the
        // error group and its reload button show; with data, the content shows and the whole list
        // is rebuilt.
        model.cards.observe(viewLifecycleOwner, Observer { state ->
            binding.axsChooseCreditCardLoader.axsLoadableScreenProgress.makeVisibleOrGone(state.isLoading)
            binding.axsChooseCreditCardLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(!state.isLoading && state.data == null)
            binding.axsChooseCreditCardContent.makeVisibleOrGone(!state.isLoading && state.data != null)

            if(!state.isLoading && state.data != null){
                // A row is marked selected when its card equals the state's selectedCard.
                adapter.setData(state.data!!.cards.map { CardData(it, it == state.data!!.selectedCard) })
                adapter.notifyDataSetChanged()
                binding.axsChooseCreditCardReviewListingBtn.isEnabled = state.data!!.selectedCard != null
            }
        })

        // A non-null settlement id means a card was just added, so the banner shows and the cards
        // reload with that id; null hides the banner.
        sharedModel.cardAddedSettlementId.observe(viewLifecycleOwner, Observer { settlementId ->
            if(settlementId != null) {
                onCardAdded()
                model.reload(settlementId)
            }
            else
                binding.axsChooseCreditCardBanner.hide()
        })
    }

    override fun bind(view: View) = AxsSellChooseCardFragmentBinding.bind(view)

    inner class CardHolder(parent: ViewGroup): SimpleViewHolder<CardData> (R.layout.axs_sell_choose_card_list_item, parent) {
        init {
            // itemData is null until the holder is first bound, so taps before that do nothing.
            itemView.setOnClickListener { itemData?.let{model.selectCard(it.card)} }
        }

        override fun bind(item: CardData) {
            super.bind(item)

            val binding = AxsSellChooseCardListItemBinding.bind(itemView)
            // The card type gives a title resource and an optional icon; without an icon the image
            // view is hidden.
            val data = Cards.getCardTypeData(item.card.type)
            val cardTypeName = getString(data.titleRes)

            binding.axsListItemCreditCardTitle.text = getString(R.string.axs_credit_card_title_format, cardTypeName, item.card.lastDigits)
            data.iconRes?.let{ binding.axsListItemCreditCardTypeImg.setImageResource(it) }
            binding.axsListItemCreditCardTypeImg.makeVisibleOrGone(data.iconRes != null)
            binding.axsListItemCreditCardRadioBtn.isChecked = item.isSelected
        }
    }

    inner class AddCardFooterHolder(parent: ViewGroup): SimpleViewHolder<Unit>(R.layout.axs_sell_choose_card_add_list_item, parent) {
        init {
            // Opens the add-card screen for this order's unique id.
            itemView.setOnClickListener { getNavController(this@ChooseCreditCardFragment).navigate(
                    ChooseCreditCardFragmentDirections.actionAxsChooseCreditCardToAddCreditCard(model.order.uniqueOrderId)) }
        }
    }

    /**
     * isSelected is set once, when the observer builds the list from each new state.
     */
    data class CardData(val card: AXSCreditCard, var isSelected: Boolean)
}
