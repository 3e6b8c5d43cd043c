/*
 * Adapts an AXSCallback for the password change to a RequestListener. Success reports
 * ChangePasswordResponse.Result.Success, and an error reports a NetworkException built from the
 * status code alone.
 */
package com.belrelia.sdk.core.managers.flashseats.user

import com.belrelia.sdk.core.api.user.AXSChangePasswordError
import com.belrelia.sdk.core.events.RequestListener
import com.belrelia.sdk.core.http.exceptions.NetworkException
import com.belrelia.sdk.core.networking.AXSCallback
import com.belrelia.sdk.core.user.account.models.ChangePasswordResponse

public class ChangePasswordCallback internal constructor(private val listener: RequestListener<ChangePasswordResponse.Result>?) : AXSCallback<Unit, AXSChangePasswordError> {
    override fun onSuccess(t: Unit, code: Int) {
        listener?.onSuccess(ChangePasswordResponse.Result.Success)
    }

    override fun onError(t: AXSChangePasswordError?, code: Int) {
        // Only the status code reaches the listener; the error object is dropped.
        listener?.onFailure(NetworkException(code))
    }

}
