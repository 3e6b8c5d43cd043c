/*
 * Builds a ClearCookie for Koin by resolving its CookieProvider from the given scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.user.cookies.CookieProvider
import com.belrelia.sdk.usecases.user.cookies.ClearCookie
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearCookieFactory : (Scope, ParametersHolder) -> ClearCookie {

    /**
     * Scope.get throws if no CookieProvider definition is reachable from this scope, so that
     * binding must be registered first.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ClearCookie {
        return ClearCookie(
            scope.get<CookieProvider>()
        )
    }

}
