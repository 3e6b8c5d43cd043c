/*
 * Defines the tickets screens' notifications as a sealed class, so a when can cover each case;
 * only RefundDonated carries data, a charity that may be null.
 */
package com.belrelia.sdk.ui.content.tickets

import com.belrelia.sdk.ui.content.tickets.details.donations.Charity

/** The banners that the tickets screens show. */
object Tickets {
    sealed class Notification {
        object NoInternet : Notification()
        object OrderHistoryFailed : Notification()
        object AccountVerificationRequired : Notification()
        object VerificationEmailSent : Notification()
        data class RefundDonated(val charity: Charity?) : Notification()
    }
}
