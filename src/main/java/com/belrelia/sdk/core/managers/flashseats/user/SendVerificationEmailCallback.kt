/*
 * Adapts the verification-email AXSCallback to a RequestListener<Void>. Success passes null, as
 * Void has no instance, and errors pass a NetworkException of the message and status code.
 */
package com.belrelia.sdk.core.managers.flashseats.user

import com.belrelia.sdk.core.events.RequestListener
import com.belrelia.sdk.core.http.exceptions.NetworkException
import com.belrelia.sdk.core.networking.AXSApiError
import com.belrelia.sdk.core.networking.AXSCallback

public class SendVerificationEmailCallback internal constructor(private val listener: RequestListener<Void>?) : AXSCallback<Unit, AXSApiError> {
    override fun onSuccess(t: Unit, code: Int) {
        listener?.onSuccess(null)
    }

    override fun onError(t: AXSApiError?, code: Int) {
        // A null error object gives a null message.
        listener?.onFailure(NetworkException(t?.message, code))
    }
}
