/*
 * Koin definition that builds the AccessTokenRepository as an AccessTokenApiRepository, with its
 * api dependency resolved from the current scope by the parameter's declared type.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.impl.token.AccessTokenApiRepository
import com.belrelia.sdk.repositories.token.AccessTokenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccessTokenRepositoryDefinition : (Scope, ParametersHolder) -> AccessTokenRepository {
    override fun invoke(scope: Scope, holder: ParametersHolder): AccessTokenRepository = AccessTokenApiRepository(
        api = scope.get()
    )
}
