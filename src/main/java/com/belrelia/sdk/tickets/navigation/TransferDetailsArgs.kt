/*
 * Pairs an order with one of its transfers to build transfer detail routes.
 */
package com.belrelia.sdk.tickets.navigation

import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.shared.models.AXSTicketTransfer

data class TransferDetailsArgs(val order: AXSOrder, val transfer: AXSTicketTransfer)
