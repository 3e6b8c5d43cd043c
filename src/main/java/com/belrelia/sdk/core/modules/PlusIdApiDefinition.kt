/*
 * Koin definition for PlusIdApi that calls buildApi with only PlusIdApiConstructor; unlike the
 * auth and refresh-token definitions, it passes no configureBuilder step.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.repositories.impl.user.auth.PlusIdApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlusIdApiDefinition : (Scope, ParametersHolder) -> PlusIdApi {
    override fun invoke(scope: Scope, holder: ParametersHolder): PlusIdApi {
        return buildApi(
            create = PlusIdApiConstructor,
        )
    }
}
