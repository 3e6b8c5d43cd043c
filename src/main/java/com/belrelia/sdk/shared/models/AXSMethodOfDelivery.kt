/*
 * Lists two delivery methods, AXSMobileId and ETicket, with no extra data.
 */
package com.belrelia.sdk.shared.models

enum class AXSMethodOfDelivery {
    AXSMobileId,
    ETicket
}
