/*
 * Adapts the RefreshTokenApi constructor to a (delegate, Gson) function so
 * RefreshTokenApiDefinition can pass it to buildApi as the create argument.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.token.RefreshTokenApi
import com.google.gson.Gson

internal object RefreshTokenApiConstructor : (AxsApiDelegate, Gson) -> RefreshTokenApi {
    override fun invoke(delegate: AxsApiDelegate, gson: Gson) = RefreshTokenApi(
        delegate = delegate,
        gson = gson
    )
}
