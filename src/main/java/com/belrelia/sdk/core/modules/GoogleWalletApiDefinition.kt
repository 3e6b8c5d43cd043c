package com.belrelia.sdk.core.modules

import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.repositories.impl.user.tickets.wallet.GoogleWalletApi
import com.google.gson.Gson
import org.koin.core.definition.Definition

/**
 * Unlike the other APIs, this bypasses buildApi and uses a plain Gson with no registered adapters.
 */
val GoogleWalletApiDefinition: Definition<GoogleWalletApi> = {
    GoogleWalletApi(
        apiDelegate = AXSSDK.apiDelegate,
        gson = Gson()
    )
}
