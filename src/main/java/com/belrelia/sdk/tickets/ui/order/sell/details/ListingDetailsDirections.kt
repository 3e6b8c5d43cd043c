/*
 * Builds the navigation action from listing details to the custom expiration date screen, passing
 * the listing's expiration and end of resale as arguments.
 */
package com.belrelia.sdk.tickets.ui.order.sell.details

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.getTickets
import com.belrelia.sdk.tickets.navigation.ExpirationArgs
import com.belrelia.sdk.ui.navigation.AxsNavHostController
import com.belrelia.sdk.ui.navigation.NavDirections

internal class ListingDetailsDirections : NavDirections() {

  /**
   * The returned function is applied later by the caller to a nav controller; the destination
   * comes from the tickets module's sell navigation.
   */
  fun customExpirationDate(listingExpiration: AXSTime, endOfResale: AXSTime): (AxsNavHostController) -> Unit =
    navDirection {
      navigate(
        AXSSdk.getTickets().navigation.sell.customExpirationDate,
        ExpirationArgs(listingExpiration, endOfResale)
      )
    }

}
