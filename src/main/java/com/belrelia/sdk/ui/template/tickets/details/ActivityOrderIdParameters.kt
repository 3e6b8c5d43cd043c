package com.belrelia.sdk.ui.template.tickets.details

import androidx.appcompat.app.AppCompatActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * A named parameters factory supplying the order id when initialized from an Activity.
 */
class ActivityOrderIdParameters(
    private val activity: AppCompatActivity,
    private val orderId: String?,
) : () -> ParametersHolder {
    /**
     * The activity is held but unused here; the order id, possibly null, is the only parameter.
     */
    override fun invoke(): ParametersHolder = parametersOf(orderId)
}
