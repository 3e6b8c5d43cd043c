/*
 * Holds a refund's status, code, deadline and refund or donation permissions; Status.parse maps an
 * integer to the Status with that code, or Unknown when none matches.
 */
package com.belrelia.sdk.models

data class AXSRefund(
        val status: Status,
        val code: Int,
        val deadline: AXSTime,

        val allowRefund: Boolean,
        val allowDonate: Boolean) {

    enum class Status(private val code: Int) {
        Unknown(0), Available(1), Requested(2), Pending(3), Error(4), DonationPending(5), DonationProcessed(6), Refunded(7), DonationApproved(8);

        companion object {
            fun parse(refundCode: Int): Status = values().firstOrNull { refundCode == it.code }
                    ?: Unknown
        }
    }
}
