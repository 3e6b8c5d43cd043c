package com.belrelia.sdk.ui.content.tickets.details.transferred

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.ui.content.auth.base.otp.OtpProtectedActionBaseViewModel
import com.belrelia.sdk.usecases.user.tickets.FindOrderById

/**
 * Base of the transfer preview and transfer details models (written from its subclasses): the order
 * looked up by its id, the tickets that go (or went) to one recipient, and the OTP-protected
 * operation state of the base it extends.
 */
internal abstract class TransferDetailsViewModel(
    orderId: String,
    findOrderById: FindOrderById,
) : OtpProtectedActionBaseViewModel() {

    /** The order must be in the stored order history; construction fails without it. */
    val order: AXSOrder = findOrderById(FindOrderById.Request(orderId)).data!!.order

    abstract val tickets: List<AXSTicket>

    abstract val recipient: AXSTransferRecipient
}
