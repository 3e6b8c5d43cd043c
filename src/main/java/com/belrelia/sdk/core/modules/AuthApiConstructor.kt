/*
 * Wraps the AuthApi constructor as a function value taking a delegate and Gson, which
 * AuthApiDefinition passes to buildApi as create.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.user.auth.AuthApi
import com.google.gson.Gson

internal object AuthApiConstructor : (AxsApiDelegate, Gson) -> AuthApi {
    override fun invoke(delegate: AxsApiDelegate, gson: Gson) = AuthApi(
        apiDelegate = delegate,
        gson = gson
    )
}
