/*
 * Koin definition for AuthApi that hands construction to buildApi, with AuthApiConstructor as the
 * create step and AuthApiGsonConfig as the configureBuilder step; scope and parameters are not
 * consulted here.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.repositories.impl.user.auth.AuthApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthApiDefinition : (Scope, ParametersHolder) -> AuthApi {
    override fun invoke(scope: Scope, holder: ParametersHolder): AuthApi {
        return buildApi(
            create = AuthApiConstructor,
            configureBuilder = AuthApiGsonConfig
        )
    }
}
