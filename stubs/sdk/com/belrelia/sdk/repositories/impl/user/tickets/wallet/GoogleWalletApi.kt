// Stand-in for the Google Wallet pass service (jobs.md 8.3, T7), an outside service that can't be
// had here: its API class is absent from the sources, so this gives the one call that the tickets
// repository makes, answering that no pass can be had.
package com.belrelia.sdk.repositories.impl.user.tickets.wallet

import com.belrelia.sdk.api.models.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.networking.AXSRequest
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.AuthorizedApi
import com.google.gson.Gson

internal class GoogleWalletApi(apiDelegate: AxsApiDelegate, gson: Gson) : AuthorizedApi(apiDelegate, gson) {

    /** The profile's Google Wallet pass link: none here (a 503 error, as when the service is down). */
    fun getWalletPassUri(profile: AXSUserProfile): AXSRequest<String, AXSAuthorizationApiError> =
        AXSRequest(null, AXSAuthorizationApiError().apply { parse(null, 503) }, 503)
}
