package com.belrelia.sdk.api.models.user.tickets.listing

/**
 * What a seller is charged for listing tickets at a price: the parts and the [total] the API
 * gives.
 */
data class AXSSellerFees(
    val admissionTax: Float,
    val connectionFee: Float,
    val purchasePrice: Float,
    val salesTaxOnFee: Float,
    val total: Float,
)
