/*
 * Lets the user donate an order's refund to a charity. DonateViewModel looks up the order by its
 * id and starts loading the charities as soon as it is created. DonateFragment turns each loaded
 * charity into a button, asks for confirmation in a dialog, and only then calls donate. The
 * donation result drives a final dialog. On success the charity is first published to the
 * activity-wide DonationsSharedViewModel, and tapping OK reopens the order.
 */
package com.belrelia.sdk.ui.content.tickets.details.donations

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.observe
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.content.tickets.details.reopenOrder
import com.belrelia.sdk.ui.databinding.AxsTicketsDonateFragmentBinding
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.refund.GetCharities
import com.belrelia.sdk.usecases.user.tickets.refund.RequestDonation
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The donation of an order's refund (the Compose DonateScreen that the newest layer names is not in the
 * sources): the donate form's charities, then the chosen one's confirmation and the donation (T3).
 */
internal class DonateViewModel(
    orderId: String,
    findOrderById: FindOrderById,
    private val getCharities: GetCharities,
    private val requestDonation: RequestDonation,
) : BaseViewModel() {
    /**
     * The order must be in the stored order history: the !! throws when the lookup has no data, so
     * the model cannot be built without it.
     */
    val order: AXSOrder = findOrderById(FindOrderById.Request(orderId)).data!!.order

    val charities = LoadableLiveData<List<Charity>>()

    /** The charity donated to; null until a donation finished, or when it failed. */
    val donation = LoadableLiveData<Charity?>(null)

    init {
        // Started in init, so the list is already loading when the fragment first observes it.
        // Null data from the use case leaves no charities, and the fragment then adds no buttons.
        charities.load(scope) { getCharities(GetCharities.Request()).data?.charities }
    }

    fun donate(charity: Charity) {
        // The result is the charity itself when the request returned data, and null otherwise. The
        // fragment reads that null as a failed donation.
        donation.load(scope) { charity.takeIf { requestDonation(RequestDonation.Request(order, charity)).data != null } }
    }
}

/**
 * axs_donate_fragment: the charities to choose from; a donation made is told to the tickets screen (DonationsSharedViewModel,
 * whose banner names the charity), and the order opens anew in place of its ticket details.
 */
internal class DonateFragment : BaseFragment<AxsTicketsDonateFragmentBinding>() {
    /**
     * The orderId argument is handed to Koin as the model's constructor parameter.
     */
    private val model: DonateViewModel by viewModel { parametersOf(requireArguments().getString("orderId")) }

    /**
     * Scoped to the activity, so the screen showing the banner reads the same instance this
     * fragment writes to.
     */
    private val donationsModel: DonationsSharedViewModel by activityViewModel()

    init {
        configureFragment {
            layout = R.layout.axs_tickets_donate_fragment
            title = R.string.axs_ticket_detail_donate
            botBarVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model.charities.observe(viewLifecycleOwner) { state ->
            binding.axsDonateProgress.makeVisibleOrGone(state.isLoading)
            // The observer runs on every state change, loading and then loaded. Clearing the
            // container first keeps the buttons from being added twice.
            binding.axsDonateCharities.removeAllViews()
            state.data.orEmpty().forEach { charity ->
                binding.axsDonateCharities.addView(Button(requireContext()).apply {
                    // A charity without a message is labelled by its id.
                    text = charity.msg ?: charity.id
                    setOnClickListener { confirm(charity) }
                })
            }
        }
        model.donation.observeLater(viewLifecycleOwner) { state ->
            binding.axsDonateProgress.makeVisibleOrGone(state.isLoading)
            // While loading, only the progress bar changes; a dialog shows once the load has
            // finished.
            if (state.isLoading) return@observeLater
            val charity = state.data
            if (charity != null) donationsModel.donatedCharity.value = charity
            // The dialog cannot be dismissed without OK. On success, OK reopens the order with
            // screensLeft = 2. On failure, OK only closes the dialog, leaving the charity list for
            // another try.
            AlertDialog.Builder(requireContext())
                .setMessage(if (charity != null) R.string.axs_ticket_detail_donate_success else R.string.axs_ticket_detail_donate_error)
                .setCancelable(false)
                .setNeutralButton(R.string.axs_app_ok) { _, _ -> if (charity != null) reopenOrder(model.order.uniqueOrderId, screensLeft = 2) }
                .show()
        }
    }

    /**
     * Only the confirm button starts the donation; cancel just closes the dialog.
     */
    private fun confirm(charity: Charity) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.axs_ticket_detail_donate_alert_title)
            .setMessage(charity.msg)
            .setPositiveButton(R.string.axs_ticket_detail_donate_alert_confirm) { _, _ -> model.donate(charity) }
            .setNegativeButton(R.string.axs_ticket_detail_sell_alert_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
