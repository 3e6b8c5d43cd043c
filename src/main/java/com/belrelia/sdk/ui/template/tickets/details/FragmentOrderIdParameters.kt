package com.belrelia.sdk.ui.template.tickets.details

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * A named parameters factory supplying the order id when initialized from a Fragment.
 */
class FragmentOrderIdParameters(
    private val fragment: Fragment,
    private val orderId: String?,
) : () -> ParametersHolder {
    /**
     * The fragment is held but unused here; the order id, possibly null, is the only parameter.
     */
    override fun invoke(): ParametersHolder = parametersOf(orderId)
}
