/*
 * Base screen for one listing's details: subclasses supply the view model and toolbar title, and
 * the base binds seat and event info when the view is created and the price breakdown once data
 * loads. The model's data state switches between loader, error with reload, and content; only a
 * finished, non-null state reaches initWithData. Back and home share one handler that keeps the
 * user on screen while an operation runs or after it succeeds.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed

import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.data.DateFormatStyle
import com.belrelia.sdk.ui.data.dateFormatter
import com.belrelia.sdk.ui.data.timeFormatter
import com.belrelia.sdk.ui.databinding.AxsTicketsListingDetailsFragmentBinding
import com.belrelia.sdk.ui.template.AXSEventView

import java.text.DateFormat

import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class ListingDetailsFragment<Model : ListingDetailsViewModel>
    : BaseFragment<AxsTicketsListingDetailsFragmentBinding>() {
    /**
     * Supplied by the subclass; every binding and back decision here reads order, tickets, region,
     * data and operation progress from it.
     */
    abstract val model: Model
    val appModel: AppViewModel by activityViewModel()

    init {
        configureFragment {
            layout = R.layout.axs_tickets_listing_details_fragment
            homeIcon = R.drawable.axs_ic_toolbar_back
            isToolbarVisible = true
            botBarVisible = false
        }
    }

    override fun bind(view: View): AxsTicketsListingDetailsFragmentBinding {
        return AxsTicketsListingDetailsFragmentBinding.bind(view)
    }

    /**
     * Read in onViewCreated, not in init; a subclass property with a backing field is not yet
     * initialized while this base class's init runs.
     */
    @get:StringRes
    abstract val title: Int

    fun getEventDateFormat(timeZone: String?): DateFormat {
        return Services.dateFormatter(DateFormatStyle.Medium, timeZone)
    }

    fun getEventTimeFormat(timeZone: String?): DateFormat {
        return Services.timeFormatter(DateFormatStyle.Short, timeZone)
    }

    /**
     * Open so subclasses can add to the binding; the formatter comes from the model's region and
     * the order's currency code.
     */
    open fun initWithData(data: ListingDetailsViewModel.ListingInfo) {
        val formatPrice = model.region.getCurrencyFormat(model.order.currencyCode)
        val supportTaxes = model.taxesSupported()
        // Date and time are both formatted in the expiry's own time zone, followed by its zone
        // label or an empty string when there is none.
        binding.axsListingDetailsExpiration.text = getString(
            R.string.axs_listing_details_expiration_date_format,
            data.expires.format(getEventDateFormat(data.expires.timeZone)),
            data.expires.format(getEventTimeFormat(data.expires.timeZone)),
            AXSEventView.getTimeZone(data.expires) ?: ""
        )
        binding.axsListingDetailsMyPrice.text = formatPrice.format(data.pricePerTicket)
        // Quantity counts the model's tickets rather than a field of the listing info.
        binding.axsListingDetailsQuantity.text = model.tickets.size.toString()
        binding.axsListingDetailsSubtotal.text = formatPrice.format(data.purchasePrice)
        // Fees and taxes are negated to show as deductions, so a connection fee of 2.50 is
        // rendered as the formatter's form of -2.50.
        binding.axsListingDetailsConnectionFee.text = formatPrice.format(-data.connectionFee)
        // Both tax rows hide together when taxes are unsupported, though their text is still set.
        binding.axsListingDetailsTaxOnFeeGroup.makeVisibleOrGone(supportTaxes)
        binding.axsListingDetailsTaxOnFee.text = formatPrice.format(-data.taxOnFee)
        binding.axsListingDetailsAdmissionTaxGroup.makeVisibleOrGone(supportTaxes)
        binding.axsListingDetailsAdmissionTax.text = formatPrice.format(-data.admissionTax)
        binding.axsListingDetailsTotalPrice.text = formatPrice.format(data.totalPrice)
        binding.axsListingDetailsNotes.text = data.notes
        binding.axsListingDetailsTransferringNote.makeVisibleOrGone(
            listOf(
                AXSRegionData.UK,
                AXSRegionData.SE
            ).contains(model.order.region)
        )
    }

    override fun onBackPressed(): Boolean {
        // Stay on screen while an operation is running or after it has succeeded
        if (model.operationProgress.isLoading || model.operationProgress.data == ListingDetailsViewModel.OperationResult.Success) {
            return true
        }
        // Veritix orders navigate to the order details destination through navController instead
        // of the default back handling, and that call's result is returned.
        return if (model.order.system == AXSOrder.System.Veritix) {
            navController.navigateUp(R.id.axs_order_details, true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Home follows the same rules as back, including the hold during and after an operation.
     */
    override fun onHomePressed(): Boolean {
        return onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureFragment {
            title = this@ListingDetailsFragment.title
        }

        // A null section or row falls back to the multiple-sections or multiple-rows text.
        binding.axsListingDetailsSection.text = model.section
            ?: getString(R.string.axs_mixed_tickets_multiple_sections)
        binding.axsListingDetailsRow.text = model.row
            ?: getString(R.string.axs_mixed_tickets_multiple_rows)
        binding.axsListingDetailsSeat.text = model.seats
        binding.axsListingDetailsEventInfo.setupWithEvent(model.order.event)

        // The reload button sits in the loader's error group and asks the model to fetch again.
        binding.axsListingDetailsLoader.axsLoadableScreenReloadBtn.setOnClickListener {
            model.reload()
        }
        // Tied to the view lifecycle so updates stop with the view. Loading shows only progress;
        // finished with null data shows the error group; finished with data shows the content.
        model.data.observe(viewLifecycleOwner) { state ->
            binding.axsListingDetailsLoader.axsLoadableScreenProgress.makeVisibleOrGone(state.isLoading)
            binding.axsListingDetailsLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(
                !state.isLoading && state.data == null
            )
            binding.axsListingDetailsContent.makeVisibleOrGone(!state.isLoading && state.data != null)

            if (!state.isLoading && state.data != null) {
                // Rebinds on each such emission, so data that arrives after a reload refreshes
                // every field.
                initWithData(state.data!!)
            }
        }
    }
}
