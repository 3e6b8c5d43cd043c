/*
 * Base for screens whose only route parameter is an order's unique id. Subclasses supply the UI
 * and read the id back from their arguments bundle through the orderId extension.
 */
package com.belrelia.sdk.tickets.navigation

import android.os.Bundle
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.ui.navigation.AxsFixedParameterScreen

internal abstract class OrderFixedParameterScreen: AxsFixedParameterScreen<AXSOrder>() {

    override val argNames: List<String> =
        listOf(
            ARG_ORDER_ID,
        )

    override fun getParametersValues(arg: AXSOrder): List<String> {
        return listOf(
            arg.uniqueOrderId,
        )
    }

    /**
     * Returns null when the bundle has no value under the key.
     */
    protected val Bundle.orderId: String?
        get() = getString(ARG_ORDER_ID)

    companion object {
        private const val ARG_ORDER_ID = "orderId"
    }
}
