package com.belrelia.sdk.resale.ui.balance

import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * Whether the transfer screen takes this region's balance: it sends it to a US bank account (the
 * bank account form and its routing number are the US ones), so other regions get the payments
 * alert instead.
 */
internal fun AXSRegionData.isTransferSupported(): Boolean = this == AXSRegionData.US
