/*
 * Koin definition building ObtainNewAccessToken with a single accessTokenRepository dependency,
 * resolved from the scope by its declared constructor parameter type.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.auth.ObtainNewAccessToken
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ObtainNewAccessTokenDefinition : (Scope, ParametersHolder) -> ObtainNewAccessToken {
    override fun invoke(scope: Scope, holder: ParametersHolder) = ObtainNewAccessToken(
        accessTokenRepository = scope.get()
    )
}
