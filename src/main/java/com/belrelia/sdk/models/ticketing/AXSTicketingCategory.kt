/*
 * Ticketing categories keyed by integer code; fromValue scans every entry and returns Unknown when
 * no code matches, e.g. 7.
 */
package com.belrelia.sdk.models.ticketing

enum class AXSTicketingCategory(val code: Int) {
    Unknown(0),
    Art(1),
    Music(2),
    Sport(3);

    companion object {
        fun fromValue(value: Int): AXSTicketingCategory =
            AXSTicketingCategory.values().find { it.code == value } ?: Unknown
    }
}
