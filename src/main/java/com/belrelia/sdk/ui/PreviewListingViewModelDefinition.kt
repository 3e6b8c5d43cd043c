/*
 * Builds the listing preview view model from five values the caller supplies, plus dependencies
 * resolved from the container.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.ui.content.tickets.details.listed.preview.PreviewListingViewModel
import com.belrelia.sdk.ui.content.tickets.sell.SellOptions

/**
 * The parameters are taken by position, so callers must pass the order id, sell options, nullable
 * card and the two string arrays in this order; both arrays become lists.
 */
internal object PreviewListingViewModelDefinition : KoinDefinition<PreviewListingViewModel>({ (orderId: String, sellOptions: SellOptions, billingDetails: AXSCreditCard?, selectedOrderItems: Array<String>, priceStringPattern: Array<String>) ->
    PreviewListingViewModel(
        orderId = orderId,
        options = sellOptions,
        card = billingDetails,
        ticketsIds = selectedOrderItems.toList(),
        orderTicketsIds = priceStringPattern.toList(),
        listTicketsForSale = get(),
        getSellerFees = get(),
        findOrderById = get(),
        getCurrentRegion = get(),
        timeProvider = get(),
        is1099FormApplicableForRegion = get(),
    )
})
