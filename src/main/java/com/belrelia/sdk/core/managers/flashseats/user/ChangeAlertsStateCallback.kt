/*
 * Handles the result of an alerts-state change. On success it replaces the stored communications
 * with the returned data and saves the preferences before telling the listener. On failure it only
 * forwards the response error.
 */
package com.belrelia.sdk.core.managers.flashseats.user

import com.belrelia.sdk.core.events.RequestListener
import com.belrelia.sdk.core.http.NetworkCall
import com.belrelia.sdk.core.http.NetworkResponse
import com.belrelia.sdk.core.models.Communication
import com.belrelia.sdk.core.models.UserPreference
import com.belrelia.sdk.core.user.account.models.ChangeAlertsResponse

/**
 * Stored preferences are updated on every successful change, whether or not a listener is given.
 */
internal class ChangeAlertsStateCallback(private val listener: RequestListener<List<Communication>>?) : NetworkCall.NetworkCallback<ChangeAlertsResponse> {
    override fun onReceived(response: NetworkResponse<ChangeAlertsResponse>) {
        if (response.isSuccessful) {
            val userPreference = UserPreference.getInstance()
            // The list the server returned is stored, not the list the caller sent.
            userPreference.setCommunications(response.data)
            UserPreference.getInstance().saveUserPreferences()
            // The listener is called only after saveUserPreferences returns.
            listener?.onSuccess(response.data)
        } else {
            if (listener != null) {
                listener.onFailure(response.error)
            }
        }
    }
}
