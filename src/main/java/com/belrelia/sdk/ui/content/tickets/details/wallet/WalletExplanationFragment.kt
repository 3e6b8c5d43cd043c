/*
 * Shows an explanation screen before an order's ticket is added to Google Wallet. Tapping continue
 * asks the view model for a wallet pass URI and logs an analytics event. The observer of that URI
 * swaps the progress indicator and the button. Once loading ends, it either opens the URI with an
 * ACTION_VIEW intent or shows a retry banner. When the launched activity returns, the screen
 * navigates up whatever the result.
 */
package com.belrelia.sdk.ui.content.tickets.details.wallet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs

import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.base.utils.ext.analyticsVeritixEventId
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.databinding.AxsTicketsWalletExplanationFragmentBinding
import com.belrelia.sdk.ui.template.AXSBanner

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class WalletExplanationFragment : BaseFragment<AxsTicketsWalletExplanationFragmentBinding>() {

    private val args: WalletExplanationFragmentArgs by navArgs()

    /**
     * The view model is built by Koin with the order id from the navigation arguments, so it is
     * first created only when the fragment's arguments are present.
     */
    internal val model: WalletExplanationViewModel by viewModel { parametersOf(args.orderId) }
    private val analytics: AnalyticsProvider by inject()
    /**
     * This is evaluated once, on the first analytics event. It is true when navController.has
     * reports the upcoming-event destination.
     */
    private val isUpcomingMode: Boolean by lazy { navController.has(R.id.axs_upcoming_event) }

    /**
     * The launcher is registered as a field so it exists before the fragment is created. The
     * activity's result is ignored, and any return closes this screen.
     */
    internal val addToWallet = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        navigateUp()
    }

    init {
        configureFragment {
            botBarVisible = false
            toolbarVisible = true
            layout = R.layout.axs_tickets_wallet_explanation_fragment
            homeIcon = R.drawable.axs_ic_toolbar_close
        }
    }

    override fun bind(view: View) = AxsTicketsWalletExplanationFragmentBinding.bind(view)

    private fun trackAnalyticsEvent() {
        val order = model.order
        analytics.trackEventWithValue(
            event = "ticketBarcodeAddGoogleWallet",
            value = mapOf(
                "portalEventId" to order.event.id,
                "eventName" to order.event.title,
                "fromUpcomingEvent" to isUpcomingMode,
                "veritixEventId" to order.event.analyticsVeritixEventId
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsWalletExplanationContinueBtn.setOnClickListener {
            // Each tap starts a new load and logs the event, even if that load later fails.
            model.saveToWallet()
            trackAnalyticsEvent()
        }

        model.walletPassUri.observeLater(viewLifecycleOwner) {
            // The banner is hidden on every emission, so an earlier error does not stay on screen
            // while a retry loads.
            binding.axsWalletExplanationBanner.hide()

            binding.axsWalletExplanationProgress.makeVisibleOrInvisible(it.isLoading)
            binding.axsWalletExplanationContinueBtn.makeVisibleOrInvisible(!it.isLoading)

            if (!it.isLoading) {
                // Null data after loading covers both a failed request and a response with no
                // walletUri. Both cases show the banner, whose button calls saveToWallet again.
                if (it.data != null) {
                    addToWallet.launch(Intent(Intent.ACTION_VIEW, Uri.parse(it.data)))
                } else {
                    binding.axsWalletExplanationBanner
                        .reset()
                        .message(AXSBanner.Type.Warning, R.string.axs_app_unknown_error_action_retry)
                        .button(R.string.axs_app_error_reload) { model.saveToWallet() }
                        .show()
                }
            }
        }
    }
}
