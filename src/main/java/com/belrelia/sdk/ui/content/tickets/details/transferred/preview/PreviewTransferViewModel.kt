/*
 * Builds a transfer preview for an order by narrowing the order's tickets to the chosen ids and
 * reading the current user's profile when the object is created. Calling transfer sends those
 * tickets, the order and the recipient to the transfer use case, inside the inherited load state.
 */
package com.belrelia.sdk.ui.content.tickets.details.transferred.preview

import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.ui.content.tickets.details.transferred.TransferDetailsViewModel
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.mobileid.TransferMobileIdTickets

internal open class PreviewTransferViewModel(
  orderId: String,
  ticketIds: List<String>,
  override val recipient: AXSTransferRecipient,
  findOrderById: FindOrderById,
  private val transferMobileIdTickets: TransferMobileIdTickets,
  getCurrentUserProfile: GetCurrentUserProfile,
) : TransferDetailsViewModel(
  orderId,
  findOrderById
) {

  /**
   * Keeps the order's own ticket order; ids missing from the order are dropped, and repeated ids
   * add nothing.
   */
  override val tickets: List<AXSTicket> = order.tickets.filter { ticketIds.contains(it.id) }

  /**
   * Throws during construction if the profile request returns null data.
   */
  val profile: AXSUserProfile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data!!.profile

  /**
   * The cookie is passed into the request unchanged and defaults to null.
   */
  fun transfer(otpCookie: String? = null) {
    state.load(scope) {
      val response = transferMobileIdTickets(
        TransferMobileIdTickets.Request(
          tickets = tickets,
          order = order,
          recipient = recipient,
          otpCookie = otpCookie
        )
      )
      handleProtectedOperationResult(response)
    }
  }

}
