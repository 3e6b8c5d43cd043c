package com.belrelia.sdk.ui.template.tickets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.tickets.helpers.OfflineBarcodeDialogFragment
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.content.tickets.Tickets
import com.belrelia.sdk.ui.databinding.AxsTicketsOrderItemBinding
import com.belrelia.sdk.ui.databinding.AxsTicketsYourTicketsViewBinding
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.ui.template.tickets.YourTicketsWidgetViewModel.AvailableOrderInfo
import com.belrelia.sdk.ui.template.tickets.YourTicketsWidgetViewModel.OrderCategory
import com.belrelia.sdk.ui.template.tickets.YourTicketsWidgetViewModel.TransferredOrderInfo
import org.koin.android.ext.android.get
import java.text.DateFormat

/**
 * The your-tickets widget: the signed-in user's orders in three tabs (upcoming, transferred and
 * shared), each order a row that opens it. The order lists come from [YourTicketsWidgetViewModel]
 * (the cached order history); the host screen feeds it the order history load state
 * ([updateOrderHistoryState]) and acts on its [commands].
 */
class AXSYourTicketsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding = AxsTicketsYourTicketsViewBinding.inflate(LayoutInflater.from(context), this, true)

    lateinit var model: YourTicketsWidgetViewModel
        private set

    /** The commands to the host screen (navigation, order history reloads, alerts). */
    val commands: LiveData<AXSYourTicketsState.ViewCommand>
        get() = model.state.viewCommandStream

    private val upcomingAdapter = SimpleRecyclerViewAdapter<AvailableOrderInfo?>(emptyList(), UpcomingOrderIdProvider) {
        AvailableOrderListHolder(it, this)
    }
    private val transferredAdapter = SimpleRecyclerViewAdapter<TransferredOrderInfo?>(emptyList(), TransferredOrderIdProvider) {
        TransferredOrderListHolder(it, this)
    }
    private val sharedAdapter = SimpleRecyclerViewAdapter<AvailableOrderInfo?>(emptyList(), SharedAdapterItemId) {
        SharedOrderListHolder(it, this)
    }

    val tabsData = arrayListOf(
        TabData(OrderCategory.Upcoming, upcomingAdapter),
        TabData(OrderCategory.Transferred, transferredAdapter),
        TabData(OrderCategory.Shared, sharedAdapter)
    )

    private var selectedTab = OrderCategory.Upcoming

    private var host: Fragment? = null

    /** Takes the widget's model for [fragment]; call [show] next. */
    fun init(fragment: Fragment): AXSYourTicketsView {
        host = fragment
        model = fragment.get()
        // The model's notifications (no internet, a failed order history, a sent e-mail, a donated refund) show in the banner.
        model.notificationData.observe(fragment.viewLifecycleOwner, TicketNotificationObserver(this, tabsData))
        return this
    }

    fun show() {
        binding.axsYourTicketsTabUpcoming.setOnClickListener { selectTab(OrderCategory.Upcoming) }
        binding.axsYourTicketsTabTransferred.setOnClickListener { selectTab(OrderCategory.Transferred) }
        binding.axsYourTicketsTabShared.setOnClickListener { selectTab(OrderCategory.Shared) }
        binding.axsYourTicketsReload.setOnClickListener { model.reloadOrderHistory(allowCache = false, forceReload = true) }
        selectTab(selectedTab)
        model.reloadOrderHistory(allowCache = true, forceReload = false)
    }

    /**
     * Shows the cached order history's lists; [success] tells whether the last load succeeded
     * (null when none finished yet).
     */
    fun updateOrderHistoryState(isLoading: Boolean, success: Boolean?) {
        val state = model.proceedOrderHistory(isLoading, success ?: false)
        upcomingAdapter.setData(state.upcomingOrders.orEmpty())
        transferredAdapter.setData(state.transferredOrders.orEmpty())
        sharedAdapter.setData(state.sharedOrders.orEmpty())
        tabsData.forEach { it.adapter.notifyDataSetChanged() }
        binding.axsYourTicketsProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.axsYourTicketsTabTransferred.visibility = if (model.mobileIdEnabled) View.VISIBLE else View.GONE
        binding.axsYourTicketsTabShared.visibility = if (model.eTicketsEnabled) View.VISIBLE else View.GONE
        updateEmptyState(isLoading)
        // A load that failed (no internet) shows the user's mobile ID, drawn on the device, where the model asks for it
        // (showBarcodeOnFail) and the host has mobile IDs.
        if (!isLoading && success == false && model.showBarcodeOnFail && model.mobileIdEnabled) openMobileId()
    }

    /**
     * The signed-in user's mobile ID in the offline barcode sheet (written from its callers, the notification row's
     * OpenMobileId actions of another revision of this widget); it closes itself when the user has no Flash account.
     */
    fun openMobileId() {
        val manager = host?.childFragmentManager ?: return
        if (manager.findFragmentByTag(OFFLINE_BARCODE_TAG) == null) OfflineBarcodeDialogFragment().show(manager, OFFLINE_BARCODE_TAG)
    }

    fun notify(notification: Tickets.Notification) {
        model.notify(notification)
    }

    private fun selectTab(category: OrderCategory) {
        selectedTab = category
        binding.axsYourTicketsTabUpcoming.isActivated = category == OrderCategory.Upcoming
        binding.axsYourTicketsTabTransferred.isActivated = category == OrderCategory.Transferred
        binding.axsYourTicketsTabShared.isActivated = category == OrderCategory.Shared
        binding.axsYourTicketsList.adapter = tabsData.first { it.category == category }.adapter
        if (::model.isInitialized) updateEmptyState(false)
    }

    private fun updateEmptyState(isLoading: Boolean) {
        val empty = tabsData.first { it.category == selectedTab }.adapter.data.isEmpty()
        binding.axsYourTicketsEmpty.visibility = if (empty && !isLoading) View.VISIBLE else View.GONE
    }

    /**
     * A banner of a [notification]: its message (text, or a string id), colour and how it goes: after [autoHideDuration]
     * ([isAutoHide]), by its button ([buttonTextId], which hides it when [isHideOnClick]) or by its icon ([iconId]); [onClick]
     * answers a tap on the banner, [onButtonClick] its button.
     */
    class NotificationData(
        val notification: Tickets.Notification,
        val messageId: Int? = null,
        val message: CharSequence? = null,
        val type: AXSBanner.Type = AXSBanner.Type.Info,
        val isAutoHide: Boolean = false,
        val autoHideDuration: Long? = AXSBanner.AUTO_HIDE_DELAY_MS,
        val buttonTextId: Int? = null,
        val isHideOnClick: Boolean = true,
        val iconId: Int? = null,
        val onClick: (() -> Unit)? = null,
        val onButtonClick: (() -> Unit)? = null,
    )

    /** One tab: its orders' category and list adapter. */
    class TabData(val category: OrderCategory, val adapter: SimpleRecyclerViewAdapter<*>)

    /** A row of an order with tickets to use: its event, date, venue and ticket count. */
    class AvailableOrderListHolder(parent: ViewGroup, val ticketsView: AXSYourTicketsView) :
        SimpleViewHolder<AvailableOrderInfo?>(R.layout.axs_tickets_order_item, parent) {
        init {
            itemView.setOnClickListener(AvailableOrderClickListener(this))
        }

        override fun bind(item: AvailableOrderInfo?) {
            super.bind(item)
            item ?: return
            bindOrder(itemView, item.order, itemView.resources.getQuantityString(R.plurals.axs_your_tickets_tickets_count, item.totalTicketsCount, item.totalTicketsCount))
        }
    }

    /** A row of an order whose tickets were shared. */
    class SharedOrderListHolder(parent: ViewGroup, val ticketsView: AXSYourTicketsView) :
        SimpleViewHolder<AvailableOrderInfo?>(R.layout.axs_tickets_order_item, parent) {
        init {
            itemView.setOnClickListener(SharedOrderClickListener(this))
        }

        override fun bind(item: AvailableOrderInfo?) {
            super.bind(item)
            item ?: return
            bindOrder(itemView, item.order, itemView.resources.getQuantityString(R.plurals.axs_your_tickets_tickets_count, item.sharedTicketsCount, item.sharedTicketsCount))
        }
    }

    /** A row of tickets sent to one recipient, pending until the recipient accepts them. */
    class TransferredOrderListHolder(parent: ViewGroup, val ticketsView: AXSYourTicketsView) :
        SimpleViewHolder<TransferredOrderInfo?>(R.layout.axs_tickets_order_item, parent) {
        init {
            itemView.setOnClickListener(TransferredOrderClickListener(this))
        }

        override fun bind(item: TransferredOrderInfo?) {
            super.bind(item)
            item ?: return
            val res = if (item.pending) R.string.axs_your_tickets_transfer_pending else R.string.axs_your_tickets_transfer_accepted
            bindOrder(itemView, item.order, itemView.context.getString(res, item.transferredTickets.size, item.forwardedTo.email))
        }
    }

    private companion object {
        const val OFFLINE_BARCODE_TAG = "offlineBarcode"

        fun bindOrder(itemView: View, order: com.belrelia.sdk.models.AXSOrder, tickets: String) {
            val row = AxsTicketsOrderItemBinding.bind(itemView)
            row.axsTicketsOrderTitle.text = order.event.title
            row.axsTicketsOrderDate.text = order.event.startDate.format(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT))
            row.axsTicketsOrderVenue.text = order.event.venue.title
            row.axsTicketsOrderTickets.text = tickets
        }
    }
}
