/*
 * Shows the user's orders as a vertical list with dividers, fed by OrderHistoryViewModel's loading
 * states. For each state it shows either a progress view, an error group with a reload button, an
 * empty-state view or the list. The adapter is created once per view and gets the whole list again
 * whenever a state with orders arrives. Every state also sends an analytics event with the order
 * count. OrderHistoryViewHolder fills one row from an order, using the fragment's date formatter.
 */
package com.belrelia.sdk.ui.content.account.orders

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.data.DateFormatStyle
import com.belrelia.sdk.ui.data.dateFormatter
import com.belrelia.sdk.ui.databinding.AxsAccountOrderHistoryFragmentBinding
import com.belrelia.sdk.ui.databinding.AxsAccountOrderHistoryOrderListItemBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * Fragment represents the order history screen.
 */
internal class OrderHistoryFragment : BaseFragment<AxsAccountOrderHistoryFragmentBinding>() {

    private val model: OrderHistoryViewModel by viewModel()
    /**
     * Created once per fragment and used by every row through the inner view holder, so order and
     * event dates share one medium style.
     */
    private val dateFormatter = Services.dateFormatter(DateFormatStyle.Medium)
    private val analyticsProvider: AnalyticsProvider by inject()
    init {
        configureFragment {
            setLayout(R.layout.axs_account_order_history_fragment)
            setTitle(R.string.axs_my_account_order_history)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }

    /**
     * 组建数据绑定
     */
    override fun bind(view: View) = AxsAccountOrderHistoryFragmentBinding.bind(view)

    /**
     * 监听器初始化
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //订单列表
        val adapter = SimpleRecyclerViewAdapter(mutableListOf(), { it.uniqueOrderId.hashCode().toLong() }) { parent -> OrderHistoryViewHolder(parent) }
        // The adapter starts empty, and each item's id is the hash of its uniqueOrderId.
        binding.axsOrderHistoryOrdersList.adapter = adapter

        //linear layout manager
        binding.axsOrderHistoryOrdersList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.axsOrderHistoryOrdersList.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        //重新加载
        binding.axsOrderHistoryLoader.axsLoadableScreenReloadBtn.setOnClickListener {
            // Asks the view model for a fresh load; the screen changes only through the states
            // observed below.
            model.reload()
        }

        //加载到视图模型中的历史订单
        model.orderHistory.observe(viewLifecycleOwner, Observer {state ->

            //读取订单数据
            val data = state.data
            // Each state shows exactly one of four views: loading shows the progress; finished
            // with null data shows the error group; an empty list shows the no-orders view; a
            // non-empty list shows the list. For example, isLoading=false with data=[] gives
            // noData=true and listVisible=false.
            val noData = !state.isLoading && data != null && data.isEmpty()
            //确定视图可见
            val listVisible = !state.isLoading && data != null && data.isNotEmpty()

            //加载器可见
            binding.axsOrderHistoryLoader.axsLoadableScreenProgress.makeVisibleOrGone(state.isLoading)
            binding.axsOrderHistoryLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(!state.isLoading && data == null)
            binding.axsOrderHistoryNoOrders.makeVisibleOrGone(noData)
            //列表可见
            binding.axsOrderHistoryOrdersList.makeVisibleOrGone(listVisible)

            if (listVisible) {
                // data cannot be null here because listVisible requires it; the whole list is
                // replaced and redrawn at once.
                adapter.setData(data!!)
                adapter.notifyDataSetChanged()
            }
            // Sent for every state, including loading, so the value is null whenever data is null.
            val axsEcommerceImpression = mapOf(
                "orderHistory" to data?.size
            )
            analyticsProvider.trackEventWithValue(
                "myAccountOrderHistory",
                axsEcommerceImpression
            )


        })
    }

    /**
     * 用于呈现每个订单的视图持有者
     */
    inner class OrderHistoryViewHolder(parent: ViewGroup) : SimpleViewHolder<AXSOrder>(R.layout.axs_account_order_history_order_list_item, parent) {
        override fun bind(item: AXSOrder) {
            super.bind(item)

            val binding = AxsAccountOrderHistoryOrderListItemBinding.bind(itemView)
            // Falls back to an empty string when the order has no date, so the title format still
            // gets an argument.
            // AXSOrder keeps its order date as purchaseDate
            val orderDate = itemData?.purchaseDate?.format(dateFormatter)?.uppercase(Locale.getDefault()) ?: ""

            // Orders from the Flash system get no order-number title: the row is hidden and its
            // text is left unchanged.
            val isFlashSweep = item.system == AXSOrder.System.Flash
            binding.axsListItemOrderHistoryTitle.makeVisibleOrGone(!isFlashSweep)
            if (!isFlashSweep) {
                binding.axsListItemOrderHistoryTitle.text = getString(R.string.axs_order_history_order_number_date_format, item.orderNumber, orderDate)
            }

            val event = item.event
            binding.axsListItemOrderHistoryEventDate.makeVisibleOrGone(event.startDate.date != null)
            binding.axsListItemOrderHistoryEventDate.text = event.startDate.format(dateFormatter)
            binding.axsListItemOrderHistoryEventTitle.text = event.title

            val city = event.venue.city
            // With a city, the venue line joins the title, city and state, using an empty state
            // when it is unknown; without a city, only the venue title is shown.
            val venueTitle = if (city != null) {
                getString(R.string.axs_order_history_venue_format, event.venue.title, city, event.venue.state ?: "") ?: event.venue.title
            } else event.venue.title

            binding.axsListItemOrderHistoryVenueTitle.text = venueTitle
        }
    }
}
