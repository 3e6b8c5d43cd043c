/*
 * Routes an add-credit-card network result to its listener: success passes the response data on,
 * and failure wraps the response in AddCreditCardErrorResponse.
 */
package com.belrelia.sdk.core.managers.flashseats.user

import com.belrelia.sdk.core.events.flashseats.OnAddCrediCardListener
import com.belrelia.sdk.core.http.NetworkCall
import com.belrelia.sdk.core.http.NetworkResponse
import com.belrelia.sdk.core.models.flashseats.BaseResonseModel

/**
 * With a null listener, the response is received and ignored in both branches.
 */
internal class AddCreditCardCallback(private val listener: OnAddCrediCardListener?) : NetworkCall.NetworkCallback<BaseResonseModel> {
    override fun onReceived(response: NetworkResponse<BaseResonseModel>) {

        if (response.isSuccessful) {
            if (listener != null) listener.onAddCrediCardSuccess(response.data)
        } else {
            if (listener != null) listener.onAddCrediCardFailed(AddCreditCardErrorResponse(response))
        }
    }
}
