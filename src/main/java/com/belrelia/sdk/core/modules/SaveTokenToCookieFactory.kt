/*
 * Builds SaveTokenToCookie for Koin from the CookieProvider and ByteEncoder resolved from the
 * scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.utils.base64.ByteEncoder
import com.belrelia.sdk.repositories.user.cookies.CookieProvider
import com.belrelia.sdk.usecases.user.cookies.SaveTokenToCookie
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveTokenToCookieFactory : (Scope, ParametersHolder) -> SaveTokenToCookie {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SaveTokenToCookie {
        // CookieProvider is the same type ClearCookieFactory resolves, and StoreUserProfileFactory
        // in turn resolves this SaveTokenToCookie as its second argument.
        return SaveTokenToCookie(
            scope.get<CookieProvider>(),
            scope.get<ByteEncoder>()
        )
    }

}
