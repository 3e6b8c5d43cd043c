/*
 * Shows a preview of a ticket listing before it is submitted, and lets the user submit it. It
 * reuses the listing details screen from its base class, hides the retract button and status, and
 * fills in the chosen credit card and an optional 1099 notice. The view model is built from the
 * navigation arguments. The list button calls listTicketsForSale, and the operationProgress
 * observer switches between spinner and button, then shows a success or error dialog. On success
 * it marks the activity-scoped result model as sold, reloads order history and navigates up to the
 * order details destination.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed.preview

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeInvisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.ext.setOnClickListenerWithHaptic
import com.belrelia.sdk.ui.content.tickets.details.listed.ListingDetailsFragment
import com.belrelia.sdk.ui.content.tickets.details.listed.ListingDetailsViewModel
import com.belrelia.sdk.ui.content.tickets.sell.SellTicketsResultViewModel
import com.belrelia.sdk.ui.content.tickets.sell.cards.Cards
import com.belrelia.sdk.ui.data.Form1099Helper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class PreviewListingFragment : ListingDetailsFragment<PreviewListingViewModel>() {

    private val args: PreviewListingFragmentArgs by navArgs()
    /**
     * Scoped to the activity rather than this fragment, so the isSold flag set here outlives this
     * screen.
     */
    private val resultModel: SellTicketsResultViewModel by activityViewModel()

    /**
     * Created lazily from the navigation arguments on first access of model.
     */
    override val model: PreviewListingViewModel by viewModel {
        parametersOf(
            args.orderId,
            args.options,
            args.card,
            args.ticketIds,
            args.orderTicketIds
        )
    }

    @StringRes
    override val title: Int = R.string.axs_listing_details_preview_title

    private val form1099Helper: Form1099Helper by inject()

    private fun handleListingOperationResult(data: ListingDetailsViewModel.OperationResult?) {
        // A null result, or any result type other than these two, shows nothing.
        when (data) {
            is ListingDetailsViewModel.OperationResult.Success -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.axs_listing_notification_success_title)
                    .setCancelable(false)
                    .setMessage(R.string.axs_listing_notification_listing_created)
                    .setNeutralButton(R.string.axs_app_ok) { _, _ ->
                        resultModel.isSold.value = true
                        appModel.reloadOrderHistory(skipBusy = true)
                        navController.navigateUp(R.id.axs_order_details, true)
                    }
                    .show()
            }
            is ListingDetailsViewModel.OperationResult.Error -> {
                // A null or blank message such as "  " falls back to the generic listing error
                // text.
                val message = data.message?.takeIf { it.isNotBlank() } ?: getString(R.string.axs_listing_listing_error)
                AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setMessage(message)
                    .setNeutralButton(R.string.axs_app_ok) { _, _ -> }
                    .show()
            }
            else -> {}
        }
    }

    private fun initCreditCard(card: AXSCreditCard?) {
        // Without a card the whole card section is hidden and none of its views are filled.
        card ?: run {
            binding.axsListingDetailsCardInfo.makeGone()
            return
        }

        binding.axsListingDetailsCardInfo.makeVisible()

        // The year is shown with two digits, so 2027 becomes 27 because 2027 % 100 = 27, and the
        // month is passed unchanged.
        binding.axsListingDetailsCreditCardExpiration.text = getString(
            R.string.axs_credit_card_expiration_date_format,
            card.expirationMonth,
            card.expirationYear % 100
        )
        val cardTypeData = Cards.getCardTypeData(card.type)
        val cardTypeName = getString(cardTypeData.titleRes)
        binding.axsListingDetailsCreditCardName.text = getString(
            R.string.axs_credit_card_title_format,
            cardTypeName,
            card.lastDigits
        )
        cardTypeData.iconRes?.let {
            binding.axsListingDetailsCreditCardImg.setImageResource(it)
        }
        // The icon view stays visible only when the card type provides an icon resource.
        binding.axsListingDetailsCreditCardImg.makeVisibleOrGone(cardTypeData.iconRes != null)

        binding.axsListingDetailsCreditCardChangeBtn.setOnClickListener {
            // Changing the card goes back up the navigation stack instead of opening a picker on
            // this screen.
            navigateUp()
        }
    }

    private fun initForm1099Message() {
        binding.axsListingDetailsIRS.makeVisible()
        binding.axsListingDetailsIRSLink.setOnClickListener {
            navController.navigate(
                PreviewListingFragmentDirections.actionAxsPreviewListingToWebPage(
                    form1099Helper.getExplanationUrl(requireContext())
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Invisible rather than gone, so the retract button keeps its space in the layout, while
        // the status view is removed entirely.
        binding.axsListingDetailsRetractBtn.makeInvisible()

        binding.axsListingDetailsStatus.makeGone()

        model.operationProgress.observe(viewLifecycleOwner) {
            binding.axsListingDetailsOperationProgress.makeVisibleOrInvisible(it.isLoading)
            binding.axsListingDetailsListBtn.makeVisibleOrInvisible(!it.isLoading)
            // Results are handled only after loading ends, so no dialog opens while the request is
            // running.
            if (it.isLoading) return@observe
            handleListingOperationResult(it.data)
        }

        binding.axsListingDetailsListBtn.setOnClickListenerWithHaptic {
            model.listTicketsForSale()
        }

        initCreditCard(model.card)

        // When not applicable, the IRS section keeps whatever visibility the layout gives it.
        if (model.form1099Applicable)
            initForm1099Message()
    }

}
