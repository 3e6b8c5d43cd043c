package com.belrelia.sdk.ui.content.tickets.helpers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.CoroutineTimer
import com.belrelia.sdk.ui.base.utils.LifecycleCoroutineScope
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.inflate
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.getViewModel
import com.belrelia.sdk.ui.base.utils.observeLater

class UserMobileIdFragment : Fragment() {
	/**
	 * Lazily obtained view model that supplies the barcode list, the barcode bitmaps and the
	 * loading status the fragment redraws from.
	 */
	internal val model: UserMobileIdModel by lazy {
		getViewModel(UserMobileIdModel::class)
	}

	private val scope by LifecycleCoroutineScope()
	private var onRefreshListener: (() -> Unit)? = null
	private var onReloadListener: ((Boolean) -> Unit)? = null
	/**
	 * Starts with an empty list; refresh() swaps in model.barcodesData each time, so the adapter
	 * never keeps its own copy of the data.
	 */
	private val adapter = SimpleRecyclerViewAdapter(
		dataSource = listOf<UserMobileIdModel.BarcodeDataSource>(),
		holderProvider = { BarcodeHolder(it) }
	)

	// Payload for item updates that only redraw the refresh countdown
	private val payloadRefreshTimer = Object()
	/**
	 * Ticks every second to redraw the countdown on the visible page, and at each 60-second period
	 * rebuilds the whole list through refresh().
	 */
	private var timer: CoroutineTimer = CoroutineTimer(tickInterval = 1000, period = 60_000)
		.onPeriod { refresh() }
		.onTick { refreshProgress() }

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = context?.inflate(R.layout.axs_tickets_helper_mobile_id_user_info_fragment, container, false)


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		view.findViewById<ViewPager2>(R.id.axsUserMobileIdBarcodePager).adapter = adapter

		// While the status is loading, the pager is hidden, the spinner is shown and the timer is
		// stopped so no periodic refresh rebuilds the list mid-load. Once loading ends, the list
		// is rebuilt, the timer restarts and the reload listener learns whether data arrived.
		model.updateStatus.observeLater(viewLifecycleOwner) { status ->

			requireView().findViewById<ViewPager2>(R.id.axsUserMobileIdBarcodePager)
				.makeVisibleOrInvisible(!status.isLoading)

			requireView().findViewById<ProgressBar>(R.id.axsUserMobileIdBarcodeReloadingProgress)
				.makeVisibleOrInvisible(status.isLoading)


			if (status.isLoading) {
				timer.stop(true)
				refreshProgress()
			} else {
				refresh()
				timer.restart(scope, UI)

				// Passes true only when the finished status carries non-null data.
				onReloadListener?.invoke(status.data != null)
			}

		}
	}

	fun showOnly(memberId: Long, mobileId: Long) {
		model.showOnly(memberId, mobileId)
		// The model narrows its data first, so this redraw shows only the chosen barcode.
		refresh()
	}

	fun getBarcodesViewPager(): ViewPager2 {
		return requireView().findViewById(R.id.axsUserMobileIdBarcodePager)
	}

	fun getItemsCount(): Int {
		return model.barcodesData.size
	}

	inner class BarcodeHolder(parent: ViewGroup) :
		SimpleViewHolder<UserMobileIdModel.BarcodeDataSource>(R.layout.axs_tickets_helper_mobile_id_barcode_list_item, parent) {

		init {
			containerView.findViewById<FrameLayout>(R.id.axsListItemUserMobileIdContentBarcodeRefreshBtn)
				.setOnClickListener {
					// itemData is read at click time, so a recycled holder refreshes the item it
					// currently shows rather than the one it was created for.
					itemData?.let { model.refresh(it) }
				}
		}

		/**
		 * A full bind applies the fake-barcode flag: the refresh button is hidden and a fixed
		 * invalid-barcode drawable replaces the model's bitmap.
		 */
		override fun bind(item: UserMobileIdModel.BarcodeDataSource) {
			super.bind(item)
			containerView.findViewById<FrameLayout>(R.id.axsListItemUserMobileIdContentBarcodeRefreshBtn)
				.makeVisibleOrInvisible(!fakeBarcodeEnabled)

			if (fakeBarcodeEnabled) containerView.findViewById<ImageView>(R.id.axsListItemUserMobileIdContentBarcode).setImageResource(
				R.drawable.axs_flash_invalid_barcode
			)
			else containerView.findViewById<ImageView>(R.id.axsListItemUserMobileIdContentBarcode).setImageBitmap(
				model.getBarcode(item.memberId, item.mobileId)
			)

			refreshTimer()
		}

		override fun bind(item: UserMobileIdModel.BarcodeDataSource, payload: List<Any?>) {
			// Only the refresh-timer payload takes the light path that rewrites the countdown
			// text; any other payload falls through to the normal bind.
			if (payload.firstOrNull() == payloadRefreshTimer) {
				refreshTimer()
			} else {
				super.bind(item, payload)
			}
		}

		/**
		 * Seconds left in the 60-second period, truncated: timer.time 15,000 gives 45, and 59,500
		 * gives 0.5, shown as 0.
		 */
		private fun refreshTimer() {
			containerView.findViewById<TextView>(R.id.axsListItemUserMobileIdContentBarcodeRefreshTimer)
				.apply { text = (60_000f - timer.time).div(1000).toInt().toString() }
		}
	}

	fun setOnRefreshListener(listener: () -> Unit) {
		onRefreshListener = listener
		// Refreshing right away makes the new listener fire once without waiting for the next
		// period or reload.
		refresh()
	}

	fun setOnReloadListener(listener: (Boolean) -> Unit) {
		onReloadListener = listener
	}

	private fun refresh() {
		adapter.setData(model.barcodesData)
		adapter.notifyDataSetChanged()

		onRefreshListener?.invoke()
	}

	private fun refreshProgress() {
		// Only the current page gets the payload update; other pages keep their last countdown
		// until they are bound again.
		adapter.notifyItemChanged(
			requireView().findViewById<ViewPager2>(R.id.axsUserMobileIdBarcodePager).currentItem,
			payloadRefreshTimer
		)
	}

	override fun onResume() {
		super.onResume()
		// Restarts the countdown and redraws both the list and the visible timer when the fragment
		// returns to the foreground.
		timer.start(scope, UI)
		refresh()
		refreshProgress()
	}

	private var fakeBarcodeEnabled = false
	fun setFakeBarcodeEnabled(enabled: Boolean) {
		fakeBarcodeEnabled = enabled
		// Rebinds every page so bind() reapplies the flag; this needs the view to exist, because
		// requireView() throws otherwise.
		requireView().findViewById<ViewPager2>(R.id.axsUserMobileIdBarcodePager).adapter?.notifyDataSetChanged()
	}
}
