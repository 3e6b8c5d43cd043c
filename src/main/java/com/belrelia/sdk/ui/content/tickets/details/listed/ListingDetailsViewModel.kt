/*
 * Base view model for the details of one listed order. The constructor looks up the order by id
 * and the current region, and subclasses supply the tickets, dates, price and notes. Section, row
 * and seats summarise those tickets for display. `reload` fetches seller fees for the price,
 * ticket ids and the order's region, and loads the combined `ListingInfo` into `data`.
 * `operationProgress` carries subclass operation results until `resetOperationProgress` clears it.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed

import com.belrelia.sdk.core.utils.sameBy
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.selling.GetSellerFees

@Suppress("SpellCheckingInspection")
abstract class ListingDetailsViewModel internal constructor(
    orderId: String,
    private val getSellerFees: GetSellerFees,
    getCurrentRegion: GetCurrentRegion,
    findOrderById: FindOrderById,
) : BaseViewModel() {

    companion object {
        /**
         * `taxesSupported` returns false for orders whose region is listed here.
         */
        private val TAXES_SUPPRESSED_REGIONS = listOf(AXSRegionData.UK, AXSRegionData.JP)
    }


    // Declared before the init block that sets them.
    val order: AXSOrder
    val region: AXSRegionData

    // region Initialization

    init {
        // The `!!` makes construction throw if either lookup returns no data.
        order = findOrderById(FindOrderById.Request(orderId)).data!!.order
        // This holds the current region, while fee lookup and `taxesSupported` use `order.region`.
        region = getCurrentRegion(GetCurrentRegion.Request()).data!!.region
    }

    // endregion


    // region Fields and properties

    abstract val tickets: List<AXSTicket>

    abstract val ticketsIds: List<String>

    abstract val creationDate: AXSTime

    abstract val expirationDate: AXSTime

    abstract val pricePerTicket: Float

    abstract val notes: String?


    val section
        get(): String? = if (tickets.sameBy { it.section })
            /**
             * This is the shared section when `sameBy` reports that all tickets agree, otherwise
             * null.
             */
            tickets[0].section
        else
            null

    val row
        get(): String? = if (tickets.sameBy { it.row })
            tickets[0].row
        else
            null

    val seats
        get(): String {
            // Numeric seats sort by value, so "10","9","2" gives "2-10". A non-numeric seat has a
            // null first key and falls back to text order.
            val sortedTickets = tickets.sortedWith(compareBy<AXSTicket>({ it.seat.toIntOrNull() }, { it.seat }))
            return if (sortedTickets.size > 1)
                // Tickets must be non-empty, because `first()` throws on an empty list.
                sortedTickets.first().seat + "-" + sortedTickets.last().seat
            else
                sortedTickets.first().seat
        }

    val data: LoadableLiveData<ListingInfo> = LoadableLiveData(null)

    val operationProgress: LoadableLiveData<OperationResult> = LoadableLiveData(null)

    // endregion


    // region Business methods

    fun reload() {
        with(data) {
            load(scope) {
                // If the fee response has no fees, the loader yields null instead of a
                // `ListingInfo`.
                getSellerFees(GetSellerFees.Request(pricePerTicket, ticketsIds, order.region)).data?.fees?.let {
                    ListingInfo(
                        creationDate,
                        expirationDate,
                        pricePerTicket,
                        it.purchasePrice,
                        it.connectionFee,
                        it.salesTaxOnFee,
                        it.admissionTax,
                        it.total,
                        notes,
                    )
                }
            }
        }
    }

    fun resetOperationProgress() {
        operationProgress.postValue(null, false)
    }

    fun taxesSupported(): Boolean {
        // The check uses the order's region, not the current region.
        return !TAXES_SUPPRESSED_REGIONS.contains(order.region)
    }

    // endregion


    // region Classes

    sealed class OperationResult {

        object Success : OperationResult()

        data class Error(val message: String? = null) : OperationResult()
    }


    data class ListingInfo(
        val created: AXSTime,
        val expires: AXSTime,
        val pricePerTicket: Float,
        val purchasePrice: Float,
        val connectionFee: Float,
        val taxOnFee: Float,
        val admissionTax: Float,
        val totalPrice: Float,
        val notes: String?,
    )

    // endregion
}
