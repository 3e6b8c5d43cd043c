/*
 * Builds a payment-methods failure model from a network response's error by copying its code and
 * wrapping its single message in a one-element array.
 */
package com.belrelia.sdk.core.managers.flashseats.user

import com.belrelia.sdk.core.http.NetworkResponse
import com.belrelia.sdk.core.models.flashseats.BaseResonseModel

class PaymentMethodsErrorResponse internal constructor(private val response: NetworkResponse<*>) : BaseResonseModel() {

    init {
        this.errorCode = response.error.errorCode
        this.errorMessages = arrayOf(response.error.message)
    }
}
