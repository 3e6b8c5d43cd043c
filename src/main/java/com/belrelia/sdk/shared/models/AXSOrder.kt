package com.belrelia.sdk.shared.models

/**
 * An order of the user's order history: one event with its tickets. [uniqueOrderId] is the
 * order's id across systems (for Flash, with the member id and region appended).
 */
data class AXSOrder(
    val uniqueOrderId: String,
    val veritixContextId: String?,
    val orderType: System,
    val systemString: String,
    val orderNumber: String,
    val orderState: String,
    val region: AXSRegionData,
    val regionKey: String,
    val memberId: Long?,
    val mobileId: Long?,
    val currencyCode: String,
    val tickets: List<AXSTicket>,
    val createdDate: AXSTime,
    val eventCode: String,
    val event: AXSEvent,
    val eventConfigId: String?,
    val refund: AXSRefund?,
    val orderPrimaryId: String?,
    val totalPrice: Number?,
    val subtotal: Number,
    val eventId: String?,
    val isFromGoogle: Boolean,
    val eventZoneId: String?,
    val fanClubId: String?,
    val accountNumber: String?,
    val accountName: String?,
    val fees: List<Fee>,
    val tax: List<Tax>,
    val billingInfo: BillingInfo?,
    val suffix: String,
    val scheduleType: ScheduleType,
) {
    data class Fee(val cost: Double, val description: String)

    data class Tax(val description: String, val cost: Double)

    data class BillingInfo(
        val line1: String?,
        val line2: String?,
        val zip: String?,
        val city: String?,
        val state: String?,
        val country: String?,
    )

    /**
     * The ticketing system an order comes from; [code] is its id in an order history's failed
     * services.
     */
    enum class System(val code: Int) {
        Unknown(0),
        Veritix(1),
        Flash(2);

        companion object {
            fun fromCode(code: Int): System? = entries.firstOrNull { it.code == code }

            // Reads the name before any "-" suffix in any case: "VERITIX-US" gives Veritix.
            fun parse(value: String): System =
                entries.firstOrNull { it.name.equals(value.substringBefore("-"), ignoreCase = true) } ?: Unknown
        }
    }

    enum class ScheduleType(val code: Int) {
        Standard(0);

        companion object {
            fun fromCode(code: Int): ScheduleType? = entries.firstOrNull { it.code == code }
        }
    }
}
