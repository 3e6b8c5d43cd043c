/*
 * Holds a purchase from the account's order list. It carries totals in one currency, one Detail
 * per line item, named taxes and fees, and an optional billing address and venue.
 */
package com.belrelia.sdk.shared.models

/**
 * A purchase of the user's account order list, with its line items, taxes, fees and billing.
 */
data class AXSPurchasedOrder(
    val orderId: String,
    val description: String,
    val dateObj: AXSTime,
    val currency: String,
    val total: Number,
    val subTotal: Number,
    val details: List<Detail>,
    val taxes: List<Tax>,
    val fees: List<Fee>,
    val billing: BillingInfo?,
    val portalHidden: Boolean,
    val accountNumber: String?,
    val accountName: String?,
    val venue: Venue?,
) {
    /**
     * A line item: its subTotal is kept as given, and nothing here computes it from qty and
     * priceEach.
     */
    data class Detail(
        val description: String,
        val qty: Number,
        val priceEach: Number,
        val subTotal: Number,
        val currency: String,
        val relatedMedia: List<AXSMediaType>,
        val dateObj: AXSTime,
        val date: AXSTime = AXSTime(),
        val tz: String,
    )

    data class Tax(val name: String, val value: Double)

    data class Fee(val name: String, val amount: Double)

    /**
     * Every part of the address is non-null; the block as a whole may be absent on the order.
     */
    data class BillingInfo(
        val address1: String,
        val address2: String,
        val city: String,
        val state: String,
        val postal: String,
        val country: String,
    )

    data class Venue(val title: String, val city: String, val state: String)
}
