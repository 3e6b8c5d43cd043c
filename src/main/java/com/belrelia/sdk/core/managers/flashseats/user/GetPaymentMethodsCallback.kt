/*
 * Routes a payment-methods network result to its listener. Success passes only the
 * settlementMethods list, and failure wraps the whole response in PaymentMethodsErrorResponse.
 */
package com.belrelia.sdk.core.managers.flashseats.user

import com.belrelia.sdk.core.events.flashseats.OnPaymentMethodsReceivedListener
import com.belrelia.sdk.core.http.NetworkCall
import com.belrelia.sdk.core.http.NetworkResponse
import com.belrelia.sdk.core.models.flashseats.PaymentSettlementMethodsResponse

/**
 * Unlike the other callbacks here, the listener is non-null, so both branches call it without a
 * check.
 */
internal class GetPaymentMethodsCallback(private val listener: OnPaymentMethodsReceivedListener) : NetworkCall.NetworkCallback<PaymentSettlementMethodsResponse> {
    override fun onReceived(response: NetworkResponse<PaymentSettlementMethodsResponse>) {
        if (response.isSuccessful) {
            listener.onPaymentMethodsReceivedSucess(response.data.settlementMethods)
        } else {
            listener.onPaymentMethodsReceivedFailure(PaymentMethodsErrorResponse(response))
        }
    }
}
