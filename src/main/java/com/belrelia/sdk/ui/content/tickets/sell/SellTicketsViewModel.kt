/*
 * Backs a screen for listing the tickets of one order for sale. loadOrder fetches the order once
 * and picks a starting Mode from how many tickets can be sold, and every other member reads the
 * order through the `order` getter, so loadOrder must succeed first or that getter throws. The
 * form fields and selectedTickets feed validate(), which recomputes isValid when the form changes,
 * when the mode changes, or when the selection is toggled. convertTicketsToDigital submits the
 * selection, then polls the conversion and publishes a ConversionStatus through conversionStatus.
 */
package com.belrelia.sdk.ui.content.tickets.sell

import com.belrelia.sdk.core.base.CurrencyFormat
import com.belrelia.sdk.models.AXSOfferListing
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTime
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.base.utils.notifyObservers
import com.belrelia.sdk.ui.content.tickets.sell.SellTicketsViewModel.Mode.Compact
import com.belrelia.sdk.ui.content.tickets.sell.SellTicketsViewModel.Mode.DetailsOnly
import com.belrelia.sdk.ui.content.tickets.sell.SellTicketsViewModel.Mode.TicketsOnly
import com.belrelia.sdk.ui.data.AXSTicketingStatusUtils
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.GetContiguousTickets
import com.belrelia.sdk.usecases.user.tickets.etickets.conversion.CheckConversionStatus
import com.belrelia.sdk.usecases.user.tickets.etickets.conversion.ConvertToDigital
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal class SellTicketsViewModel(
    private val orderId: String,
    private val findOrderById: FindOrderById,
    private val getContiguousTickets: GetContiguousTickets,
    private val convertToDigital: ConvertToDigital,
    private val checkConversionStatus: CheckConversionStatus,
    private val getCurrentRegion: GetCurrentRegion,
) : BaseViewModel() {

    /**
     * Stays null until loadOrder finds the order and is never reset afterwards, so the order is
     * cached for the life of this view model.
     */
    private var _order: AXSOrder? = null

    private val inputForm = InputForm()

    // output fields
    val isValid = AppLiveData(false)
    val conversionStatus = LoadableLiveData<ConversionStatus?>(null)

    // input fields
    val expirationType = inputForm.register<AXSOfferListing.ExpirationFormat?>(null)
        .require { notNull() }

    val splitType = inputForm.register<AXSOfferListing.SplitFormat?>(null)
        .require { notNull() }

    val message = inputForm.register("")

    /**
     * The set is changed in place, so observers only hear about changes through the
     * notifyObservers call that follows each edit.
     */
    val selectedTickets = AppLiveData<HashSet<AXSTicket>>(HashSet())

    /**
     * The same range check serves as both the readiness requirement and the validation rule,
     * reporting CODE_WRONG_PRICE_RANGE when it fails.
     */
    val pricePerTicket = inputForm.register<Float?>(null)
        .require { check(CODE_WRONG_PRICE_RANGE, ::isPriceValid) }
        .validateBy { check(CODE_WRONG_PRICE_RANGE, ::isPriceValid) }

    val mode = AppLiveData(Mode.Compact)

    init {
        inputForm.setOnChangeListener { validate() }
        // Mode changes alter which inputs count towards isValid, so validity is recomputed when
        // the mode changes as well.
        mode.observe(this) { validate() }
    }

    /**
     * A null price always fails; with no range, any other price passes. With a range of 10f to
     * 50f, both 10f and 50f pass, while 50.5f fails.
     */
    internal fun isPriceValid(price: Float?): Boolean {
        return price != null && priceRange?.let { range ->
            price >= range.first && price <= range.second
        } ?: true
    }

    private fun validate() {
        // Any mode other than the two split modes, including Compact and a null value, needs both
        // a ready form and at least one selected ticket.
        isValid.value = when (mode.value) {
            TicketsOnly -> selectedTickets.value.isNotEmpty()
            DetailsOnly -> inputForm.isReady()
            else -> inputForm.isReady() && selectedTickets.value.isNotEmpty()
        }
    }

    fun changeTicketSelection(ticket: AXSTicket) {
        // When the event lists tickets contiguously, a tap acts on the whole contiguous group
        // returned for that ticket; otherwise it acts on that ticket alone.
        val tickets = if (sellTogether) {
            getContiguousTickets(GetContiguousTickets.Request(availableTickets, ticket)).data!!.contiguousTickets
        } else setOf(ticket)
        // Only the tapped ticket decides the direction. If it is unselected, its whole group is
        // added, and the set drops duplicates. If it is selected, the whole group is removed.
        if (!selectedTickets.value.contains(ticket)) {
            selectedTickets.value.addAll(tickets)
        } else {
            selectedTickets.value.removeAll(tickets)
        }
        selectedTickets.notifyObservers()
        validate()
    }

    /**
     * Polls every 5000 ms for at most 30000 ms. It returns the converted IDs only when conversion
     * is reported and the number of IDs equals the number of tickets. On timeout it returns null.
     */
    suspend fun checkConversionStatus(tickets: List<AXSTicket>) =
        withTimeoutOrNull(CONVERSION_CHECK_TIMEOUT) {
            var conversionCompletedResult: List<String>? = null
            while (conversionCompletedResult == null) {
                val result = checkConversionStatus(
                    CheckConversionStatus.Request(
                        order, tickets
                    )
                )
                if (result.data != null && result.data.isConverted && result.data.convertedTicketIds.size == tickets.size) {
                    conversionCompletedResult = result.data.convertedTicketIds
                }
                if (conversionCompletedResult == null) delay(
                    INTERVAL_BETWEEN_CONVERSION_CHECKS
                )
            }
            conversionCompletedResult
        }

    fun clearConversionStatus() = conversionStatus.setValue(null)

    /**
     * The result is Failed when the submission returns no data, Converted when polling confirms
     * the conversion, and Delayed when polling times out.
     */
    fun convertTicketsToDigital() {
        conversionStatus.load(scope) {
            // A fixed snapshot is taken so that later taps cannot change the list that the polling
            // counts against.
            val selectedTickets = selectedTickets.value.toList()
            val result = convertToDigital(ConvertToDigital.Request(selectedTickets, order))
            if (result.data == null) ConversionStatus.Failed else {
                val converted = checkConversionStatus(selectedTickets)
                if (converted != null) ConversionStatus.Converted(converted)
                else ConversionStatus.Delayed
            }
        }
    }

    fun isTicketSelected(ticket: AXSTicket) = selectedTickets.value.contains(ticket)

    /**
     * A ticket counts if it passes the ticketing-status check, is available, and either can be
     * sold now or has a listing start date still in the future.
     */
    val availableTickets: List<AXSTicket>
        get() = order.tickets
            .filter { AXSTicketingStatusUtils.isAvailableForTicketOperations(it) }
            .filter {
                it.status.isAvailable && (it.canSell ||
                        it.listingStartDate.date != null && it.listingStartDate > AXSTime.now)
            }

    val conversionRequired: Boolean
        get() = order.system == AXSOrder.System.Veritix

    val currencyFormat: CurrencyFormat
        get() = currentRegion.getCurrencyFormat(order.currencyCode)

    val currentRegion: AXSRegionData
        get() = getCurrentRegion(GetCurrentRegion.Request()).data!!.region

    val order: AXSOrder
        get() = _order!!

    /**
     * A range exists only for UK and JP orders. It takes both bounds from the first available
     * ticket and is null if either bound is missing, which makes isPriceValid accept any non-null
     * price.
     */
    val priceRange: Pair<Float, Float>?
        get() {
            return if (order.region in PRICE_RANGE_SUPPORTED_REGIONS) {
                val ticket = availableTickets.firstOrNull()
                val minPrice = ticket?.minPrice
                val maxPrice = ticket?.maxPrice
                if (minPrice != null && maxPrice != null) minPrice.toFloat() to maxPrice.toFloat()
                else null
            } else null
        }

    val sellTogether: Boolean
        get() = order.event.listingContiguous

    /**
     * Returns true at once when the order is cached. Otherwise the starting mode comes from the
     * count of available tickets: 2 gives Compact, while 3 or more gives TicketsOnly.
     */
    fun loadOrder(): Boolean {
        val order = _order
        if (order != null)
            return true
        val response = findOrderById(FindOrderById.Request(orderId)).data
        this._order = response?.order
        if (_order != null) {
            mode.value = if (availableTickets.size < TICKETS_COUNT_FOR_EXPANDED_MODE)
                Compact
            else
                TicketsOnly
        }
        return _order != null
    }

    /**
     * The only forward step is from TicketsOnly to DetailsOnly. Compact and DetailsOnly return
     * false.
     */
    fun openNextMode(): Boolean {
        return if (mode.value == TicketsOnly) {
            mode.value = DetailsOnly
            true
        } else false
    }

    fun openPreviousMode(): Boolean {
        return if (mode.value == DetailsOnly) {
            mode.value = TicketsOnly
            true
        } else false
    }

    /**
     * Runs the form's own checks and returns their outcome. Unlike isValid, this result ignores
     * the ticket selection and the mode.
     */
    fun validateData(): Boolean {
        inputForm.validate()
        return inputForm.isValid()
    }

    /**
     * The two flags tell which parts of the screen each mode enables.
     */
    enum class Mode(val ticketsEnabled: Boolean, val detailsEnabled: Boolean) {
        Compact(true, true),
        TicketsOnly(true, false),
        DetailsOnly(false, true)
    }

    sealed class ConversionStatus {
        data class Converted(val convertedTicketsIds: List<String>) : ConversionStatus()
        object Failed : ConversionStatus()
        object Delayed : ConversionStatus()
    }

    companion object {
        private const val TICKETS_COUNT_FOR_EXPANDED_MODE = 3

        private val PRICE_RANGE_SUPPORTED_REGIONS = listOf(AXSRegionData.UK, AXSRegionData.JP)

        const val CODE_WRONG_PRICE_RANGE = 3
        private const val CONVERSION_CHECK_TIMEOUT = 30000L
        private const val INTERVAL_BETWEEN_CONVERSION_CHECKS = 5000L
    }
}
