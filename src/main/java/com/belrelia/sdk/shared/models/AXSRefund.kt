/*
 * Holds a refund's status, deadline and whether a refund or a donation is allowed.
 */
package com.belrelia.sdk.shared.models

data class AXSRefund(
    val status: Status,
    val statusId: Int,
    val deadline: AXSTime,
    val allowRefund: Boolean,
    val allowDonate: Boolean,
) {
    enum class Status(val code: Int) {
        Unknown(0), Available(1), Requested(2), Pending(3), Error(4), DonationPending(5), DonationProcessed(6), Refunded(7), DonationApproved(8);

        companion object {
            /**
             * Codes outside 0 to 8 give Unknown, the same as code 0.
             */
            fun parse(code: Int): Status = entries.firstOrNull { it.code == code } ?: Unknown
        }
    }
}
