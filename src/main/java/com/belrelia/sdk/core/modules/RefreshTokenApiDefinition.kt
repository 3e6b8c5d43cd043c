/*
 * Koin definition for RefreshTokenApi that delegates construction to buildApi, with
 * RefreshTokenApiConstructor as create and RefreshTokenApiGsonConfig as configureBuilder, which
 * registers AccessTokenDeserializer for AXSAccessToken on the builder.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.repositories.impl.token.RefreshTokenApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefreshTokenApiDefinition : (Scope, ParametersHolder) -> RefreshTokenApi {
    override fun invoke(scope: Scope, holder: ParametersHolder): RefreshTokenApi {
        return buildApi(
            create = RefreshTokenApiConstructor,
            configureBuilder = RefreshTokenApiGsonConfig
        )
    }
}
