package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.impl.user.tickets.wallet.GoogleWalletApi
import com.google.gson.Gson
import org.koin.core.definition.Definition

/**
 * Unlike the other APIs, this bypasses buildApi and uses a plain Gson with no registered adapters.
 * (The API delegate is the context's, which AXSSDK.apiDelegate also reads.)
 */
internal val GoogleWalletApiDefinition: Definition<GoogleWalletApi> = {
    GoogleWalletApi(
        apiDelegate = get(),
        gson = Gson()
    )
}
