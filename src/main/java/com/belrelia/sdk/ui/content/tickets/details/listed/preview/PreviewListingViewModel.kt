/*
 * Backs the preview of a ticket listing before it is submitted: it takes the chosen sell options,
 * derives the displayed tickets, dates and price from the order held by the parent view model, and
 * submits the listing on request. The derived values are read from order once during construction,
 * which works because the superclass is initialized before these property initializers run.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed.preview

import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.ui.content.tickets.details.listed.ListingDetailsViewModel
import com.belrelia.sdk.ui.content.tickets.sell.SellOptions
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.profile.form1099.Is1099FormApplicableForRegion
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.selling.GetSellerFees
import com.belrelia.sdk.usecases.user.tickets.selling.ListTicketsForSale

open class PreviewListingViewModel internal constructor(
    orderId: String,
    val options: SellOptions,
    val card: AXSCreditCard?,
    override val ticketsIds: List<String>,
    private val orderTicketsIds: List<String>,
    private val listTicketsForSale: ListTicketsForSale,
    getSellerFees: GetSellerFees,
    findOrderById: FindOrderById,
    getCurrentRegion: GetCurrentRegion,
    timeProvider: TimeProvider,
    is1099FormApplicableForRegion: Is1099FormApplicableForRegion
) : ListingDetailsViewModel(orderId, getSellerFees, getCurrentRegion, findOrderById) {

    /**
     * Only the order's tickets whose ids appear in orderTicketsIds are shown, while ticketsIds is
     * the list that listTicketsForSale submits.
     */
    override val tickets = order.tickets.filter { orderTicketsIds.contains(it.id) }
    // The time provider gives the shared models' time; the listing reads the older models' AXSTime.
    override val creationDate = AXSTime(timeProvider.getCurrentTime().date)
    // Falls back to the UTC start date when the event's start date carries no date
    override val expirationDate = options.expirationFormat.toDate(creationDate, order.event.startDate.takeUnless { it.date == null } ?: order.event.startDateUTC)
    override val pricePerTicket = options.pricePerTicket
    override val notes = options.message
    /**
     * Evaluated once; the !! throws NullPointerException if the region check returns no data,
     * which aborts construction.
     */
    val form1099Applicable = is1099FormApplicableForRegion(Is1099FormApplicableForRegion.Request(order.region)).data!!.applicable

    init {
        reload()
    }

    fun listTicketsForSale() {
        operationProgress.load(scope) {
            listTicketsForSale(
                ListTicketsForSale.Request(
                    options.pricePerTicket,
                    order,
                    ticketsIds,
                    options.splitFormat,
                    options.expirationFormat,
                    options.message
                )
            ).let { result ->
                result.data?.let {
                    // Any non-null data counts as success; otherwise the error's message, which
                    // may itself be null, is reported.
                    OperationResult.Success
                } ?: OperationResult.Error(result.error?.message)
            }
        }
    }
}
