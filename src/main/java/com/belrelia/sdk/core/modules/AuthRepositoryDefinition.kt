/*
 * Koin definition building AuthRepository as an AuthApiRepository, fetching both api and plusIdApi
 * from the scope by type, so each parameter's type needs its own binding or resolution fails at
 * creation.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.impl.user.auth.AuthApiRepository
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthRepositoryDefinition : (Scope, ParametersHolder) -> AuthRepository {
    override fun invoke(scope: Scope, holder: ParametersHolder): AuthRepository = AuthApiRepository(
        api = scope.get(),
        plusIdApi = scope.get(),
    )
}
