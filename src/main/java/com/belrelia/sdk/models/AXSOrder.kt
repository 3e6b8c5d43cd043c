package com.belrelia.sdk.models

/**
 * An order of the user's order history: one event, its tickets and how the order was bought.
 */
data class AXSOrder(
    val orderId: String,
    val uniqueOrderId: String,
    val contextId: String?,
    val system: System,
    val rawSystem: String,
    val orderNumber: String,
    val orderStateCode: String,
    val region: AXSRegionData,
    val regionId: String,
    val memberId: Long?,
    val mobileId: Long?,
    val currencyCode: String,
    val tickets: List<AXSTicket>,
    val purchaseDate: AXSTime,
    val eventCode: String,
    val event: AXSEvent,
    val eventConfigId: String?,
    val refund: AXSRefund?,
    val totalPrice: Number?,
    val veritixEventId: String?,
    val walletSupported: Boolean,
    val fanclubMembershipId: String?,
) {
    /**
     * The tickets the user holds, not counting those shared with or from someone.
     */
    val totalTicketsCount: Int get() = tickets.count { !it.status.isShared }

    /** The tickets the user may use now (written from the mobile ID ticket details, which list them). */
    val availableTickets: List<AXSTicket> get() = tickets.filter { it.status.isAvailable }

    /**
     * The ticketing system an order comes from. [code] is its id in the failed services of an
     * order history response.
     */
    enum class System(val code: Int) {
        Unknown(0),
        Veritix(1),
        Flash(2),
        ESB(3),
        PRESENTER(4);

        companion object {
            fun fromCode(code: Int): System? = values().firstOrNull { it.code == code }

            /**
             * Reads the system name before any "-" suffix, in any case: "VERITIX-UK" gives Veritix.
             * Names without an entry give Unknown.
             */
            fun parse(value: String): System =
                values().firstOrNull { it.name.equals(value.substringBefore("-"), ignoreCase = true) } ?: Unknown
        }
    }
}
